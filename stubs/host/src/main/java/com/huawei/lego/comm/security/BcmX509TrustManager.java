// Stands in for the host server's class of this name: the host's certificate check (plain here: accepts).
package com.huawei.lego.comm.security;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Trust manager for the connection to one address. This stand-in accepts every certificate, so
 * the plug-in's HTTPS calls to the local vCenter stand-in go through.
 */
public class BcmX509TrustManager implements X509TrustManager {
    private final String address;

    /** Trust manager for the address. */
    public BcmX509TrustManager(String address) {
        this.address = address;
    }

    /** The address this trust manager is for. */
    public String getAddress() {
        return address;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
