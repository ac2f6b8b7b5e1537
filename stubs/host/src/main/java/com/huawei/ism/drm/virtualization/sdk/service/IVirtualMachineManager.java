/*
 * Stand-in for the host server's interface IVirtualMachineManager: the plug-in's manager of the VMs of a protect group.
 */
package com.huawei.ism.drm.virtualization.sdk.service;

import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;

import java.util.Set;

/**
 * The plug-in's manager of the VMs of a protect group.
 */
public interface IVirtualMachineManager
{
    /**
     * Raises the alarm for VMs removed from a group.
     *
     * @param pg protect group
     * @param removed removed objects
     */
    void sendVmDeleteAlarm(ProtectGroup pg, Set<ProtectObject> removed);

    /**
     * Whether a datastore group belongs to the protect group's platform.
     *
     * @param pgProviderSn protect group's platform
     * @param dsgProviderSn datastore group's platform
     * @return true when the same
     */
    boolean checkDsgProviderSn(String pgProviderSn, String dsgProviderSn);

    /**
     * Records the RDM disks of the group's VMs; managers that keep no RDM information keep this
     * default, which records nothing.
     *
     * @param pg protect group
     */
    default void updateProtectObjectRdmInfo(ProtectGroup pg)
    {
    }
}
