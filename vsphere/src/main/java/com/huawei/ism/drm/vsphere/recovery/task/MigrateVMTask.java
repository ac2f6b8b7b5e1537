/*
 * Runs the VM migration step of a recovery as a parent processor that builds and serially runs its
 * own child processors. execute picks the child class from the context's migration type through
 * MIGRATION_MAP and stores a new-to-old datastore id map in the shared context. It then builds one
 * child per target VM. When the protect group's template type is 30, a replication swap child is
 * added before those and a synchronize child after. The children run through a serial executor,
 * and the parent status is computed from their results.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.template.sdk.model.PolicyTemplate;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.process.RecoveryProcessorMgr;
import com.huawei.ism.drm.recovery.framework.task.RecoveryProcessSerialExecutor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.recovery.task.RecoveryTask;
import com.huawei.ism.drm.storage.recovery.process.SanHyperVaultSwapReplicationProcessor;
import com.huawei.ism.drm.storage.recovery.process.SanHyperVaultSynchronizeReplicationProcessor;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.ism.drm.vsphere.sdk.util.DrmVsphereEnumDefine;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class MigrateVMTask extends BaseRecoveryProcessor {
    /**
     * 反转后的数据存储ID映射（新 -> 旧）在上下文中的键.
     */
    public static final String REVERSED_DS_ID_CHANGE_MAP = "reversedDatastoreIdChangeMap";

    private static final Log logger = LogFactory.getInstance(MigrateVMTask.class);

    /**
     * Maps each migration type to the processor class created once per target VM; only
     * STORAGE_ONLY is registered, so any other type makes findOperateVmTaskClass throw.
     */
    private static final Map<DrmVsphereEnumDefine.VsphereMigrationTypeE, Class<? extends RecoveryProcessor>> MIGRATION_MAP;

    static {
        MIGRATION_MAP = new HashMap<>();
        MIGRATION_MAP.put(DrmVsphereEnumDefine.VsphereMigrationTypeE.STORAGE_ONLY,
            MigrateResourceOnlyTask.class);
    }

    /**
     * execute
     *
     * @param context RecoveryProcessorContext
     * @return boolean
     */
    @Override
    protected boolean execute(RecoveryProcessorContext context) {
        Class<? extends RecoveryProcessor> operateVmTaskTemplate = findOperateVmTaskClass(context);
        if (VerifyUtil.isEmpty(operateVmTaskTemplate)) {
            logger.error("operateVsphereVmTask is null");
            throw new LegoCheckedException(1073947393L);
        }
        // The reversed map is put into the context before any child exists, so the children that
        // the executor runs with this same context can read it under REVERSED_DS_ID_CHANGE_MAP.
        reverseDsIdChangeMap(context);

        // The child set is rebuilt on every execute call and replaces earlier children through
        // setChildProc.
        updateMigrateSubProcessors(operateVmTaskTemplate);
        RecoveryProcessSerialExecutor executor = RecoveryProcessSerialExecutor.createRecoveryProcessExecutorSort(
            getChildProc());
        // With no executor the children are not run, but the status below is still calculated from
        // them.
        if (!VerifyUtil.isEmpty(executor)) {
            executor.process(context);
        }
        // Only SUCCESS makes execute return true; any other result is still recorded through
        // setProcStatus.
        DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E resultE = calcProcStatusBySubProc(getChildProc());

        setProcStatus(resultE.getValue());
        return resultE == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS;
    }

    /**
     * Reverses the datastore id change map (old -> new) into a new -> old map and stores it in the context.
     */
    private void reverseDsIdChangeMap(RecoveryProcessorContext context) {
        //noinspection unchecked
        Map<String, String> datastoreIdChangeMap = (Map<String, String>) context.getAttribute("datastoreIdChangeMap");
        // An empty or missing map only logs a warning and is treated as empty, so nothing is
        // reversed.
        if (VerifyUtil.isEmpty(datastoreIdChangeMap)) {
            logger.warn("datastore id change is empty");
            datastoreIdChangeMap = Collections.emptyMap();
        }
        logger.info("before reverse datastore map of old -> new: %s", datastoreIdChangeMap);

        // If two old ids map to the same new id, the later entry in iteration order overwrites the
        // earlier one; for example {a->x, b->y} becomes {x->a, y->b}.
        Map<String, String> reversedDatastoreIdChangeMap = new HashMap<>();
        for (Map.Entry<String, String> entry : datastoreIdChangeMap.entrySet()) {
            String oldDataDsMoId = entry.getKey();
            String newDataDsMoId = entry.getValue();
            reversedDatastoreIdChangeMap.put(newDataDsMoId, oldDataDsMoId);
        }
        logger.info("after reverse datastore map of new -> old: %s", reversedDatastoreIdChangeMap);

        // An empty map is stored as well, so the key always holds a map after this call, even when
        // no ids changed.
        context.setAttribute(REVERSED_DS_ID_CHANGE_MAP, reversedDatastoreIdChangeMap);
    }

    /**
     * 构建迁移子任务.
     *
     * @param migrateVmTaskTemplate 迁移任务类.
     */
    private void updateMigrateSubProcessors(Class<? extends RecoveryProcessor> migrateVmTaskTemplate) {
        // LinkedHashSet keeps insertion order: the swap child first, then one migration child per
        // VM, then the synchronize child.
        Set<RecoveryProcessor> childProcessors = new LinkedHashSet<>();
        RecoveryProcessorContext context = getContextRef();

        addBeforeProcessor(context, childProcessors);

        List<VsphereVirtualMachine> targetVms = context.getObjects("Target_VM", VsphereVirtualMachine.class);
        for (VsphereVirtualMachine targetVm : targetVms) {
            RecoveryProcessor migrateVmProcessor = createMigrateProcessor(migrateVmTaskTemplate);
            // Only children implementing IMigrateVmTask receive their VM; a registered class
            // without that interface is added with no VM set.
            if (migrateVmProcessor instanceof IMigrateVmTask) {
                IMigrateVmTask migrateVmTask = (IMigrateVmTask) migrateVmProcessor;
                migrateVmTask.setTargetVm(context, targetVm);
            }
            // Each child points back to this task as its parent before it is added to the set.
            migrateVmProcessor.setParentProc(this);
            childProcessors.add(migrateVmProcessor);
        }

        addAfterProcessor(context, childProcessors);

        setChildProc(childProcessors);
    }

    /**
     * HyperVault场景下在迁移前添加复制切换任务.
     *
     * @param context RecoveryProcessorContext
     * @param childProcessors Set<RecoveryProcessor>
     */
    protected void addBeforeProcessor(RecoveryProcessorContext context, Set<RecoveryProcessor> childProcessors) {
        if (!isHyperVault(context)) {
            return;
        }
        RecoveryPlan recoveryPlan = context.getRecoveryPlan();
        // The plan's recovery tasks are published under remoteRecoveryTasks, and the swap child is
        // given that key to read them, so the attribute is set before that child can run.
        Collection<RecoveryTask> remoteRecoveryTasks = RecoveryProcessorMgr.getInstance()
            .getRecoveryProcessHandler()
            .getRecoveryTasks(recoveryPlan);
        context.setAttribute("remoteRecoveryTasks", remoteRecoveryTasks);
        SanHyperVaultSwapReplicationProcessor sanHyperVaultSplitProcess =
            new SanHyperVaultSwapReplicationProcessor(true, false);
        // The swap child takes this task's process type.
        sanHyperVaultSplitProcess.setProcType(getProcType());
        sanHyperVaultSplitProcess.setParentProc(this);
        sanHyperVaultSplitProcess.setRecoveryTasksKey("remoteRecoveryTasks");
        childProcessors.add(sanHyperVaultSplitProcess);
    }

    /**
     * HyperVault场景下在迁移后添加复制同步任务.
     *
     * @param context RecoveryProcessorContext
     * @param childProcessors Set<RecoveryProcessor>
     */
    protected void addAfterProcessor(RecoveryProcessorContext context, Set<RecoveryProcessor> childProcessors) {
        if (!isHyperVault(context)) {
            return;
        }
        // Added last, so it comes after every per-VM migration child in the set.
        SanHyperVaultSynchronizeReplicationProcessor synchronizeReplicationProcessor =
            new SanHyperVaultSynchronizeReplicationProcessor();
        synchronizeReplicationProcessor.setParentProc(this);
        childProcessors.add(synchronizeReplicationProcessor);
    }

    /**
     * 判断保护组的策略模板是否为HyperVault.
     *
     * @param context 上下文
     * @return isHyperVault
     */
    private boolean isHyperVault(RecoveryProcessorContext context) {
        // 判断保护组是否为HyperVault
        ProtectGroup protectGroup = context.getProtectGroup();
        // Both the protect group and its template pass through checkObjs before they are
        // dereferenced.
        VerifyUtil.checkObjs(protectGroup);
        PolicyTemplate template = protectGroup.getTemplate();
        VerifyUtil.checkObjs(template);
        // addBeforeProcessor and addAfterProcessor both use this test, so the swap and synchronize
        // children are added together or not at all.
        return template.getType() == 30;
    }

    private Class<? extends RecoveryProcessor> findOperateVmTaskClass(RecoveryProcessorContext ctx) {
        Integer migrationTypeValue = (Integer) ctx.getAttribute("migrationtype");
        logger.debug("migrationType: %s", Collections.singletonList(migrationTypeValue));
        Optional<DrmVsphereEnumDefine.VsphereMigrationTypeE> migrationType =
            DrmVsphereEnumDefine.VsphereMigrationTypeE.getMigrationType(migrationTypeValue);
        // An unknown or null type gives an empty Optional, which becomes a null key; since no null
        // key is stored, get returns null and the exception below is thrown.
        Class<? extends RecoveryProcessor> taskClass = MIGRATION_MAP.get(migrationType.orElse(null));
        if (taskClass == null) {
            logger.error("error migration type: %s", migrationType);
            throw new LegoCheckedException(1073947393L);
        }
        return taskClass;
    }

    private RecoveryProcessor createMigrateProcessor(Class<? extends RecoveryProcessor> taskClass) {
        try {
            // Class.newInstance needs an accessible no-argument constructor in the registered
            // class; if it cannot instantiate, the error is logged and rethrown as
            // LegoCheckedException with code -1.
            RecoveryProcessor operateVmTask = taskClass.newInstance();
            return operateVmTask;
        } catch (InstantiationException | IllegalAccessException e) {
            logger.error("create migration failed: %s", ExceptionUtil.getErrorMessage(e));
            throw new LegoCheckedException(-1L);
        }
    }
}
