/*
 * Stand-in for the host server's interface IVirtualizationApplicationOperator: the plug-in's operator that quiesces VMs around a storage snapshot.
 */
package com.huawei.ism.drm.virtualization.sdk.service;

import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;

/**
 * The plug-in's operator that quiesces VMs around a storage snapshot.
 */
public interface IVirtualizationApplicationOperator
{
    /**
     * Freezes the VM (consistent snapshot point).
     *
     * @param po protect object
     */
    void freeze(ProtectObject po);

    /**
     * Thaws the VM.
     *
     * @param po protect object
     */
    void thaw(ProtectObject po);

    /**
     * Checks the VM's environment for a freeze.
     *
     * @param po protect object
     */
    void checkEnvForFreeze(ProtectObject po);

    /**
     * Checks the VM's state.
     *
     * @param po protect object
     */
    void checkVmState(ProtectObject po);
}
