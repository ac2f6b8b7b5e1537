// Stands in for the host server's class of this name: undoes the HTML escaping of input text.
package com.huawei.ism.cbb.util;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Decodes HTML-escaped text (as sent by the web front end).
 */
@SuppressWarnings("deprecation")
public final class StringEscapeUtil {
    private StringEscapeUtil() {
    }

    /** The text with HTML entities decoded (null stays null). */
    public static String decode(String text) {
        return StringEscapeUtils.unescapeHtml4(text);
    }
}
