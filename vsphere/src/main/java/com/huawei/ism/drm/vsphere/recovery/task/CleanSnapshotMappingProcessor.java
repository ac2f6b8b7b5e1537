/*
 * Removes snapshot LUN mappings left by VM recovery, choosing its source by whether the context
 * holds a cleanModeForVm attribute. In clean mode it loads stored mapping records of the rollback
 * type from the recovery plan. It drops those whose id matches a mapping that succeeded in the
 * current run, and keeps only snapshots whose WWN belongs to the target storage. Otherwise it
 * takes the mappings the current run placed under mappingForVmRecovery. Delete sub-processors
 * built from these run concurrently and set this processor's status; at the end, clean mode also
 * deletes the stored records whose key matches a child that succeeded or failed with a listed
 * not-found error.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.base.sdk.model.StorageResource;
import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryProcessService;
import com.huawei.ism.drm.recovery.framework.task.RecoveryProcessConcurrentExecutor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.virtualization.recovery.process.DeleteSnapshotMappingProcessor;
import com.huawei.ism.drm.virtualization.recovery.process.DeleteSnapshotMappingSubProcessor;
import com.huawei.ism.drm.virtualization.recovery.process.MappingSnapshotProcessor;
import com.huawei.ism.drm.virtualization.recovery.process.MappingSnapshotSubProcessor;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class CleanSnapshotMappingProcessor  extends DeleteSnapshotMappingProcessor {
    private static final Log logger = LogFactory.getInstance(CleanSnapshotMappingProcessor.class);


    /**
     * Returned by getName and applied again at the start of execute, so this processor always
     * reports the same name.
     */
    private static final String PROCESS_NAME  = "com.huawei.ism.drm.virtualization.recovery.process.DeleteSnapshotMappingProcessor1";

    /**
     * Context key holding the mapping sub-processors created by the current recovery run.
     */
    private static final String COPY_MAPPING_KEY  = "mappingForVmRecovery";

    private static final Class<? extends RecoveryProcessor> MAPPING_PROCESSOR = MappingSnapshotProcessor.class;

    private static final Class<? extends RecoveryProcessor> MAPPING_SUB_PROCESSOR = MappingSnapshotSubProcessor.class;


    // error codes for which a failed delete still counts as the mapping being gone
    private static final Set<String> LUN_NOT_FOUND = new HashSet<>();

    static {
        // These codes are compared verbatim with a failed child's proc detail in isNeedToDelete.
        LUN_NOT_FOUND.add("lego.err.1073810433");
        LUN_NOT_FOUND.add("lego.err.1077936859");
        LUN_NOT_FOUND.add("lego.err.50338574");
        LUN_NOT_FOUND.add("lego.err.1077937922");
        LUN_NOT_FOUND.add("lego.err.1077951816");
        LUN_NOT_FOUND.add("lego.err.1073744683");
    }


    @Override
    public String getName() {
        return PROCESS_NAME;
    }

    /**
     * Deliberately empty; execute sets the name through the one-argument overload instead.
     */
    @Override
    public void updateProcessName() {
         // keeps the fixed process name
    }

    @Override
    public boolean execute(RecoveryProcessorContext context) {
        this.updateProcessName(PROCESS_NAME);

        List<RecoveryProcessor> currentSnapshotProcessors;
        if(isCleanMode(context)){
            logger.info("get snapshots from db.");

            currentSnapshotProcessors = getHisSnapshotProcessors();
        }else{
            currentSnapshotProcessors = getCurrentExecutionMapping();
        }

        // A null or empty source list finishes as success without creating any children.
        if(VerifyUtil.isEmpty(currentSnapshotProcessors)){
            logger.info("no snapshots in db. no need to delete snapshot mapping.");
            return this.success();
        }

        Set<RecoveryProcessor> delSnapshotMappingSubProcessors = this.createDelSnapshotMappingSubProcessors(currentSnapshotProcessors);

        // Children are registered before running, so calcProcessResultBySubProc and
        // endRecoveryProcessor can read their statuses.
        this.setChildProc(delSnapshotMappingSubProcessors);

        RecoveryProcessConcurrentExecutor executor = RecoveryProcessConcurrentExecutor.createExecutor(new ArrayList<>(delSnapshotMappingSubProcessors));

        executor.process(context);

        this.calcProcessResultBySubProc();

        // Returns true regardless of outcome, because the real result is the status just computed
        // from the children.
        return true;
    }

    private List<RecoveryProcessor> getCurrentExecutionMapping() {
        RecoveryProcessorContext context = getContextRef();

        List<MappingSnapshotSubProcessor> subProcessorList = context.getObjects(COPY_MAPPING_KEY, MappingSnapshotSubProcessor.class);

        // A missing context entry is treated like an empty one.
        if(VerifyUtil.isEmpty(subProcessorList)){
            logger.info("prev mapping subProcessor is empty.");
            return Collections.emptyList();
        }

        return subProcessorList.stream().map(proc -> (RecoveryProcessor)proc)
            .collect(Collectors.toList());
    }


    /**
     * Subclasses can query another execution type by overriding getProcTypeForQuery.
     */
    private DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E procType = DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.VM_ROLLBACK;

    protected DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E getProcTypeForQuery() {
        return procType;
    }

    private List<RecoveryProcessor> getHisSnapshotProcessors() {
        RecoveryProcessorContext context = getContextRef();

        List<StorageResource> storageResources = (List<StorageResource>) context.getAttribute("Target_Storage");

        if(VerifyUtil.isEmpty(storageResources)){
            logger.info("target storage resource is empty.");
            return Collections.emptyList();
        }

        List<RecoveryProcessor> currentExecutionMapping = this.getCurrentExecutionMapping();
        // Ids of mappings that succeeded in this run are collected so those stored records are not
        // selected for deletion.
        Set<String> filteredMappingProcSet = currentExecutionMapping.stream().filter(proc -> proc.getProcStatus() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue())
            .map(proc -> (MappingSnapshotSubProcessor) proc).map(RecoveryProcessor::getProcId).collect(Collectors.toSet());


        // Resource identifiers are compared with each mapping's snapshot WWN below.
        Set<String> snapshotWwnSet = storageResources.stream().map(StorageResource::getResourceIndentifier)
            .collect(Collectors.toSet());


        RecoveryPlan recoveryPlan = context.getRecoveryPlan();

        // Example: stored mappings p1(WWN A), p2(C) and p3(B), with p3 succeeded in this run and
        // target identifiers {A, B}; p3 is dropped here and p2 below, leaving [p1].
        List<RecoveryProcessor> resultList = this.getRecoveryProcessors(recoveryPlan, this.getProcTypeForQuery(),
            MAPPING_SUB_PROCESSOR).stream()
            .filter(proc->!filteredMappingProcSet.contains(proc.getProcId()))
            .collect(Collectors.toList());

        //keep only the mappings of the target storage snapshots
        resultList = resultList.stream().filter(processor -> {
            MappingSnapshotSubProcessor mappingSubProcessor = (MappingSnapshotSubProcessor) processor;
            String snapshotWwn = mappingSubProcessor.getSnapshotWWN();
            return snapshotWwnSet.contains(snapshotWwn);
        }).collect(Collectors.toList());


        return resultList;

    }



    @Override
    public void endRecoveryProcessor() {
        RecoveryProcessorContext context = this.getContextRef();

        //只有在clean模式下，才删除mappng记录
        if (isCleanMode(context)){
            // A child qualifies if it succeeded or if its detail is one of the not-found codes,
            // meaning the mapping is already gone.
            Set<String> deletedMappingUniqueKey = getChildProc().stream().filter(this::isNeedToDelete).map(this::createKey).collect(Collectors.toSet());

            // Stored records are matched by composite key, because delete children and mapping
            // records are different processor types.
            List<RecoveryProcessor> mappingToDelete = getDeleteHistMapping(deletedMappingUniqueKey);

            IRecoveryProcessService service = (IRecoveryProcessService) ServiceLocator.getInstance().getService(IRecoveryProcessService.class);

            mappingToDelete.forEach(service::deleteRecoveryProcessor);
        }

        // The parent cleanup runs in both modes, after any record deletion.
        super.endRecoveryProcessor();
    }

    private List<RecoveryProcessor> getDeleteCurrentMapping(RecoveryProcessorContext context, Set<String> deletedMappingUniqueKeySet) {
        List<MappingSnapshotSubProcessor> subProcessors = context.getObjects(COPY_MAPPING_KEY, MappingSnapshotSubProcessor.class);

        subProcessors = Optional.ofNullable(subProcessors).orElse(new ArrayList<>());

        return subProcessors.stream()
            .filter(mapping -> deletedMappingUniqueKeySet.contains(createKey(mapping)))
            .collect(Collectors.toList());
    }


    private List<RecoveryProcessor> getDeleteHistMapping(Set<String> deletedMappingUniqueKeySet) {
        List<RecoveryProcessor> mappingProcessors = getRecoveryProcessors(getContextRef().getRecoveryPlan(), getProcTypeForQuery(), MappingSnapshotSubProcessor.class);
        return mappingProcessors.stream().filter(mapping ->deletedMappingUniqueKeySet.contains(createKey(mapping))).collect(Collectors.toList());
    }

    private boolean isCleanMode(RecoveryProcessorContext context) {
        Object cleanModeObj = context.getAttribute("cleanModeForVm");
        // Only presence matters: any non-null value, even false, turns on clean mode.
        return Optional.ofNullable(cleanModeObj).isPresent();
    }

    private boolean isNeedToDelete(RecoveryProcessor child) {
        if( child.getProcStatus() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue())
            return true;

        // A null detail becomes the empty string, which is never in the code set, so such a
        // failure is not deleted.
        String procDetail = Optional.ofNullable(child.getProcDetail()).orElse("");

        return LUN_NOT_FOUND.contains(procDetail);
    }

    private String createKey(RecoveryProcessor child) {
        if(child instanceof DeleteSnapshotMappingSubProcessor){
            DeleteSnapshotMappingSubProcessor subProcessor = (DeleteSnapshotMappingSubProcessor) child;
            // Example key: LUN 12, device 3, snapshot 7 named s1 gives "12:3:7:s1", and the
            // mapping branch below builds the same format so the two can match.
            return subProcessor.getLunId() + ":" + subProcessor.getDeviceId() + ":" + subProcessor.getSnapshotId() + ":" + subProcessor.getSnapshotName();

        }else if(child instanceof MappingSnapshotSubProcessor){
            MappingSnapshotSubProcessor subProcessor = (MappingSnapshotSubProcessor) child;
            return subProcessor.getLunId() + ":" + subProcessor.getDeviceId() + ":" + subProcessor.getSnapshotId() + ":" + subProcessor.getSnapshotName();
        }
        // Any other processor type gets the empty string as its key.
        return "";
    }

}
