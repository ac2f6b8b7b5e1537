/*
 * Builds a list of vSphere compute resources, both clusters and plain compute resources, each
 * tagged with its datacenter name and, when asked, linked both ways to the resource pools found
 * under it. The entry point starts at the connection's root folder and queries every Datacenter
 * for its name. For each datacenter it then runs a second property-collector query over its
 * ClusterComputeResource and ComputeResource objects. Each query follows the same order: create a
 * container view, build the object, traversal and property specs, retrieve, destroy the view, then
 * parse. Resource pools come from ResourcePoolAction, one more query per compute resource.
 */
package com.huawei.ism.drm.vsphere.adapter.action;

import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnection;
import com.huawei.ism.drm.vsphere.discovery.util.PropertyCollectorUtil;
import com.huawei.ism.drm.vsphere.discovery.util.VsphereEnumParse;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereComputeResource;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereResourcePool;
import com.huawei.ism.drm.vsphere.sdk.util.DrmVsphereEnumDefine;
import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.ManagedEntityStatus;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.ObjectContent;
import com.huawei.vmware.vim25.ObjectSpec;
import com.huawei.vmware.vim25.PropertyFilterSpec;
import com.huawei.vmware.vim25.PropertySpec;
import com.huawei.vmware.vim25.TraversalSpec;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Vsphere计算资源对象查询Action
 *
 */
public class ComputeResourceAction
{
    private final Log logger = LogFactory.getInstance(ComputeResourceAction.class);

    /**
     * A null connection raises LegoCheckedException before any remote call. Otherwise the walk
     * starts at the root folder, so every datacenter in the vCenter is covered, and
     * queryDataCenterAndComputeResource always passes true, so resource pools are loaded too.
     */
    public List<VsphereComputeResource> queryAllComputeResourceAndResourcePool(VmwareConnection conn)
    {
        if (null == conn)
        {
            throw new LegoCheckedException(1073947393L);

        }

        List<VsphereComputeResource> result = queryDataCenterAndComputeResource(
                conn.getServiceContent().getRootFolder(), conn);

        return result;
    }

    /**
     * 查询指定Container下的计算资源和资源池
     */
    public List<VsphereComputeResource> queryComputeResourceByContainer(ManagedObjectReference containerMor,
            VmwareConnection conn, String dataCenterName, boolean withResourcePool)
    {
        // Both cluster and plain compute resource types go into one view, and each type gets its
        // own PropertySpec with the same two paths, so one retrieve returns both kinds mixed in a
        // single list.
        List<String> crList = new ArrayList<String>();
        crList.add("ClusterComputeResource");
        crList.add("ComputeResource");
        ManagedObjectReference containerView = PropertyCollectorUtil.createContainerView(conn, containerMor, crList,
                true);
        // 建立对象
        ObjectSpec oSpec = PropertyCollectorUtil.creatObjectSpec(containerView, true, null);
        // The traverseEntities spec follows the view's "view" property, so the collector reaches
        // the objects the view holds rather than only the view.
        TraversalSpec tSpec = PropertyCollectorUtil.createTraversalSpec("traverseEntities",
                "ContainerView", "view");
        oSpec.getSelectSet().add(tSpec);
        // 设置需要查询的属性
        List<String> pathSet = new ArrayList<String>();
        pathSet.add("name");
        pathSet.add("summary.overallStatus");
        // 设置属性集合
        PropertySpec ccrSpec = PropertyCollectorUtil.createPropertySpec("ClusterComputeResource", pathSet);
        PropertySpec crSpec = PropertyCollectorUtil.createPropertySpec("ComputeResource", pathSet);

        List<ObjectSpec> objectSet = new ArrayList<ObjectSpec>();
        objectSet.add(oSpec);

        List<PropertySpec> propSet = new ArrayList<PropertySpec>();
        propSet.add(ccrSpec);
        propSet.add(crSpec);

        // 设置过滤器
        List<PropertyFilterSpec> fSpecList = PropertyCollectorUtil.createPropertyFilterSpecList(objectSet, propSet);

        // The view is destroyed right after the retrieve, because the parsing below reads only the
        // returned ObjectContent list.
        List<ObjectContent> queryResult = PropertyCollectorUtil.retrievePropertiesEx(conn, fSpecList);

        // 销毁容器
        VMAction.destroyContainerView(containerView, conn.getVimPort());

        // 解析查询结果
        List<VsphereComputeResource> result = new ArrayList<VsphereComputeResource>();

        // An empty result returns an empty list, not null, after logging which datacenter had
        // none.
        if (VerifyUtil.isEmpty(queryResult))
        {
            logger.info("Query ComputeResource from dataCenter(%s) is empty.", dataCenterName);
            return result;

        }
        for (ObjectContent oc : queryResult)
        {
            VsphereComputeResource cr = new VsphereComputeResource();
            parseComputeResource(cr, oc, conn.getVcenterUuid());
            cr.setDataCenterName(dataCenterName);
            result.add(cr);
            // 根据需要同时获取resourcePool
            List<VsphereResourcePool> rps = null;
            // Pools are fetched per compute resource, scoped to its own reference, so each pool is
            // attached to the compute resource whose container held it. When withResourcePool is
            // false, rps stays null and the loop moves on with no child set assigned.
            if (withResourcePool)
            {
                ResourcePoolAction rpAction = new ResourcePoolAction();
                rps = rpAction.queryAllResourcePoolByContainer(oc.getObj(), conn);
            }

            if (null == rps)
            {
                continue;
            }

            // The back-link from pool to compute resource pairs with setChildMos below, so the
            // tree can be walked in either direction.
            for (VsphereResourcePool rp : rps)
            {
                rp.setParentMo(cr);
            }

            // A HashSet merges pools that are equal under VsphereResourcePool's equals into one
            // child. cr is already in result, and this changes that same object.
            Set<ManagedObject> rpSet = new HashSet<ManagedObject>();
            rpSet.addAll(rps);

            cr.setChildMos(rpSet);
        }
        return result;
    }

    /**
     * 查询所有的数据中心和对应的计算资源
     */
    public List<VsphereComputeResource> queryDataCenterAndComputeResource(ManagedObjectReference containerMor,
            VmwareConnection conn)
    {
        // Only Datacenter goes in this view, and each datacenter found triggers its own nested
        // compute resource query. With 2 datacenters of 3 compute resources each, this makes 1 + 2
        // + 2*3 = 9 calls to retrievePropertiesEx.
        List<String> crList = new ArrayList<String>();
        crList.add("Datacenter");
        ManagedObjectReference containerView = PropertyCollectorUtil.createContainerView(conn, containerMor, crList,
                true);

        // 建立对象
        ObjectSpec oSpec = PropertyCollectorUtil.creatObjectSpec(containerView, true, null);

        TraversalSpec tSpec = PropertyCollectorUtil.createTraversalSpec("traverseEntities",
                "ContainerView", "view");
        oSpec.getSelectSet().add(tSpec);

        // 设置需要查询的属性
        List<String> pathSet = new ArrayList<String>();
        pathSet.add("name");

        // 设置属性集合
        PropertySpec ccrSpec = PropertyCollectorUtil.createPropertySpec("Datacenter", pathSet);

        List<ObjectSpec> objectSet = new ArrayList<ObjectSpec>();
        objectSet.add(oSpec);

        List<PropertySpec> propSet = new ArrayList<PropertySpec>();
        propSet.add(ccrSpec);
        // 设置过滤器
        List<PropertyFilterSpec> filterSpecList = PropertyCollectorUtil.createPropertyFilterSpecList(objectSet, propSet);

        List<ObjectContent> queryResult = PropertyCollectorUtil.retrievePropertiesEx(conn, filterSpecList);

        // 销毁容器
        VMAction.destroyContainerView(containerView, conn.getVimPort());

        List<VsphereComputeResource> result = new ArrayList<VsphereComputeResource>();

        for (ObjectContent oc : queryResult)
        {

            // The name is read here and passed down because the compute resource query does not
            // ask for its datacenter.
            String dataCenterName = PropertyCollectorUtil.getPropertyByPath(oc, "name", String.class);

            result.addAll(queryComputeResourceByContainer(oc.getObj(), conn, dataCenterName, true));

        }

        return result;

    }

    /**
     * Fills uuid, cluster flag, name and health from one ObjectContent returned by
     * queryComputeResourceByContainer.
     */
    private void parseComputeResource(VsphereComputeResource cr, ObjectContent oc, String vCenterUuid)
    {
        // The uuid joins the vCenter uuid and the reference value with a colon. For example,
        // reference value domain-c7 becomes vcenterUuid + ":domain-c7", which keeps ids from
        // different vCenters apart as long as their uuids differ.
        cr.setUuid(vCenterUuid + ":" + oc.getObj().getValue());
        // Only the ClusterComputeResource type sets the flag. For ComputeResource the model keeps
        // whatever default it holds.
        if ("ClusterComputeResource".equals(oc.getObj().getType()))
        {
            cr.setIsCluster(true);
        }
        cr.setName(PropertyCollectorUtil.getPropertyByPath(oc, "name", String.class));
        ManagedEntityStatus overallStatus = PropertyCollectorUtil.getPropertyByPath(oc, "summary.overallStatus",
                ManagedEntityStatus.class);
        // The raw vSphere status is mapped to the product's own status enum, and only its value is
        // stored.
        DrmVsphereEnumDefine.VSPHERE_MANAGEDENTITY_STATUS_E status = VsphereEnumParse.parseManagedEntityStatus(overallStatus);
        cr.setHealthStatus(status.getValue());
    }

}
