// Stands in for the host server's AbstractTopoBuilder (base of protect group topology builders).
package com.huawei.ism.drm.topo.builder;

import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObjectStorageInfo;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectGroupReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectObjectReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.RelicaStorageInfo;
import com.huawei.ism.drm.site.sdk.model.DrResource;
import com.huawei.ism.drm.site.util.SiteResourceManagerUtil;
import com.huawei.ism.drm.topo.sdk.context.TopoContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import twaver.Element;
import twaver.Node;

/**
 * Base of a protect group topology builder: the context of the build and lookups of resources,
 * storage types and HyperMetro peers (the peer of a LUN/file system is its copy in the group's
 * replication replicas).
 */
public abstract class AbstractTopoBuilder implements ITopoBuilder {
    /** client property of a LUN node holding its WWN */
    public static final String LUN_WWN = "lunWwn";

    private TopoContext context;

    /**
     * The topology type this builder builds (the key it is bound under).
     *
     * @return type
     */
    public abstract String getTopoType();

    /**
     * Starts a build on a context.
     *
     * @param topoContext the context
     */
    protected void initialize(TopoContext topoContext) {
        this.context = topoContext;
    }

    protected TopoContext getContext() {
        return context;
    }

    /**
     * The DR resource registered with a serial number.
     *
     * @param sn device serial number
     * @return the resource or null
     */
    protected DrResource getDrResource(String sn) {
        return SiteResourceManagerUtil.getDrResourceBySn(sn);
    }

    /**
     * Resource type (LUN or NAS) of the storage the group uses (of its first storage record).
     *
     * @param pg protect group
     * @return resource type or null when the group uses no storage
     */
    protected Integer getStorageResourceType(ProtectGroup pg) {
        for (ProtectObject po : pg.getPolist()) {
            for (ProtectObjectStorageInfo info : po.getUsedStorageResourceSet()) {
                return info.getResourceType();
            }
        }
        return null;
    }

    /**
     * Key of a storage record: array serial number and resource id.
     *
     * @param info storage record
     * @return key
     */
    protected String getUuidKey(ProtectObjectStorageInfo info) {
        return info.getResourceProviderSN() + ":" + info.getResourceId();
    }

    /**
     * HyperMetro pair ids of the group's storage: for each source resource (by key), the id of its
     * peer in the group's replication replicas.
     *
     * @param topoContext the context
     * @param pg protect group
     * @return pair ids by storage key
     */
    protected Map<String, String> getHyperMetroPairMap(TopoContext topoContext, ProtectGroup pg) {
        Map<String, String> pairs = new HashMap<>();
        for (RelicaStorageInfo info : replicationStorage(pg)) {
            pairs.put(info.getSrcStorageProviderSN() + ":" + info.getSrcStorageId(), info.getStorageId());
        }
        return pairs;
    }

    /**
     * Sites holding a resource and its HyperMetro peers: the site of its array, then the sites of
     * the arrays holding its copies.
     *
     * @param topoContext the context
     * @param info storage record
     * @return site ids
     */
    protected List<String> getHyperMetroSiteIds(TopoContext topoContext, ProtectObjectStorageInfo info) {
        List<String> siteIds = new ArrayList<>();
        addSiteOf(siteIds, info.getResourceProviderSN());
        for (RelicaStorageInfo copy : replicationStorage(topoContext.getProtectGroup())) {
            if (info.getResourceId() != null && info.getResourceId().equals(copy.getSrcStorageId())) {
                addSiteOf(siteIds, copy.getStorageProviderSN());
            }
        }
        return siteIds;
    }

    /**
     * Links a node to every LUN node of the box with this WWN.
     *
     * @param topoContext the context
     * @param node source node
     * @param wwn LUN WWN
     */
    protected void linkeNodeToLunByWwn(TopoContext topoContext, Node node, String wwn) {
        for (Element element : topoContext.getElementBox().getDatas()) {
            if (element instanceof Node && wwn != null && wwn.equalsIgnoreCase((String) element.getClient(LUN_WWN))) {
                topoContext.linkTo(node, (Node) element);
            }
        }
    }

    private void addSiteOf(List<String> siteIds, String sn) {
        DrResource resource = getDrResource(sn);
        if (resource != null && !siteIds.contains(resource.getSiteId())) {
            siteIds.add(resource.getSiteId());
        }
    }

    private static List<RelicaStorageInfo> replicationStorage(ProtectGroup pg) {
        List<RelicaStorageInfo> infos = new ArrayList<>();
        for (ProtectGroupReplica replica : pg.getReplicaList()) {
            if (replica.isStorageReplicationReplica()) {
                for (ProtectObjectReplica poReplica : replica.getReplicas()) {
                    infos.addAll(poReplica.getStorageInfos());
                }
            }
        }
        return infos;
    }
}
