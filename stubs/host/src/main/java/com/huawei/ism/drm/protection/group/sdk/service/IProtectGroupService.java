// Stands in for the host server's IProtectGroupService (reads and stores protect groups).
package com.huawei.ism.drm.protection.group.sdk.service;

import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;

/**
 * Reads and stores protect groups.
 */
public interface IProtectGroupService {
    /**
     * A stored protect group with its replicas.
     *
     * @param pgId protect group uuid
     * @return the group or null
     */
    ProtectGroup getProtectGroupByID(String pgId);

    /**
     * A stored protect group.
     *
     * @param pgId protect group uuid
     * @param withReplicas whether its replicas are attached
     * @return the group or null
     */
    ProtectGroup getProtectGroupByID(String pgId, boolean withReplicas);

    /**
     * Stores a protect group (with its protect objects and their storage) and keeps its replicas.
     *
     * @param pg protect group
     */
    void saveProtectGroup(ProtectGroup pg);
}
