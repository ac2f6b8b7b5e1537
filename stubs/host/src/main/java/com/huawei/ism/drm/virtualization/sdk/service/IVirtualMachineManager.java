/*
 * Stand-in for the host server's interface IVirtualMachineManager: the plug-in's manager of the VMs of a protect group.
 */
package com.huawei.ism.drm.virtualization.sdk.service;

import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The plug-in's manager of the VMs of a protect group.
 */
public interface IVirtualMachineManager
{
    /**
     * VMs a protection type cannot protect.
     *
     * @param vmUuidSet VM uuids
     * @param protectType protection type
     * @return unsupported VM uuids
     */
    Set<String> getUnsupportedVm(Set<String> vmUuidSet, int protectType);

    /**
     * VMs a policy template cannot protect with the given datastores.
     *
     * @param vmUuidSet VM uuids
     * @param dsUuidSet datastore uuids of the group
     * @param templateType policy template type
     * @return invalid VM uuids
     */
    Set<String> getInvalidVm(Set<String> vmUuidSet, Set<String> dsUuidSet, int templateType);

    /**
     * Fills the group's protect objects and marks the invalid and unsupported ones.
     *
     * @param protectGroup protect group
     * @param invalidVms invalid VM uuids
     * @param unsupportedVms unsupported VM uuids
     */
    void updateProtectObjectInfo(ProtectGroup protectGroup, Set<String> invalidVms, Set<String> unsupportedVms);

    /**
     * Fills the storage the protect objects use.
     *
     * @param protectObjectList protect objects
     */
    void updateProtectObjectStorageInfo(List<ProtectObject> protectObjectList);

    /**
     * The VMs' datastores with their LUNs.
     *
     * @param vmUuidSet VM uuids
     * @return one map per datastore
     */
    List<Map<String, Object>> getStorageResourceByVms(Set<String> vmUuidSet);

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
     * Records the RDM disks of the group's VMs.
     *
     * @param pg protect group
     */
    void updateProtectObjectRdmInfo(ProtectGroup pg);
}
