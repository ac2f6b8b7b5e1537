// Stands in for the host server's class of this name: quiet closing of streams.
package com.huawei.lego.core.base.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams and readers, ignoring null and close errors.
 */
public final class StreamUtils {
    private StreamUtils() {
    }

    private static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // closing is best effort
            }
        }
    }

    /** Closes a writer. */
    public static void closeBufferWriter(Closeable writer) {
        close(writer);
    }

    /** Closes a reader. */
    public static void closeBufferedReader(Closeable reader) {
        close(reader);
    }

    /** Closes an input stream. */
    public static void closeInputStream(Closeable in) {
        close(in);
    }

    /** Closes an output stream. */
    public static void closeOutputStream(Closeable out) {
        close(out);
    }
}
