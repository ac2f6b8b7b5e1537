/*
 * Builds and runs the child steps that unmount vSphere datastores and LUNs during a recovery plan
 * run. On first execution it may store SCSI info for snapshot rollback, then creates children and
 * saves them through IRecoveryProcessService. Planned motion and snapshot rollback build children
 * from the protect groups' storage info; other types build them from the datastore and mapping
 * steps of an earlier mount-replica or drilling run. Children are then grouped by priority and
 * handed to a serial executor with concurrent sub-executors. The parent status is derived from the
 * children's statuses, and the children stay on the processor between calls.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.drm.constant.DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E;
import com.huawei.ism.drm.constant.DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E;
import com.huawei.ism.drm.constant.PolicyTemplateType;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.model.RecoverySetting;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryProcessService;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObjectStorageInfo;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.util.RecoveryProcessUtil;
import com.huawei.ism.drm.recovery.process.IProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.util.RecoveryUtil;
import com.huawei.ism.drm.virtualization.recovery.process.MappingSnapshotSubProcessor;
import com.huawei.ism.drm.virtualization.util.VirtualizationCommonUtil;
import com.huawei.ism.drm.vsphere.tools.VsphereCommUtil;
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

public class VsUnmountDsAndLunProcessor extends BaseRecoveryProcessor {

    private static final long serialVersionUID = -5541792266450647907L;

    /**
     * Prefix stripped by getDatastoreUuid, which also drops one trailing character, so mount
     * points are expected as this prefix, the UUID, and one closing character.
     */
    private static final String DS_MOUNT_PRIFIX = "ds:///vmfs/volumes/";

    private static Log logger = LogFactory.getInstance(VsUnmountDsAndLunProcessor.class);

    /**
     * Key under which getSubProcessByPriority groups every child that is not a LUN unmount, which
     * in practice means the datastore unmounts.
     */
    private static final Integer UNMOUNT_DS_PRIORITY = 0;

    /**
     * Key under which getSubProcessByPriority groups LUN unmount children, kept apart from the
     * datastore group so the executor receives them as a separate batch.
     */
    private static final Integer UNMOUNT_LUN_PRIORITY = 1;

    public boolean execute(RecoveryProcessorContext context) {
        Set<RecoveryProcessor> subProcessors = getChildProc();
        // Children are created only when none exist yet, so a repeated execute on the same
        // processor reuses the persisted children instead of building new ones.
        if (null == subProcessors || subProcessors.isEmpty()) {
            if (!downLoadAndParseVmFile()) {
                logger.error("downLoadAndParseVmFile failed.", 90160758786989L);
                setProcStatus(RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
                return false;
            }
            if (!createSubProcessorsAndSetPriority(context)) {
                logger.error("create subprocessors failed.", 90160758786989L);
                setProcStatus(RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
                return false;
            }
        }
        // Creation can legitimately yield no children, for example when no earlier datastore step
        // succeeded; with nothing to unmount the step is marked SUCCESS even though it logs at
        // error level.
        if (VerifyUtil.isEmpty(getChildProc())) {
            logger.error("subprocessors is empty.", 90160758786989L);
            setProcStatus(RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
            return true;
        }
        // The execute type comes from this processor's own proc type and is passed to the executor
        // together with the priority groups.
        RECOVERY_PLAN_EXECUTE_TYPE_E type = RECOVERY_PLAN_EXECUTE_TYPE_E.getType(getProcType());
        Map<Integer, List<IProcessor>> processorsWithPriority = getSubProcessByPriority();
        IProcessor recoveryTemplate = RecoveryProcessUtil.createSerialExecutorWithConcurrentSubExecutor(processorsWithPriority,
                type, true);
        recoveryTemplate.process(context);
        // The return value and stored status come from the children's results, not from the
        // executor call.
        return calcProcessResultBySubProc();
    }

    /**
     * Only snapshot rollback under a SAN hyper vault template type does any work here: the SCSI
     * numbers of the protected objects are merged into props, and an empty result fails the step.
     * Every other combination returns true without touching props.
     */
    private boolean downLoadAndParseVmFile() {
        ProtectGroup pg = getContextRef().getProtectGroup();
        int ptType = pg.getTemplate().getType();
        if (RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue() == getProcType()
                && PolicyTemplateType.SAN_HYPER_VAULT_POLICYTEMPLATE.contains(ptType)) {
            Map<String, String> scsiInfo = VsphereCommUtil.getPoScsiNumInfo(pg);
            if (scsiInfo.isEmpty()) {
                logger.error("getPoScsiNumInfo error.");
                return false;
            }
            getProps().putAll(VsphereCommUtil.getPoScsiNumInfo(pg));
        }
        return true;
    }

    /**
     * Always throws, so callers must not ask this processor for a result key.
     */
    public String generateResultKey() {
        logger.trace("generateResultKey");
        throw new LegoUnsupportedOperationException("The operation is not supported.");
    }

    @Override
    public String getName() {
        logger.trace("getName");
        // Children set their procName from their own getName in the same way.
        return this.getClass().getName();
    }

    /**
     * PLANED_MOTION and SNAPSHOT_ROLLBACK derive children from the protect groups; every other
     * type, such as clean drilling or replica unmount, derives them from an earlier run's steps.
     * The children are set before saving, so when updateRecoveryProcessor returns false execute
     * fails without running them, although they remain set in memory.
     */
    private boolean createSubProcessorsAndSetPriority(RecoveryProcessorContext context) {
        logger.trace("createSubProcessorsAndSetPriority");
        int procType = getProcType();
        Set<RecoveryProcessor> subProcessors;
        if (procType == RECOVERY_PLAN_EXECUTE_TYPE_E.PLANED_MOTION.getValue()
                || procType == RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue()) {
            subProcessors = createPlannedSubProcessors(context);
        } else {
            subProcessors = createClearSubProcessors(context);
        }
        setChildProc(subProcessors);
        boolean result = ((IRecoveryProcessService) ServiceLocator.getInstance()
                .getService(IRecoveryProcessService.class)).updateRecoveryProcessor(this);
        return result;
    }

    /**
     * Datastore steps are read from the MOUNT_REPLICA run when unmounting a replica and from the
     * DRILLING run otherwise. Only steps whose status is SUCCESS yield an unmount child.
     */
    private Set<RecoveryProcessor> createClearSubProcessors(RecoveryProcessorContext context) {
        Set<RecoveryProcessor> childProcessors = new HashSet<RecoveryProcessor>();
        List<RecoveryProcessor> createProcessors;
        if (getProcType() == RECOVERY_PLAN_EXECUTE_TYPE_E.UMOUNT_REPLICA.getValue()) {
            createProcessors = getRecoveryProcessors(context.getRecoveryPlan(),
                    RECOVERY_PLAN_EXECUTE_TYPE_E.MOUNT_REPLICA, VsConfigDataStoreSubProcessor.class);
        } else {
            createProcessors = getRecoveryProcessors(context.getRecoveryPlan(),
                    RECOVERY_PLAN_EXECUTE_TYPE_E.DRILLING, VsConfigDataStoreSubProcessor.class);
        }
        if (VerifyUtil.isEmpty(createProcessors)) {
            logger.debug("start SubProcessor is empty", 90160758786988L);
            return childProcessors;
        }
        // Ends up holding the host of the last successful datastore step; if it stays empty, no
        // step succeeded and no LUN children are created.
        String dsHostMoId = "";
        for (RecoveryProcessor p : createProcessors) {
            VsConfigDataStoreSubProcessor createDsSubProcessor = (VsConfigDataStoreSubProcessor) p;
            String newDsUuid = createDsSubProcessor.getNewDataStoreUuid();
            if (RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() != createDsSubProcessor.getProcStatus()) {
                continue;
            }
            VsUnmountDsClSubProcessor processor = getVsUnmountDsClSubProcessorWhenClear(createDsSubProcessor,
                    newDsUuid);
            dsHostMoId = createDsSubProcessor.getHostMoId();
            childProcessors.add(processor);
        }
        if (VerifyUtil.isEmpty(dsHostMoId)) {
            return childProcessors;
        }
        // LUNs are looked up from the same run as the datastores above. Mappings whose
        // status is FAILED are skipped; every other status is unmounted.
        List<RecoveryProcessor> mappingToHostProcessors = getRecoveryProcessors(context.getRecoveryPlan(),
                getProcType() == RECOVERY_PLAN_EXECUTE_TYPE_E.UMOUNT_REPLICA.getValue()
                        ? RECOVERY_PLAN_EXECUTE_TYPE_E.MOUNT_REPLICA : RECOVERY_PLAN_EXECUTE_TYPE_E.DRILLING,
                MappingSnapshotSubProcessor.class);

        for (RecoveryProcessor lunProc : mappingToHostProcessors) {
            MappingSnapshotSubProcessor lunSubProc = (MappingSnapshotSubProcessor) lunProc;
            if (lunSubProc.getProcStatus() == RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue()) {
                continue;
            }
            String snapShotWwn = lunSubProc.getSnapshotWWN();
            VsUnmountLunSubProcessor processor = getVsUnmountLunSubProcessorWhenClear(context, snapShotWwn);
            // A host id with a colon keeps only the part after the first colon, for example
            // "abc:host-12" becomes "host-12". The variable is reassigned, so later iterations
            // reuse the already-split value.
            if (null != dsHostMoId && dsHostMoId.contains(":")) {
                dsHostMoId = dsHostMoId.split(":")[1];
            }
            // Every LUN child in this path gets the same host id.
            processor.setHostMoId(dsHostMoId);
            childProcessors.add(processor);
        }
        return childProcessors;
    }

    /**
     * Clear-path LUN child: the vCenter comes from the PG_DISASTER_HOST recovery setting, which
     * may be null, and it is flagged as not planned.
     */
    private VsUnmountLunSubProcessor getVsUnmountLunSubProcessorWhenClear(RecoveryProcessorContext context,
            String snapShotWwn) {
        logger.trace("getVsUnmountLunSubProcessorWhenClear");
        VsUnmountLunSubProcessor processor = new VsUnmountLunSubProcessor();
        processor.setProcName(processor.getName());
        processor.setProcType(getProcType());
        processor.setPlanId(getPlanId());
        processor.setProcessId(getProcessId());
        processor.setParentProc(this);
        processor.setProcStatus(RECOVERY_PLAN_EXECUTE_RESULT_E.OTHER.getValue());
        processor.setLunWwn(snapShotWwn);
        processor.setVcenterUuid(getRecoveryVCenterUuid(context));
        processor.setIsPlanned(false);
        return processor;
    }

    /**
     * The child copies the new datastore's name, host and vCenter from the step that created it,
     * so the unmount targets exactly what that step made.
     */
    private VsUnmountDsClSubProcessor getVsUnmountDsClSubProcessorWhenClear(
            VsConfigDataStoreSubProcessor createDsSubProcessor, String newDsUuid) {
        logger.trace("getVsUnmountDsClSubProcessorWhenClear");
        VsUnmountDsClSubProcessor processor = new VsUnmountDsClSubProcessor();
        processor.setProcName(processor.getName());
        processor.setProcType(getProcType());
        processor.setPlanId(getPlanId());
        processor.setProcessId(getProcessId());
        processor.setParentProc(this);
        processor.setProcStatus(RECOVERY_PLAN_EXECUTE_RESULT_E.OTHER.getValue());
        processor.setDataStoreUuid(newDsUuid);
        processor.setDataStoreName(createDsSubProcessor.getNewDataStoreName());
        processor.setHostMoId(createDsSubProcessor.getHostMoId());
        processor.setVcenterUuid(createDsSubProcessor.getVcenterUuid());
        return processor;
    }

    private Set<RecoveryProcessor> createPlannedSubProcessors(RecoveryProcessorContext context) {
        logger.trace("createPlannedSubProcessors");
        Set<RecoveryProcessor> childProcessors = new HashSet<RecoveryProcessor>();
        // These sets and the map are rebuilt for each protect group, so each group's children
        // cover only its own datastores and LUNs and are tagged with that group's vCenter.
        for (ProtectGroup pg : getPgs(context)) {
            Set<String> dsUuidSet = new HashSet<String>();
            Set<String> lunWwnSet = new HashSet<String>();
            Map<String, String> dsUuidNameMap = new HashMap<String, String>();
            String vCenterUuid = "";
            // vCenterUuid ends up as the provider SN of the last protect object in the group, and
            // it is applied to all of that group's children.
            for (ProtectObject po : pg.getPolist()) {
                vCenterUuid = po.getProviderSN();
                generateDsAndLunStorageInfo(po, dsUuidSet, lunWwnSet, dsUuidNameMap);
            }
            // Datastores shared by several protect objects appear once here because the set
            // removes duplicates.
            for (String ds : dsUuidSet) {

                VsUnmountDsPmSubProcessor processor = getVsUnmountDsPmSubProcessorWhenMotion(dsUuidNameMap,
                        vCenterUuid, ds);
                childProcessors.add(processor);
            }
            // Snapshot rollback unmounts only the datastores; LUN children are built for planned
            // motion alone.
            if (RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue() == getProcType()) {
                continue;
            }
            for (String lunWwn : lunWwnSet) {
                VsUnmountLunSubProcessor processor = getVsUnmountLunSubProcessorWhenMotion(vCenterUuid, lunWwn);
                childProcessors.add(processor);
            }
        }
        return childProcessors;
    }

    /**
     * Planned-path LUN child, tagged with the protect group's vCenter and flagged as planned,
     * unlike the clear path.
     */
    private VsUnmountLunSubProcessor getVsUnmountLunSubProcessorWhenMotion(String vCenterUuid, String lunWwn) {
        logger.trace("getVsUnmountLunSubProcessorWhenMotion");
        VsUnmountLunSubProcessor processor = new VsUnmountLunSubProcessor();
        processor.setProcName(processor.getName());
        processor.setProcType(getProcType());
        processor.setPlanId(getPlanId());
        processor.setProcessId(getProcessId());
        processor.setParentProc(this);
        processor.setProcStatus(RECOVERY_PLAN_EXECUTE_RESULT_E.OTHER.getValue());
        processor.setLunWwn(lunWwn);
        processor.setVcenterUuid(vCenterUuid);
        processor.setIsPlanned(true);
        return processor;
    }

    /**
     * The datastore UUID parsed from the mount point is passed as the datastore mo id, and its
     * name is looked up in the map filled by generateDsAndLunStorageInfo.
     */
    private VsUnmountDsPmSubProcessor getVsUnmountDsPmSubProcessorWhenMotion(Map<String, String> dsUuidNameMap,
            String vCenterUuid, String ds) {
        logger.trace("getVsUnmountDsPmSubProcessorWhenMotion");
        VsUnmountDsPmSubProcessor processor = new VsUnmountDsPmSubProcessor();
        processor.setProcName(processor.getName());
        processor.setProcType(getProcType());
        processor.setPlanId(getPlanId());
        processor.setProcessId(getProcessId());
        processor.setParentProc(this);
        processor.setProcStatus(RECOVERY_PLAN_EXECUTE_RESULT_E.OTHER.getValue());
        processor.setDatastoreMoId(ds);
        processor.setDataStoreName(dsUuidNameMap.get(ds));
        processor.setVcenterUuid(vCenterUuid);
        return processor;
    }

    /**
     * Each storage entry adds its datastore UUID, device name and LUN WWN. The sets drop
     * duplicates, and when two entries share a UUID the later device name replaces the earlier one
     * in the map.
     */
    private void generateDsAndLunStorageInfo(ProtectObject po, Set<String> dsMoIdSet, Set<String> lunWwnSet,
            Map<String, String> dsUuidNameMap) {
        logger.trace("generateDsAndLunStorageInfo");
        for (ProtectObjectStorageInfo storageInfo : po.getUsedStorageResourceSet()) {
            String dataUuid = getDatastoreUuid(storageInfo.getMountPoint());
            dsMoIdSet.add(dataUuid);
            dsUuidNameMap.put(dataUuid, storageInfo.getDeviceName());
            lunWwnSet.add(storageInfo.getLunWWN());
        }
    }

    /**
     * A plan without protect groups throws LegoCheckedException, which is not caught in this class
     * and so escapes execute instead of producing a false result.
     */
    private Set<ProtectGroup> getPgs(RecoveryProcessorContext context) {
        logger.trace("getPgs");
        Set<ProtectGroup> pgs = context.getRecoveryPlan().getProtectGroups();
        if (VerifyUtil.isEmpty(pgs)) {
            throw new LegoCheckedException(1073947394L);
        }
        return pgs;
    }

    /**
     * Reads the PG_DISASTER_HOST setting for the single protect group returned by
     * getElementFromCollection, returning null when the plan has no such setting.
     */
    private String getRecoveryVCenterUuid(RecoveryProcessorContext context) {
        logger.trace("getRecoveryVCenterUuid");
        RecoveryPlan recoveryPlan = context.getRecoveryPlan();
        VirtualizationCommonUtil util = VirtualizationCommonUtil.getInstance();
        ProtectGroup protectGroup = (ProtectGroup) util.getElementFromCollection(recoveryPlan.getProtectGroups());
        RecoverySetting setting = RecoveryUtil.getRecoverySetting(recoveryPlan.getPlanId(), protectGroup.getUuid(),
                "PG_DISASTER_HOST", recoveryPlan.getRecoverySettings());
        if (null == setting) {
            return null;
        }
        return setting.getValue();
    }

    /**
     * Lists are created lazily per priority, so a key appears only when at least one child has
     * that priority; an all-datastore run yields only key 0.
     */
    private Map<Integer, List<IProcessor>> getSubProcessByPriority() {
        logger.trace("getSubProcessByPriority");
        Set<RecoveryProcessor> childProcessor = getChildProc();
        Map<Integer, List<IProcessor>> processorsWithPriority = new HashMap<Integer, List<IProcessor>>();
        for (RecoveryProcessor childProc : childProcessor) {
            int priValue = UNMOUNT_DS_PRIORITY;
            if (childProc instanceof VsUnmountLunSubProcessor) {
                priValue = UNMOUNT_LUN_PRIORITY;
            }
            if (processorsWithPriority.containsKey(priValue)) {
                processorsWithPriority.get(priValue).add((IProcessor) childProc);
            } else {
                List<IProcessor> processList = new ArrayList<IProcessor>();
                processList.add((IProcessor) childProc);
                processorsWithPriority.put(priValue, processList);
            }
        }
        return processorsWithPriority;
    }

    /**
     * FAILED and PART_SUCCESS give false; any other aggregated status gives true, and the status
     * is stored in both cases.
     */
    @Override
    protected boolean calcProcessResultBySubProc() {
        logger.trace("calcProcessResultBySubProc");
        RECOVERY_PLAN_EXECUTE_RESULT_E procStatus = calcProcStatusBySubProc(getChildProc());
        setProcStatus(procStatus.getValue());
        if (RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue() == procStatus.getValue()
                || RECOVERY_PLAN_EXECUTE_RESULT_E.PART_SUCCESS.getValue() == procStatus.getValue()) {
            return false;
        }
        return true;
    }

    private String getDatastoreUuid(String mountPoint) {
        logger.trace("getDatastoreUuid");
        String dataUuid = mountPoint.substring(DS_MOUNT_PRIFIX.length(), mountPoint.length() - 1);
        return dataUuid;
    }

    /**
     * Selects a resource key for planned motion, clean drilling or snapshot rollback; any other
     * type, such as replica unmount, leaves the description unchanged.
     */
    public void updateDescription() {
        logger.trace("updateDescription");
        if (RECOVERY_PLAN_EXECUTE_TYPE_E.PLANED_MOTION.getValue() == getProcType()) {
            setDescription("com.huawei.ism.drm.vsphere.recovery.process.VsUnmountDsAndLunProcessor.pm.des");
        } else if (RECOVERY_PLAN_EXECUTE_TYPE_E.CLEAN_DRILLING.getValue() == getProcType()) {
            setDescription("com.huawei.ism.drm.vsphere.recovery.process.VsUnmountDsAndLunProcessor.cr.des");
        } else if (RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue() == getProcType()) {
            setDescription("com.huawei.ism.drm.vsphere.recovery.process.VsUnmountDsAndLunProcessor.sr.des");
        }
    }

}
