/*
 * Removes the NAS datastores that a recovery run created by building one VsDelNasDsSubProcessor
 * child per datastore and running the children through the concurrent executor. Children are built
 * only when none exist yet. For snapshot rollback and planned migration they come from the protect
 * group's stored topology and datastore list. For other types they mirror the
 * VsCreateNasDsSubProcessor steps of the matching mount-replica or drilling run. After building,
 * the children are set on this processor and saved through the recovery process service. This
 * processor's status and return value are then derived from the children's statuses.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryProcessService;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.task.RecoveryProcessConcurrentExecutor;
import com.huawei.ism.drm.recovery.process.IProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.virtualization.sdk.model.DataStoreInfo;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.JSONArray;
import com.huawei.lego.core.sdk.util.JSONObject;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 删除本卷NAS共享
 * 
 */
public class VsDelNasDsProcessor extends BaseRecoveryProcessor {
    private static final long serialVersionUID = -4314261259305087950L;

    private static final Log logger = LogFactory.getInstance(VsDelNasDsProcessor.class);

    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        // 可能由于断点续传导致子处理器已存在
        if (VerifyUtil.isEmpty(getChildProc()))
        {
            createSubProcessor(context);
        }

        // Reached when building produced no children, e.g. an empty datastore list; unlike the
        // children, this processor returns false on failure.
        if (VerifyUtil.isEmpty(getChildProc()))
        {
            // 子处理器为空，则子处理器全部失败，处理器失败，子处理器计算后认为是成功，但是这种场景应该是不存在的
            logger.error("subprocessors is empty.", 90160758786989L);
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            return false;
        }

        // The children are copied into a list because the executor takes a List rather than the
        // stored collection.
        List<RecoveryProcessor> subProcessors = new ArrayList<RecoveryProcessor>();
        subProcessors.addAll(getChildProc());

        IProcessor recoveryTemplate = RecoveryProcessConcurrentExecutor.createExecutor(
            subProcessors, false);
        recoveryTemplate.process(context);

        // Runs only after process returns, so it reads the statuses the children set during the
        // run.
        return calcProcessResultBySubProc();
    }

    /**
     * 创建子处理器
     * 
     * @param context 恢复处理上下文
     */
    private void createSubProcessor(RecoveryProcessorContext context)
    {
        ProtectGroup pg = context.getProtectGroup();

        // The children inherit this type through initProc, and VsDelNasDsSubProcessor uses it to
        // choose between remote and local removal.
        int procType = getProcType();
        // 存储快照回滚或计划性迁移时，根据PO提供的信息构造子处理器
        if ((DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue() == procType)
            || (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.PLANED_MOTION.getValue() == procType))
        {
            createSubProcFromPo(pg);
        }
        else
        {
            createSubProcFromCreate();
        }
    }

    /**
     * 由于某些场景底层是从快照创建，不存在创建节点记录dsinfo，不知道创建了什么ds。 根据PO提供的信息,构造子处理器
     * 
     * @param pg 保护组信息
     */
    private void createSubProcFromPo(ProtectGroup pg)
    {
        // Only the first object of the pg_topo array is read, so every child gets that one
        // computResourceUuid.
        String tempStr = (String) pg.getProps().get("pg_topo");
        JSONArray jsonArray = JSONArray.fromObject(tempStr);
        JSONObject jsonObj = jsonArray.getJSONObject(0);
        String compResUuid = jsonObj.getString("computResourceUuid");

        // The vCenter id comes from getPoProviderSN of the protect group and is the same for every
        // child.
        String vcenterUuid = pg.getPoProviderSN();

        String dsInfosStr = (String) pg.getProps().get("pgDsInfo");
        JSONArray dsArray = JSONArray.fromObject(dsInfosStr);

        // Collecting into a HashSet collapses DataStoreInfo entries that are equal under its
        // equals, so a repeated entry yields one child.
        Set<DataStoreInfo> dataStoreInfoSet = new HashSet<DataStoreInfo>(JSONArray.toCollection(
            dsArray, DataStoreInfo.class));

        Set<RecoveryProcessor> subProcSet = new HashSet<RecoveryProcessor>();
        for (DataStoreInfo dsInfo : dataStoreInfoSet)
        {
            String dsUuid = dsInfo.getDataStoreUuid();
            String dsName = dsInfo.getDataStoreName();

            VsDelNasDsSubProcessor delSubProc = new VsDelNasDsSubProcessor();
            initProc(delSubProc);
            delSubProc.setVcenterUuid(vcenterUuid);
            delSubProc.setCompResUuid(compResUuid);
            delSubProc.setDsUuid(dsUuid);
            delSubProc.setDsName(dsName);
            subProcSet.add(delSubProc);
        }
        setChildProc(subProcSet);

        IRecoveryProcessService recoveryPlanService = (IRecoveryProcessService) ServiceLocator.getInstance().getService(
            IRecoveryProcessService.class);

        // Saves this processor with its new children right after setChildProc, the same as in
        // createSubProcFromCreate.
        recoveryPlanService.updateRecoveryProcessor(this);
    }

    /**
     * 从恢复方案的创建NAS处理器补齐删除处理器信息
     */
    @SuppressWarnings("unchecked")
    private void createSubProcFromCreate()
    {

        // Every create processor of the run this one cleans up (the replica mount or the test recovery)
        // is mirrored by a delete child carrying the same vCenter, compute resource and datastore id.
        List<RecoveryProcessor> createProcessors = getRecoveryProcessors(getContextRef()
            .getRecoveryPlan(), getProcType() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.UMOUNT_REPLICA.getValue()
            ? DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.MOUNT_REPLICA : DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.DRILLING,
            VsCreateNasDsSubProcessor.class);

        Set<RecoveryProcessor> subProcSet = new HashSet<RecoveryProcessor>();

        // For an unmount-replica run the lookup uses the mount-replica type; for any other type,
        // such as clean drilling, it uses the drilling type.
        for (RecoveryProcessor tempProc : createProcessors)
        {
            // The cast relies on the lookup returning only processors of the class passed to it.
            VsCreateNasDsSubProcessor createSubProc = (VsCreateNasDsSubProcessor) tempProc;
            // 构造子处理器
            VsDelNasDsSubProcessor subProc = new VsDelNasDsSubProcessor();
            initProc(subProc);

            subProc.setDsName(createSubProc.getDsName());
            subProc.setVcenterUuid(createSubProc.getVcenterUuid());
            subProc.setCompResUuid(createSubProc.getCompResUuid());
            // The id is copied as it stands, so a create step that failed before getting a
            // datastore reference passes a null dsUuid.
            subProc.setDsUuid(createSubProc.getDsUuid());

            subProcSet.add(subProc);
        }

        setChildProc(subProcSet);

        IRecoveryProcessService recoveryPlanService = (IRecoveryProcessService) ServiceLocator.getInstance().getService(
            IRecoveryProcessService.class);

        recoveryPlanService.updateRecoveryProcessor(this);
    }

    /**
     * 初始化公用变量
     * 
     * @param proc 子处理器
     */
    private void initProc(RecoveryProcessor proc)
    {
        // Each child is named by its own getName() and takes its type, plan id, process id and
        // parent from this processor.
        proc.setProcName(proc.getName());
        proc.setProcType(getProcType());
        proc.setPlanId(getPlanId());
        proc.setProcessId(getProcessId());
        proc.setParentProc(this);
        // Starting as OTHER, not SUCCESS, keeps the child's resume check from skipping it.
        proc.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.OTHER.getValue());
    }

    /**
     * 依据子节点状态，计算当前处理器状态
     * 
     * @return boolean 子处理器是否执行成功，成功返回true，否则返回false
     */
    @Override
    protected boolean calcProcessResultBySubProc()
    {
        // The status is stored before the return value is chosen; FAILED and PART_SUCCESS return
        // false, and any other status, e.g. all children SUCCESS, returns true.
        DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E procStatus = calcProcStatusBySubProc(getChildProc());

        setProcStatus(procStatus.getValue());

        if ((DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue() == procStatus
            .getValue())
            || (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.PART_SUCCESS.getValue() == procStatus
                .getValue()))
        {
            return false;
        }
        return true;
    }

    @Override
    protected String generateResultKey()
    {
        // The key is the class name alone, unlike the create step, which appends the datastore
        // name.
        return getClass().getSimpleName();
    }

    @Override
    public void updateDescription()
    {
        // Only planned migration and snapshot rollback set a description here; other types leave
        // the description unchanged.
        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.PLANED_MOTION.getValue() == getProcType())
        {
            // 计划性迁移
            setDescription("com.huawei.ism.drm.vsphere.recovery.process.VsUnmountDsAndLunProcessor."
                + "pm.des");
        }
        else if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue() == getProcType())
        {
            // 存储快照
            setDescription("com.huawei.ism.drm.vsphere.recovery.process.VsUnmountDsAndLunProcessor."
                + "sr.des");
        }
    }
}
