/*
 * Fills the recovery context for recovery back to the source side, drawing everything from the
 * live protect group rather than from replicas. prepareTargetVirtualMachine turns each protect
 * object into a VM, stores the distinct host uuids of those VMs as "TargetHostUuidList", and
 * resolves a data center moId from the first protect object. prepareTargetHost depends on that
 * list, so it must run after prepareTargetVirtualMachine or it throws. Storage resources and
 * datastores are both derived from pg.distinctStorageInfo(). The vCenter comes from the protect
 * group's provider serial number, together with the plan's data center name.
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

import org.springframework.util.Assert;

public class RecoverySourcePreparer extends VMwareRecoveryTaskInterceptor {

    private static final Log logger = LogFactory.getInstance(RecoverySourcePreparer.class);

    public RecoverySourcePreparer(BaseRecoveryProcessor dynamicRecoveryProcessor) {
        super(dynamicRecoveryProcessor);
    }

    /**
     * For each host uuid, looks up its host system. For every compute resource not seen before, it
     * adds all host systems of that compute resource. The TreeSet of compute resource uuids stops
     * a compute resource from being added twice; for example, hosts h1 and h2 that both belong to
     * c1 add c1's hosts once.
     */
    @Override
    public void prepareTargetHost(RecoveryProcessorContext recContext) {
        Assert.notNull(recContext, "Recovery context cannot be null.");

        List<VsphereHostSystem> vsphereHostSystemList = new ArrayList<VsphereHostSystem>();

        IMoDao moDao = CommonDAOLocator.getMoDao();
        
        //获取源模式总恢复至目标主机
        List<String> hostUuidList = recContext.getObjects("TargetHostUuidList", String.class);
        if (null != hostUuidList && (!hostUuidList.isEmpty())) {
            Set<String> temp = new TreeSet<>();
            for (String hostUuid : hostUuidList) {
            	VsphereHostSystem vhs = (VsphereHostSystem) moDao.getMo(VsphereHostSystem.class, "uuid", hostUuid);
            	if(temp.add(vhs.getComputeResourceUuid())){
            		Map<String, Object> props = new HashMap<>();
                    props.put("computeResourceUuid", vhs.getComputeResourceUuid());
                    // This attribute is overwritten for each new compute resource, so after the
                    // loop it holds the last one added, and RegisterVMSubTask reads that value.
                    recContext.setAttribute("computeResourceUuid", vhs.getComputeResourceUuid());
                    vsphereHostSystemList.addAll(moDao.findMoBy(VsphereHostSystem.class, props));
            	}
            }
        } else {
            // A null or empty list, as when prepareTargetVirtualMachine has not run, fails with
            // code 1073947393.
            logger.error("Target host uuid is null");
            throw new LegoCheckedException(1073947393L);
        }      

        recContext.setAttribute("Target_Host", vsphereHostSystemList);
    }

    /**
     * Unlike RecoveryAlternateTargetPreparer, this sets the resource identifier to the LUN WWN and
     * does not set a resource type.
     */
    @Override
    public void prepareTargetStoreageResource(RecoveryProcessorContext recContext) {
        Assert.notNull(recContext, "Recovery context cannot be null.");

        ProtectGroup pg = recContext.getProtectGroup();
        Assert.notNull(pg, "Connot find protectGroup from recovery context.");

        List<ProtectObjectStorageInfo> poList = pg.distinctStorageInfo();

        List<StorageResource> srList = new ArrayList<StorageResource>();
        for (ProtectObjectStorageInfo protectObjectStorageInfo : poList) {
            StorageResource sr = new StorageResource();
            sr.setDevSn(protectObjectStorageInfo.getResourceProviderSN());
            sr.setResourceId(protectObjectStorageInfo.getResourceId());
            sr.setResourceIndentifier(protectObjectStorageInfo.getLunWWN());

            srList.add(sr);
        }

        recContext.setAttribute("Target_Storage", srList);
    }

    @Override
    public void prepareTargetDatastore(RecoveryProcessorContext recContext) {
        Assert.notNull(recContext, "Recovery context cannot be null.");
        ProtectGroup pg = recContext.getProtectGroup();
        Assert.notNull(pg, "Connot find protectGroup from recovery context.");

        List<VsphereDataStore> vdsList = new ArrayList<VsphereDataStore>();
        List<ProtectObjectStorageInfo> poList = pg.distinctStorageInfo();

        TreeSet<String> temp = new TreeSet<>();
        for (ProtectObjectStorageInfo protectObjectStorageInfo : poList) {
            String mountPoint = protectObjectStorageInfo.getMountPoint();
            String mountPointTemp = null;
            if (null == mountPoint) {
                logger.error("Cannot find Datastore mountPoint from protectObject storage");
                continue;
            } else {
            	mountPointTemp = mountPoint.substring("ds:///vmfs/volumes/".length(), mountPoint.length() - 1);
            }
            if(temp.add(mountPointTemp)){
            	VsphereDataStore vds = new VsphereDataStore();
            	vds.setUuid(mountPointTemp);
                vds.setName(protectObjectStorageInfo.getDeviceName());
                vdsList.add(vds);
            }
        }
        recContext.setAttribute("Target_Datastore", vdsList);
    }

    /**
     * The host uuid list stored here is what prepareTargetHost later reads, so this step has to
     * come first.
     */
    @Override
    public void prepareTargetVirtualMachine(RecoveryProcessorContext recContext) {
        Assert.notNull(recContext, "Recovery context cannot be null.");

        ProtectGroup pg = recContext.getProtectGroup();
        RecoveryPlan rp = recContext.getRecoveryPlan();

        Assert.notNull(pg, "Connot find protectGroup from recovery context.");
        Assert.notNull(rp, "Connot find recovery plan from recovery context.");
        String hostUuidKey = "TargetHostUuidList";

        // getDataCenterMoId throws code 2117645 on an empty protect object set before any VM is
        // built.
        Set<ProtectObject> poSet = pg.getPolist();
        String dcMoId = getDataCenterMoId(recContext, poSet);

        List<VsphereVirtualMachine> vmList = new ArrayList<VsphereVirtualMachine>();
        Set<String> hostUuidSet = new HashSet<String>();
        for (ProtectObject po : poSet) {
            VsphereVirtualMachine vm = VsphereVirtualMachineUtils.convertFrom(po);
            if (null != vm) {
                vmList.add(vm);
                hostUuidSet.add(vm.getHostUuid());
            }
        }
        // The list is copied from a HashSet, so its order is not defined, but each host uuid
        // appears only once.
        List<String> targetHostUuidList = new ArrayList<String>(hostUuidSet);

        recContext.setAttribute(hostUuidKey, targetHostUuidList);

        // 设置VM的dcMoId
        if (!(VerifyUtil.isEmpty(dcMoId))) {
            // A dcMoId is applied only when one was resolved. Otherwise each VM keeps whatever
            // dcMoId convertFrom gave it.
            vmList.forEach(vm -> vm.setDcMoId(dcMoId));
        }

        recContext.setAttribute("Target_VM", vmList);
    }

    /**
     * Uses only the first protect object from the set's iteration. Its VirtualEthernetCard
     * property and the group's provider SN, used as the vCenter uuid, are passed to
     * solveVsDataCenter. Returns null when no data center is resolved.
     */
    private String getDataCenterMoId(RecoveryProcessorContext recContext, Set<ProtectObject> poSet) {
        // 获取数据中心moId
        if (VerifyUtil.isEmpty(poSet)) {
            logger.error("Protect object is empty.");
            throw new LegoCheckedException(2117645L);
        }
        @SuppressWarnings("unchecked") String ethernetCardInfo = (String)(poSet.stream().findFirst().get()
            .getProps().get("VirtualEthernetCard"));
        ProtectGroup protectGroup = recContext.getProtectGroup();
        String vCenterUuid = protectGroup.getPoProviderSN();
        VsDataCenter vDataCenter = VsphereVirtualMachineUtils.solveVsDataCenter(vCenterUuid, ethernetCardInfo);

        String dcMoId = null;
        if (null != vDataCenter) {
            dcMoId = vDataCenter.getMoId();
            logger.info("Solve data center moId: %s in vCenter: %s", dcMoId, vCenterUuid);
        }
        return dcMoId;
    }

    /**
     * Stores the protect group's provider SN as the target vCenter, the same value
     * getDataCenterMoId uses as the vCenter uuid. The plan's VSDATACENTERNAME global setting is
     * copied into the context unchanged.
     */
    @Override
    public void prepareTargetVCenter(RecoveryProcessorContext recContext) {
        recContext.setAttribute("Target_vCenter", recContext.getProtectGroup().getPoProviderSN());
        RecoveryPlan rp = recContext.getRecoveryPlan();
        // 将数据中心名称放入上下文中
        recContext.setAttribute("VSDATACENTERNAME", rp.getGlobalSettings().get("VSDATACENTERNAME"));
    }

}
