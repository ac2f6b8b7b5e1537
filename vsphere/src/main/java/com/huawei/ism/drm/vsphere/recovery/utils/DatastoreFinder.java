/*
 * Turns a datastore UUID into a datastore built from the protected storage recorded in the
 * recovery context. findDatastore looks up the UUID in a datastore list loaded once from the
 * target vCenter. It then matches that datastore's disk WWNs against the context's target storage
 * resources, and hands the match to StorageResourceFinder. The mount point and device name it
 * returns form a new VsphereDataStore.
 */
package com.huawei.ism.drm.vsphere.recovery.utils;

import com.huawei.ism.base.sdk.model.StorageResource;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObjectStorageInfo;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectGroupReplica;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.DataStoreAction;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereDataStore;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereDataStoreDiskInfo;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DatastoreFinder {

    private static final Log LOGGER = LogFactory.getInstance(DatastoreFinder.class);

    private RecoveryProcessorContext context;

    /**
     * Cache of the target vCenter's datastores, filled by the first getDatastore call that finds
     * it empty and reused afterwards by this instance.
     */
    private List<VsphereDataStore> allDatastore;

    /**
     * Rejects a null context or one without a protection group replica, so StorageResourceFinder
     * built from this context later passes the same checks.
     */
    public DatastoreFinder(RecoveryProcessorContext context) {
        if (null == context) {
            LOGGER.error("Recovery context cannot be null");
            throw new LegoCheckedException(1073947393L);
        }

        ProtectGroupReplica protectGroupReplica = context.getProtectGroupReplica();
        if (null == protectGroupReplica) {
            String errorMsg = "Cannot find protection group replia from recovery context";
            LOGGER.error(errorMsg);

            throw new LegoCheckedException(2117645L, errorMsg);
        }

        this.context = context;
        allDatastore = new ArrayList<>();
    }

    /**
     * Returns a new object, not the vCenter entry: URL is the protected storage's mount point,
     * UUID is cut from it, name is its device name. Throws when the UUID is unknown, no target
     * storage matches the disks, or no protected storage matches.
     */
    public VsphereDataStore findDatastore(String newDatastoreUuid) {
        VsphereDataStore datastore = getDatastore(newDatastoreUuid);
        StorageResource oneStorageResource = getStorageResource(datastore);
        if (null == oneStorageResource) {
            LOGGER.error("Cannot find storeage resource by datastore, datastore url is %s and datastore name is %s",
                    datastore.getUrl(), datastore.getName());
            throw new LegoCheckedException(2117645L);
        }

        StorageResourceFinder storageResourceFinder = new StorageResourceFinder(context);
        ProtectObjectStorageInfo protectObjectStorage =
                storageResourceFinder.getProtectObjectStorageInfo(oneStorageResource);
        String dsUuid = null;
        if (null == protectObjectStorage) {
            LOGGER.error("Cannot find protect object storage info by datastore uuid[%s] and target storage[%s, %s]",
                    newDatastoreUuid, oneStorageResource.getDevSn(), oneStorageResource.getResourceId());
            throw new LegoCheckedException(2117645L);
        }

        String mountPoint = protectObjectStorage.getMountPoint();
        dsUuid = mountPoint.substring("ds:///vmfs/volumes/".length(), mountPoint.length() - 1);

        VsphereDataStore dataStore = new VsphereDataStore();
        dataStore.setName(protectObjectStorage.getDeviceName());
        dataStore.setUuid(dsUuid);
        dataStore.setUrl(mountPoint);

        return dataStore;
    }

    public VsphereDataStore getDatastore(String datastoreUuid) {
        if (null == datastoreUuid) {
            LOGGER.error("Datastore uuid cannot be null!");
            throw new LegoCheckedException(1073947393L, "Datastore uuid cannot be null!");
        }

        // Emptiness is the only load signal, so a vCenter returning no datastores is queried again
        // on every call.
        if (allDatastore.isEmpty()) {
            loadAllDatastore();
        }

        String dsUrl = "ds:///vmfs/volumes/" + datastoreUuid + "/";
        VsphereDataStore datastore =
                allDatastore.stream().filter(ds -> dsUrl.equals(ds.getUrl())).findFirst().orElse(null);
        if (null == datastore) {
            String errorMsg = String.format("Datastore[%s] is not exists", datastoreUuid);
            LOGGER.error(errorMsg);
            throw new LegoCheckedException(2117645L, errorMsg);
        }

        return datastore;
    }

    /**
     * Returns the first target storage resource whose identifier equals some disk's storage WWN,
     * scanning disks in set order, or null when none match.
     */
    private StorageResource getStorageResource(VsphereDataStore datastore) {
        Set<VsphereDataStoreDiskInfo> diskInList = datastore.getChildMos(VsphereDataStoreDiskInfo.class);
        List<StorageResource> storageResourceList =
                context.getObjects("Target_Storage", StorageResource.class);

        StorageResource oneStorageResource = null;
        for (VsphereDataStoreDiskInfo disk : diskInList) {
            for (StorageResource storageResource : storageResourceList) {
                if (disk.getStorageWwn().equals(storageResource.getResourceIndentifier())) {
                    oneStorageResource = storageResource;
                    break;
                }
            }

            // The inner break ends only the resource scan; this stops the disk loop at the first
            // match.
            if (null != oneStorageResource) {
                break;
            }
        }

        return oneStorageResource;
    }

    /**
     * The vCenter is named by the Target_vCenter context attribute; results are appended to the
     * cache.
     */
    private void loadAllDatastore() {
        String vCenterUuid = (String) context.getAttribute("Target_vCenter");
        DataStoreAction action = new DataStoreAction();

        allDatastore.addAll(action.queryAllDsWithoutValidate(vCenterUuid));
    }
}
