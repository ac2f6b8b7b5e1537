// Stands in for the host server's class of this name: DR common helpers.
package com.huawei.ism.drm.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Parameter checks and conversions.
 */
public final class CommUtil {
    private static final int MAX_PORT = 65535;

    private CommUtil() {
    }

    /** Whether the text is an IPv4 or IPv6 address literal. */
    public static boolean checkDrmIpParam(String ip) {
        if (isNullStr(ip) || !(ip.contains(":") || ip.matches("\\d{1,3}(\\.\\d{1,3}){3}"))) {
            return false;
        }
        try {
            InetAddress.getByName(ip);
            return true;
        } catch (UnknownHostException e) {
            return false;
        }
    }

    /** Whether the text is a port number 1-65535. */
    public static boolean checkDrmPortParam(String port) {
        if (isNullStr(port) || !port.trim().matches("\\d{1,5}")) {
            return false;
        }
        int p = Integer.parseInt(port.trim());
        return p >= 1 && p <= MAX_PORT;
    }

    /** The value as int (a Number, or text); NumberFormatException otherwise. */
    public static int convertToInteger(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value).trim());
    }

    /** The value as text, null for null. */
    public static String convertToString(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    /** Whether the text is null or blank. */
    public static boolean isNullStr(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** Sleeps; an interrupt ends the sleep and keeps the interrupt flag. */
    public static void pauseThread(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
