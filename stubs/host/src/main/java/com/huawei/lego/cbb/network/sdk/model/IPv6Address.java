// Stands in for the host server's class of this name: an IPv6 address with its prefix length.
package com.huawei.lego.cbb.network.sdk.model;

import java.io.Serializable;

/**
 * IPv6 address and prefix length (text).
 */
public class IPv6Address implements Serializable {
    private static final long serialVersionUID = 1L;

    private String address;

    private String prefix;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}
