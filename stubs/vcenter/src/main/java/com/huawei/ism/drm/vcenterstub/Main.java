/*
 * vCenter stand-in (not a real vCenter): command-line start.
 */
package com.huawei.ism.drm.vcenterstub;

import java.nio.file.Paths;

/**
 * Starts the vCenter stand-in: {@code --port N --inventory FILE}.
 */
public final class Main {
    private Main() {
    }

    /**
     * Entry point.
     */
    public static void main(String[] args) throws Exception {
        int port = 8443;
        String inventory = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if ("--port".equals(args[i])) {
                port = Integer.parseInt(args[i + 1]);
            } else if ("--inventory".equals(args[i])) {
                inventory = args[i + 1];
            }
        }
        if (inventory == null) {
            System.err.println("usage: --port N --inventory FILE");
            System.exit(2);
        }
        VcenterStandIn vc = VcenterStandIn.start(port, Paths.get(inventory));
        System.out.println("vCenter stand-in listening on https://127.0.0.1:" + vc.getPort() + "/sdk/vimService");
    }
}
