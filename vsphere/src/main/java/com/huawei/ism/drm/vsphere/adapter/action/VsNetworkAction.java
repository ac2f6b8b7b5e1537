/*
 * Lists the networks visible through a vSphere connection and turns each one into a VsNetWork.
 * queryAllNetworks starts from the root folder. queryVshereNetworks builds a container view of
 * Network objects, fetches name, host and vm in one property collector call, destroys the view,
 * then hands each result to parseVsNetWork. parseVsNetWork prefixes every managed object id with
 * the connection's vCenter uuid, and for distributed port groups makes two more property calls to
 * get the key, the switch and the tags. A network whose uuid ends up empty is left out of the
 * result.
 */
package com.huawei.ism.drm.vsphere.adapter.action;

import com.huawei.ism.drm.vsphere.adapter.action.util.GetMoPropsValueUtils;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnection;
import com.huawei.ism.drm.vsphere.discovery.util.PropertyCollectorUtil;
import com.huawei.ism.drm.vsphere.sdk.model.VsNetWork;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.ArrayOfTag;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.ObjectContent;
import com.huawei.vmware.vim25.ObjectSpec;
import com.huawei.vmware.vim25.PropertyFilterSpec;
import com.huawei.vmware.vim25.PropertySpec;
import com.huawei.vmware.vim25.TraversalSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VsNetworkAction {
    /**
     * query All networks.
     *
     * @param conn VmwareConnection
     * @return List<VsNetWork>
     */
    public List<VsNetWork> queryAllNetworks(VmwareConnection conn) {
        // Starting at the root folder covers every Network in the inventory, not just one
        // datacenter or folder.
        List<VsNetWork> result = queryVshereNetworks(conn.getServiceContent().getRootFolder(), conn);
        return result;
    }

    /**
     * <br>
     * 功能描述: queryVshereNetworks<br>
     * 输入参数: @param containerMor<br>
     * 输入参数: @param conn<br>
     * 输入参数: @return<br>
     */
    public List<VsNetWork> queryVshereNetworks(ManagedObjectReference containerMor, VmwareConnection conn) {
        List<String> vmList = new ArrayList<>();
        vmList.add("Network");
        // The view is limited to Network objects, but distributed port groups still appear because
        // they are a subtype of Network in the vSphere model, which is why parseVsNetWork checks
        // the concrete type.
        ManagedObjectReference containerView = PropertyCollectorUtil.createContainerView(conn, containerMor, vmList,
                true);

        ObjectSpec objSpec = new ObjectSpec();
        objSpec.setObj(containerView);
        // Skip keeps the view object itself out of the results, so only the entities reached
        // through its view property are returned.
        objSpec.setSkip(true);

        TraversalSpec traSpec = PropertyCollectorUtil.createTraversalSpec("traverseEntities", "ContainerView", "view");
        objSpec.getSelectSet().add(traSpec);

        List<String> pathSet = new ArrayList<>();
        pathSet.add("name");
        pathSet.add("host");
        pathSet.add("vm");

        PropertySpec hostSpec = PropertyCollectorUtil.createPropertySpec("Network", pathSet);

        List<ObjectSpec> objectSet = new ArrayList<>();
        objectSet.add(objSpec);

        List<PropertySpec> propSet = new ArrayList<>();
        propSet.add(hostSpec);

        List<PropertyFilterSpec> filterSpecList = PropertyCollectorUtil.createPropertyFilterSpecList(objectSet, propSet);

        List<ObjectContent> queryResult = PropertyCollectorUtil.retrievePropertiesEx(conn, filterSpecList);

        // Destroy this view object.
        VMAction.destroyContainerView(containerView, conn.getVimPort());

        List<VsNetWork> result = new ArrayList<>();

        if (!VerifyUtil.isEmpty(queryResult)) {
            VsNetWork network = null;
            for (ObjectContent oc : queryResult) {
                network = new VsNetWork();
                parseVsNetWork(network, oc, conn);
                // parseVsNetWork blanks the uuid of uplink port groups, and an empty uuid is the
                // signal to drop the entry here.
                if (VerifyUtil.isEmpty(network.getUuid())) {
                    continue;
                }
                result.add(network);
            }
        }

        return result;
    }

    /**
     * <br>
     * 功能描述: parseVsNetWork<br>
     * 输入参数: @param network<br>
     * 输入参数: @param oc<br>
     * 输入参数: @param conn<br>
     */
    private void parseVsNetWork(VsNetWork network, ObjectContent oc, VmwareConnection conn) {
        String vCenterUuid = conn.getVcenterUuid();
        // The uuid is the vCenter uuid, a colon, then the managed object id, e.g. vc1:network-12;
        // getMoid in GetMoPropsValueUtils splits on that colon to recover the id.
        network.setUuid(vCenterUuid + ":" + oc.getObj().getValue());
        network.setName(PropertyCollectorUtil.getPropertyByPath(oc, "name", String.class));

        List<ManagedObjectReference> hostList = PropertyCollectorUtil.getPropertyCollectionByPath(oc, "host",
                ManagedObjectReference.class);
        List<ManagedObjectReference> vmList = PropertyCollectorUtil.getPropertyCollectionByPath(oc, "vm",
                ManagedObjectReference.class);

        // 拼接主机和虚拟机的uuid
        network.setHostUuids(combineUuids(hostList, vCenterUuid));
        network.setVmUuids(combineUuids(vmList, vCenterUuid));
        // Every network starts as a standard port group and is relabeled below only when its
        // managed object type is DistributedVirtualPortgroup.
        network.setNetworkType("standardPortGroup");

        // 获取网络类型
        ManagedObjectReference networkMor = oc.getObj();
        String netType = networkMor.getType();
        // 处理dvPortGroup
        if ("DistributedVirtualPortgroup".equals(netType)) {
            network.setNetworkType("distributePortGroup");
            // 获取vc环境，portGroup对应的属性
            String[] props = new String[] {"key", "config.distributedVirtualSwitch", "tag"};
            // One extra round trip per distributed port group fetches the port key, the owning
            // switch reference and the tags together.
            Map<String, Object> ret = GetMoPropsValueUtils.getInstance().entityProps(conn, networkMor, props);
            // set portGroupKey
            String portGroupKey = (String) ret.get("key");
            network.setPortGroupKey(portGroupKey);
            // get vsManageObject for distributedVirtualSwitch
            ManagedObjectReference vSwitchMor = (ManagedObjectReference) ret.get("config.distributedVirtualSwitch");
            props = new String[] {"uuid"};
            // A second call resolves the switch reference to its uuid; entityProps throws if the
            // reference came back null.
            String vswitchUuid = (String) GetMoPropsValueUtils.getInstance().entityProps(conn, vSwitchMor, props).get(
                    "uuid");
            network.setVswitchUuid(vswitchUuid);
            ArrayOfTag tagArray = (ArrayOfTag) ret.get("tag");
            // 如果key中含有UPLINK，则把对应的uuid设置为""，该网络不会被返回
            if (null != tagArray && !tagArray.getTag().isEmpty()
                    && tagArray.getTag().get(0).getKey().contains("UPLINK")) {
                network.setUuid("");
            }
        }
    }

    /**
     * Joins each reference as prefix:id separated by semicolons, e.g. host-1 and host-2 under
     * prefix vc1 give vc1:host-1;vc1:host-2 once the trailing separator is cut; an empty list
     * gives an empty string.
     */
    private String combineUuids(List<ManagedObjectReference> objList, String vCenterIP) {
        StringBuilder sb = new StringBuilder();
        for (ManagedObjectReference managedObjectReference : objList) {
            sb.append(vCenterIP + ":" + managedObjectReference.getValue() + ";");
        }

        // 去掉末尾的分号
        if (sb.length() != 0) {
            // Removes only the single trailing semicolon appended by the last loop pass.
            sb.delete(sb.length() - ";".length(), sb.length());
        }
        return sb.toString();
    }
}
