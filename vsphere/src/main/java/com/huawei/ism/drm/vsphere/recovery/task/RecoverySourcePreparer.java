/*
 * Fills the recovery context with targets for recovery back into the protection group's own source
 * environment, taking VMs, storage, datastores and vCenter from the protect group rather than from
 * a replica. prepareTargetVirtualMachine stores the distinct host uuids of the converted VMs under
 * "TargetHostUuidList". prepareTargetHost reads that list and throws when it is empty, so the VM
 * step must run before the host step. The storage and datastore steps both iterate the group's
 * distinct storage info. Results go to the context attributes "Target_VM", "Target_Host",
 * "Target_Storage", "Target_Datastore" and "Target_vCenter".
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.base.sdk.model.StorageResource;
import com.huawei.ism.cbb.base.dao.IMoDao;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObjectStorageInfo;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereVirtualMachineUtils;
import com.huawei.ism.drm.vsphere.sdk.model.VsDataCenter;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereDataStore;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereHostSystem;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.util.Assert;

/**
 * 源主机恢复
 */
public class RecoverySourcePreparer extends VMwareRecoveryTaskInterceptor {

    private static final Log logger = LogFactory.getInstance(RecoverySourcePreparer.class);

    /**
     * 构造方法
     * 
     * @param processor processor
     */
    public RecoverySourcePreparer(BaseRecoveryProcessor processor) {
        super(processor);
    }
    
    @Override
    public void prepareTargetHost(RecoveryProcessorContext context) {
        Assert.notNull(context, "Recovery context cannot be null.");
        List<VsphereHostSystem> vsphereHostSystemList = new ArrayList<>();
        IMoDao moDao = CommonDAOLocator.getMoDao();
        List<String> hostUuidList = context.getObjects("TargetHostUuidList", String.class);
        // 目标主机清单为空时抛出异常
        if (null == hostUuidList || hostUuidList.isEmpty()) {
            logger.error("Target host uuid is null");
            throw new LegoCheckedException(1073947393L);
        }
        // 按计算资源去重，收集每个计算资源下的所有主机
        TreeSet<String> treeSet = new TreeSet<>();
        // Each compute resource is queried only once. For example, hosts h1 and h2 in resource C1
        // and h3 in C2 cause two queries, and Target_Host then holds every stored host of C1 and
        // C2.
        for (String uuid : hostUuidList) {
            VsphereHostSystem hostSystem = (VsphereHostSystem) moDao.getMo(VsphereHostSystem.class, "uuid", uuid);
            if (treeSet.add(hostSystem.getComputeResourceUuid())) {
                Map<String, Object> props = new HashMap<>();
                props.put("computeResourceUuid", hostSystem.getComputeResourceUuid());
                // The attribute is overwritten for each new compute resource, so it ends up
                // holding the last new resource in list order.
                context.setAttribute("computeResourceUuid", hostSystem.getComputeResourceUuid());
                vsphereHostSystemList.addAll(moDao.findMoBy(VsphereHostSystem.class, props));
            }
        }
        context.setAttribute("Target_Host", vsphereHostSystemList);
    }

    @Override
    public void prepareTargetStoreageResource(RecoveryProcessorContext context) {
        Assert.notNull(context, "Recovery context cannot be null.");
        ProtectGroup protectGroup = context.getProtectGroup();
        Assert.notNull(protectGroup, "Connot find protectGroup from recovery context.");
        // Unlike the alternate-target preparer, the LUN WWN is stored as the resource identifier
        // and no resource type is set.
        List<ProtectObjectStorageInfo> protectObjectStorageInfoList = protectGroup.distinctStorageInfo();
        List<StorageResource> storageResourceList = new ArrayList<>();
        StorageResource storageResource;
        for (ProtectObjectStorageInfo protectObjectStorageInfo : protectObjectStorageInfoList) {
            storageResource = new StorageResource();
            storageResource.setDevSn(protectObjectStorageInfo.getResourceProviderSN());
            storageResource.setResourceId(protectObjectStorageInfo.getResourceId());
            storageResource.setResourceIndentifier(protectObjectStorageInfo.getLunWWN());
            storageResourceList.add(storageResource);
        }
        context.setAttribute("Target_Storage", storageResourceList);
    }

    @Override
    public void prepareTargetDatastore(RecoveryProcessorContext context) {
        Assert.notNull(context, "Recovery context cannot be null.");
        ProtectGroup protectGroup = context.getProtectGroup();
        Assert.notNull(protectGroup, "Connot find protectGroup from recovery context.");
        List<VsphereDataStore> dataStoreList = new ArrayList<>();
        VsphereDataStore dataStore;
        String dsUuid;
        List<ProtectObjectStorageInfo> protectObjectStorageInfoList = protectGroup.distinctStorageInfo();
        TreeSet<String> datastoreUuidSet = new TreeSet<>();
        List<String> selectedVMUuidList = (List<String>) context.getAttribute("selectedVmMoIdList");
        for (ProtectObjectStorageInfo protectObjectStorageInfo : protectObjectStorageInfoList) {
            String mountPoint = protectObjectStorageInfo.getMountPoint();
            if (null == mountPoint) {
                logger.error("Cannot find Datastore mountPoint from protectObject storage");
                continue;
            }
            dsUuid = mountPoint.substring("ds:///vmfs/volumes/".length(),
                    mountPoint.length() - 1);
            String poUuid = protectObjectStorageInfo.getProtectObject().getUuid();
            // Because of the && order, a datastore uuid is recorded as seen only for entries whose
            // VM passes the selection filter; an empty or null selection lets every VM pass.
            if ((CollectionUtils.isEmpty(selectedVMUuidList) || selectedVMUuidList.contains(poUuid)) && datastoreUuidSet.add(dsUuid)) {
                dataStore = new VsphereDataStore();
                dataStore.setUuid(dsUuid);
                dataStore.setName(protectObjectStorageInfo.getDeviceName());
                dataStoreList.add(dataStore);
            }
        }
        // With a non-empty VM selection the list is built but not stored, so any earlier
        // Target_Datastore value stays in the context.
        if (CollectionUtils.isEmpty(selectedVMUuidList)) {
            context.setAttribute("Target_Datastore", dataStoreList);
        }
    }

    @Override
    public void prepareTargetVirtualMachine(RecoveryProcessorContext context) {
        Assert.notNull(context, "Recovery context cannot be null.");
        ProtectGroup protectGroup = context.getProtectGroup();
        RecoveryPlan plan = context.getRecoveryPlan();
        Assert.notNull(protectGroup, "Connot find protectGroup from recovery context.");
        Assert.notNull(plan, "Connot find recovery plan from recovery context.");
        // 目标主机uuid清单在上下文中的键
        String hostUuidKey = "TargetHostUuidList";
        Set<ProtectObject> protectObjectSet = protectGroup.getPolist();
        // Throws when the group has no protect objects, before any VM is converted.
        String dcMoId = getDataCenterMoId(context, protectObjectSet);
        List<VsphereVirtualMachine> vsphereVirtualMachineList = new ArrayList<>();
        Set<String> hostUuidSet = new HashSet<>();
        for (ProtectObject po : protectObjectSet) {
            VsphereVirtualMachine vm = VsphereVirtualMachineUtils.convertFrom(po);
            if (null != vm) {
                vsphereVirtualMachineList.add(vm);
                hostUuidSet.add(vm.getHostUuid());
            }
        }

        // 记录虚拟机所在主机，供准备目标主机时使用
        context.setAttribute(hostUuidKey, new ArrayList<>(hostUuidSet));
        // dcMoId is null when the data center cannot be resolved, and the VMs then keep whatever
        // data center convertFrom gave them.
        if (!VerifyUtil.isEmpty(dcMoId)) {
            vsphereVirtualMachineList.forEach(vm -> vm.setDcMoId(dcMoId));
        }
        context.setAttribute("Target_VM", vsphereVirtualMachineList);
    }
    
    /**
     * Resolves the data center from the "VirtualEthernetCard" property of whichever protect object
     * the set yields first, together with the group's provider SN taken as the vCenter uuid.
     * Returns null when no data center is found.
     */
    private String getDataCenterMoId(RecoveryProcessorContext context, Set<ProtectObject> protectObjectSet) {
        if (VerifyUtil.isEmpty(protectObjectSet)) {
            logger.error("Protect object is empty.");
            throw new LegoCheckedException(2117645L);
        }
        String ethernetCardInfo = (String) protectObjectSet.stream().findFirst().get().getProps()
                .get("VirtualEthernetCard");
        String vCenterUuid = context.getProtectGroup().getPoProviderSN();
        VsDataCenter dataCenter = VsphereVirtualMachineUtils.solveVsDataCenter(vCenterUuid, ethernetCardInfo);
        String dcMoId = null;
        if (null != dataCenter) {
            dcMoId = dataCenter.getMoId();
            logger.info("Solve data center moId: %s in vCenter: %s", new Object[]{dcMoId, vCenterUuid});
        }
        return dcMoId;
    }
    
    @Override
    public void prepareTargetVCenter(RecoveryProcessorContext context) {
        // The vCenter is the group's provider SN, the same value used to resolve the data center;
        // the data center name is copied from the plan's global settings and is null when that
        // setting is absent.
        context.setAttribute("Target_vCenter", context.getProtectGroup().getPoProviderSN());
        context.setAttribute("VSDATACENTERNAME", 
                context.getRecoveryPlan().getGlobalSettings().get("VSDATACENTERNAME"));
    }
}
