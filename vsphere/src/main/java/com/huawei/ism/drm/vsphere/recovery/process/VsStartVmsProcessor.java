/*
 * Builds and runs the start-VM stage of a vSphere recovery plan. On first execution, the protected
 * objects of the history protection group are grouped by their startOrder setting. One
 * VsStartVmsWithPriProcessor is created per priority, in ascending order, and the processors are
 * linked through previous and next references. These children are stored on this processor and
 * handed to IRecoveryProcessService. They then run through RecoveryProcessSerialExecutor, and the
 * stage result is computed from their results. If no object qualifies, the stage succeeds with no
 * children.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.model.RecoverySetting;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryProcessService;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.task.RecoveryProcessSerialExecutor;
import com.huawei.ism.drm.recovery.process.IProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.virtualization.recovery.tools.RecoveryToolsUtil;
import com.huawei.ism.drm.virtualization.sdk.util.ProtectObjectStatusEnum;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereRecoveryUtils;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VsStartVmsProcessor extends BaseRecoveryProcessor
{
    private static final long serialVersionUID = 476629710793254875L;
    private final Log logger = LogFactory.getInstance(VsStartVmsProcessor.class);
    
    /**
     * Copied into every priority child created here.
     */
    private String vcenterUuid;
    
    /**
     * Priority for objects without a startOrder setting, or whose value does not parse as an
     * integer.
     */
    private static final int DEFAULT_START_PRI = 10;
    
    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        // Children are built only when none are set yet, so a later execute reuses the existing
        // chain.
        if (VerifyUtil.isEmpty(this.getChildProc()))
        {
            // A false result means every object was filtered out, which counts as success rather
            // than failure.
            boolean createRet = this.createSubProcessors();   
            if (!createRet)
            {
                logger.info("subprocessors is empty.all vms need not be started", 90160758786988L);
                this.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
                return true;
            }
        }
        
        if (VerifyUtil.isEmpty(this.getChildProc()))
        {
            this.logger.error("subprocessors is empty.", 90160758786989L);
            this.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            return false;
        }

        DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E type = DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(this.getProcType());
        // The executor is created for this stage's execute type; a null executor aborts with a
        // LegoCheckedException instead of returning false.
        IProcessor recoveryTemplate = RecoveryProcessSerialExecutor.createRecoveryProcessExecutor(
                this.getChildProc(), type);
        if (null == recoveryTemplate)
        {
            throw new LegoCheckedException(1073947394L);
        }      
        recoveryTemplate.process(context);
        
        
        // The outcome comes from the children's results, not from the executor call.
        return this.calcProcessResultBySubProc();
    }

    /** 
     * 创建子流程
     * @return 没有需要启动的虚机时返回false
     */
    private boolean createSubProcessors()
    {
        // The HashSet keeps no order; the start sequence is carried by the previous and next links
        // set below.
        Set<RecoveryProcessor> subProcSet = new HashSet<RecoveryProcessor>();
        Map<Integer,Set<String>> posWithPriority = getPosByPriority(getContextRef());
	    if (VerifyUtil.isEmpty(posWithPriority))
        {
	    	logger.info("All vms should not be started");
            return false;
        }

        List<Integer> priorityLevel = new ArrayList<Integer>();
        priorityLevel.addAll(posWithPriority.keySet());
        // Ascending order; for example, priorities {10, 1, 3} become the chain 1 → 3 → 10.
        Collections.sort(priorityLevel, new Comparator<Integer>(){
            @Override
            public int compare(Integer arg0, Integer arg1)
            {
                return arg0.compareTo(arg1);
            }
   
        });
        
        
        RecoveryProcessor preProc = null;
        for (int i = 0; i < priorityLevel.size(); i++)
        {
            //1. 创建按优先级启动的子流程
            Integer startPriority = priorityLevel.get(i);
            VsStartVmsWithPriProcessor startVmsWithPriProc = new VsStartVmsWithPriProcessor();
            initProc(startVmsWithPriProc);
            startVmsWithPriProc.setVcenterUuid(vcenterUuid);
            startVmsWithPriProc.setPriorityNum(startPriority);
            startVmsWithPriProc.setPoIdSet(posWithPriority.get(startPriority));
            
            
            //2.设置相关关系
            startVmsWithPriProc.setPreviousProcessor(preProc);
            // Each new child starts as the tail of the chain; the earlier tail is pointed at it
            // just below.
            startVmsWithPriProc.setNextProcessor(null);
            if (null != preProc)
            {
                preProc.setNextProcessor(startVmsWithPriProc);
            }
            
            preProc = startVmsWithPriProc;
            subProcSet.add(startVmsWithPriProc);
        }
        
        this.setChildProc(subProcSet);
        // The service receives this processor after its new children have been set.
        IRecoveryProcessService service = (IRecoveryProcessService)ServiceLocator.getInstance().getService(IRecoveryProcessService.class);
        service.updateRecoveryProcessor(this);
        return true;
    }

    /** 
     * recoverySettings内定义startOrder分组
     * @param context
     * @return key:startOrder value:uuid list
     */
    private Map<Integer,Set<String>> getPosByPriority(RecoveryProcessorContext context)
    {
	    // Objects come from the history protection group held in the context, while settings come
	    // from the recovery plan.
	    ProtectGroup pg = RecoveryToolsUtil.getInstance().getHistoryProtectGroupFromContext(this.getContextRef());
        Set<RecoverySetting> recoverySettings = context.getRecoveryPlan().getRecoverySettings();
        Map<Integer,Set<String>> posWithPriority = new HashMap<Integer,Set<String>>();
        for (ProtectObject po : pg.getPolist())
        {
            //忽略模版虚机
            if(this.isTemplateVm(po)){
                continue;
            }
            
            // Invalid and unsupported objects are dropped before the per-object start check.
            if(ProtectObjectStatusEnum.INVALID.getValue()==po.getPoStatus() 
            		|| ProtectObjectStatusEnum.UNSUPPORTED.getValue()==po.getPoStatus())
            {
                continue;
            }
            
            String poId = po.getUuid();
            if(!VsphereRecoveryUtils.getInstance().isPoNeedStart(poId,context.getRecoveryPlan()))
            {
            	logger.info("The vm has been configured not start:vmName="+po.getName(), 90160758786988L);
                continue;
            }
            
            Integer priValue = getStartPrimary(recoverySettings, poId);
            

            // Objects with the same priority share one set and end up in the same child processor.
            if (posWithPriority.containsKey(priValue))
            {
                    posWithPriority.get(priValue).add(poId);
            }
            else
            {
                Set<String> processList = new HashSet<String>();
                processList.add(poId);
                posWithPriority.put(priValue, processList);
            }

        }
        
        return posWithPriority;
    }

    /** 
     * 是否模板VM
     * @param po 保护对象
     * @return boolean true 模板vm
     *         false  虚机
     */
    private boolean isTemplateVm(ProtectObject po)
    {
        // A null object or a missing ISTEMPLATE entry counts as a normal VM; otherwise only the
        // text "true", in any letter case, marks a template.
        if(null == po || null == po.getProps().get("ISTEMPLATE"))
        {
            return Boolean.FALSE;
        }

        return Boolean.parseBoolean((String) po.getProps().get("ISTEMPLATE"));
    }

    /** 
     * 启动优先级
     * @param recoverySettings
     * @param poId
     * @return
     * int
     */
    private int getStartPrimary(Set<RecoverySetting> recoverySettings,String poId)
    {
        // Only the first setting with this owner and the name "startOrder" is used. For example,
        // "3" gives 3, while "abc" is logged and leaves the default of 10.
        int priValue = DEFAULT_START_PRI;
        String startValue = null;
        for (RecoverySetting setting : recoverySettings)
        {
            if (setting.getOwnerId().equals(poId) && setting.getName().equals("startOrder"))
            {
                startValue = setting.getValue();
                
                try
                {
                    priValue = Integer.parseInt(startValue);
                }
                catch (NumberFormatException e)
                {
                    logger.error("parseInt error : " + setting.getValue() + ExceptionUtil.getErrorMessage(e), -1L);
                }
                break;
            }

        }
        
        return priValue;
    }

    /** 
     * 初始化，子基本信息
     * @param proc
     * void
     */
    private void initProc(RecoveryProcessor proc)
    {
        proc.setProcName(proc.getName());
        proc.setProcType(this.getProcType());
        proc.setPlanId(this.getPlanId());
        proc.setProcessId(getProcessId());
        proc.setParentProc(this);
        // Children start with status OTHER, so they are not counted as succeeded or failed before
        // they run.
        proc.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.OTHER.getValue());
    }

    public String getVcenterUuid()
    {
        return vcenterUuid;
    }

    public void setVcenterUuid(String vcenterUuid)
    {
        this.vcenterUuid = vcenterUuid;
    }

    @Override
    protected String generateResultKey()
    {
        
        // No per-instance part, unlike VsStartVmSubProcessor, which appends the VM moId.
        return this.getClass().getSimpleName();
    }

}
