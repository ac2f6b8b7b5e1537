package com.huawei.ism.drm.vsphere.tools;

import com.huawei.ism.base.sdk.model.NeMgrProtocolExtend;

/**
 * Gives the file helper of a vCenter, from its address and login or from its management protocol.
 */
public final class FileHelperMgr {

    /**
     * Holds no state; every getFileHelper call builds a new helper.
     */
    private static final FileHelperMgr INSTANCE = new FileHelperMgr();

    private FileHelperMgr() {
    }

    public static FileHelperMgr getInstance() {
        return INSTANCE;
    }

    /**
     * Helper for the vCenter at ip:port with this login.
     */
    public FileHelperEx getFileHelper(String ip, String port, String userName, String password) {
        return new FileHelperEx(ip, port, userName, password);
    }

    /**
     * Helper for the vCenter of this management protocol (address, login and "port" parameter).
     */
    public FileHelperEx getFileHelper(NeMgrProtocolExtend neMgr) {
        // The "port" parameter must be a String; a missing one reaches the helper as null and
        // fails when it logs in.
        return getFileHelper(neMgr.getNetworkIpAddress(), (String) neMgr.getExtendParams().get("port"),
            neMgr.getNetworkUserName(), neMgr.getNetworkPassword());
    }
}
