// Stands in for the host server's class of this name: recovery helpers.
package com.huawei.ism.drm.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.huawei.ism.drm.drp.sdk.model.RecoverySetting;

/**
 * Recovery helpers.
 */
public final class RecoveryUtil {
    private RecoveryUtil() {
    }

    /** The setting of the plan with the owner and name, or null. */
    public static RecoverySetting getRecoverySetting(String planId, String ownerId, String name,
        Collection<RecoverySetting> settings) {
        if (settings == null) {
            return null;
        }
        for (RecoverySetting s : settings) {
            boolean planMatches = s.getRecoveryPlan() == null || planId == null
                || planId.equals(s.getRecoveryPlan().getPlanId());
            if (planMatches && name != null && name.equals(s.getName())
                && (ownerId == null || ownerId.equals(s.getOwnerId()))) {
                return s;
            }
        }
        return null;
    }

    /** The object uuids of the rows (first column of each Object[] row) followed by the mounted VMs. */
    public static List<String> handleDbProtectObject(List<String> mountedVms, List<?> rows) {
        List<String> uuids = new ArrayList<>();
        for (Object row : rows) {
            Object first = row instanceof Object[] ? ((Object[]) row)[0] : row;
            if (first != null) {
                uuids.add(String.valueOf(first));
            }
        }
        if (mountedVms != null) {
            uuids.addAll(mountedVms);
        }
        return uuids;
    }
}
