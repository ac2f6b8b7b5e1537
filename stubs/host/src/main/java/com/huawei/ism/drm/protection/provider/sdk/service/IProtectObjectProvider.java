// Stands in for the host server's IProtectObjectProvider (an application's protect object provider).
package com.huawei.ism.drm.protection.provider.sdk.service;

import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectObjectReplica;

/**
 * An application's provider of protect objects (e.g. the VMs of a vCenter).
 */
public interface IProtectObjectProvider {
    /**
     * Application (protect object) type this provider serves.
     *
     * @return type number
     */
    int getProviderByType();

    /**
     * Fills a protect group's protect objects from its settings.
     *
     * @param protectGroup protect group
     */
    void buildProtectObjects(ProtectGroup protectGroup);

    /**
     * Records in a replica the metadata of its protect object.
     *
     * @param poReplica protect object replica
     */
    void backUpPoMetadata(ProtectObjectReplica poReplica);
}
