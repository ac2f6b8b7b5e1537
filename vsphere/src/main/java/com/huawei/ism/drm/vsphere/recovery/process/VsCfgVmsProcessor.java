/*
 * Builds and runs the per-VM configuration child processors of a recovery step. On the first run,
 * it reads the VsCfgResForVmSubProcessor records of the same recovery plan and execute type. It
 * matches each record to a protected object in the history protection group and creates a
 * VsCfgVmSubProcessor from both. On a later run, it keeps the stored children and refreshes the
 * prior result and VM moid of those that have not yet succeeded. In both cases the parent is
 * persisted, the children run through the concurrent executor, and this processor's result is
 * derived from theirs. vcenterUuid must be set before the first run, because it is copied into
 * every child.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryProcessService;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.task.RecoveryProcessConcurrentExecutor;
import com.huawei.ism.drm.recovery.process.IProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.virtualization.recovery.tools.RecoveryToolsUtil;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** 
 *  执行Vm配置细节信息的子proc
 *  
 */
public class VsCfgVmsProcessor extends BaseRecoveryProcessor
{
    private static final long serialVersionUID = 6738681950856099734L;
    
    private static final Log logger = LogFactory.getInstance(VsCfgResForVmsProcessor.class);
    
    /**
     * 执行
     */
    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        //如果没有Sub,先创建
        //如果有sub，只更新
        //更新的时候，如果子proc已经成功，直接跳过
        //如果子proc未成功，根据vmxpath，覆盖资源配置的pos状态
        if(VerifyUtil.isEmpty(getChildProc()))
        {
            // First run: no children are stored yet, so they are built from the resource
            // processors and the protection group.
            createSubProcessors();
        }else
        {
            // Re-run: the existing children are kept so that the ones that already succeeded are
            // not repeated.
            updateSubProcessors();
        }
        
        // The set can still be empty, for example on a snapshot rollback, where no child is
        // created, or when the plan has no resource processors; the step then counts as
        // successful.
        if(VerifyUtil.isEmpty(getChildProc()))
        {
            logger.error("subprocessors is empty.", 90160758786989L);
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
            return true;
        }
        
        List<RecoveryProcessor> subProcessors = new ArrayList<RecoveryProcessor>();
        subProcessors.addAll(getChildProc());
        // The children are run through the concurrent executor and this processor's status is then
        // computed from their statuses.
        IProcessor recoveryTemplate = RecoveryProcessConcurrentExecutor.createExecutor(subProcessors, false);
        recoveryTemplate.process(context);
        calcProcessResultBySubProc();
        return true;
    }
    
    /**
     * Throws LegoCheckedException as soon as a resource processor's poId has no protected object,
     * before any children are stored or persisted.
     */
    private void createSubProcessors()
    {
        //根据context的recoveryplan及procType查询sub进程的信息
        List<RecoveryProcessor> processors = getRecoveryProcessors(getContextRef().getRecoveryPlan(), DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(getProcType()), VsCfgResForVmSubProcessor.class);
        ProtectGroup protectGroup = RecoveryToolsUtil.getInstance().getHistoryProtectGroupFromContext(getContextRef());
        Set<RecoveryProcessor> subProcSet = new HashSet<RecoveryProcessor>();
        for (RecoveryProcessor proc : processors)
        {
            VsCfgResForVmSubProcessor resSubProc = (VsCfgResForVmSubProcessor) proc;
            ProtectObject po = getPoById(protectGroup, resSubProc.getPoId());
            if(null == po)
            {
                throw new LegoCheckedException(1073947393L,
                    "can not find the vm in pos : " + resSubProc.getPoId());
            }
            // Snapshot rollback creates no configuration child, so the set stays empty for that
            // type.
            if(getProcType() != DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue())
            {
                VsCfgVmSubProcessor cfgSubProcessor = new VsCfgVmSubProcessor();
                initProc(cfgSubProcessor);
                initProcFromProtectObject(po, cfgSubProcessor);
                initProcFromResSubProc(resSubProc, cfgSubProcessor);
                subProcSet.add(cfgSubProcessor);
            }
        }
        setChildProc(subProcSet);
        
        //进行更新
        IRecoveryProcessService recoveryProcService = (IRecoveryProcessService) ServiceLocator.getInstance()
            .getService(IRecoveryProcessService.class);
        // Persisting here stores the new children, so that a later run takes the update path
        // instead of creating them again.
        recoveryProcService.updateRecoveryProcessor(this);
    }
    
    /**
     * The child's preResult is the resource processor's status, so a VM whose resources failed to
     * configure carries that failure into its own configuration.
     */
    private void initProcFromResSubProc(VsCfgResForVmSubProcessor resSubProc, VsCfgVmSubProcessor cfgSubProcessor)
    {
        cfgSubProcessor.setPoId(resSubProc.getPoId());
        cfgSubProcessor.setVmName(resSubProc.getVmName());
        cfgSubProcessor.setVmxPath(resSubProc.getVmxPath());
        cfgSubProcessor.setPreResult(resSubProc.getProcStatus());
        cfgSubProcessor.setVmMoId(resSubProc.getVmMoId());
    }
    
    private void initProcFromProtectObject(ProtectObject po, VsCfgVmSubProcessor cfgSubProcessor)
    {
        // The props values are cast to String, so a value of another type in the map throws
        // ClassCastException here.
        cfgSubProcessor.setGuestOsType((String) po.getProps().get("GUESTOSTYPE"));
        // Comes from this processor's field, so every child gets the same vCenter.
        cfgSubProcessor.setVcenterUuid(vcenterUuid);
        cfgSubProcessor.setHostName((String) po.getProps().get("GUESTHOSTNAME"));
        cfgSubProcessor.setVmNetCardsInfo((String) po.getProps().get("VirtualEthernetCard"));
    }

    /**
     * Children that already succeeded are skipped. Each remaining child is matched to a resource
     * processor by equal vmx path, and a child with no match keeps its old preResult and moid.
     */
    private void updateSubProcessors()
    {
        //从当前任务的childProcs获取具体的状态信息
        //获取当前project的子proc信息
        List<RecoveryProcessor> processors = getRecoveryProcessors(getContextRef().getRecoveryPlan(), DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(getProcType()), VsCfgResForVmSubProcessor.class);
        Set<RecoveryProcessor> childProcSet = getChildProc();
        for (RecoveryProcessor childProc : childProcSet)
        {
            //如果子进程是成功的，则不处理
            if(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == childProc.getProcStatus())
            {
                continue;
            }
            VsCfgVmSubProcessor cfgVmSubProc = (VsCfgVmSubProcessor) childProc;
            String childProcVmxPath = cfgVmSubProc.getVmxPath();
            for (RecoveryProcessor tempProc : processors)
            {
                VsCfgResForVmSubProcessor resSubProc = (VsCfgResForVmSubProcessor) tempProc;
                String vmxPath = resSubProc.getVmxPath();
                if(vmxPath.equals(childProcVmxPath))
                {
                    //初始化前置状态
                    cfgVmSubProc.setPreResult(resSubProc.getProcStatus());
                    //初始化vm的moid信息
                    cfgVmSubProc.setVmMoId(resSubProc.getVmMoId());
                    // Only the first resource processor with that vmx path is used.
                    break;
                }
            }
        }
        
        //进行更新
        IRecoveryProcessService recoveryProcService = (IRecoveryProcessService) ServiceLocator.getInstance()
            .getService(IRecoveryProcessService.class);
        recoveryProcService.updateRecoveryProcessor(this);
    }
    /** 
     *  初始化Proc
     */
    private void initProc(RecoveryProcessor proc)
    {
        proc.setProcName(proc.getName());
        proc.setProcType(getProcType());
        proc.setPlanId(getPlanId());
        proc.setProcessId(getProcessId());
        proc.setParentProc(this);
        proc.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.OTHER.getValue());
    }
    
    /** 
     *  根据PoId获取Po
     */
    private ProtectObject getPoById(ProtectGroup protectGroup, String poUuid)
    {
        for (ProtectObject tempPo : protectGroup.getPolist())
        {
            if(tempPo.getUuid().equals(poUuid))
            {
                return tempPo;
            }
        }
        return null;
    }
    
    /**
     * vCenter identifier copied into each created child; it must be set before createSubProcessors
     * runs.
     */
    private String vcenterUuid;
    
    public String getVcenterUuid()
    {
        return vcenterUuid;
    }
    
    public void setVcenterUuid(String vcenterUuid)
    {
        this.vcenterUuid = vcenterUuid;
    }
    
    /** 
     *  计算处理的key值
     */
    @Override
    protected String generateResultKey()
    {
        // The key is the class name, so every instance of this processor shares the same result
        // key.
        return this.getClass().getName();
    }
}
