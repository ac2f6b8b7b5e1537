/*
 * Fills the recovery context with the targets for recovery to an alternate site. VMs are rebuilt
 * from the protect group replica's protect objects, hosts are found through the compute resource
 * of a target read from the recovery plan, storage resources come from the replica storage infos,
 * and the vCenter is the target's remote vCenter id. Each prepare method writes context attributes
 * such as "Target_VM", "Target_Host", "computeResourceUuid", "Target_Storage" and "Target_vCenter"
 * for later steps. Both prepareTargetHost and prepareTargetVCenter go through
 * loadRecoveryTargetHost, so the "TargetHostKey" attribute must already be in the context before
 * either runs.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.base.sdk.model.StorageResource;
import com.huawei.ism.cbb.base.dao.IMoDao;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectGroupReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectObjectReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.RelicaStorageInfo;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereVirtualMachineUtils;
import com.huawei.ism.drm.vsphere.sdk.model.RecoveryTargetBean;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereHostSystem;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.util.Assert;

public class RecoveryAlternateTargetPreparer extends VMwareRecoveryTaskInterceptor {

    private static final Log logger = LogFactory.getInstance(RecoveryAlternateTargetPreparer.class);

    public RecoveryAlternateTargetPreparer(BaseRecoveryProcessor dynamicRecoveryProcessor) {
        super(dynamicRecoveryProcessor);
        
    }
    
    /**
     * Builds the VM list from replicas, not from the live protect group. Protect objects that are
     * null, or that convertFrom turns into null, are skipped. Each kept VM gets the plan's
     * VSDATACENTERID property as its data center moId.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void prepareTargetVirtualMachine(RecoveryProcessorContext recContext) {
        Assert.notNull(recContext, "Recovery context cannot be null.");
       
        RecoveryPlan rp = recContext.getRecoveryPlan();
        Assert.notNull(rp, "Connot find recovery plan from recovery context.");
        
        String dcMoId = rp.getProperty("VSDATACENTERID");
        

        ProtectGroupReplica protectGroupReplica = recContext.getProtectGroupReplica();

        Assert.notNull(protectGroupReplica, "Connot find ProtectGroup Replica from recovery context.");
        
        List<VsphereVirtualMachine> vmList = new ArrayList<VsphereVirtualMachine>();
        
        Set<ProtectObjectReplica> poRepSet = protectGroupReplica.getReplicas();        
        for (ProtectObjectReplica protectObjectReplica : poRepSet) {
            ProtectObject po = protectObjectReplica.getProtectObject();
            if (null == po) {
                continue;
            }           
            VsphereVirtualMachine vm = VsphereVirtualMachineUtils.convertFrom(po);
            if (null != vm) {
            	vm.setDcMoId(dcMoId);
                vmList.add(vm);
            }
        }

        // When nothing converts, an empty list is still stored, so readers of Target_VM find an
        // empty list rather than no attribute.
        recContext.setAttribute("Target_VM", vmList);
    }


    /**
     * Collects every host system whose computeResourceUuid equals the target's remote host id, so
     * all hosts of that compute resource become candidates, not a single host.
     */
    @Override
    public void prepareTargetHost(RecoveryProcessorContext recContext) {
        Assert.notNull(recContext, "Recovery context cannot be null.");
        RecoveryPlan rp = recContext.getRecoveryPlan();
        Assert.notNull(rp, "Connot find recovery plan from recovery context.");

        RecoveryTargetBean target = this.loadRecoveryTargetHost(recContext);
        Map<String, Object> props = new HashMap<>();
        props.put("computeResourceUuid", target.getRemoteHostId());
        // The same id is stored on its own, and RegisterVMSubTask reads it to register
        // non-template VMs on that compute resource.
        recContext.setAttribute("computeResourceUuid", target.getRemoteHostId());

        List<VsphereHostSystem> hostList = new ArrayList<VsphereHostSystem>();
        IMoDao dao = CommonDAOLocator.getMoDao();
        hostList.addAll(dao.findMoBy(VsphereHostSystem.class, props));
        
        recContext.setAttribute("Target_Host", hostList);
     
    }
    
    /**
     * Prepare storage resources infomation for storeage recovery agent.
     * 
     * @param recContext
     */
    @Override
    public void prepareTargetStoreageResource(RecoveryProcessorContext recContext) {
        // Storage infos from all replicas are merged into a HashSet first, so duplicates are
        // dropped according to RelicaStorageInfo equality, and each remaining entry becomes one
        // StorageResource.
        ProtectGroupReplica pgr = recContext.getProtectGroupReplica();
        Assert.notNull(pgr, "Connot find ProtectGroup Replica from recovery context.");

        Set<ProtectObjectReplica> poRepSet = pgr.getReplicas();
        List<StorageResource> srList = new ArrayList<StorageResource>();
        Set<RelicaStorageInfo> relicaStorageInfoSet = new HashSet<RelicaStorageInfo>();
        poRepSet.forEach(poRep -> relicaStorageInfoSet.addAll(poRep.getStorageInfos()));

        for (RelicaStorageInfo relicaStorageInfo : relicaStorageInfoSet) {
            StorageResource sr = new StorageResource();
            String deviceSn = relicaStorageInfo.getStorageProviderSN();
            sr.setDevSn(deviceSn);
            sr.setResourceId(relicaStorageInfo.getStorageId());
            String wwn = relicaStorageInfo.getProtectObjectStorageWwn();
            // A WWN containing a colon is classed as NAS. Any other value, null included, is
            // classed as LUN.
            if (null != wwn && wwn.contains(":")) {
                sr.setResourceType(DrmEnumDefine.RESOURCE_TYPE_E.NAS.getValue());
            } else {
                sr.setResourceType(DrmEnumDefine.RESOURCE_TYPE_E.LUN.getValue());
            }
            srList.add(sr);
        }

        recContext.setAttribute("Target_Storage", srList);
        
        // 子类可覆盖此方法，使用WWN值更新目标存储资源
        this.updateTargetStorageResourceWwn(recContext);
    }
    
    /**
     * Extension point called after Target_Storage has been stored, so an override can read and
     * change that list in the context. The base version leaves it as built.
     */
    protected void updateTargetStorageResourceWwn(RecoveryProcessorContext recContext) {
        //do nothing
    }
    
    /**
     * Uses the same plan target as prepareTargetHost and fails the same way when none is found.
     */
    @Override
    public void prepareTargetVCenter(RecoveryProcessorContext recContext) {
        RecoveryTargetBean target = this.loadRecoveryTargetHost(recContext);
        recContext.setAttribute("Target_vCenter", target.getRemoteVcenterId());
    }

    // 备机恢复获取目标主机
    private RecoveryTargetBean loadRecoveryTargetHost(RecoveryProcessorContext recContext) {
        // The TargetHostKey attribute names the plan property to read. getProperty fetches it only
        // for logging, while getProperties parses that same property into RecoveryTargetBean
        // objects.
        RecoveryPlan rp = recContext.getRecoveryPlan();
        Assert.notNull(rp, "Connot find recovery plan from recovery context.");

        // context中存放的是目标主机类型
        String key = (String) recContext.getAttribute("TargetHostKey");
        logger.debug("Recovery target type is %s", key);
        String recoveryHosts = rp.getProperty(key);
        logger.debug("Recovery hosts is %s", recoveryHosts);

        Collection<RecoveryTargetBean> targets = rp.getProperties(key, RecoveryTargetBean.class);
        RecoveryTargetBean target = null;
        // Only the first bean from the iterator is used, even if several are configured.
        if (null != targets && (!targets.isEmpty())) {
            target = targets.iterator().next();
        }

        // if not found
        if (null == target) {
            // A null or empty result ends in error code 1073947393, the same code
            // RecoverySourcePreparer uses when target hosts are missing.
            logger.error("Cannto load recovery hosts from recovery plan gloable settings");
            throw new LegoCheckedException(1073947393L);
        }

        return target;
    }
}
