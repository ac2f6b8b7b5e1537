/*
 * Narrows the target resources of a clean-up run to what still exists on the connected vCenter and
 * on the production storage array. Each override first lets the parent fill its context attribute,
 * then filters that attribute against live data. The methods share the context attributes
 * "Target_vCenter", "Target_VM", "Target_Datastore", "Target_Storage" and "Target_Host". Every
 * method that reads "Target_vCenter" returns an empty list for its attribute when no vCenter UUID
 * is present.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.base.sdk.model.StorageResource;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.DataStoreAction;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnection;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnectionManager;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereVirtualMachineUtils;
import com.huawei.ism.drm.vsphere.sdk.model.VsDataCenter;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereDataStore;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.ism.drm.vsphere.tools.VsphereCommUtil;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class CleanVmResourcePreparer extends CleanTestResourcePrepare {
    private static final Log logger = LogFactory.getInstance(CleanVmResourcePreparer.class);

    private static final String WWN_REFER_TO_DATASTORE = "wwnReferToDatastore";

    public CleanVmResourcePreparer(BaseRecoveryProcessor processor) {
        super(processor);
    }

    /**
     * Replaces the stored VM list with the live vCenter objects for those VMs, each tagged with
     * its datacenter MoRef id.
     */
    @Override
    public void prepareTargetVirtualMachine(RecoveryProcessorContext context) {
        super.prepareTargetVirtualMachine(context);

        List<VsphereVirtualMachine> registeredVmListFromDb = (List<VsphereVirtualMachine>) context.getAttribute(
            "Target_VM");
        // VMs whose stored name ends with this suffix are never cleaned. For example,
        // "app01:migrated" is dropped from the set and "app01" is kept.
        String registeredSuffix = ":migrated";
        Set<String> toDeleteVmMoIdSet = registeredVmListFromDb.stream()
            .filter(vm -> !vm.getName().endsWith(registeredSuffix))
            .map(VsphereVirtualMachine::getVmMoId)
            .collect(Collectors.toSet());
        List<VsphereVirtualMachine> targetVms = new ArrayList<>();
        String vCenterUuid = (String) context.getAttribute("Target_vCenter");
        // An empty list, rather than the stored one, means the later clean steps find no VM to act
        // on.
        if (VerifyUtil.isEmpty(vCenterUuid)) {
            logger.warn("vCenter is empty.");
            context.setAttribute("Target_VM", targetVms);
            return;
        }

        VmwareConnection vmwareConnection = VmwareConnectionManager.getInstance().getVmwareConnection(vCenterUuid);
        VMAction vmAction = new VMAction();
        List<VsphereVirtualMachine> vmFromVmware = vmAction.queryAllVms(vmwareConnection);
        // This map is created on each call, so no datacenter lookup carries over between runs.
        Map<String, VsDataCenter> dataCenter = new HashMap<>();
        // A VM survives only if its MoRef id is in the stored set and vCenter still reports it. A
        // stored VM that is gone from vCenter is silently dropped.
        vmFromVmware.stream().filter(vm -> toDeleteVmMoIdSet.contains(vm.getVmMoId()))
            .forEach(vm -> fillToList(targetVms, vCenterUuid, dataCenter, vm));

        context.setAttribute("Target_VM", targetVms);
    }

    private void fillToList(List<VsphereVirtualMachine> targetVms, String vCenterUuid, Map<String, VsDataCenter> dataCenter,
        VsphereVirtualMachine vm) {
        String dataCenterId = getDatacenterMoId(dataCenter, vCenterUuid, vm);
        // The datacenter id is set on the object returned by vCenter, not on the stored record.
        vm.setDcMoId(dataCenterId);
        targetVms.add(vm);
    }

    /**
     * The cache is keyed by VM MoRef id, so each VM is resolved to its own datacenter, and each
     * call to prepareTargetVirtualMachine builds a fresh map.
     */
    private String getDatacenterMoId(Map<String, VsDataCenter> dataCenterMap, String vCenterUuid, VsphereVirtualMachine vm) {
        if (dataCenterMap.containsKey(vm.getVmMoId())) {
            return dataCenterMap.get(vm.getVmMoId()).getMoId();
        } else {
            VsDataCenter center = VsphereVirtualMachineUtils.findDataCenter(vm, vCenterUuid);
            dataCenterMap.put(vm.getVmMoId(), center);
            return center.getMoId();
        }

    }

    @Override
    protected void prepareTargetDatastore(RecoveryProcessorContext context) {
        super.prepareTargetDatastore(context);
        // Removes any "datastoreChangeMap" attribute before filtering, so the datastore list is
        // the only datastore information this step leaves in the context.
        context.removeAttribute("datastoreChangeMap");

        String vCenterUuid = (String) context.getAttribute("Target_vCenter");
        if (VerifyUtil.isEmpty(vCenterUuid)) {
            logger.info("vCenter is empty.");
            context.setAttribute("Target_Datastore", Collections.emptyList());
            return;
        }

        DataStoreAction dataStoreAction = new DataStoreAction();
        List<VsphereDataStore> dataStoreListFromVcenter = dataStoreAction.queryAllDsWithoutValidate(vCenterUuid);
        // Each vCenter datastore URL is reduced to a datastore id through getDatastoreId. The
        // stored entries are then matched on their uuid against these ids.
        Set<String> dsUuidSetFromVcenter = dataStoreListFromVcenter.stream()
            .map(ds -> VsphereCommUtil.getDatastoreId(ds.getUrl())).collect(Collectors.toSet());

        List<VsphereDataStore> targetDatastores =
            (List<VsphereDataStore>) context.getAttribute("Target_Datastore");
        // For example, if the stored list holds datastores A and B and vCenter reports only A, the
        // attribute becomes [A].
        List<VsphereDataStore> newTargetDatastoreList = targetDatastores.stream()
            .filter(ds -> dsUuidSetFromVcenter.contains(ds.getUuid()))
            .collect(Collectors.toList());
        context.setAttribute("Target_Datastore",newTargetDatastoreList);




    }

    @Override
    public void prepareTargetStoreageResource(RecoveryProcessorContext context) {
        super.prepareTargetStoreageResource(context);
        List<StorageResource> targetResource = (List<StorageResource>) context.getAttribute(
            "Target_Storage");
        String vCenterUuid = (String) context.getAttribute("Target_vCenter");
        if (VerifyUtil.isEmpty(vCenterUuid)) {
            logger.warn("vCenterUuid is empty.");
            context.setAttribute("Target_Storage", Collections.emptyList());
            return;
        }

        // 以下为查询复制域生产端阵，只选择生产端阵为目标阵，如果有多个阵，其他阵排除掉
        ProtectGroup protectGroup = context.getProtectGroup();
        VerifyUtil.checkObject(protectGroup);
        // Only resources whose device serial equals the replica's production array are kept. If
        // "Target_Storage" holds arrays SN1 and SN2 and SN1 is the production array, only SN1
        // remains. Because of Objects.equals, a null production array keeps only resources with a
        // null serial.
        String productArray = context.getProtectGroupReplica().getProductArray();

        targetResource = targetResource.stream()
            .filter(res -> Objects.equals(res.getDevSn(), productArray))
            .collect(Collectors.toList());
        context.setAttribute("Target_Storage", targetResource);
    }

    @Override
    public void prepareTargetHost(RecoveryProcessorContext context) {
        try {
            // A non-empty "Target_Host" already in the context is kept as is, and the parent
            // lookup is skipped.
            Object hostObj = context.getAttribute("Target_Host");
            if(!VerifyUtil.isEmpty(hostObj)){
                return;
            }
            super.prepareTargetHost(context);
        } catch (Exception e) {
            logger.error("prepare host failed: %s", ExceptionUtil.getErrorMessage(e));
           // Any failure is logged and turned into an empty host list, so the clean flow continues
           // with no hosts instead of stopping.
           context.setAttribute("Target_Host",Collections.emptyList());
        }
    }
    @Override
    public void prepareTargetVCenter(RecoveryProcessorContext context){
        try {
            // A vCenter already in the context is reused as is. On failure this method only logs
            // and sets nothing. The other prepare methods here then take their empty-vCenter
            // branch if the attribute is still empty.
            Object vcenterObj = context.getAttribute("Target_vCenter");
            if(!VerifyUtil.isEmpty(vcenterObj)){
                return;
            }
            super.prepareTargetVCenter(context);
        }catch(Exception e){
            logger.error("error for clean prepare: %s",ExceptionUtil.getErrorMessage(e));
        }

    }
}
