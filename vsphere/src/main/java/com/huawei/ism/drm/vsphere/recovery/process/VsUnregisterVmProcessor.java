/*
 * Builds and runs the child steps that shut down and unregister virtual machines during a recovery
 * plan run. On the first execute with no stored children, it makes one VsUnregisterVmSubProcessor
 * per VM. For planned motion and snapshot rollback the VMs come from the context's protection
 * group; for drill cleanup and replica unmount they come from the VsInitVmSubProcessor steps of
 * the matching earlier stage. It then saves itself through IRecoveryProcessService, groups the
 * children by each protect object's startOrder priority and hands the groups to
 * RecoveryProcessUtil to run. The parent's own status is then derived from the children's
 * statuses.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.constant.DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E;
import com.huawei.ism.drm.constant.DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.model.RecoverySetting;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryProcessService;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.util.RecoveryProcessUtil;
import com.huawei.ism.drm.recovery.process.IProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.util.RecoveryUtil;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.exception.LegoUnsupportedOperationException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * 反注册虚拟机的抽象流程节点
 */
public class VsUnregisterVmProcessor extends BaseRecoveryProcessor {
    
    private static final long serialVersionUID = -5541792266450647907L;
    
    private static final Log logger = LogFactory.getInstance(VsUnregisterVmProcessor.class);
    
    /**
     * Priority given to a child whose protect object has no startOrder setting or an unparsable
     * one. Drill cleanup children carry no poId, so they all land here.
     */
    private static final int DEFAULT_START_PRI = 10;
    
    /**
     * {@inheritDoc}
     */
    public boolean execute(RecoveryProcessorContext context) {
        
        // 1、生成子流程
        Set<RecoveryProcessor> subProcessors = getChildProc();
        
        // Children are created only when none are stored yet. A rerun of a saved process reuses
        // the existing children, and each child skips itself if its status is already SUCCESS.
        if (null == subProcessors || subProcessors.isEmpty())
        {
            // 1.1 生成反注册虚拟机子流程
            boolean createResult = createSubProcessors(context);
            
            // 1.2 创建子流程失败，则返回异常
            if (!createResult)
            {
                // Creation counts as failed only when saving this processor through the service
                // returns false.
                logger.error("create subprocessors error.", 90160758786988L);
                
                setProcStatus(RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
                
                return false;
            }
        }
        
        // 2、并行执行子流程的process方法
        if (VerifyUtil.isEmpty(getChildProc())) {
            // Zero children, for example when no VM had a managed object id or the process type
            // matched no branch, is logged but ends the step as SUCCESS.
            logger.error("subprocessors is empty.", 90160758786989L);
            setProcStatus(RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
            
            return true;
        }
        
        // The execution type is passed to the executor builder together with the priority groups.
        RECOVERY_PLAN_EXECUTE_TYPE_E type = RECOVERY_PLAN_EXECUTE_TYPE_E.getType(getProcType());
        
        // 3、按照优先级执行子流程
        Map<Integer, List<IProcessor>> processorsWithPriority = getSubProcessByPriority(context);
        
        // 4、创建子流程，串行
        IProcessor recoveryTemplate =
            RecoveryProcessUtil.createSerialExecutorWithConcurrentSubExecutor(processorsWithPriority, type, true);
        
        // 5、启动流程
        recoveryTemplate.process(context);
        
        // 6、计算流程执行结果
        return calcProcessResultBySubProc();
    }
    
    /**
     * {@inheritDoc}
     */
    public String generateResultKey() {
        // Only the child steps produce result keys; the parent has none of its own.
        throw new LegoUnsupportedOperationException("The operation is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return this.getClass().getName();
    }
    
    /**
     * {@inheritDoc}
     */
    public void updateProcessName() {
        RECOVERY_PLAN_EXECUTE_TYPE_E type = RECOVERY_PLAN_EXECUTE_TYPE_E.getType(getProcType());
        
        // Planned motion gets a fixed message key as its process name; every other type, including
        // an unknown one, gets the class name.
        if (null != type && RECOVERY_PLAN_EXECUTE_TYPE_E.PLANED_MOTION == type) {
            setProcName("com.huawei.ism.drm.vsphere.recovery.process.VsUnregisterVmProcessor.product");
        }
        else {
            setProcName(this.getClass().getName());
        }
    }
    
    /**
     * 创建反注册虚拟机进程
     * 
     * @param context
     *            流程执行器上下文
     * @return 更新流程持久化信息是否成功
     */
    private boolean createSubProcessors(RecoveryProcessorContext context) {
        // Stays null if the process type is none of the four handled below, and null is then
        // stored as the child set.
        Set<RecoveryProcessor> unregisterVmProcessors = null;
        
        // 计划性任务迁移，需要关闭虚拟机并反注册节点，需要从计划中保存的PG中获取正式的PO信息作为关闭
        int procType = getProcType();
        if (procType == RECOVERY_PLAN_EXECUTE_TYPE_E.PLANED_MOTION.getValue()
            || procType == RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue())
        {
            unregisterVmProcessors = generatePlanAndSnashotProcessors(context);
        }
        // 演练清理，应该在清理中表开机的虚拟机VM
        else if (procType == RECOVERY_PLAN_EXECUTE_TYPE_E.CLEAN_DRILLING.getValue()
            || procType == RECOVERY_PLAN_EXECUTE_TYPE_E.UMOUNT_REPLICA.getValue())
        {
            unregisterVmProcessors = generateClearProcessors(context);
        }
        
        // The new child set replaces any previous one. Saving it straight after lets a rerun find
        // these children instead of generating them again.
        setChildProc(unregisterVmProcessors);
        
        // 修改该流程持久化信息
        boolean result = ((IRecoveryProcessService) ServiceLocator.getInstance()
            .getService(IRecoveryProcessService.class)).updateRecoveryProcessor(this);
        
        return result;
    }
    
    /**
     * 生成清理演练状态下的子进程
     * 
     * @param context
     * @return Set of {@link RecoveryProcessor}
     */
    private Set<RecoveryProcessor> generateClearProcessors(RecoveryProcessorContext context) {
        Set<RecoveryProcessor> result = new HashSet<RecoveryProcessor>();
        
        // 获取本流程需要反注册的虚拟机信息从注册流程中获取，演练挂载阶段和演练阶段修改放在一起
        List<RecoveryProcessor> startProcessors;
        // Replica unmount reads the VMs started by the MOUNT_REPLICA stage; drill cleanup reads
        // those started by the DRILLING stage.
        if (getProcType() == RECOVERY_PLAN_EXECUTE_TYPE_E.UMOUNT_REPLICA.getValue()) {
            startProcessors =
                getRecoveryProcessors(context.getRecoveryPlan(),
                    RECOVERY_PLAN_EXECUTE_TYPE_E.MOUNT_REPLICA,
                    VsInitVmSubProcessor.class);
        }
        else {
            startProcessors =
                getRecoveryProcessors(context.getRecoveryPlan(), RECOVERY_PLAN_EXECUTE_TYPE_E.DRILLING,
                    VsInitVmSubProcessor.class);
        }
        
        // An empty list is only logged; the result set then stays empty.
        if (VerifyUtil.isEmpty(startProcessors)) {
            logger.info("startBdSubProcessor is empty", 90160758786988L);
        }
        
        RecoveryPlan recoveryPlan = context.getRecoveryPlan();
        ProtectGroup pg = context.getProtectGroup();
        // Every cleanup child is pointed at the vCenter uuid stored in this plan's
        // PG_DISASTER_HOST setting for the group, not at the one recorded on the init step.
        RecoverySetting setting =
            RecoveryUtil.getRecoverySetting(recoveryPlan.getPlanId(),
                pg.getUuid(),
                "PG_DISASTER_HOST",
                recoveryPlan.getRecoverySettings());
        
        // 新的vcenter uuid
        String vCenterUuid = setting.getValue();
        
        // Every returned entry is cast to VsInitVmSubProcessor, the class asked for in the lookup.
        for (RecoveryProcessor p : startProcessors) {
            VsInitVmSubProcessor initVmSubProc = (VsInitVmSubProcessor)p;
            
            // 不存在需要反注册虚拟机，跳过
            if (VerifyUtil.isEmpty(initVmSubProc.getVmMoId())) {
                // Init steps without a VM managed object id have nothing to unregister and produce
                // no child.
                continue;
            }
            
            // Cleanup children are not planned, so at run time they take the datacenter id from
            // the plan's global settings. They get no poId, so they all fall into the default
            // priority group.
            VsUnregisterVmSubProcessor processor = new VsUnregisterVmSubProcessor();
            
            // 生成本流程的进程名称
            processor.setProcName(processor.getName());
            
            // 2、设置本次任务执行类型
            processor.setProcType(getProcType());
            
            // 3、设置本次任务所属的恢复计划
            processor.setPlanId(getPlanId());
            
            // 4、设置本次任务的执行Id
            processor.setProcessId(getProcessId());
            
            // 5、设置本次任务的父进程，用于后续生成执行结果key
            processor.setParentProc(this);
            
            // 6、设置本次任务的执行结果,所有任务执行前，执行结果初始化为“其它”
            processor.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.OTHER.getValue());
            
            // 虚拟机管理对象ID
            processor.setVmMoId(initVmSubProc.getVmMoId());
            
            // 虚拟机名称
            processor.setVmName(initVmSubProc.getVmName());
            
            // vCenter标识；在演练过程中修改后，需要放最新的标识
            processor.setVcenterUuid(vCenterUuid);
            
            // 虚拟机文件路径
            processor.setVmxPath(initVmSubProc.getVmxFilePath());
            
            // 是否正常任务
            processor.setIsPlanned(false);
            
            // 6、添加到本节点的分支执行下
            result.add(processor);
        }
        
        return result;
    }
    
    /**
     * 生成计划性迁移或快照回滚流程的子进程
     * 
     * @param context
     * @return Set of {@link RecoveryProcessor}
     */
    private Set<RecoveryProcessor> generatePlanAndSnashotProcessors(RecoveryProcessorContext context) {
        // A planned or rollback run needs the protection group; without one the step fails with an
        // exception instead of returning false.
        ProtectGroup pg = context.getProtectGroup();
        if (null == pg)
        {
            logger.error("pg in context is null.");
            
            throw new LegoCheckedException(1073947393L);
        }
        
        Set<RecoveryProcessor> subProcessors = new HashSet<RecoveryProcessor>();
        
        // One child per protect object, with no skipping, unlike the cleanup path.
        for (ProtectObject po : pg.getPolist())
        {
            // Each child records the protect object's uuid for the priority lookup, its moUuid as
            // the VM id and its provider SN as the vCenter id. Only planned motion marks the child
            // as planned, so rollback children also read the datacenter id from global settings.
            VsUnregisterVmSubProcessor processor = new VsUnregisterVmSubProcessor();
            
            // 生成本流程的进程名称
            processor.setProcName(processor.getName());
            
            // 2、设置本次任务执行类型
            processor.setProcType(getProcType());
            
            // 3、设置本次任务所属的恢复计划
            processor.setPlanId(getPlanId());
            
            // 4、设置本次任务的执行Id
            processor.setProcessId(getProcessId());
            
            // 5、设置本次任务的父进程，用于后续生成执行结果key
            processor.setParentProc(this);
            
            // 6、设置本次任务的执行结果,所有任务执行前，执行结果初始化为“其它”
            processor.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.OTHER.getValue());
            
            // 设置保护对象uuid
            processor.setPoId(po.getUuid());
            
            // 7、虚拟机管理对象ID
            processor.setVmMoId(po.getMoUuid());
            
            // 8、虚拟机名称
            processor.setVmName(po.getName());
            
            // 9、设置虚拟基础架构标识，里面保存的是vcenter的id
            processor.setVcenterUuid(po.getProviderSN());
            
            // 10、虚拟机文件路径
            String vmxPath = (String)po.getProps().get("VMPATH");
            
            processor.setVmxPath(vmxPath);
            
            // 11、非计划任务流程也可以使用此流程，如快照回滚，需要判断流程类型，决定是否获取恢复计划中的参数
            processor.setIsPlanned(getProcType() == RECOVERY_PLAN_EXECUTE_TYPE_E.PLANED_MOTION.getValue());
            
            // 6、添加到本节点的分支执行下
            subProcessors.add(processor);
        }
        
        return subProcessors;
    }
    
    /**
     * 获取排序后的子执行器
     * 
     * @param context
     *            流程执行器上下文
     * @return 排序后的子执行器Map，Map的key是Integer类型，表示优先级，Map的value是子执行器的list
     */
    private Map<Integer, List<IProcessor>> getSubProcessByPriority(RecoveryProcessorContext context) {
        // The startOrder settings are read from the plan in the context, keyed by protect object
        // uuid.
        Set<RecoverySetting> recoverySettings = context.getRecoveryPlan().getRecoverySettings();
        
        Set<RecoveryProcessor> childProcessor = getChildProc();
        
        // 返回Map，Map的key是Integer类型，表示优先级，Map的value是子执行器的list
        Map<Integer, List<IProcessor>> processorsWithPriority = new HashMap<Integer, List<IProcessor>>();
        
        // 循环childProcessor，获取优先级
        for (RecoveryProcessor process : childProcessor) {
            
            // The cast holds for children made by this class, since both generators build only
            // VsUnregisterVmSubProcessor.
            VsUnregisterVmSubProcessor subProcess = (VsUnregisterVmSubProcessor)process;
            String poId = subProcess.getPoId();
            
            // Example: startOrder "1" for objects A and B and none for C gives {1: [A, B], 10:
            // [C]}.
            int priValue = getStartPrimary(recoverySettings, poId);
            
            // Adds to an existing priority bucket, or opens a new list on the first child of that
            // priority.
            if (processorsWithPriority.containsKey(priValue)) {
                processorsWithPriority.get(priValue).add(subProcess);
            }
            else {
                List<IProcessor> processList = new ArrayList<IProcessor>();
                processList.add(subProcess);
                processorsWithPriority.put(priValue, processList);
            }
        }
        
        return processorsWithPriority;
    }
    
    /**
     * 从RecoverySetting中获取启动顺序
     * 
     * @param recoverySettings
     *            存储恢复设置的Set, RecoverySetting，本方法中从该set中取值
     * @param poId
     *            PO性质id
     * @return 启动顺序
     */
    private int getStartPrimary(Set<RecoverySetting> recoverySettings, String poId) {
        // Starts at 10 so that any miss below keeps the default.
        int priValue = DEFAULT_START_PRI;
        
        // 从recoverySettings中取出与poId对应的RecoverySetting
        for (RecoverySetting setting : recoverySettings) {
            // A setting must belong to this protect object; with a null poId nothing matches and
            // the default stays.
            if (!setting.getOwnerId().equals(poId)) {
                continue;
            }
            if (!setting.getName().equals("startOrder")) {
                continue;
            }
            
            // 获取RecoverySetting的Value值转化为int赋给priValue
            try {
                // Example: value "3" gives priority 3.
                priValue = Integer.parseInt(setting.getValue());
            }
            catch (NumberFormatException e) {
                // A non-numeric value such as "abc" keeps the default 10, and the loop still stops
                // at this first match.
                logger.error("parseInt error : " + setting.getValue(), e, -1L);
            }
            
            break;
        }
        
        return priValue;
    }
    
    /**
     * 计算子进程状态，根据子进程的执行状态。
     * 
     * @return 流程执行成功返回true，失败返回false
     */
    @Override
    protected boolean calcProcessResultBySubProc() {
        // 存在失败的子进程，则本流程失败
        RECOVERY_PLAN_EXECUTE_RESULT_E procStatus = calcProcStatusBySubProc(getChildProc());
        // The aggregate status is stored before being turned into a boolean, so callers see it
        // even when false is returned.
        setProcStatus(procStatus.getValue());
        
        // 失败或部分成功都视为失败
        if (RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue() == procStatus.getValue()
            || RECOVERY_PLAN_EXECUTE_RESULT_E.PART_SUCCESS.getValue() == procStatus.getValue())
        {
            // Children always return true from execute, so a failure shows up only here, through
            // their statuses.
            return false;
        }
        return true;
    }
    
    /**
     * 根据流程类型设置描述信息
     */
    public void updateDescription() {
        // Only planned motion and drill cleanup set a description; other types leave it unchanged.
        if (RECOVERY_PLAN_EXECUTE_TYPE_E.PLANED_MOTION.getValue() == getProcType()) {
            setDescription("com.huawei.ism.drm.vsphere.recovery.process.VsUnregisterVmProcessor.pm.des");
        }
        else if (RECOVERY_PLAN_EXECUTE_TYPE_E.CLEAN_DRILLING.getValue() == getProcType()) {
            setDescription("com.huawei.ism.drm.vsphere.recovery.process.VsUnregisterVmProcessor.cr.des");
        }
    }
}
