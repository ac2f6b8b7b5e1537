// Stands in for the host server's class of this name: IPv6 address helpers.
package com.huawei.lego.core.sdk.util;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * IPv6 address checks and the URL form of an address.
 */
public final class Ipv6AddressUtil {
    private Ipv6AddressUtil() {
    }

    /** Whether the text is an IPv6 address literal. */
    public static boolean isIPv6Address(String ip) {
        if (ip == null || !ip.contains(":")) {
            return false;
        }
        try {
            return InetAddress.getByName(ip) instanceof Inet6Address;
        } catch (UnknownHostException e) {
            return false;
        }
    }

    /** The address in brackets for use in a URL. */
    public static String convertIpv6(String ip) {
        return ip.startsWith("[") ? ip : "[" + ip + "]";
    }
}
