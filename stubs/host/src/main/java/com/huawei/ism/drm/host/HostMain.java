/*
 * Host stand-in's start (no host class of this name): the host main. Starts the host with the plug-in
 * on the classpath, then reads typed commands from standard input, one per line.
 */
package com.huawei.ism.drm.host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Host main: {@code help} lists the commands, {@code quit} ends.
 */
public final class HostMain {
    private HostMain() {
    }

    /**
     * Entry point.
     *
     * @param args not used
     * @throws Exception when the start fails
     */
    public static void main(String[] args) throws Exception {
        Host host = new Host().start();
        System.out.println("host started with " + host.getApplications().keySet() + "; type help");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String trimmed = line.trim();
            if ("quit".equals(trimmed) || "exit".equals(trimmed)) {
                break;
            }
            if (!trimmed.isEmpty() && !trimmed.startsWith("#")) {
                System.out.println(host.execute(trimmed));
                System.out.flush();
            }
        }
        host.stop();
        System.exit(0);
    }
}
