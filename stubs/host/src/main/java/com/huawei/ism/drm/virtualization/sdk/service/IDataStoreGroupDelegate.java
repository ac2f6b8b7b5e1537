/*
 * Stand-in for the host server's interface IDataStoreGroupDelegate: checks and records the datastore group a protect group uses.
 */
package com.huawei.ism.drm.virtualization.sdk.service;

import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;

/**
 * Checks and records the datastore group a protect group uses.
 */
public interface IDataStoreGroupDelegate
{
    /**
     * Checks that the group can be protected with this type by the protect group.
     *
     * @param dsgId datastore group id
     * @param protectType protection type
     * @param pg protect group
     */
    void checkDataStoreGroup(String dsgId, int protectType, ProtectGroup pg);

    /**
     * Records the group's datastores in the protect group's props.
     *
     * @param protectType protection type
     * @param dsgId datastore group id
     * @param pg protect group
     */
    void setDataStoreInfoForProtectGroup(int protectType, String dsgId, ProtectGroup pg);
}
