/*
 * Finds the protected object storage entry for a target storage resource, using the context's
 * protection group replica. The public lookup scans each object replica's storage infos for one on
 * the same device whose IDs link to the resource. It then passes that entry, possibly null, to a
 * private search of each protected object's used storage by LUN WWN. The constructor checks the
 * context and its replica, so both methods read them without null checks.
 */
package com.huawei.ism.drm.vsphere.recovery.utils;

import com.huawei.ism.base.sdk.model.StorageResource;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObjectStorageInfo;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectGroupReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectObjectReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.RelicaStorageInfo;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

public class StorageResourceFinder {

    private static final Log logger = LogFactory.getInstance(StorageResourceFinder.class);

    private RecoveryProcessorContext context;

    public StorageResourceFinder(RecoveryProcessorContext context) {
        if (null == context) {
            logger.error("Recovery context cannot be null");
            throw new LegoCheckedException(1073947393L);
        }

        ProtectGroupReplica protectGroupReplica = context.getProtectGroupReplica();
        if (null == protectGroupReplica) {
            String errorMsg = "Cannot find protection group replia from recovery context";
            logger.error(errorMsg);

            throw new LegoCheckedException(2117645L, errorMsg);
        }

        this.context = context;
    }

    /**
     * Returns null when no protected storage matches; a missing replica entry is only logged, and
     * the search then falls back to the resource's own identifier.
     */
    public ProtectObjectStorageInfo getProtectObjectStorageInfo(StorageResource oneStorageResource) {
        ProtectGroupReplica protectGroupReplica = context.getProtectGroupReplica();
        logger.debug("Storage resource info: resource id=%s, wwn=%s, deviceSn=%s",
                oneStorageResource.getResourceId(), oneStorageResource.getResourceIndentifier(),
                oneStorageResource.getDevSn());

        RelicaStorageInfo oneStorageInfo = null;
        for (ProtectObjectReplica protectObjectReplica : protectGroupReplica.getReplicas()) {
            logger.info("Protect object replica: %s", protectObjectReplica.toJson().toString());

            for (RelicaStorageInfo storageInfo : protectObjectReplica.getStorageInfos()) {
                // Entries from another device, compared by serial number, are skipped before any
                // ID test.
                if (!storageInfo.getStorageProviderSN().equals(oneStorageResource.getDevSn())) {
                    continue;
                }

                // Three ID links are tried in order per entry: storage ID equals the resource ID,
                // source storage ID equals the resource's parent ID, or storage ID equals the
                // parent ID. The first entry passing any of them is kept.
                if (storageInfo.getStorageId().equals(oneStorageResource.getResourceId())) {
                    oneStorageInfo = storageInfo;
                    break;
                }

                if (storageInfo.getSrcStorageId().equals(oneStorageResource.getParentResourceId())) {
                    oneStorageInfo = storageInfo;
                    break;
                }

                if (storageInfo.getStorageId().equals(oneStorageResource.getParentResourceId())) {
                    oneStorageInfo = storageInfo;
                    break;
                }
            }

            // The inner break leaves only the storage-info loop; this ends the replica loop too.
            if (null != oneStorageInfo) {
                break;
            }
        }

        if (null == oneStorageInfo) {
            logger.warn("Cannot find RelicaStorageInfo by storage sn[%s], storage id[%s]",
                    oneStorageResource.getDevSn(), oneStorageResource.getResourceId());
        }

        ProtectObjectStorageInfo protectObjectStorage =
                getProtectObjectStorageInfo(oneStorageResource, protectGroupReplica, oneStorageInfo);

        return protectObjectStorage;
    }

    /**
     * Searches by the matched entry's protected-object storage WWN, or by the resource identifier
     * when no entry matched. Each replica tries that WWN, then the resource identifier, against
     * its used storage LUN WWNs before the next replica is checked. So an earlier replica matching
     * the fallback wins over a later one matching the preferred WWN.
     */
    private ProtectObjectStorageInfo getProtectObjectStorageInfo(StorageResource oneStorageResource,
            ProtectGroupReplica protectGroupReplica, RelicaStorageInfo oneStorageInfo) {
        String wwn =
                null != oneStorageInfo ? oneStorageInfo.getProtectObjectStorageWwn()
                        : oneStorageResource.getResourceIndentifier();
        logger.debug("Protect object storage www is %s", wwn);

        ProtectObjectStorageInfo protectObjectStorage = null;
        for (ProtectObjectReplica protectObjectReplica : protectGroupReplica.getReplicas()) {
            ProtectObject protectObject = protectObjectReplica.getProtectObject();
            // A replica without its protected object aborts the whole lookup rather than being
            // skipped.
            if (null == protectObject) {
                logger.error(
                        "Protect object is null in protect object replica, ProtectGroupReplica name is %s and id is %s, ProtectObjectReplica id is %s",
                        protectGroupReplica.getName(), protectGroupReplica.getId(), protectObjectReplica.getId());
                throw new LegoCheckedException(1073947393L);
            }

            logger.debug("Protect object info: %s", protectObject.toJSONString());

            // Find storage resource by storage unit wwn
            protectObjectStorage =
                    protectObject.getUsedStorageResourceSet().stream().filter(item -> item.getLunWWN().equals(wwn))
                            .findFirst().orElse(null);
            if (null != protectObjectStorage) {
                break;
            }

            // If the storage unit wwn cannot find the object, use storage resource wwn
            protectObjectStorage =
                    protectObject.getUsedStorageResourceSet().stream()
                            .filter(item -> item.getLunWWN().equals(oneStorageResource.getResourceIndentifier()))
                            .findFirst().orElse(null);
            // With no match on either WWN the loop moves to the next replica; the result stays
            // null if every replica fails.
            if (null != protectObjectStorage) {
                break;
            }

        }

        return protectObjectStorage;
    }

}
