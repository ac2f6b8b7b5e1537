/*
 * Fills the recovery context with the targets for recovering a protection group replica somewhere
 * other than its source: the virtual machines to recreate, the target hosts, the storage resources
 * and the vCenter. Each override reads the recovery plan or the replica from the context and
 * writes its result back as a context attribute ("Target_VM", "Rdm_Target_VM", "Target_Host",
 * "Target_Storage", "Target_vCenter"), so later steps consume attributes rather than return
 * values. The VM step parses JSON strings from the plan's global settings for RDM mappings, VMs to
 * leave unregistered and VMs to leave powered off. A VM with an RDM mapping has its mapped disks
 * merged into an existing target VM instead of being recreated. The host and vCenter steps both
 * read the plan property whose name is held in the context's "TargetHostKey" attribute.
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
import com.huawei.ism.drm.virtualization.sdk.model.VmMappingRdmInfo;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereVirtualMachineUtils;
import com.huawei.ism.drm.vsphere.sdk.model.RecoveryTargetBean;
import com.huawei.ism.drm.vsphere.sdk.model.VmVirtualDisk;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereHostSystem;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.JSONArray;
import com.huawei.lego.core.sdk.util.JSONObject;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.util.Assert;

/**
 * 恢复到其他目标时的准备器
 */
public class RecoveryAlternateTargetPreparer extends VMwareRecoveryTaskInterceptor {

    private static final Log logger = LogFactory.getInstance(RecoveryAlternateTargetPreparer.class);

    /**
     * 构造方法
     * 
     * @param processor processor
     */
    public RecoveryAlternateTargetPreparer(BaseRecoveryProcessor processor) {
        super(processor);
    }
    
    @Override
    public void prepareTargetVirtualMachine(RecoveryProcessorContext context) {
        Assert.notNull(context, "Recovery context cannot be null.");
        RecoveryPlan plan = context.getRecoveryPlan();
        Assert.notNull(plan, "Connot find recovery plan from recovery context.");
        // 恢复到的目标数据中心moId
        String dcMoId = plan.getProperty("VSDATACENTERID");
        ProtectGroupReplica replica = context.getProtectGroupReplica();
        Assert.notNull(replica, "Connot find ProtectGroup Replica from recovery context.");
        
        // 设置参数上下文
        setVmContextWithConfig(context);
        
        // Ordinary VMs to recreate; VMs that match an RDM mapping go into targetVmMap instead and
        // never land in this list.
        List<VsphereVirtualMachine> vsphereVirtualMachines = new ArrayList<>();
        //保护对象副本信息
        Set<ProtectObjectReplica> protectObjectReplicaSet = replica.getReplicas();
        //包含rdm磁盘映射信息
        List<VmMappingRdmInfo> vmMappingRdmInfos = getMappingVmLists(context);
        //无需注册的vm清单
        List<String> unRegisterVmUuids = getUnregisterVmList(context);

        // Keyed by target VM uuid, so several source VMs mapped to the same target share one entry
        // and their disks accumulate on it.
        Map<String,VsphereVirtualMachine> targetVmMap = new HashMap<>();
        for (ProtectObjectReplica protectObjectReplica : protectObjectReplicaSet) {
            ProtectObject protectObject = protectObjectReplica.getProtectObject();
            if (null == protectObject) {
                continue;
            }
            // moid清单不为空，则进行过滤
            int procType = this.getInterceptTask().getProcType();
            List<String> selectedVmUuids = (List<String>) context.getAttribute("selectedVmMoIdList");
            // The filter applies only to a VM rollback with a non-empty selection; for any other
            // proc type, or an empty or null selection, every protect object passes.
            if (procType == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.VM_ROLLBACK.getValue() && !VerifyUtil.isEmpty(selectedVmUuids)) {
                // 跳过未选中的虚拟机
                if (!selectedVmUuids.contains(protectObject.getUuid())) {
                    continue;
                }
            }
            // Protect objects that do not convert to a VM (null result) are skipped without
            // logging.
            VsphereVirtualMachine virtualMachine = VsphereVirtualMachineUtils.convertFrom(protectObject);
            //当前副本信息就是要恢复的对象信息
            if(null != virtualMachine){
                //校验当前虚拟机是否在rdm映射清单中
                Optional<VmMappingRdmInfo> opt = vmMappingRdmInfos.stream().
                        filter(rdmMappingInfo -> Objects.equals(
                            rdmMappingInfo.getOriVmUuid(),virtualMachine.getUuid())).
                        findAny();
                // The RDM check runs before the unregister check, so a mapped VM is merged even if
                // it is also listed as unregistered, and the source VM itself is not added to
                // Target_VM.
                if(opt.isPresent()){
                    //将映射磁盘加入目标虚机
                    virtualMachine.setDcMoId(dcMoId);
                    // The data center is set first because the merge copies the source VM's dcMoId
                    // onto the target VM.
                    setTargetVmWithOriVmVirtualDisk(opt.get(), virtualMachine, targetVmMap);
                    continue;
                }
                
                //无需注册的虚机不需要恢复
                if(!CollectionUtils.isEmpty(unRegisterVmUuids) && unRegisterVmUuids.contains(virtualMachine.getUuid())){
                    continue;
                }
                virtualMachine.setDcMoId(dcMoId);
                vsphereVirtualMachines.add(virtualMachine);
            }
        }

        // Rdm_Target_VM is written only when at least one mapping resolved to a target VM, whereas
        // Target_VM is always written, possibly as an empty list.
        if(targetVmMap.size() != 0){
            Collection<VsphereVirtualMachine> valueCollection = targetVmMap.values();
            List<VsphereVirtualMachine> targetVmList = new ArrayList<>(valueCollection);
            context.setAttribute("Rdm_Target_VM", targetVmList);
        }

        // 设置vm参数
        context.setAttribute("Target_VM", vsphereVirtualMachines);
    }
    
    /**
     * Adds every disk of the source VM whose storage file name appears in the mapping's RDM list
     * to the target VM's disk set. For example, if the source has disks A and B and the mapping
     * lists only A, then only A is added. The target VM is fetched from the DAO once, then reused
     * through targetVmMap. When it cannot be found, nothing is merged and the caller still skips
     * the source VM.
     */
    private void setTargetVmWithOriVmVirtualDisk(VmMappingRdmInfo info,VsphereVirtualMachine oriVm,
                                                 Map<String,VsphereVirtualMachine> targetVmMap){

        //映射信息中取出目标虚机uuid
        String targetVmUuid = info.getTargetVmUuid();

        //已存在于targetVmMap中则取出虚机，否则查询虚机，使多个原始虚机共用同一个目的虚机
        VsphereVirtualMachine targetVm;
        if(targetVmMap.containsKey(targetVmUuid)){
            targetVm = targetVmMap.get(targetVmUuid);
        }else{
            // The looked-up VM is cached only when the DAO finds it; otherwise the mapping is skipped.
            targetVm = getVmByUuid(targetVmUuid);
            if (null == targetVm) {
                logger.error("Cannot find target vm %s for rdm mapping.", new Object[]{targetVmUuid});
                return;
            }
            targetVmMap.put(targetVmUuid,targetVm);
        }
        // The disk set returned by the target VM is added to directly and then set back, so
        // repeated merges for the same target accumulate.
        Set<VmVirtualDisk> targetVd = targetVm.getVirtualDisk();

        Set<VmVirtualDisk> oriVmVdSet = oriVm.getVirtualDisk();
        List<String> mappingRdms = info.getMappingRdms();

        oriVmVdSet.forEach( oriVmVd -> {
            if(mappingRdms.contains(oriVmVd.getStorageFileName())){
                targetVd.add(oriVmVd);
            }
        });
        targetVm.setVirtualDisk(targetVd);
        // With several source VMs sharing one target, the last merged source decides the target's
        // data center.
        targetVm.setDcMoId(oriVm.getDcMoId());
    }

    /**
     * 根据uuid 查询vsphere虚拟机信息
     * @param uuid uuid
     * @return  VsphereVirtualMachine
     */
    private VsphereVirtualMachine getVmByUuid(String uuid){
        // Looks the VM up by its "uuid" attribute; the caller treats a null result as not found.
        VsphereVirtualMachine vsphereVirtualMachine = (VsphereVirtualMachine) CommonDAOLocator.getMoDao()
                .getMo(VsphereVirtualMachine.class,"uuid",uuid);
        return vsphereVirtualMachine;
    }


    /**
     * 取得rdm映射虚机信息
     *
     * @param context context
     * @return list
     */
    private List<VmMappingRdmInfo> getMappingVmLists(RecoveryProcessorContext context){
        // Never returns null: the list is empty when the "mappingRdmsInfo" setting is absent or is
        // an empty JSON array.
        List<VmMappingRdmInfo> vmMappingRdmsList = new ArrayList<>();
        Map<String,String> globalSettingMap = context.getRecoveryPlan().getGlobalSettings();
        if(!globalSettingMap.containsKey("mappingRdmsInfo")){
            return vmMappingRdmsList;
        }

        // The setting is a JSON array string, and each element is bound to a VmMappingRdmInfo by
        // JSONObject.toBean.
        JSONArray jsonArray = JSONArray.fromObject(globalSettingMap.get("mappingRdmsInfo"));
        if (jsonArray.size() == 0){
            return vmMappingRdmsList;
        }
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            VmMappingRdmInfo rdmInfo = (VmMappingRdmInfo)JSONObject.toBean(json,VmMappingRdmInfo.class);
            vmMappingRdmsList.add(rdmInfo);
        }
        return vmMappingRdmsList;
    }


    /**
     * 设置vm上下文字段参数配置
     * @param context 上下文
     */
    private void setVmContextWithConfig(RecoveryProcessorContext context){
        // The "noPoweredOnVmUuidList" attribute is written only when the setting exists; otherwise
        // the context is left unchanged.
        Map<String,String> globalSettingMap = context.getRecoveryPlan().getGlobalSettings();
        //将不需开机的vm清单放入上下文
        if(globalSettingMap.containsKey("noPoweredOnVmUuidList")){

            JSONArray array = JSONArray.fromObject(globalSettingMap.get("noPoweredOnVmUuidList"));
            List<String> notPowerOnVmUuids = JSONArray.toCollection(array,String.class);

            context.setAttribute("noPoweredOnVmUuidList",notPowerOnVmUuids);
        }
    }

    /**
     * 获取无需注册vm清单
     * @param context context
     * @return vmList
     */
    private List<String> getUnregisterVmList(RecoveryProcessorContext context) {
        // Returns an empty list when the setting is absent or an empty JSON array, otherwise the
        // array's strings.
        List<String> unRegisters = new ArrayList<>();

        Map<String, String> globalSettingMap = context.getRecoveryPlan().getGlobalSettings();
        if (globalSettingMap.containsKey("unregisterVmUuidList")) {
            JSONArray jsonArray = JSONArray.fromObject(globalSettingMap.get("unregisterVmUuidList"));
            if (jsonArray.size() == 0) {
                return unRegisters;
            }
            unRegisters = JSONArray.toCollection(jsonArray, String.class);
        }
        return unRegisters;
    }

    @Override
    public void prepareTargetHost(RecoveryProcessorContext context) {
        Assert.notNull(context, "Recovery context cannot be null.");
        RecoveryPlan plan = context.getRecoveryPlan();
        Assert.notNull(plan, "Connot find recovery plan from recovery context.");
        // 加载恢复目标主机
        RecoveryTargetBean targetBean = loadRecoveryTargetHost(context);
        
        // The plan's remote host id is used as a compute-resource uuid filter, so Target_Host
        // receives every stored host under that compute resource, not a single host.
        Map<String, Object> props = new HashMap<>();
        props.put("computeResourceUuid", targetBean.getRemoteHostId());
        context.setAttribute("computeResourceUuid", targetBean.getRemoteHostId());
        
        List<VsphereHostSystem> vsphereHostSystemList = new ArrayList<>();
        IMoDao moDao = CommonDAOLocator.getMoDao();
        vsphereHostSystemList.addAll(moDao.findMoBy(VsphereHostSystem.class, props));
        
        context.setAttribute("Target_Host", vsphereHostSystemList);
    }

    @Override
    public void prepareTargetStoreageResource(RecoveryProcessorContext context) {
        ProtectGroupReplica replica = context.getProtectGroupReplica();
        Assert.notNull(replica, "Connot find ProtectGroup Replica from recovery context.");
        // The HashSet relies on the equals and hashCode of RelicaStorageInfo, so storage shared by
        // several protect object replicas yields one resource.
        Set<ProtectObjectReplica> protectObjectReplicaSet = replica.getReplicas();
        List<StorageResource> storageResourceList = new ArrayList<>();
        StorageResource storageResource;
        // 需要去重
        Set<RelicaStorageInfo> relicaStorageInfoSet = new HashSet<>();
        protectObjectReplicaSet.forEach(poReplica -> relicaStorageInfoSet.addAll(poReplica.getStorageInfos()));
        for (RelicaStorageInfo relicaStorageInfo : relicaStorageInfoSet) {
            storageResource = new StorageResource();
            String deviceSn = relicaStorageInfo.getStorageProviderSN();
            storageResource.setDevSn(deviceSn);
            storageResource.setResourceId(relicaStorageInfo.getStorageId());
            String wwn = relicaStorageInfo.getProtectObjectStorageWwn();
            // A WWN containing ':' is classed as NAS; any other value, including null, is classed
            // as LUN.
            if (null != wwn && wwn.contains(":")) {
                storageResource.setResourceType(DrmEnumDefine.RESOURCE_TYPE_E.NAS.getValue());
            } else {
                storageResource.setResourceType(DrmEnumDefine.RESOURCE_TYPE_E.LUN.getValue());
            }
            storageResourceList.add(storageResource);
        }
        context.setAttribute("Target_Storage", storageResourceList);
        // Called after Target_Storage is stored so that an override can adjust the list in place;
        // the default does nothing.
        updateTargetStorageResourceWwn(context);
    }
    
    @Override
    public void prepareTargetVCenter(RecoveryProcessorContext context) {
        RecoveryTargetBean target = loadRecoveryTargetHost(context);
        // Uses the remote vCenter id of the same first target bean that the host step uses.
        context.setAttribute("Target_vCenter", target.getRemoteVcenterId());
    }
    
    /**
     * 更新目标存储资源的wwn，默认不做处理
     * 
     * @param context context
     */
    protected void updateTargetStorageResourceWwn(RecoveryProcessorContext context){
        // Intentional no-op hook for subclasses.
        return;
    }
    
    
    /**
     * 加载恢复目标主机参数
     * 
     * @param context context
     * @return RecoveryTargetBean
     */
    private RecoveryTargetBean loadRecoveryTargetHost(RecoveryProcessorContext context) {
        RecoveryPlan plan = context.getRecoveryPlan();
        Assert.notNull(plan, "Connot find recovery plan from recovery context.");
        
        // The name of the plan property holding the targets comes from the context, not from this
        // class.
        String key = (String) context.getAttribute("TargetHostKey");
        logger.debug("Recovery target type is %s", new Object[]{key});
        // The raw property value is read only for the debug log.
        String recoveryHosts = plan.getProperty(key);
        logger.debug("Recovery hosts is %s", new Object[]{recoveryHosts});
        Collection<RecoveryTargetBean> recoveryTargets = plan.getProperties(key, RecoveryTargetBean.class);
        RecoveryTargetBean targetBean = null;
        if (null != recoveryTargets && (!recoveryTargets.isEmpty())) {
            // Only the first target bean is used; when several exist, which one comes first
            // depends on the collection returned by the plan.
            targetBean = recoveryTargets.iterator().next();
        }
        if (null == targetBean) {
            logger.error("Cannto load recovery hosts from recovery plan gloable settings");
            // Raised when the property is missing or yields no beans, which stops both the host
            // and vCenter steps.
            throw new LegoCheckedException(1073947393L);
        }
        return targetBean;
    }
}
