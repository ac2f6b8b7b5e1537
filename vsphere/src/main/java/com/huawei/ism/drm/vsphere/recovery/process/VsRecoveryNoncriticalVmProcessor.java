/*
 * Powers the non-critical VMs back on once the DRILLING hangup step has handled them successfully.
 * execute resolves the vCenter UUID, then either builds one VsRecoveryNoncriticalVmSubProcessor
 * for each hangup sub-step at SUCCESS or resets the existing children. It then sends one multi-VM
 * power-on for every child VM that is powered off. The result writes a task id or an error code
 * into each matching child. The children then run concurrently and each turns that data into its
 * own status. powerOnMultiVms must therefore run before the executor.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryProcessService;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.task.RecoveryProcessConcurrentExecutor;
import com.huawei.ism.drm.recovery.process.IProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereRecoveryUtils;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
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
 * <p>  
 * 恢复非关键性虚拟机流程处理器
 *  </p>
 */
public class VsRecoveryNoncriticalVmProcessor extends BaseRecoveryProcessor {
    private static final long serialVersionUID = 3414055541253216269L;
    
    private static final Log logger = LogFactory.getInstance(VsRecoveryNoncriticalVmProcessor.class);
    
    /**
     * vsphere服务的UUID
     */
    private String vcenterUuid;
    
    /**
     * 恢复过程
     */
    @Override
    protected boolean execute(RecoveryProcessorContext context) {
        logger.debug("Recovery NoncriticalVm Step:Ready to recovery vms.", 90160758786816L);
        // 获取vCenter服务的UUID
        vcenterUuid =
            VsphereRecoveryUtils.getInstance().getDisVcenterUuid(context,
                this.getProcType());
        // A missing UUID marks the step FAILED, yet execute still returns true; the outcome is
        // carried only by the status.
        if (VerifyUtil.isEmpty(vcenterUuid)) {
            logger.debug("get vcenter uuid failed: ", 90160758786816L);
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            return true;
        }
        
        // A first run builds children from the hangup results; a later run keeps the existing
        // children and their statuses and only clears their error code and task id so the new
        // power-on can fill them again.
        if (VerifyUtil.isEmpty(getChildProc())) {
            createSubProcessors();
        } else {
            updateSubProcessors();
        }
        // When no hangup sub-step succeeded, there is nothing to power on and the step counts as
        // SUCCESS.
        if (null == this.getChildProc() || this.getChildProc().isEmpty()) {
            logger.debug("No vm need to recovery ", 90160758786816L);
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
            return true;
        }
        // Must come before the executor because it writes the task ids and error codes each child
        // reads; an exception inside it is only logged, so children it did not reach keep an empty
        // task id and end FAILED in their own execute.
        powerOnMultiVms();
        
        List<RecoveryProcessor> list = new ArrayList<RecoveryProcessor>();
        list.addAll(this.getChildProc());
        
        IProcessor executor = RecoveryProcessConcurrentExecutor.createExecutor(list);
        
        executor.process(context);
        logger.debug("complete the process of recovery vms.", 90160758786816L);
        // The status comes from the children; the value this call returns is not used, and execute
        // returns true.
        this.calcProcessResultBySubProc();
        return true;
    }
    
    /**
     * <br/>
     * 创建子流程
     * <br/>
     */
    private void createSubProcessors() {
        RecoveryProcessorContext context = getContextRef();
        
        // Always queries the DRILLING hangup steps, whatever this processor's own execute type is.
        List<RecoveryProcessor> processors =
            this.getRecoveryProcessors(context.getRecoveryPlan(), DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.DRILLING,
                VsHangupNoncriticalVmSubProcessor.class);
        Set<RecoveryProcessor> subProcSet = new HashSet<RecoveryProcessor>();
        for (RecoveryProcessor proc : processors) {
            // 只恢复挂起成功的虚拟机
            if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == proc.getProcStatus()) {
                VsHangupNoncriticalVmSubProcessor hangupSubProc = (VsHangupNoncriticalVmSubProcessor) proc;
                VsRecoveryNoncriticalVmSubProcessor subProc = new VsRecoveryNoncriticalVmSubProcessor();
                initProc(subProc);
                
                subProc.setVmUuid(hangupSubProc.getVmUuid());//虚拟机UUID
                subProc.setVmName(hangupSubProc.getVmName());//虚拟机名称
                
                subProcSet.add(subProc);
            }
            
        }
        this.setChildProc(subProcSet);
        
        if (!VerifyUtil.isEmpty(this.getChildProc())) {
            //调用数据库接口
            IRecoveryProcessService service =
                ServiceLocator.getInstance().getService(IRecoveryProcessService.class);
            
            // When at least one child was built, the sub-processors stored under this processor id
            // are deleted before the parent is saved with the new set.
            service.deleteSubRecoveryProcessor(this.getProcId());
        }
        //调用数据库接口
        IRecoveryProcessService service =
            ServiceLocator.getInstance().getService(IRecoveryProcessService.class);
        
        // Runs even when the new set is empty, so the saved parent always reflects the latest
        // build.
        service.updateRecoveryProcessor(this);
    }
    
    /**更新子流程
     */
    private void updateSubProcessors() {
        // A child already at SUCCESS is still skipped by its own execute, so the reset only
        // affects children that will be tried again.
        Set<RecoveryProcessor> procs = this.getChildProc();
        for (RecoveryProcessor proc : procs) {
            VsRecoveryNoncriticalVmSubProcessor subProc = (VsRecoveryNoncriticalVmSubProcessor) proc;
            
            //重置子流程
            subProc.setErrorCode(0L);
            subProc.setTaskId(null);
        }
    }
    
    /**初始化流程
        * @param proc 流程处理器
        */
    private void initProc(RecoveryProcessor proc) {
        // Same setup as the init step's children: the parent's type, plan and process ids, a
        // parent link and status OTHER; the vCenter UUID is not copied here because each child
        // resolves it itself.
        proc.setProcName(proc.getName());
        proc.setProcType(this.getProcType());
        proc.setPlanId(this.getPlanId());
        proc.setProcessId(this.getProcessId());
        proc.setParentProc(this);
        proc.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.OTHER.getValue());
    }
    
    /**
     * <br/>
     * powerOnMultiVm(more 多虚拟机开机方法)
     * <br/>
     */
    private void powerOnMultiVms() {
        // Any exception while collecting VMs or powering them on is caught and logged, so execute
        // still goes on to run the children.
        try {
            List<ManagedObjectReference> vmList = new ArrayList<ManagedObjectReference>();
            Map<String, VsRecoveryNoncriticalVmSubProcessor> procMap =
                new HashMap<String, VsRecoveryNoncriticalVmSubProcessor>();
            
            getInfoFromChildProc(vmList, procMap);
            
            // Empty when every child is SUCCESS or no VM is powered off; no power-on call is made
            // then.
            if (!VerifyUtil.isEmpty(vmList)) {
                logger.info("power on multi vms:vmList=" + procMap.keySet());
                // 创建VMAction
                VMAction action = new VMAction();
                //获取数据中心Id
                Map<String, String> settings = this.getContextRef().getRecoveryPlan().getGlobalSettings();
                // The datacenter managed-object id comes from the plan's global settings under the
                // key VSDATACENTERID.
                String dcMoId = settings.get("VSDATACENTERID");
                //多虚拟机开机
                ClusterPowerOnVmResult result = action.powerOnMultiVm(vcenterUuid, dcMoId, vmList);
                
                updateProcAfterPowerOn(result, procMap);
            }
        } catch (Exception e) {
            logger.error("powerOnMultiVms failed:" + ExceptionUtil.getErrorMessage(e),
                90160758786989L);
        }
        
    }
    
    /**从子流程中收集需要开机的虚拟机
        * @param vmList 多个虚拟机
        * @param procMap 流程
        */
    private void getInfoFromChildProc(List<ManagedObjectReference> vmList,
        Map<String, VsRecoveryNoncriticalVmSubProcessor> procMap) {
        Set<RecoveryProcessor> childProcSet = this.getChildProc();
        for (RecoveryProcessor proc : childProcSet) {
            VsRecoveryNoncriticalVmSubProcessor subProc = (VsRecoveryNoncriticalVmSubProcessor) proc;
            // Children already at SUCCESS, VMs whose power state cannot be read, and VMs in any
            // state other than POWERED_OFF are left out; those children get neither a task id nor
            // an error code here.
            if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == subProc.getProcStatus()) {
                continue;
            }
            //创建VMAction对象
            VMAction action = new VMAction();
            //获取虚拟机电源状态
            VirtualMachinePowerState status = action.getVMPowerState(vcenterUuid, subProc.getVmUuid());
            if (null == status || VirtualMachinePowerState.POWERED_OFF != status) {
                continue;
            }
            ManagedObjectReference mor = new ManagedObjectReference();
            mor.setType("VirtualMachine");
            // 取虚拟机UUID中冒号后的部分作为MoId
            mor.setValue(subProc.getVmUuid().split(":")[1]);
            vmList.add(mor);
            procMap.put(mor.getValue(), subProc);
        }
    }
    
    /**根据多虚拟机开机结果更新流程
        * @param result 多虚拟机开机结果
        * @param procMap  虚拟机恢复流程
        */
    private void updateProcAfterPowerOn(ClusterPowerOnVmResult result,
        Map<String, VsRecoveryNoncriticalVmSubProcessor> procMap) {
        // With no result or no map, no child is updated and each keeps an empty task id.
        if (VerifyUtil.isEmpty(result) || VerifyUtil.isEmpty(procMap)) {
            logger.error("result or procMap is empty", 90160758786989L);
            return;
        }
        List<ClusterAttemptedVmInfo> attemptedList = result.getAttempted();
        List<ClusterNotAttemptedVmInfo> notAttemptedList = result.getNotAttempted();
        List<ClusterRecommendation> recommList = result.getRecommendations();
        // Attempted VMs receive a task id and not-attempted VMs an error code; recommendations are
        // only logged and change no child.
        dealAttemptedVms(procMap, attemptedList);
        
        dealNotAttemptedVms(procMap, notAttemptedList);
        
        dealRecommVms(recommList);
    }
    
    private void dealRecommVms(List<ClusterRecommendation> recommList) {
        if (!VerifyUtil.isEmpty(recommList)) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("power on multi vm,recommand vms:");
            for (ClusterRecommendation recomm : recommList) {
                buffer.append(" vmMoId=" + recomm.getTarget().getValue());
            }
            logger.error(buffer.toString(), 90160758786989L);
        }
    }
    
    /**处理未尝试恢复的虚拟机
        * @param procMap 虚拟机恢复流程
        * @param notAttemptedList 未尝试恢复的虚拟机列表
        */
    private void dealNotAttemptedVms(Map<String, VsRecoveryNoncriticalVmSubProcessor> procMap,
        List<ClusterNotAttemptedVmInfo> notAttemptedList) {
        //非恢复尝试的虚拟机不为空
        if (!VerifyUtil.isEmpty(notAttemptedList)) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("power on multi vm, not attempted vms:");
            for (ClusterNotAttemptedVmInfo info : notAttemptedList) {
                ManagedObjectReference vm = info.getVm();
                // Results are matched by MoId, and entries for VMs not in procMap are ignored.
                VsRecoveryNoncriticalVmSubProcessor proc = procMap.get(vm.getValue());
                if (null == proc) {
                    continue;
                }
                // Any non-zero code makes the child fail in its own execute with the detail key
                // lego.err followed by this code, without waiting on a task.
                proc.setErrorCode(1073948880L);
                buffer.append(" vmMoId=" + vm.getValue());
                buffer.append(" fault msg:" + info.getFault().getLocalizedMessage());
            }
            logger.info(buffer.toString(), 90160758786988L);
        }
    }
    
    /**处理尝试恢复的虚拟机
        * @param procMap 虚拟机恢复流程
        * @param attemptedList 尝试恢复的虚拟机列表
        */
    private void dealAttemptedVms(Map<String, VsRecoveryNoncriticalVmSubProcessor> procMap,
        List<ClusterAttemptedVmInfo> attemptedList) {
        //尝试恢复的虚拟机不为空
        if (!VerifyUtil.isEmpty(attemptedList)) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("power on multi vm,attempted vms:");
            for (ClusterAttemptedVmInfo info : attemptedList) {
                ManagedObjectReference vm = info.getVm();
                VsRecoveryNoncriticalVmSubProcessor proc = procMap.get(vm.getValue());
                if (null == proc) {
                    continue;
                }
                // The task's MoRef value is stored as the task id; the child later resolves it
                // back to a Task reference and reads its outcome.
                proc.setTaskId(info.getTask().getValue());
                buffer.append(" moId=" + vm.getValue());
            }
            logger.info(buffer.toString(), 90160758786988L);
        }
    }
    
    @Override
    protected String generateResultKey() {
        // The simple class name is the key, shared by every instance of this class.
        return this.getClass().getSimpleName();
    }
    
    @Override
    public void updateDescription() {
        // Sets a fixed description key rather than a literal text.
        super.setDescription("com.huawei.ism.drm.vsphere.recovery.process.VsRecoveryNoncriticalVmProcessor.des");
    }
    
}
