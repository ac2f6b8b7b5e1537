// Stands in for the host server's ProtectGroupUtil (helpers about protect group replicas).
package com.huawei.ism.drm.protection.framework.service.group;

import com.huawei.ism.drm.protection.replica.sdk.model.ProtectGroupReplica;

/**
 * Helpers about protect group replicas.
 */
public final class ProtectGroupUtil {
    private ProtectGroupUtil() {
    }

    /**
     * Whether a replica is kept on the production array (a local snapshot).
     *
     * @param replica the replica
     * @return true for a local snapshot replica
     */
    public static boolean isLocalStorageReplica(ProtectGroupReplica replica) {
        return replica != null && replica.isLocalStorageSnapshotReplica();
    }
}
