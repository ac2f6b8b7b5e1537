/*
 * Lists vSphere resource pools with name and health, either across the whole vCenter from the root
 * folder or below a given container such as a compute resource. Both paths end in
 * queryAllResourcePoolByContainer, which builds a ResourcePool container view, retrieves name and
 * runtime status through the property collector, and destroys the view. It then maps each
 * ObjectContent to a VsphereResourcePool. ComputeResourceAction calls the container form once per
 * compute resource to fill its child pools.
 */
package com.huawei.ism.drm.vsphere.adapter.action;

import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnection;
import com.huawei.ism.drm.vsphere.discovery.util.PropertyCollectorUtil;
import com.huawei.ism.drm.vsphere.discovery.util.VsphereEnumParse;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereResourcePool;
import com.huawei.ism.drm.vsphere.sdk.util.DrmVsphereEnumDefine;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.ManagedEntityStatus;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.ObjectContent;
import com.huawei.vmware.vim25.ObjectSpec;
import com.huawei.vmware.vim25.PropertyFilterSpec;
import com.huawei.vmware.vim25.PropertySpec;
import com.huawei.vmware.vim25.TraversalSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Vsphere计算资源池对象查询Action
 *
 */
public class ResourcePoolAction
{
    /**
     * In this whole-vCenter variant, a null conn fails fast here; otherwise the root folder
     * becomes the container.
     */
    public List<VsphereResourcePool> queryAllResourcePool(VmwareConnection conn)
    {
        if (null == conn)
        {
            throw new LegoCheckedException(1073947393L);
        }
        return queryAllResourcePoolByContainer(conn.getServiceContent().getRootFolder(), conn);
    }

    /**
     * @Title: queryAllResourcePoolByContainer<BR>
     * @Description: 查询指定容器下的所有资源池对象<BR>
     */
    public List<VsphereResourcePool> queryAllResourcePoolByContainer(ManagedObjectReference containerMor,
            VmwareConnection conn)
    {
        // The check repeats here because ComputeResourceAction calls this method directly with its
        // own connection.
        if (Objects.isNull(conn))
        {
            throw new LegoCheckedException(1073947393L);
        }

        List<String> rpList = new ArrayList<String>();
        rpList.add("ResourcePool");
        ManagedObjectReference containerView = PropertyCollectorUtil.createContainerView(conn, containerMor, rpList,
                true);

        // 建立对象
        ObjectSpec objSpec = new ObjectSpec();
        objSpec.setObj(containerView);
        // Skip true keeps the container view itself out of the results, so the returned
        // ObjectContent entries are the traversed ResourcePool objects.
        objSpec.setSkip(true);

        TraversalSpec traSpec = PropertyCollectorUtil.createTraversalSpec("traverseEntities",
                "ContainerView", "view");
        objSpec.getSelectSet().add(traSpec);

        // 设置需要查询的属性
        List<String> pathSet = new ArrayList<String>();
        pathSet.add("name");
        // Pool health sits under summary.runtime, unlike compute resources, which read
        // summary.overallStatus.
        pathSet.add("summary.runtime.overallStatus");

        // 设置属性集合
        PropertySpec rpSpec = PropertyCollectorUtil.createPropertySpec("ResourcePool", pathSet);

        List<ObjectSpec> objectSet = new ArrayList<ObjectSpec>();
        objectSet.add(objSpec);
        List<PropertySpec> propSet = new ArrayList<PropertySpec>();
        propSet.add(rpSpec);

        // 设置过滤器
        List<PropertyFilterSpec> filterSpecList = PropertyCollectorUtil.createPropertyFilterSpecList(objectSet, propSet);

        // 执行查询操作
        List<ObjectContent> queryResult = PropertyCollectorUtil.retrievePropertiesEx(conn, filterSpecList);

        // 销毁容器
        VMAction.destroyContainerView(containerView, conn.getVimPort());

        List<VsphereResourcePool> result = new ArrayList<VsphereResourcePool>();
        // result is created before this check, so callers always get a list. With no matches
        // ComputeResourceAction attaches an empty child set.
        if (!VerifyUtil.isEmpty(queryResult))
        {
            for (ObjectContent oc : queryResult)
            {
                VsphereResourcePool rp = new VsphereResourcePool();
                parseResourcePool(rp, oc, conn.getVcenterUuid());
                result.add(rp);
            }
        }
        return result;
    }

    private void parseResourcePool(VsphereResourcePool rp, ObjectContent oc, String vCenterUuid)
    {
        // This uses the same uuid scheme as compute resources. For example, reference value
        // resgroup-8 becomes vcenterUuid + ":resgroup-8".
        rp.setUuid(vCenterUuid + ":" + oc.getObj().getValue());
        rp.setName(PropertyCollectorUtil.getPropertyByPath(oc, "name", String.class));
        ManagedEntityStatus overallStatus = PropertyCollectorUtil.getPropertyByPath(oc,
                "summary.runtime.overallStatus", ManagedEntityStatus.class);
        // Mapped through the same VsphereEnumParse call as compute resources, so pool and compute
        // resource health values share one scale.
        DrmVsphereEnumDefine.VSPHERE_MANAGEDENTITY_STATUS_E status = VsphereEnumParse.parseManagedEntityStatus(overallStatus);
        rp.setHealthStatus(status.getValue());
    }
}
