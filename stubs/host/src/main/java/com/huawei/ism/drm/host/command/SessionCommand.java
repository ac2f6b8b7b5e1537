/*
 * Host stand-in's start (no host class of this name): the plug-in's vCenter sessions (connect, keep-alive
 * check, disconnect) of a stored vCenter.
 */
package com.huawei.ism.drm.host.command;

import com.huawei.ism.drm.host.Host;

import java.lang.reflect.Method;
import java.util.Collections;

/**
 * {@code session connect|check|disconnect <vcUuid>}: through the plug-in's VmwareConnectionManager (the
 * connection made from the stored protocol settings), its keep-alive task run once, and its removal.
 */
public class SessionCommand implements HostCommand {
    private static final String PKG = "com.huawei.ism.drm.vsphere.adapter.connect.";

    @Override
    public String name() {
        return "session";
    }

    @Override
    public String usage() {
        return "session connect|check|disconnect <vcUuid> - opens (or reuses) / keeps alive / closes the vCenter session";
    }

    @Override
    public String run(Host host, String[] args) throws Exception {
        if (args.length != 2) {
            return usage();
        }
        Class<?> mgrType = Class.forName(PKG + "VmwareConnectionManager");
        Object mgr = mgrType.getMethod("getInstance").invoke(null);
        Method get = mgrType.getMethod("getVmwareConnection", String.class);
        String uuid = args[1];
        switch (args[0]) {
            case "connect":
                return describe(get.invoke(mgr, uuid));
            case "check":
                Object conn = get.invoke(mgr, uuid);
                Runnable keepAlive = (Runnable) Class.forName(PKG + "VmwareConnectionKeepAlive")
                    .getConstructor(java.util.Map.class).newInstance(Collections.singletonMap(uuid, conn));
                Thread thread = new Thread(keepAlive);
                thread.start();
                thread.join();
                return describe(conn);
            case "disconnect":
                Object old = get.invoke(mgr, uuid);
                mgrType.getMethod("removeVmwareConnection", String.class).invoke(mgr, uuid);
                return describe(old);
            default:
                return usage();
        }
    }

    /** "session uuid ip:port user active=true|false" of a VmwareConnection. */
    private static String describe(Object conn) throws Exception {
        Class<?> type = conn.getClass();
        return "session " + type.getMethod("getVcenterUuid").invoke(conn) + " " + type.getMethod("getIp").invoke(conn)
            + ":" + type.getMethod("getPort").invoke(conn) + " " + type.getMethod("getUserName").invoke(conn)
            + " active=" + type.getMethod("isConnected").invoke(conn);
    }
}
