/*
 * Stand-in for the host server's interface IDataStoreGroupService: datastore groups of a virtualization platform.
 */
package com.huawei.ism.drm.virtualization.sdk.service;

import com.huawei.ism.drm.virtualization.sdk.model.VirtualDataStoreGroup;

import java.util.List;

/**
 * Datastore groups of a virtualization platform.
 */
public interface IDataStoreGroupService
{
    /**
     * Datastore groups of a platform that can be protected with a type.
     *
     * @param providerSn platform (vCenter) serial number
     * @param protectType protection type
     * @return groups
     */
    List<VirtualDataStoreGroup> getAvailableDataStoreStoreGroup(String providerSn, int protectType);
}
