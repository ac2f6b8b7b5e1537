/*
 * Builds and runs the per-VM initialisation steps of a vSphere recovery plan. If there are no
 * children yet, execute first builds them in one of two ways. Either it makes one
 * VsInitVmSubProcessor for each usable protect object of the history protect group, for NAS groups
 * or snapshot rollback, unless the template type is 30, 31 or 32. Or it makes one for each
 * VsConfigVMProfileSubProcessor already recorded in the plan. It then saves the parent through
 * IRecoveryProcessService. The children run through the concurrent executor, and the step's result
 * comes from their statuses.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryProcessService;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.task.RecoveryProcessConcurrentExecutor;
import com.huawei.ism.drm.recovery.framework.util.RecoveryProcessUtil;
import com.huawei.ism.drm.recovery.process.IProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.virtualization.recovery.tools.RecoveryToolsUtil;
import com.huawei.ism.drm.virtualization.sdk.util.ProtectObjectStatusEnum;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <p>  
 *  功能描述: 初始化恢复需要执行的VM 
 *   </p>
 */
public class VsInitVmsProcessor extends BaseRecoveryProcessor {
    
    private static final long serialVersionUID = -261392725612264076L;
    
    private static final Log logger = LogFactory.getInstance(VsInitVmsProcessor.class);
    
    // 这些保护组模板类型总是按Lun方式创建子流程
    private static final List<Integer> ONLY_SCAN_PT_TYPE = Arrays.asList(30, 31, 32);
    
    /**
     * Set from outside through setVcenterUuid before execute runs; an empty value fails the step
     * at once, and every child built here receives a copy of it.
     */
    private String vcenterUuid;
    
    @Override
    protected boolean execute(RecoveryProcessorContext context) {
        // 检查vCenter服务的UUID
        if (VerifyUtil.isEmpty(vcenterUuid))
        {
            // An empty UUID fails the step before any child is built or saved.
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            logger.error("vcenteruuid is null ", 90160758786989L);
            return false;
        }
        
        // Children are only built when none exist, so a processor whose child set is already
        // filled keeps it instead of rebuilding and saving it again.
        if (VerifyUtil.isEmpty(getChildProc())) {
            updateSubProcessors();
        }
        
        // Still empty after building means no protect object or config-profile step produced a
        // child, for example when every VM was INVALID or UNSUPPORTED or had no poId; that counts
        // as failure.
        if (VerifyUtil.isEmpty(getChildProc())) {
            logger.error("subprocessors is empty.", 90160758786989L);
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            return false;
        }
        
        List<RecoveryProcessor> subProcessors = new ArrayList<RecoveryProcessor>();
        subProcessors.addAll(this.getChildProc());
        
        // The executor takes a list, so the child set is copied into one first.
        IProcessor recoveryTemplate = RecoveryProcessConcurrentExecutor.createExecutor(subProcessors, false);
        recoveryTemplate.process(context);
        
        // The result is taken from the statuses the children set, not from the executor's process
        // call.
        boolean executeResult = this.calcProcessResultBySubProc();
        
        return executeResult;
    }
    
    /**
     * <br/>
     * updateSubProcessors(more 更新子流程)
     * <br/>
     */
    private void updateSubProcessors() {
        //获取恢复计划
        RecoveryPlan plan = this.getContextRef().getRecoveryPlan();
        // The NAS check and the NAS branch use the history protect group from the context, while
        // the template type below comes from the context's current protect group.
        ProtectGroup pg = RecoveryToolsUtil.getInstance().getHistoryProtectGroupFromContext(getContextRef());
        boolean isNasRecovery = RecoveryProcessUtil.isProtectGroupUseNasFileSystem(pg);
        //subProcessor存放所有需要创建的子流程
        Set<RecoveryProcessor> subProcSet = new HashSet<RecoveryProcessor>();
        int ptType = this.getContextRef().getProtectGroup().getTemplate().getType();
        // Example: a NAS group with template type 5 takes the NAS branch; a snapshot rollback with
        // template type 31 takes the LUN branch; a plan that is neither NAS nor rollback always
        // takes the LUN branch.
        if ((isNasRecovery
            || this.getProcType() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue())
            && !ONLY_SCAN_PT_TYPE.contains(ptType)) {
            createNasSubProcessor(pg, subProcSet);
        } else {
            createLunSubProcessor(plan, subProcSet);
        }
        
        // 设置子流程
        setChildProc(subProcSet);
        //获取service接口
        IRecoveryProcessService service =
            ServiceLocator.getInstance().getService(IRecoveryProcessService.class);
        //更新恢复计划
        service.updateRecoveryProcessor(this);
    }
    
    /**
     * <br/>
     * createNasSubProcessor(more 创建nas的子流程)
     * <br/>
     *
     * @param pg 保护组信息
     * @param subProcSet 存放子流程列表
     */
    private void createNasSubProcessor(ProtectGroup pg, Set<RecoveryProcessor> subProcSet) {
        // One child per protect object; objects with an empty UUID or an INVALID or UNSUPPORTED
        // status get no child.
        for (ProtectObject po : pg.getPolist()) {
            String poId = po.getUuid();
            int poStatus = po.getPoStatus();
            String vmName = po.getName();
            vmName = updateVmName(vmName);
            //如果vm无效或者不支持则不创建初始化子流程
            if (VerifyUtil.isEmpty(poId) || ProtectObjectStatusEnum.INVALID.getValue() == poStatus
                || ProtectObjectStatusEnum.UNSUPPORTED.getValue() == poStatus) {
                continue;
            }
            VsInitVmSubProcessor subProc = new VsInitVmSubProcessor();
            initProc(subProc);
            // The vmx path is read from the object's property map under the key VMPATH and cast to
            // String.
            subProc.setVmxFilePath((String) po.getProps().get("VMPATH")); //获取虚拟机配置文件vmx路径
            subProc.setPoId(poId);
            subProc.setVmName(vmName);
            subProc.setVcenterUuid(vcenterUuid);
            subProcSet.add(subProc);
        }
    }
    
    /**
     * <br/>
     * createLunSubProcessor(more 创建Lun的子流程)
     * <br/>
     *
     * @param plan 恢复计划
     * @param subProcSet 存放子流程列表
     */
    private void createLunSubProcessor(RecoveryPlan plan, Set<RecoveryProcessor> subProcSet) {
        //查询子流程VsConfigVMProfileSubProcessor的恢复处理器
        List<RecoveryProcessor> processors =
            getRecoveryProcessors(plan,
                DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(getProcType()),
                VsConfigVMProfileSubProcessor.class);
        // Reuses the config-profile steps stored in the plan for the same execute type, so each VM
        // handled there gets an init step with the same poId and vmx path; entries without a poId
        // are skipped.
        for (RecoveryProcessor processor : processors) {
            VsConfigVMProfileSubProcessor configVmSubProc = (VsConfigVMProfileSubProcessor) processor;
            String vmName = configVmSubProc.getVmName();
            vmName = updateVmName(vmName);
            
            String poId = configVmSubProc.getPoId();
            if (VerifyUtil.isEmpty(poId)) {
                continue;
            }
            VsInitVmSubProcessor subProc = new VsInitVmSubProcessor();
            initProc(subProc);
            subProc.setVmxFilePath(configVmSubProc.getVmxPath()); //获取虚拟机配置文件vmx路径
            subProc.setPoId(poId);
            subProc.setVmName(vmName);
            subProc.setVcenterUuid(vcenterUuid);
            subProcSet.add(subProc);
        }
    }
    
    /**更新虚拟机名称
    * @param vmName 虚拟机名称
    * @return 返回虚拟机处理过的名称
    */
    private String updateVmName(String vmName) {
        // Example: a DRILLING run of a LOCAL plan turns vm01 into vm01_Test; any other execute
        // type or plan type leaves the name unchanged.
        if (getProcType() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.DRILLING.getValue()
            && DrmEnumDefine.RECOVERY_PLAN_TYPE_E.LOCAL.getValue()
            == getContextRef().getRecoveryPlan().getPlanType()) {
            vmName += "_Test";
        }
        return vmName;
    }
    
    /**
     * Copies this parent's type, plan id and process id into the child, uses the child's own
     * getName as its process name, links it to this parent and starts it with status OTHER.
     */
    private void initProc(RecoveryProcessor proc) {
        proc.setProcName(proc.getName());
        proc.setProcType(getProcType());
        proc.setPlanId(getPlanId());
        proc.setProcessId(getProcessId());
        proc.setParentProc(this);
        proc.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.OTHER.getValue());
    }
    
    public String getVcenterUuid() {
        return vcenterUuid;
    }
    
    public void setVcenterUuid(String vcenterUuid) {
        this.vcenterUuid = vcenterUuid;
    }
    
    /**
     * The fully qualified class name is the key, so every instance of this class shares the same
     * result key.
     */
    @Override
    protected String generateResultKey() {
        return this.getClass().getName();
    }
}
