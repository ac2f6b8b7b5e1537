/*
 * Recovery step that configures resources for the plan's non-template virtual machines and powers
 * them on in batches. On the first run it builds one VsCfgResForVmSubProcessor child per VM from
 * the plan's VsInitVmSubProcessor results, saves them and pauses. On later runs it refreshes the
 * unfinished children from those same results instead. It then turns off network auto-connect,
 * sorts the children into power-on batches, and powers on each batch with one multi-VM call. Each
 * child's task id or error code is recorded, and each batch's children run concurrently. The
 * vcenterUuid field must be set beforehand, because every vCenter call and every child uses it.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryProcessService;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.task.RecoveryProcessConcurrentExecutor;
import com.huawei.ism.drm.recovery.process.IProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereRecoveryUtils;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereComputeResource;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.JSONArray;
import com.huawei.lego.core.sdk.util.JSONObject;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.ClusterAttemptedVmInfo;
import com.huawei.vmware.vim25.ClusterNotAttemptedVmInfo;
import com.huawei.vmware.vim25.ClusterPowerOnVmResult;
import com.huawei.vmware.vim25.ClusterRecommendation;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.VirtualMachinePowerState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Parent processor whose children are VsCfgResForVmSubProcessor instances, one per non-template
 * VM; the final result is derived from those children.
 */
public class VsCfgResForVmsProcessor extends BaseRecoveryProcessor {
    private static final long serialVersionUID = 3954317516106158247L;
    
    private static Log logger = LogFactory.getInstance(VsCfgResForVmsProcessor.class);

    /**
     * Pause in milliseconds (15 000 ms) after the children are first created.
     */
    private static final int SLEEP_TIME = 15 * 1000;

    private String vcenterUuid;
    
    /**
     * Order matters: children must exist before grouping, auto-connect must be off before any VM
     * is powered on, and the returned result is computed only after every batch has run.
     */
    protected boolean execute(RecoveryProcessorContext context)
    {
        // 1.创建子流程
        if(VerifyUtil.isEmpty(this.getChildProc())){
            this.createSubProcessors();
            // The pause happens only on the first run, right after the children are created and
            // saved; reruns go straight to the refresh.
            waitConfigComplate();
        }else{
            // Rerun path: the existing children are kept, and only the ones that have not
            // succeeded are reset and re-linked.
            this.updateSubProcessors();
        }
        
        // 2.如果没有子流程，直接返回
        if(VerifyUtil.isEmpty(getChildProc())){
            logger.info("subprocessors is empty.", 90160758786989L);
            this.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
            return true;
        }
        
        // 3.关闭网络自动连接
        boolean disableAutoConn = optNetAutoConn(false);
        // A failure here throws before any VM is powered on, so no child has run yet.
        if(!disableAutoConn){
            logger.error("disable auto connect failed");
            throw new LegoCheckedException(3145729L);
        }
        
        // 4.批量开启虚拟机
        powerOnMultiVms();
        
        // 5.返回子流程结果
        return calcProcessResultBySubProc();
    }

    /**
     * Collects the plan's init-VM subprocessors for the current execution type and hands them to
     * the shared utility together with isAuto; this class only calls it with false.
     */
    private boolean optNetAutoConn(boolean isAuto) {
        List<RecoveryProcessor> initSubProcList = getRecoveryProcessors(getContextRef()
                .getRecoveryPlan(), DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(getProcType()),
                VsInitVmSubProcessor.class);
        
        return VsphereRecoveryUtils.optNetAutoConn(initSubProcList, getContextRef(), getProcType(),vcenterUuid, isAuto);
    }
    
    
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void createSubProcessors() {
        List<RecoveryProcessor> initSubProcList = getRecoveryProcessors(getContextRef()
                .getRecoveryPlan(), DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(getProcType()),
                VsInitVmSubProcessor.class);
        
        Set<RecoveryProcessor> subs = new HashSet<RecoveryProcessor>();
        for(RecoveryProcessor proc : initSubProcList){
            VsInitVmSubProcessor initSubProc = (VsInitVmSubProcessor)proc;
            // Template VMs get no child, so a plan with only templates ends with no children and
            // returns success early in execute.
            if(initSubProc.isTemplateFlag()){
                  //只给非模板虚拟机配置cpu等信息
                  continue;
            }
            String poId = initSubProc.getPoId();
            // The snapshot flag depends only on the context, so every child created in this loop
            // gets the same value; a child with false is never powered on later.
            boolean vmHasSnap =
                    VsphereRecoveryUtils.getInstance().isVmHasSnapShotConfig(getContextRef());
            VsCfgResForVmSubProcessor subProc = new VsCfgResForVmSubProcessor();
            // initProc runs first because it sets the status to OTHER and links plan, process and
            // parent; the setters below add the per-VM data.
            this.initProc(subProc);
            subProc.setVcenterUuid(vcenterUuid);
            subProc.setVmMoId(initSubProc.getVmMoId());
            subProc.setHasVmSnap(vmHasSnap);
            subProc.setVmxPath(initSubProc.getVmxFilePath());
            // The init result copied here decides later whether the VM is even considered for
            // power-on.
            subProc.setPreResult(initSubProc.getProcStatus());
            subProc.setPoId(poId);
            subProc.setVmName(initSubProc.getVmName());
            subs.add(subProc);
        }
        
        this.setChildProc(subs);
        
        //更新数据库
        IRecoveryProcessService processService = (IRecoveryProcessService) ServiceLocator.getInstance()
                .getService(IRecoveryProcessService.class);
        // The children are saved so that a rerun finds them through getChildProc and takes the
        // update path.
        processService.updateRecoveryProcessor(this);
    }
    
    /**
     * 更新子流程
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void updateSubProcessors() {
        // Children are matched to init subprocessors by vmx path; a child with no matching path
        // keeps its previous preResult and moId.
        logger.debug("updateSubProcessors start");
        List<RecoveryProcessor> initSubProcList =
                getRecoveryProcessors(this.getContextRef().getRecoveryPlan(),
                        DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(getProcType()), VsInitVmSubProcessor.class);
        Set<RecoveryProcessor> childProcSet = this.getChildProc();
        for(RecoveryProcessor childProc : childProcSet) {            
            // Children that already succeeded are left as they are, and they are later placed in
            // the not-powered-on group.
            if(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == childProc.getProcStatus()){
                continue;
            }

            VsCfgResForVmSubProcessor resSubProc = (VsCfgResForVmSubProcessor)childProc;
            // Clears the error code and task id left from the previous attempt, so a stale failure
            // or task does not carry over into this run.
            resSubProc.setErrorCode(0L);
            resSubProc.setTaskId(null);
            String childProcVmxPath = resSubProc.getVmxPath();
            for(RecoveryProcessor preProc : initSubProcList){
                VsInitVmSubProcessor initProc = (VsInitVmSubProcessor)preProc;
                String initVmxPath = initProc.getVmxFilePath();
                if(initVmxPath.equals(childProcVmxPath)){
                    boolean vmHasSnap = VsphereRecoveryUtils.getInstance().isVmHasSnapShotConfig(this.getContextRef());
                    resSubProc.setHasVmSnap(vmHasSnap); 
                    resSubProc.setPreResult(initProc.getProcStatus());
                    resSubProc.setVmMoId(initProc.getVmMoId());
                    break;
                }
            }          
        }
       
        //更新数据库
        IRecoveryProcessService processService = (IRecoveryProcessService) ServiceLocator.getInstance()
                .getService(IRecoveryProcessService.class);
        processService.updateRecoveryProcessor(this);

    }

    /**
     * Builds the batch map and the moId-to-child map, then handles each batch in the map's
     * iteration order. Numbered batches are powered on first and then their children run. The
     * Integer.MAX_VALUE group is never powered on, but its children still run.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void powerOnMultiVms()
    {
        //子流程map，key为moId
        Map<String, VsCfgResForVmSubProcessor> vmIdProcMap = new HashMap<String, VsCfgResForVmSubProcessor>();
        Map<Integer, List<ManagedObjectReference>> vmMap = new HashMap<Integer, List<ManagedObjectReference>>();
        //从子流程获取vm信息
        getInfoFromChildProc(vmMap, vmIdProcMap);
        logger.info("will power on vms:moIds=" + vmIdProcMap.keySet());

        VMAction action = new VMAction();
        Map<String, String> settings = getContextRef().getRecoveryPlan().getGlobalSettings();
        // The datacenter moId comes from the plan's global settings and is passed with every
        // batch.
        String dcMoId = settings.get("VSDATACENTERID");
        for(Map.Entry<Integer, List<ManagedObjectReference>> entry : vmMap.entrySet()){
            List<VsCfgResForVmSubProcessor> procGroup = getProcGroup(entry.getValue(), vmIdProcMap);
            // Only an empty batch lands here, which in practice means the not-powered-on group
            // when every VM was put into a numbered batch.
            if(VerifyUtil.isEmpty(procGroup)){
                logger.info("procGroup is empty");
                continue;
            }
            if(entry.getKey() != Integer.MAX_VALUE)
            {
                try
                {
                    //开机
                    ClusterPowerOnVmResult result = action.powerOnMultiVm(vcenterUuid, dcMoId, entry.getValue());               
                    updateProcAfterPowerOn(result,vmIdProcMap);
                }catch(Exception e){
                    logger.error("powerOnMultiVms failed:" + ExceptionUtil.getErrorMessage(e),
                            90160758786989L);
                    updateProcAfterFailed(procGroup);
                }
            }
            //当前批次vm开机后，开始进行子流程VsCfgResForVmSubProcessor的开启
            IProcessor recoveryTemplate = RecoveryProcessConcurrentExecutor.createExecutor(procGroup, false);
            recoveryTemplate.process(getContextRef());
        }
    }
    
    /**
     * Returns the children in the same order as morList; every reference was put into procMap by
     * getInfoFromChildProc under the same key, so each lookup finds its child.
     */
    private List<VsCfgResForVmSubProcessor> getProcGroup(List<ManagedObjectReference> morList,
            Map<String, VsCfgResForVmSubProcessor> procMap) {
        logger.debug("getProcGroup start");
        List<VsCfgResForVmSubProcessor> procGroup = new ArrayList<VsCfgResForVmSubProcessor>();
        for(ManagedObjectReference mor : morList){
            String id = mor.getValue();
            procGroup.add(procMap.get(id));
        }
        return procGroup;
    }

    private void updateProcAfterFailed(List<VsCfgResForVmSubProcessor> procGroup) {
        logger.debug("updateProcAfterFailed start");
        for(VsCfgResForVmSubProcessor proc : procGroup){
            proc.setErrorCode(1073948883L);
        }
    }
    
    /**
     * Fills both maps in one pass. Each VM's reference uses its moId, or its poId when the moId is
     * empty. Numbered batches hold at most batchStartNum VMs and start from 1. Every other VM goes
     * into the group under Integer.MAX_VALUE.
     */
    private void getInfoFromChildProc(Map<Integer, List<ManagedObjectReference>> vmMap,
            Map<String, VsCfgResForVmSubProcessor> vmIdProcMap)
    {
        boolean isCluster = isClusterTgtCompRes();
        //根据是否是集群获取开机批次的大小
        int batchStartNum = VsphereRecoveryUtils.getInstance().getBatchStartCeiling(isCluster);
        int counter = 0;
        Integer batchNo = 0;
        List<ManagedObjectReference> notPowerOnVmList = new ArrayList<ManagedObjectReference>();
        // The not-powered-on group is registered first, so the key always exists even when it
        // stays empty.
        vmMap.put(Integer.MAX_VALUE, notPowerOnVmList);
        Set<RecoveryProcessor> childProcSet = getChildProc();
        //对vm进行分组处理
        for(RecoveryProcessor proc : childProcSet){
            VsCfgResForVmSubProcessor cfgResForVmSubProc = (VsCfgResForVmSubProcessor)proc;
            
            ManagedObjectReference mor = new ManagedObjectReference();
            mor.setType("VirtualMachine");
            mor.setValue(VerifyUtil.isEmpty(cfgResForVmSubProc.getVmMoId())?cfgResForVmSubProc.getPoId():cfgResForVmSubProc.getVmMoId());
            vmIdProcMap.put(mor.getValue(), cfgResForVmSubProc);
            if(!cfgResForVmSubProc.isHasVmSnap()){
                //虚拟机无快照不会开机
                logger.info("The vm " + cfgResForVmSubProc.getVmName() + "has no snapshot, wont be power on");
                notPowerOnVmList.add(mor);
                continue;
            }
            //前置流程成功且本流程未成功的虚拟机，根据电源状态和vmtools安装情况决定是否开机
            if(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == cfgResForVmSubProc.getPreResult()
                    && DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() != cfgResForVmSubProc.getProcStatus()){  
                VMAction action = new VMAction();
                VirtualMachinePowerState status = action.getVMPowerState(vcenterUuid, cfgResForVmSubProc.getVmMoId());
                boolean isVmtoolInstalled = action.isVmToolInstalled(vcenterUuid, cfgResForVmSubProc.getVmMoId());
                // Only a powered-off VM with VMware Tools installed is put into a batch; a VM in
                // any other state goes to the not-powered-on group.
                if(null != status && VirtualMachinePowerState.POWERED_OFF == status && isVmtoolInstalled) {
                    
                    //对于开机成功后需要执行VsCfgResForVmSubProcessor子流程的虚拟机，按计数器对其moId进行计数；
                    //如果计数到达一个开机批次的大小，则启动一个新的开机批次
                    if(counter % batchStartNum == 0){
                        List<ManagedObjectReference> vmList = new ArrayList<ManagedObjectReference>();
                        batchNo = batchNo + 1;
                        vmMap.put(batchNo, vmList);
                    }
                    List<ManagedObjectReference> vmList = vmMap.get(batchNo);
                    vmList.add(mor);
                    counter++;
                    continue;
                }
                logger.info("The vm" + cfgResForVmSubProc.getVmName() + "won't be power on");
                notPowerOnVmList.add(mor);
                continue;
            }
            //前置流程失败或本流程已成功，虚拟机不会开机
            logger.info("The vm" + cfgResForVmSubProc.getVmName() + "wont be power on");
            notPowerOnVmList.add(mor);
        }
    }
    
    /**
     * Only logs the target moIds of the returned recommendations; no child is changed.
     */
    private void dealRecommVms(List<ClusterRecommendation> recommList)
    {
        if(!VerifyUtil.isEmpty(recommList)){
            StringBuffer buffer = new StringBuffer();
            buffer.append("power on multi vm,recommand vms:");
            for(ClusterRecommendation recomm : recommList){
                buffer.append(" vmMoId=" + recomm.getTarget().getValue());
            }
            logger.error(buffer.toString(), 90160758786989L);
        }
    }
    
    /**
     * Gives the not-attempted error code to each child matched by moId and logs it with the fault
     * message; VMs that match no child are skipped.
     */
    private void dealNotAttemptedVms(Map<String, VsCfgResForVmSubProcessor> procMap,
            List<ClusterNotAttemptedVmInfo> notAttemptedList)
    {
        if(!VerifyUtil.isEmpty(notAttemptedList)){
            StringBuffer buffer = new StringBuffer();
            buffer.append("power on multi vm, not attempted vms:");
            for(ClusterNotAttemptedVmInfo info : notAttemptedList){
                ManagedObjectReference vm = info.getVm();
                VsCfgResForVmSubProcessor proc = procMap.get(vm.getValue());
                if(null == proc){
                    continue;
                }
                proc.setErrorCode(1073948880L);
                buffer.append(" vmMoId=" + vm.getValue());
                buffer.append(" fault msg:"+info.getFault().getLocalizedMessage());
            }
            logger.info(buffer.toString(), 90160758786988L);
        }
    }
    
    /**
     * Stores the power-on task id on each matched child; unmatched VMs are skipped and are not
     * logged.
     */
    private void dealAttemptedVms(Map<String, VsCfgResForVmSubProcessor> procMap,
            List<ClusterAttemptedVmInfo> attemptedList)
    {
        if(!VerifyUtil.isEmpty(attemptedList)){
            StringBuffer buffer = new StringBuffer();
            buffer.append("power on multi vm,attempted vms:");
            for(ClusterAttemptedVmInfo info : attemptedList){
                ManagedObjectReference vm = info.getVm();
                VsCfgResForVmSubProcessor proc = procMap.get(vm.getValue());
                if(null == proc){
                    continue;
                }
                proc.setTaskId(info.getTask().getValue());
                buffer.append(" moId=" + vm.getValue());
            }
            logger.info(buffer.toString() ,90160758786988L);
        }
    }

    /**
     * An interrupt ends the pause early; it is only logged, and execution goes on as normal.
     */
    private void waitConfigComplate() {
        try {
            Thread.sleep(SLEEP_TIME);
        } catch (InterruptedException e) {
            logger.info("waiting for creating datastore failed ", 90160758786988L);
        }
    }
    
    /**
     * If the result or the map is empty, no child is updated, so those children keep whatever
     * error code and task id they already had.
     */
    private void updateProcAfterPowerOn(ClusterPowerOnVmResult result,
            Map<String, VsCfgResForVmSubProcessor> procMap)
    {
        if(VerifyUtil.isEmpty(result) || VerifyUtil.isEmpty(procMap)){
            logger.error("result or procMap is empty",90160758786989L);
            return;
        }
        List<ClusterAttemptedVmInfo> attemptedList = result.getAttempted();
        List<ClusterNotAttemptedVmInfo> notAttemptedList = result.getNotAttempted();
        List<ClusterRecommendation> recommList = result.getRecommendations();

        dealAttemptedVms(procMap, attemptedList);
        dealNotAttemptedVms(procMap, notAttemptedList);
        dealRecommVms(recommList);
    }

    /**
     * Decides whether the target compute resource is a cluster; the answer sets the batch size.
     * Snapshot rollback reads the first protection-group topology entry; other plan types read the
     * first host entry in the global settings. An unknown resource or a missing setting gives
     * false.
     */
    private boolean isClusterTgtCompRes()
    {
        logger.debug("isClusterTgtCompRes start");
        //获取恢复的目标资源配置文件
        int planType = this.getProcType();
        boolean ret = false;
        
        //快照回滚流程从数据保护组拓扑中获取计算资源信息
        if(planType == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue()){
            ProtectGroup pg = getContextRef().getProtectGroup();
            // The pg_topo property is a JSON array; only its first element's computResourceUuid is
            // used.
            String tempStr = (String)pg.getProps().get("pg_topo");
            JSONArray jsonArray = JSONArray.fromObject(tempStr);
            JSONObject jsonObj = JSONObject.fromObject(jsonArray.get(0));
            String compResUuid = jsonObj.getString("computResourceUuid");
            VsphereComputeResource compRes = (VsphereComputeResource)
                    CommonDAOLocator.getMoDao().getMo(VsphereComputeResource.class, "uuid", compResUuid);
            if(null != compRes){
                ret = compRes.getIsCluster();                
            } 

            return ret;
        }else{
            // testHosts is the key for any plan type other than planned motion or disaster
            // recovery, which use recoveryHosts.
            String key = "testHosts";
            
            if(planType == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.DRILLING.getValue()){
                key = "testHosts";
            }else if(planType == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.PLANED_MOTION.getValue() 
                    || planType == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.DISASTER_RECOVERY.getValue()){
                key = "recoveryHosts";
            }
            
            Map<String, String> settings = getContextRef().getRecoveryPlan().getGlobalSettings();
            String setting = settings.get(key);
            if(VerifyUtil.isEmpty(setting)){
                return false;
            }                
            JSONObject json = JSONObject.fromObject(JSONArray.fromObject(setting).get(0));
            
            // Only the first host entry's remoteHostId is looked up.
            String compResUuid = json.getString("remoteHostId");
            VsphereComputeResource compRes = (VsphereComputeResource)
                    CommonDAOLocator.getMoDao().getMo(VsphereComputeResource.class, "uuid", compResUuid);
            if(null != compRes){
                ret = compRes.getIsCluster();                
            } 
            return ret;
        }
    }
    
    /**
     * Copies the parent's type, plan and process identity onto the child and sets its status to
     * OTHER, so a new child counts as not yet finished.
     */
    private void initProc(RecoveryProcessor proc) {
        logger.debug("initProc start");
        proc.setProcName(proc.getName());
        proc.setProcType(getProcType());
        proc.setPlanId(getPlanId());
        proc.setProcessId(getProcessId());
        proc.setParentProc(this);
        proc.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.OTHER.getValue());
    }

    public String getVcenterUuid()
    {
        logger.trace("getVcenterUuid start");
        return vcenterUuid;
    }

    public void setVcenterUuid(String vcenterUuid)
    {
        logger.trace("setVcenterUuid start");
        this.vcenterUuid = vcenterUuid;
    }
    
    /**
     * The key is the fully qualified class name, so every instance of this processor shares the
     * same result key.
     */
    @Override
    protected String generateResultKey() {
        logger.debug("generateResultKey start");
        return getClass().getName();
    }

}
