/*
 * Looks up the vCenter connection by uuid and lists every Datacenter under its root folder, with
 * the ids of its datastores and networks. It builds a container view of Datacenter objects and
 * asks the property collector for name, datastore and network in one retrieve. It then destroys
 * the view and turns each result into a VsDataCenter. Unlike the other actions, it takes a vCenter
 * uuid rather than a connection and fetches the connection itself.
 */
package com.huawei.ism.drm.vsphere.adapter.action;

import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnection;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnectionManager;
import com.huawei.ism.drm.vsphere.discovery.util.PropertyCollectorUtil;
import com.huawei.ism.drm.vsphere.sdk.model.VsDataCenter;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.ObjectContent;
import com.huawei.vmware.vim25.ObjectSpec;
import com.huawei.vmware.vim25.PropertyFilterSpec;
import com.huawei.vmware.vim25.PropertySpec;
import com.huawei.vmware.vim25.TraversalSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * Vsphere的DataCenter查询Action
 *
 */
public class DataCenterAction
{
    public List<VsDataCenter> queryVsphereDataCenter(String vcenterUuid)
    {
        List<String> dsList = new ArrayList<String>();
        dsList.add("Datacenter");

        VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);

        // If the manager returns null for this uuid, LegoCheckedException is raised before any
        // vSphere call.
        if (null == conn)
        {
            throw new LegoCheckedException(1073947393L);
        }

        ManagedObjectReference containerView = PropertyCollectorUtil.createContainerView(conn,
                conn.getServiceContent().getRootFolder(), dsList, true);
        // 建立对象
        ObjectSpec oSpec = new ObjectSpec();
        oSpec.setObj(containerView);
        // Skip is false here, whereas ResourcePoolAction sets it true. The PropertySpec below
        // names only the Datacenter type.
        oSpec.setSkip(false);

        TraversalSpec tSpec = PropertyCollectorUtil.createTraversalSpec("traverseEntities",
                "ContainerView", "view");
        oSpec.getSelectSet().add(tSpec);

        // 设置需要查询的属性
        List<String> pathSet = new ArrayList<String>();
        pathSet.add("name");
        // datastore and network are arrays of references. Only the value of each reference is kept
        // below, so the model holds plain id strings.
        pathSet.add("datastore");
        pathSet.add("network");

        // 设置属性集合
        PropertySpec dsSpec = PropertyCollectorUtil.createPropertySpec("Datacenter", pathSet);

        List<ObjectSpec> objectSet = new ArrayList<ObjectSpec>();
        objectSet.add(oSpec);

        List<PropertySpec> propSet = new ArrayList<PropertySpec>();
        propSet.add(dsSpec);

        // 设置过滤器
        List<PropertyFilterSpec> fSpecList = PropertyCollectorUtil.createPropertyFilterSpecList(objectSet, propSet);

        List<ObjectContent> queryResult = PropertyCollectorUtil.retrievePropertiesEx(conn, fSpecList);

        // 销毁容器
        VMAction.destroyContainerView(containerView, conn.getVimPort());

        // 解析查询结果
        List<VsDataCenter> result = new ArrayList<VsDataCenter>();

        // An empty result yields an empty list, not an exception.
        if (!VerifyUtil.isEmpty(queryResult))
        {
            for (ObjectContent oc : queryResult)
            {
                VsDataCenter dc = new VsDataCenter();

                // moId is the bare reference value, without the vCenter prefix that compute
                // resource and pool uuids carry.
                dc.setMoId(oc.getObj().getValue());
                dc.setName(PropertyCollectorUtil.getPropertyByPath(oc, "name", String.class));

                List<ManagedObjectReference> dsMors = PropertyCollectorUtil.getPropertyCollectionByPath(oc, "datastore",
                        ManagedObjectReference.class);

                // Values are appended to the lists the model already holds through getDataStores
                // and getNetWorks. A datacenter with two datastores gets two ids, in the order
                // returned.
                for (ManagedObjectReference mor : dsMors)
                {
                    dc.getDataStores().add(mor.getValue());
                }

                List<ManagedObjectReference> netWorkMors = PropertyCollectorUtil.getPropertyCollectionByPath(oc,
                        "network", ManagedObjectReference.class);

                for (ManagedObjectReference mor : netWorkMors)
                {
                    dc.getNetWorks().add(mor.getValue());
                }
                result.add(dc);
            }
        }

        return result;
    }
}
