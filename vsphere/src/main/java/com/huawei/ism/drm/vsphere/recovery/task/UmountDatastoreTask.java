/*
 * Unmounts target datastores during recovery. In the VM_ROLLBACK execute type, setup first turns
 * the "datastoreChangeMap" context entry into VsphereDataStore objects on the target vCenter and
 * stores them as "Target_Datastore". execute then reads that list, creates one
 * UmountDatastoreSubTask per datastore under this processor, registers the children with the
 * recovery process service and runs them. With no datastores in the context the task succeeds
 * without creating children.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryProcessService;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.DataStoreAction;
import com.huawei.ism.drm.vsphere.adapter.action.util.GetMoPropsValueUtils;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereDataStore;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 描述: 进行卸载datastore的任务
 *
 */
public class UmountDatastoreTask extends BaseRecoveryProcessor {
    private static final Log LOGGER = LogFactory.getInstance(UmountDatastoreTask.class);

    @Override
    public void beforeExecRecoveryProcessor() {
        // Base setup runs before the context is read here.
        super.beforeExecRecoveryProcessor();
        RecoveryProcessorContext context = getContextRef();
        Map<String, String> moIdOfSelectedDatastore = (Map) context.getAttribute("datastoreChangeMap");
        // Only rollback executions refresh the target list; other types keep whatever
        // "Target_Datastore" already holds.
        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.VM_ROLLBACK.getValue() == getProcType()) {
            updateTargetDatastore(moIdOfSelectedDatastore);
        }
    }

    /**
     * 在回退执行阶段，进行数据存储的刷新
     *
     * @param moIdOfSelectedDatastore 指定datastore的值对
     */
    private void updateTargetDatastore(Map<String, String> moIdOfSelectedDatastore) {
        // A missing map, or one with no values, leaves the context unchanged.
        if (VerifyUtil.isEmpty(moIdOfSelectedDatastore)) {
            return;
        }
        Collection<String> newDatastoreUuIds = moIdOfSelectedDatastore.values();
        if (VerifyUtil.isEmpty(newDatastoreUuIds)) {
            return;
        }
        LOGGER.info("ready to update target datastore with mounted datastore moId: %s", moIdOfSelectedDatastore);
        RecoveryProcessorContext context = getContextRef();
        DataStoreAction datastoreFinder = new DataStoreAction();
        // Each map value goes through getMoid, and collecting into a set drops duplicates, so two
        // entries naming the same datastore query it once.
        Set<String> newDatastoreUuIdSet = newDatastoreUuIds.stream().map(GetMoPropsValueUtils.getInstance()::getMoid)
            .collect(Collectors.toSet());
        List<VsphereDataStore> newDataStoreList = datastoreFinder.getDsByMoIds(
            (String) context.getAttribute("Target_vCenter"), newDatastoreUuIdSet);
        newDataStoreList.forEach(datastore -> datastore.setUuid(datastore.getUrl().substring("ds:///vmfs/volumes/".length(),
            datastore.getUrl().length() - 1)));
        // Replaces the previous "Target_Datastore" value with the freshly looked-up list.
        context.setAttribute("Target_Datastore", newDataStoreList);
    }

    @Override
    protected boolean execute(RecoveryProcessorContext context) {
        List<VsphereDataStore> dataStoreList = context
            .getObjects("Target_Datastore", VsphereDataStore.class);
        // A null or empty list means nothing to unmount and is reported as success.
        if (null == dataStoreList || dataStoreList.isEmpty()) {
            LOGGER.info("Cannot find datastore from recovery context");
            return this.success();
        }
        Set<RecoveryProcessor> subTasks = createSubTask(context);
        this.setChildProc(subTasks);
        // The processor, now carrying its children, is passed to updateRecoveryProcessor before
        // the children run.
        IRecoveryProcessService recoveryProcessService = (IRecoveryProcessService) ServiceLocator.getInstance()
            .getService(IRecoveryProcessService.class);
        recoveryProcessService.updateRecoveryProcessor(this);
        return this.executeSubProcessor(context);
    }

    /**
     * Re-reads the list from the context instead of taking it from execute; subtasks sit in a
     * HashSet, so their iteration order is unspecified, and each gets this task as parent.
     */
    private Set<RecoveryProcessor> createSubTask(RecoveryProcessorContext context) {
        List<VsphereDataStore> dataStoreList = context
            .getObjects("Target_Datastore", VsphereDataStore.class);
        Set<RecoveryProcessor> subTasks = new HashSet<>();
        for (VsphereDataStore dataStore : dataStoreList) {
            UmountDatastoreSubTask task = new UmountDatastoreSubTask(dataStore, this);
            subTasks.add(task);
        }
        return subTasks;
    }
}
