/*
 * Deletes the storage snapshots recorded for a VM recovery run by turning each create-snapshot
 * sub-processor into a matching delete sub-processor and running those concurrently as children of
 * this processor. Normally the create processors come from the current run's set in the context.
 * When the clean-mode attribute is set, stored processors for the plan are queried instead and
 * kept only if they match the target storage. In clean mode only, endRecoveryProcessor later
 * removes stored create records whose key matches a child that succeeded, then calls the
 * superclass. createKey gives create and delete processors the same key shape so the two can be
 * matched.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.base.sdk.model.StorageResource;
import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryProcessService;
import com.huawei.ism.drm.recovery.framework.task.RecoveryProcessConcurrentExecutor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.storage.recovery.process.CreateSnapshotCgCopySubProcessor;
import com.huawei.ism.drm.storage.recovery.process.CreateSnapshotCopySubProcessor;
import com.huawei.ism.drm.storage.recovery.process.DeleteSnapshotCgCopySubProcessor;
import com.huawei.ism.drm.storage.recovery.process.DeleteSnapshotSubProcessor;
import com.huawei.ism.drm.virtualization.recovery.process.DeleteSnapshotProcessor;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Clear the snapshot of the restored lun
 *
 */
public class CleanSnapshotProcessor extends DeleteSnapshotProcessor {
    private static final Log logger = LogFactory.getInstance(CleanSnapshotProcessor.class);
    /**
     * Context key holding the current run's create-snapshot sub-processors as a Set, read by
     * getCurrentExecutionSnapshotProcessors.
     */
    private static final String SNAPSHOT_PROCESSOR_KEY = "snapshotCopyForVmRecovery";

    /**
     * Reported by getName and also applied through updateProcessName at the start of execute.
     */
    private static final String PROCESS_NAME = "com.huawei.ism.drm.storage.recovery.process.DeleteSnapshotCopyProcessor";

    /**
     * Processor class passed to getRecoveryProcessors to load stored single-snapshot create
     * records.
     */
    private static final Class<? extends RecoveryProcessor> SNAPSHOT_COPY_SUB_PROCESSOR =
        CreateSnapshotCopySubProcessor.class;

    /**
     * Processor class passed to getRecoveryProcessors to load stored consistency-group create
     * records.
     */
    private static final Class<? extends RecoveryProcessor> SNAPSHOT_COPY_CG_SUB_PROCESSOR =
        CreateSnapshotCgCopySubProcessor.class;

    /**
     * Execute type used when querying stored records; it is read only through getProcTypeForQuery,
     * which subclasses can override to query another type.
     */
    private DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E procType =
        DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.VM_ROLLBACK;

    @Override
    public String getName() {
        return PROCESS_NAME;
    }

    @Override
    public boolean execute(RecoveryProcessorContext context) {
        updateProcessName(PROCESS_NAME);
        // Default source is the snapshots created in the current run; clean mode replaces this
        // list just below, although the context set is still read first.
        List<RecoveryProcessor> targetProcessors = getCurrentExecutionSnapshotProcessors();
        Object cleanModeObj = context.getAttribute(CleanVmRecoveryProcessor.VM_CLEAN_MODE);
        // Any non-empty clean-mode value switches to stored records filtered by target storage;
        // CleanVmRecoveryProcessor sets it to Boolean.TRUE before running its children.
        if (!VerifyUtil.isEmpty(cleanModeObj)) {
            logger.info("get snapshot from db.");
            targetProcessors = getHistSnapshotProcessors();
        }

        // With nothing to delete, no children are created and the processor reports success.
        if (VerifyUtil.isEmpty(targetProcessors)) {
            logger.info("no snapshot processors in db. no need to delete snapshot.");
            return success();
        }

        Set<RecoveryProcessor> deleteRecoveryProcessors = convertToDeleteSnapshotProcessor(targetProcessors);
        // Children are registered before they run so endRecoveryProcessor can read their final
        // statuses through getChildProc.
        setChildProc(deleteRecoveryProcessors);
        // All delete sub-processors run concurrently against the same context.
        RecoveryProcessConcurrentExecutor executor =
                RecoveryProcessConcurrentExecutor.createExecutor(new ArrayList<>(deleteRecoveryProcessors));
        executor.process(context);
        boolean result = calcProcessResultBySubProc();
        logger.info("delete snapshot result is: %s", result);
        return true;
    }

    /**
     * Consistency-group creates map to DeleteSnapshotCgCopySubProcessor, and single snapshot
     * creates map to DeleteSnapshotSubProcessor only when they carry a snapshot ID. Processors of
     * any other type are dropped.
     */
    private Set<RecoveryProcessor> convertToDeleteSnapshotProcessor(List<RecoveryProcessor> targetProcessors) {
        Set<RecoveryProcessor> subProcessor = new HashSet<>();
        for (RecoveryProcessor process : targetProcessors) {
            if (process instanceof CreateSnapshotCgCopySubProcessor) {
                subProcessor.add(createDeleteSnapshotCgSubProcessor((CreateSnapshotCgCopySubProcessor) process));
            }
            if (process instanceof CreateSnapshotCopySubProcessor) {
                CreateSnapshotCopySubProcessor copySubProcessor = (CreateSnapshotCopySubProcessor) process;
                String snapshotId = copySubProcessor.getSnapshotId();
                // Without a snapshot ID there is no snapshot to address, so no delete step is
                // built for this entry.
                if (VerifyUtil.isEmpty(snapshotId)) {
                    logger.info("snapshot id is empty, no need to delete.");
                    continue;
                }
                subProcessor.add(createDeleteSnapshotSubProcessor((CreateSnapshotCopySubProcessor) process));
            }
        }
        return subProcessor;
    }

    /**
     * Device and group IDs and the protect type come from the create step, while plan, process and
     * execute type come from this processor, which also becomes the parent.
     */
    private RecoveryProcessor createDeleteSnapshotCgSubProcessor(CreateSnapshotCgCopySubProcessor processor) {
        DeleteSnapshotCgCopySubProcessor delProcessor = new DeleteSnapshotCgCopySubProcessor();
        delProcessor.setDeviceId(processor.getDeviceId());
        delProcessor.setCgGroupID(processor.getCgGroupID());
        delProcessor.setSrcCgGroupID(processor.getSrcCgGroupID());
        delProcessor.setProtectType(processor.getProtectType());
        delProcessor.setProcType(getProcType());
        delProcessor.setPlanId(getPlanId());
        delProcessor.setProcessId(getProcessId());
        delProcessor.setParentProc(this);
        return delProcessor;
    }

    private RecoveryProcessor createDeleteSnapshotSubProcessor(CreateSnapshotCopySubProcessor createSnapshotProcessor) {
        DeleteSnapshotSubProcessor processor = new DeleteSnapshotSubProcessor();
        // The source snapshot ID goes into the LUN ID and the snapshot name into the LUN name;
        // createKey depends on this when it lines up a delete's LUN ID with a create's source
        // snapshot ID.
        processor.setLunId(createSnapshotProcessor.getSrcSnapshotId());
        processor.setLunName(createSnapshotProcessor.getSnapshotName());
        processor.setDeviceId(createSnapshotProcessor.getDeviceId());
        processor.setSnapshotId(createSnapshotProcessor.getSnapshotId());
        processor.setSnapshotName(createSnapshotProcessor.getSnapshotName());
        processor.setProcType(getProcType());
        processor.setPlanId(getPlanId());
        processor.setProcessId(getProcessId());
        processor.setParentProc(this);
        return processor;
    }

    /**
     * If the context set holds any consistency-group create, only that one is returned and every
     * other entry is ignored. Otherwise all single creates are returned in the set's iteration
     * order. Example: {cgCreate, snapA, snapB} gives [cgCreate], while {snapA, snapB} gives both.
     */
    private List<RecoveryProcessor> getCurrentExecutionSnapshotProcessors() {
        RecoveryProcessorContext context = getContextRef();
        VerifyUtil.checkObject(context);
        Set<RecoveryProcessor> copySubProcessors = (Set<RecoveryProcessor>) context.getAttribute(SNAPSHOT_PROCESSOR_KEY);
        List<RecoveryProcessor> copySubProcessorList = new ArrayList<>();
        for (RecoveryProcessor copySubProcessor : copySubProcessors) {
            if (copySubProcessor instanceof CreateSnapshotCgCopySubProcessor) {
                return Collections.singletonList(copySubProcessor);
            }
            if (copySubProcessor instanceof CreateSnapshotCopySubProcessor) {
                copySubProcessorList.add(copySubProcessor);
            }
        }

        return copySubProcessorList;
    }

    /**
     * Used in clean mode. The resource identifiers of the Target_Storage list form the WWN set,
     * and stored CG and single create records for the plan and query type are loaded. A CG record
     * is kept when its device ID equals the protect group replica's product array. A single record
     * is kept when its snapshot WWN is in the set. An empty storage list returns an empty list,
     * which makes execute report success.
     */
    private List<RecoveryProcessor> getHistSnapshotProcessors() {
        RecoveryProcessorContext context = getContextRef();
        VerifyUtil.checkObjs(context);
        List<StorageResource> resourceList = (List<StorageResource>) context.getAttribute("Target_Storage");
        if (VerifyUtil.isEmpty(resourceList)) {
            logger.warn("target storage resource is empty.");
            return Collections.emptyList();
        }
        Set<String> snapshotWwnSet = resourceList.stream()
                .map(StorageResource::getResourceIndentifier)
                .collect(Collectors.toSet());

        // 如果这个阵列和当前相同，如果快照WWN和当前相同，才能删除。
        List<RecoveryProcessor> histRecoveryProcessors = new ArrayList<>();
        List<RecoveryProcessor> snapshotCgProcessors =
                getRecoveryProcessors(context.getRecoveryPlan(), getProcTypeForQuery(), SNAPSHOT_COPY_CG_SUB_PROCESSOR);
        List<RecoveryProcessor> snapshotCopySubProcessors =
                getRecoveryProcessors(context.getRecoveryPlan(), getProcTypeForQuery(), SNAPSHOT_COPY_SUB_PROCESSOR);
        // CG records are added before single records, so any kept CG entries come first in the
        // result.
        histRecoveryProcessors.addAll(snapshotCgProcessors);
        histRecoveryProcessors.addAll(snapshotCopySubProcessors);
        String productArray = context.getProtectGroupReplica().getProductArray();
        List<RecoveryProcessor> result = new ArrayList<>();
        for (RecoveryProcessor processor : histRecoveryProcessors) {
            if (processor instanceof CreateSnapshotCgCopySubProcessor) {
                CreateSnapshotCgCopySubProcessor cgCopySubProcessor = (CreateSnapshotCgCopySubProcessor) processor;
                if (Objects.equals(cgCopySubProcessor.getDeviceId(), productArray)) {
                    result.add(cgCopySubProcessor);
                }
            }
            if (processor instanceof CreateSnapshotCopySubProcessor) {
                CreateSnapshotCopySubProcessor copySubProcessor = (CreateSnapshotCopySubProcessor) processor;
                if (snapshotWwnSet.contains(copySubProcessor.getSnapshotWWN())) {
                    result.add(copySubProcessor);
                }
            }
        }
        return result;
    }

    /**
     * Override point for the execute type used by every stored-record query in this class.
     */
    protected DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E getProcTypeForQuery() {
        return procType;
    }

    /**
     * Record removal runs only in clean mode and before the superclass teardown. Single snapshot
     * records are handled first, then consistency-group records.
     */
    @Override
    public void endRecoveryProcessor() {
        RecoveryProcessorContext context = getContextRef();
        VerifyUtil.checkObject(context);
        Object cleanModeObj = context.getAttribute(CleanVmRecoveryProcessor.VM_CLEAN_MODE);
        if (!VerifyUtil.isEmpty(cleanModeObj)) {
            this.deleteSnapshotCopyProcess(context);
            this.deleteSnapshotCopyCgProcess(context);
        }
        super.endRecoveryProcessor();
    }

    /**
     * Returns early when no child is a CG delete. Current-run CG creates that succeeded are
     * excluded from the stored records, so their records survive. A stored record is deleted
     * through IRecoveryProcessService when its key equals the key of any successful child.
     * Example: a successful child with device D, group G and source group S gives key "D:G:S", and
     * a stored CG create with the same three IDs is removed.
     */
    private void deleteSnapshotCopyCgProcess(RecoveryProcessorContext context) {
        Set<RecoveryProcessor> childProc = Optional.ofNullable(getChildProc()).orElse(new HashSet<>());
        childProc = childProc.stream()
                .filter(proc -> proc instanceof DeleteSnapshotCgCopySubProcessor)
                .collect(Collectors.toSet());

        if (VerifyUtil.isEmpty(childProc)) {
            return;
        }

        // In clean mode this still reads the current run's set from the context; it is used only
        // to build the exclusion set.
        List<RecoveryProcessor> snapshotProcessors = this.getCurrentExecutionSnapshotProcessors();
        Set<String> filterProcIdSet = snapshotProcessors.stream()
                .filter(proc -> proc instanceof CreateSnapshotCgCopySubProcessor)
                .filter(proc -> proc.getProcStatus() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue())
                .map(RecoveryProcessor::getProcId).collect(Collectors.toSet());
        List<RecoveryProcessor> histCgCopyProcessor = this.getRecoveryProcessors(getContextRef().getRecoveryPlan(),
                this.getProcTypeForQuery(), SNAPSHOT_COPY_CG_SUB_PROCESSOR).stream()
                .filter(proc -> !filterProcIdSet.contains(proc.getProcId()))
                .collect(Collectors.toList());

        //列出当前需要删除的childProc
        Set<String> deletedCgKeySet = this.getChildProc().stream()
                .filter(proc -> proc.getProcStatus() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue())
                .map(this::createKey)
                .collect(Collectors.toSet());

        List<RecoveryProcessor> toDeleteList = histCgCopyProcessor.stream()
                .filter(proc -> deletedCgKeySet.contains(createKey(proc)))
                .collect(Collectors.toList());

        IRecoveryProcessService processService = ServiceLocator.getInstance().getService(IRecoveryProcessService.class);
        toDeleteList.forEach(processService::deleteRecoveryProcessor);
    }

    /**
     * Mirrors the CG version for single snapshots. It returns early without
     * DeleteSnapshotSubProcessor children, keeps the stored records of current-run creates that
     * succeeded, and deletes stored records whose four-part key matches a successful single-delete
     * child.
     */
    private void deleteSnapshotCopyProcess(RecoveryProcessorContext context) {
        Set<RecoveryProcessor> childProc = Optional.ofNullable(this.getChildProc()).orElse(new HashSet<>());
        childProc = childProc.stream()
                .filter(proc -> proc instanceof DeleteSnapshotSubProcessor)
                .collect(Collectors.toSet());
        if (VerifyUtil.isEmpty(childProc)) {
            return;
        }

        List<RecoveryProcessor> snapshotProcessors = this.getCurrentExecutionSnapshotProcessors();
        Set<String> filterProcIdSet = snapshotProcessors.stream()
                .filter(proc -> proc instanceof CreateSnapshotCopySubProcessor)
                .filter(proc -> proc.getProcStatus() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue())
                .map(RecoveryProcessor::getProcId)
                .collect(Collectors.toSet());
        List<RecoveryProcessor> histCopyProcessors = this.getRecoveryProcessors(getContextRef().getRecoveryPlan(),
                this.getProcTypeForQuery(), SNAPSHOT_COPY_SUB_PROCESSOR).stream()
                .filter(proc -> !filterProcIdSet.contains(proc.getProcId()))
                .collect(Collectors.toList());

        // Unlike the CG version, this key set comes only from the filtered single-delete children.
        Set<String> deletedSnapshotKeySet = childProc.stream()
                .filter(proc -> proc.getProcStatus() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue())
                .map(this::createKey)
                .collect(Collectors.toSet());
        List<RecoveryProcessor> toDeleteList = histCopyProcessors.stream()
                .filter(proc -> deletedSnapshotKeySet.contains(createKey(proc)))
                .collect(Collectors.toList());

        IRecoveryProcessService processService = ServiceLocator.getInstance().getService(IRecoveryProcessService.class);
        toDeleteList.forEach(processService::deleteRecoveryProcessor);
    }

    /**
     * A delete processor built from a create yields the same string, because the fields it copied
     * line up position by position. Example: device D, snapshot 7, source 3 and name N give
     * "D:7:3:N" for both. Null fields appear as "null".
     */
    private String createKey(RecoveryProcessor proc) {
        if (proc instanceof DeleteSnapshotSubProcessor) {
            DeleteSnapshotSubProcessor subProcessor = (DeleteSnapshotSubProcessor) proc;
            return subProcessor.getDeviceId() + ":" + subProcessor.getSnapshotId() + ":"
                    + subProcessor.getLunId() + ":" + subProcessor.getSnapshotName();
        }
        if (proc instanceof CreateSnapshotCopySubProcessor) {
            CreateSnapshotCopySubProcessor subProcessor = (CreateSnapshotCopySubProcessor) proc;
            return subProcessor.getDeviceId() + ":" + subProcessor.getSnapshotId() + ":"
                    + subProcessor.getSrcSnapshotId() + ":" + subProcessor.getSnapshotName();
        }
        if (proc instanceof DeleteSnapshotCgCopySubProcessor) {
            DeleteSnapshotCgCopySubProcessor subProcessor = (DeleteSnapshotCgCopySubProcessor) proc;
            return subProcessor.getDeviceId() + ":" + subProcessor.getCgGroupID() + ":"
                    + subProcessor.getSrcCgGroupID();
        }
        if (proc instanceof CreateSnapshotCgCopySubProcessor) {
            CreateSnapshotCgCopySubProcessor subProcessor = (CreateSnapshotCgCopySubProcessor) proc;
            return subProcessor.getDeviceId() + ":" + subProcessor.getCgGroupID() + ":"
                    + subProcessor.getSrcCgGroupID();
        }
        // Create keys always contain ":", so this empty result never matches a stored record.
        return "";
    }
}
