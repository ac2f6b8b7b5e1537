/*
 * Cleans up after a mount-replica step. For each datastore that one of the plan's
 * VsConfigDataStoreSubProcessor steps mounted with SUCCESS, it builds a VsUnmountDsClSubProcessor,
 * attaches these children to itself and saves them through IRecoveryProcessService. Children that
 * are already attached are reused, so a rerun does not build them again. The children are grouped
 * by priority, with datastore unmounts under 0 and LUN unmounts under 1. The groups go to an
 * executor from RecoveryProcessUtil, which runs the children against the shared context, and this
 * node's status is then worked out from the children's statuses.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.drm.constant.DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E;
import com.huawei.ism.drm.constant.DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryProcessService;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.util.RecoveryProcessUtil;
import com.huawei.ism.drm.recovery.process.IProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.lego.core.sdk.common.ServiceLocator;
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
 * 
 * 卸载恢复生成的数据存储和Lun Processor，支持并发卸载生成的Datastore和Lun
 * 
 */
public class VsUnmountDsAndLunWithNativeProcessor extends BaseRecoveryProcessor
{
    private static final long serialVersionUID = -4049724261902551302L;
    
    private static Log logger = LogFactory.getInstance(VsUnmountDsAndLunWithNativeProcessor.class);
    
    // ///////按照优先级划分////////
    private static final Integer UNMOUNT_DS_PRIORITY = 0;
    
    /**
     * Group keys used by getSubProcessByPriority: a child that is a VsUnmountLunSubProcessor goes
     * under 1, and every other child goes under UNMOUNT_DS_PRIORITY, 0.
     */
    private static final Integer UNMOUNT_LUN_PRIORITY = 1;
    
    // ///////按照优先级划分////////
    
    /**
     * 
     * @param context 恢复计划top的上下文对象
     * @return
     */
    public boolean execute(RecoveryProcessorContext context)
    {
        // Children already attached are used as they are, and only a null or empty set triggers
        // creation; a reused child whose status is SUCCESS skips its own unmount in its execute.
        Set<RecoveryProcessor> subProcessors = getChildProc();
        // 如果subProcessor为null或者empty就需要重新构建
        boolean result = true;
        if (null == subProcessors || subProcessors.isEmpty())
        {
            // 需要重新创建卸载Datastore和Lun的子Processor，设置优先级并持久化到数据库
            result = createSubProcessorsAndSetPriority(context);
            // Creation reports false only when updateRecoveryProcessor reports a failed save; the
            // node is then marked FAILED and no executor is built.
            if (!result)
            {
                logger.error("create subprocessors failed.", 90160758786989L);
                setProcStatus(RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
                return false;
            }
        }
        // Read again after creation: when no mount step succeeded, the new set is empty and there
        // is nothing to unmount, so the node is marked SUCCESS.
        if (VerifyUtil.isEmpty(getChildProc()))
        {
            logger.error("subprocessors is empty.", 90160758786989L);
            setProcStatus(RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
            return true;
        }
        // 并发调用并等待完成;
        RECOVERY_PLAN_EXECUTE_TYPE_E type = RECOVERY_PLAN_EXECUTE_TYPE_E.getType(getProcType());
        Map<Integer, List<IProcessor>> processorsWithPriority = getSubProcessByPriority();
        // 创建一个SerialExecutor
        IProcessor recoveryTemplate = RecoveryProcessUtil.createSerialExecutorWithConcurrentSubExecutor(processorsWithPriority,
                type,
                true);
        // The children's execute methods return true even when their unmount fails and record the
        // outcome in their status, so the result below comes from those statuses, not from this
        // call.
        recoveryTemplate.process(context);
        // 计算子卸载结果
        result = calcProcessResultBySubProc();
        return result;
    }
    
    /**
     * BaseRecoveryProcessor类中的抽象方法
     * 
     * @return
     */
    @Override
    public String getName()
    {
        logger.trace("getName");
        // The fully qualified class name is used as the processor name.
        return this.getClass().getName();
    }
    
    /**
     * 
     * 创建子Processor并设置优先级,持久化子节点信息到数据库
     * 
     * @param context 恢复计划top的上下文对象
     * @return持久化子Processor信息是否成功
     */
    private boolean createSubProcessorsAndSetPriority(RecoveryProcessorContext context)
    {
        // The children must be set on this processor before updateRecoveryProcessor(this) so that
        // the saved record carries them. No priority is stored here; getSubProcessByPriority
        // assigns it at run time from each child's class.
        logger.trace("createSubProcessorsAndSetPriority");
        // 创建子处理实例并持久化
        Set<RecoveryProcessor> subProcessors = createClearSubProcessors(context);
        // 给子Processors设置值对象，更新数据库
        setChildProc(subProcessors);
        // 持久化子Processor的信息到数据库
        boolean result = ((IRecoveryProcessService) ServiceLocator.getInstance()
                .getService(IRecoveryProcessService.class))
                .updateRecoveryProcessor(this);
        return result;
    }
    
    /**
     * 创建子卸载实例
     * 
     * @param context 恢复计划top的上下文对象, 用于获取恢复计划信息
     * @return 子卸载Executor list
     */
    private Set<RecoveryProcessor> createClearSubProcessors(RecoveryProcessorContext context)
    {
        logger.trace("createClearSubProcessors");
        Set<RecoveryProcessor> childProcessors = new HashSet<RecoveryProcessor>();
        VsConfigDataStoreSubProcessor createDsSubProcessor = null;
        // Finds the plan's MOUNT_REPLICA steps of class VsConfigDataStoreSubProcessor; each one
        // holds the datastore it created, and that datastore is what this cleanup unmounts.
        List<RecoveryProcessor> createProcessors = getRecoveryProcessors(context.getRecoveryPlan(),
                RECOVERY_PLAN_EXECUTE_TYPE_E.MOUNT_REPLICA,
                VsConfigDataStoreSubProcessor.class);
        // No mount step means nothing was created, so an empty set is returned and execute then
        // ends with SUCCESS.
        if (VerifyUtil.isEmpty(createProcessors))
        {
            logger.debug("start SubProcessor is empty", 90160758786988L);
            return childProcessors;
        }
        for (RecoveryProcessor p : createProcessors)
        {
            String newDsUuid = null; // 远端创建的Datastore的UUID
            createDsSubProcessor = (VsConfigDataStoreSubProcessor) p;
            newDsUuid = createDsSubProcessor.getNewDataStoreUuid();

            // 只要其中一台Host上Datastore创建成功，就构造一个卸载子Processor，卸载就只卸载这一台Host上的Datastore
            if (RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() != createDsSubProcessor.getProcStatus())
            {
                // A mount step whose status is not SUCCESS gets no unmount child. For example,
                // mount steps with statuses SUCCESS, FAILED, SUCCESS yield two children.
                continue;
            }

            // 创建卸载子Processor
            VsUnmountDsClSubProcessor processor = getVsUnmountDsClSubProcessorWhenClear(createDsSubProcessor,
                    newDsUuid);
            // One child per successful mount step, bound to that step's host, datastore and
            // vCenter.
            childProcessors.add(processor);
        }
        
        return childProcessors;
    }
    
    /**
     * 根据挂载Replica子Processor构造清除卸载子Processor
     * 
     * @param createDsSubProcessor 创建Datastore的子Processor
     * @param newDsUuid 创建的Datastore的UUID
     * @return 构造的新卸载子Processor
     */
    private VsUnmountDsClSubProcessor getVsUnmountDsClSubProcessorWhenClear(
            VsConfigDataStoreSubProcessor createDsSubProcessor, String newDsUuid)
    {
        logger.trace("getVsUnmountDsClSubProcessorWhenClear");
        //创建卸载子Processor
        VsUnmountDsClSubProcessor processor = new VsUnmountDsClSubProcessor();
        // 设置子executor的值对象
        processor.setProcName(processor.getName());
        // The child takes its type, plan id and process id from this parent, which is also set as
        // its parent, so it runs as part of the same plan run.
        processor.setProcType(getProcType());
        processor.setPlanId(getPlanId());
        processor.setProcessId(getProcessId());
        processor.setParentProc(this);
        //因为是新建的子Processor,所以设置为OTHER状态
        int resultValue = RECOVERY_PLAN_EXECUTE_RESULT_E.OTHER.getValue();
        // OTHER marks a child that has not run yet; only SUCCESS makes its execute skip the
        // unmount.
        processor.setProcStatus(resultValue);
        // The created datastore's UUID and name, with the host and vCenter, are copied here, so
        // the child does not need the mount step at run time.
        processor.setDataStoreUuid(newDsUuid);
        processor.setDataStoreName(createDsSubProcessor.getNewDataStoreName());
        processor.setHostMoId(createDsSubProcessor.getHostMoId());
        processor.setVcenterUuid(createDsSubProcessor.getVcenterUuid());
        return processor;
    }
    
    /**
     * 
     * 将子processor按照优先级分组
     * 
     * @return 分组后map
     */
    private Map<Integer, List<IProcessor>> getSubProcessByPriority()
    {
        logger.trace("getSubProcessByPriority");
        // The map is rebuilt from the current children on each call, so attached LUN children are
        // grouped too, although createClearSubProcessors itself makes only datastore children.
        Set<RecoveryProcessor> childProcessor = getChildProc();
        Map<Integer, List<IProcessor>> processorsWithPriority = new HashMap<Integer, List<IProcessor>>();
        for (RecoveryProcessor childProc : childProcessor)
        {
            //如果是VsUnmountLunSubProcessor 设置优先级1 否则 0
            int priValue = UNMOUNT_DS_PRIORITY;
            if (childProc instanceof VsUnmountLunSubProcessor)
            {
                priValue = UNMOUNT_LUN_PRIORITY;
            }
            // Appends to an existing group, or starts a new one below. For example, children DS,
            // DS, LUN give {0=[DS, DS], 1=[LUN]}.
            if (processorsWithPriority.containsKey(priValue))
            {
                processorsWithPriority.get(priValue).add(childProc);
                continue;
            }
            
            List<IProcessor> processList = new ArrayList<IProcessor>();
            
            processList.add(childProc);
            processorsWithPriority.put(priValue, processList);
            
        }
        return processorsWithPriority;
    }
    
    /**
     * 根据子Processor状态计算父节点的值
     * 
     * @return boolean 卸载结果
     */
    @Override
    protected boolean calcProcessResultBySubProc()
    {
        logger.trace("calcProcessResultBySubProc");
        // 根据子任务数据状态设置本节点执行状态
        RECOVERY_PLAN_EXECUTE_RESULT_E procStatus = calcProcStatusBySubProc(getChildProc());
        // The status that the base class computes from the children is stored first, so it is kept
        // even when false is returned.
        setProcStatus(procStatus.getValue());
        
        // FAILED and PART_SUCCESS report failure; every other status, SUCCESS included, counts as
        // success.
        if (RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue() == procStatus.getValue()
                || RECOVERY_PLAN_EXECUTE_RESULT_E.PART_SUCCESS.getValue() == procStatus.getValue())
        {
            return false;
        }
        return true;
    }
}
