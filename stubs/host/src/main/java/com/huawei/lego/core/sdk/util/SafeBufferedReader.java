// Stands in for the host server's class of this name: a BufferedReader with a bounded line length.
package com.huawei.lego.core.sdk.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * BufferedReader whose readLine refuses lines longer than 1 MiB characters.
 */
public class SafeBufferedReader extends BufferedReader {
    private static final int MAX_LINE = 1024 * 1024;

    /** Reader over another reader. */
    public SafeBufferedReader(Reader in) {
        super(in);
    }

    @Override
    public String readLine() throws IOException {
        StringBuilder line = new StringBuilder();
        int c = read();
        if (c < 0) {
            return null;
        }
        // Only \n ends a line, unlike BufferedReader; \r is dropped.
        while (c >= 0 && c != '\n') {
            if (c != '\r') {
                line.append((char) c);
            }
            if (line.length() > MAX_LINE) {
                throw new IOException("Line too long");
            }
            c = read();
        }
        return line.toString();
    }
}
