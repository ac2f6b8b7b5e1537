// Host stand-in: common storage step of the host's base storage actions (snapshot, backup, replication).
package com.huawei.ism.drm.protection.framework.engine.action;

import com.huawei.ism.drm.protection.action.model.ActionContext;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObjectStorageInfo;
import com.huawei.ism.drm.protection.provider.sdk.service.IProtectObjectProvider;
import com.huawei.ism.drm.protection.provider.sdk.service.IProtectObjectProviderDelegate;
import com.huawei.ism.drm.protection.replica.sdk.model.LocalStorageReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectGroupReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectObjectReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.RelicaStorageInfo;
import com.huawei.ism.drm.protection.task.sdk.model.ProtectionTask;
import com.huawei.ism.drm.site.sdk.model.DrResource;
import com.huawei.ism.drm.site.util.SiteResourceManagerUtil;
import com.huawei.lego.core.sdk.common.ServiceLocator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The storage step of a protection run: copies each LUN/file system the protect group uses once
 * (subclasses say how, on the array stand-in) and records the copies as a new replica of the
 * group (one protect object replica per protect object, metadata by the application's provider).
 */
public abstract class AbstractStorageCopyAction extends AbstractBaseProtectAction {
    /** context key: the replica this step made */
    public static final String PG_REPLICA = "PG_REPLICA";

    /**
     * Type of the replica this step makes.
     *
     * @return replica type
     */
    protected abstract int getReplicaType();

    /**
     * Copies one storage resource.
     *
     * @param info the resource
     * @param name name for the copy
     * @return the copy, or null (with the detail set) when it cannot be made
     */
    protected abstract RelicaStorageInfo copy(ProtectObjectStorageInfo info, String name);

    @Override
    public boolean doExecute(ActionContext context) {
        ProtectGroup pg = (ProtectGroup) context.getObject("PG_ENTITY");
        ProtectionTask task = context.getObject("TASK_ENTITY", ProtectionTask.class);
        ProtectGroupReplica replica = new ProtectGroupReplica();
        replica.setId(UUID.randomUUID().toString());
        replica.setCreateTime(System.currentTimeMillis());
        replica.setName(pg.getName() + "_" + replica.getCreateTime());
        replica.setType(getReplicaType());
        replica.setPg(pg);
        if (task != null && task.getSchedule() != null) {
            replica.setProtectLocation(task.getSchedule().getProtectLocation());
        }
        Map<String, RelicaStorageInfo> made = new LinkedHashMap<>();
        for (ProtectObject po : pg.getPolist()) {
            ProtectObjectReplica poReplica = new ProtectObjectReplica();
            poReplica.setId(UUID.randomUUID().toString());
            poReplica.setPoId(po.getUuid());
            poReplica.setProtectObject(po);
            for (ProtectObjectStorageInfo info : po.getUsedStorageResourceSet()) {
                String key = info.getResourceProviderSN() + "/" + info.getResourceId();
                RelicaStorageInfo copy = made.get(key);
                if (copy == null) {
                    copy = copy(info, replica.getName());
                    if (copy == null) {
                        return false;
                    }
                    made.put(key, copy);
                }
                poReplica.addStorageInfo(sameCopy(copy, info.getLunWWN()));
                if (replica.getProductArray() == null) {
                    replica.setProductArray(info.getResourceProviderSN());
                    replica.setRecoverySiteId(siteOf(copy.getStorageProviderSN(), pg.getProductSiteId()));
                }
            }
            replica.addReplica(poReplica);
            backUpMetadata(pg, poReplica);
        }
        pg.getReplicaList().add(replica);
        context.getContext().put(PG_REPLICA, replica);
        setDetail("replica " + replica.getName() + ": " + made.values());
        return true;
    }

    /**
     * A storage copy record of one source resource.
     *
     * @param local whether the copy stays on the source array
     * @param info source resource
     * @param targetSn array holding the copy
     * @param targetId id of the copy
     * @return the record
     */
    protected static RelicaStorageInfo record(boolean local, ProtectObjectStorageInfo info, String targetSn,
            String targetId) {
        RelicaStorageInfo copy = local ? new LocalStorageReplica() : new RelicaStorageInfo();
        copy.setSrcStorageProviderSN(info.getResourceProviderSN());
        copy.setSrcStorageId(info.getResourceId());
        copy.setStorageProviderSN(targetSn);
        copy.setStorageId(targetId);
        return copy;
    }

    private static RelicaStorageInfo sameCopy(RelicaStorageInfo copy, String wwn) {
        RelicaStorageInfo result = copy instanceof LocalStorageReplica ? new LocalStorageReplica()
                : new RelicaStorageInfo();
        result.setSrcStorageProviderSN(copy.getSrcStorageProviderSN());
        result.setSrcStorageId(copy.getSrcStorageId());
        result.setStorageProviderSN(copy.getStorageProviderSN());
        result.setStorageId(copy.getStorageId());
        result.setProtectObjectStorageWwn(wwn);
        return result;
    }

    private static String siteOf(String deviceSn, String defaultSiteId) {
        DrResource resource = SiteResourceManagerUtil.getDrResourceBySn(deviceSn);
        return resource == null ? defaultSiteId : resource.getSiteId();
    }

    private static void backUpMetadata(ProtectGroup pg, ProtectObjectReplica poReplica) {
        IProtectObjectProviderDelegate delegate =
                ServiceLocator.getInstance().getService(IProtectObjectProviderDelegate.class);
        IProtectObjectProvider provider = delegate == null ? null : delegate.getProviderByAppType(pg.getPoType());
        if (provider != null) {
            provider.backUpPoMetadata(poReplica);
        }
    }
}
