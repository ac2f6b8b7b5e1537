// Host stand-in: the topology data service a TopoContext hands to builders.
package com.huawei.ism.drm.topo.service;

import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObjectStorageInfo;

import java.util.List;

/**
 * Reads the data topology builders need from the database.
 */
public class TopoService {
    /**
     * The first storage record of a protect group's protect objects.
     *
     * @param pgId protect group uuid
     * @return the record, or null when the group uses no storage
     */
    public ProtectObjectStorageInfo getProtectObjectStorageInfoByPgId(String pgId) {
        List<ProtectObjectStorageInfo> infos = CommonDAOLocator.getBaseDao().find(
                "select info from ProtectObjectStorageInfo info where info.protectObject.protectGroup.uuid = ?", pgId);
        return infos.isEmpty() ? null : infos.get(0);
    }
}
