/*
 * Runs after a recovery plan finishes to clean up VM recovery leftovers and set the alarm state.
 * afterExecuteRecoveryPlan builds a CleanVmRecoveryProcessor of rollback type and runs it through
 * a serial executor. It then walks that processor's children to collect the VM names, datastore
 * names and LUN identifiers whose subtasks failed. When nothing failed it restores alarm 52625520
 * for the plan; otherwise it sends that alarm with the plan ID and the three collected strings.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.google.common.collect.Sets;
import com.huawei.ism.base.sdk.model.StorageResource;
import com.huawei.ism.drm.base.util.AlarmReporter;
import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.task.RecoveryProcessSerialExecutor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.recovery.task.ICallBackExcuteRecoveryTask;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereDataStore;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.lego.nem.fault.sdk.model.FaultEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 清理虚拟机恢复残留的资源，并处理相关告警
 *
 */
public class VmRecoveryCallbackTask implements ICallBackExcuteRecoveryTask {
    private static final Log logger = LogFactory.getInstance(VmRecoveryCallbackTask.class);

    @Override
    public void beforeExecuteRecoveryPlan(RecoveryProcessorContext context, RecoveryPlan recoveryPlan) {
    }

    @Override
    public void afterExecuteRecoveryPlan(RecoveryProcessorContext context, RecoveryPlan recoveryPlan) {
        // 创建清理器
        CleanVmRecoveryProcessor cleanVmRecoveryProcessor = createCleanProcessor(context, recoveryPlan);
        // 调用清理
        Set<RecoveryProcessor> cleanVmRecoveryProcessors = Sets.newHashSet(cleanVmRecoveryProcessor);
        RecoveryProcessSerialExecutor executor = RecoveryProcessSerialExecutor
            .createRecoveryProcessExecutorSort(cleanVmRecoveryProcessors);
        executor.process(context);
        // The status is read after process returns and is only logged; the alarm decision rests on
        // the failed subtasks found below, not on this value.
        int procStatus = cleanVmRecoveryProcessor.getProcStatus();
        logger.info("clean callback result for vm recovery: %s", String.valueOf(procStatus));
        List<String> tipInfoList = collectParamInfo(cleanVmRecoveryProcessor);
        // Each entry starts as "--" and only changes when a failed subtask is found, so three "--"
        // entries mean no failure was recorded; one failed datastore unmount gives ["--", "ds1",
        // "--"] and hasTipInfo is true.
        boolean hasTipInfo = tipInfoList.stream().anyMatch(tip -> !tip.equals("--"));
        logger.info("tip info list is: %s", tipInfoList);
        // Only alarm handling is guarded: an exception here is logged and not rethrown, while
        // failures in creating or running the clean processor propagate.
        try {
            // 默认参数是空 全部更新成功，清除告警
            if (!hasTipInfo) {
                cleanLastAlert(context, recoveryPlan);
            } else {
                // Alarm parameters are the plan ID followed by VM names, datastore names and LUN
                // identifiers, four strings in all.
                List<String> params = new ArrayList<>();
                params.add(recoveryPlan.getPlanId());
                params.addAll(tipInfoList);
                createAlert(context, recoveryPlan, params);
            }
        } catch (Exception e) {
            logger.error("handle alarm for vm recovery failed: %s", ExceptionUtil.getErrorMessage(e));
        }
    }

    /**
     * Skips children with SUCCESS status and asks every other child for failed grandchildren of
     * each kind. A later child with a non-empty result overwrites an earlier one, so when two
     * children report datastores only the last one iterated is kept. Returns three entries in a
     * fixed order: VM, datastore, LUN.
     */
    private List<String> collectParamInfo(CleanVmRecoveryProcessor cleanVmRecoveryProcessor) {
        Set<RecoveryProcessor> childProc = cleanVmRecoveryProcessor.getChildProc();
        String vmName = "--";
        String dsName = "--";
        String lunDevice = "--";
        for (RecoveryProcessor recoveryProcessor : childProc) {
            if (recoveryProcessor.getProcStatus() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue()) {
                continue;
            }
            vmName = getVmName(vmName, recoveryProcessor);
            dsName = getDsName(dsName, recoveryProcessor);
            lunDevice = getLunWwn(lunDevice, recoveryProcessor);
        }
        return Arrays.asList(vmName, dsName, lunDevice);
    }

    /**
     * Only ShutdownVMTask and DeleteVmFromDiskTask children yield VM names; the incoming value is
     * kept when the joined name list is empty.
     */
    private String getVmName(String vmName, RecoveryProcessor vmTask) {
        String tempName = null;
        if (vmTask instanceof ShutdownVMTask) {
            ShutdownVMTask shutdownVMTask = (ShutdownVMTask) vmTask;
            Set<RecoveryProcessor> childProc = getFailedChildProc(shutdownVMTask);
            tempName = getShutdownFailVm(childProc);
        }
        if (vmTask instanceof DeleteVmFromDiskTask) {
            DeleteVmFromDiskTask deleteVmFromDiskTask = (DeleteVmFromDiskTask) vmTask;
            Set<RecoveryProcessor> failedChildProc = getFailedChildProc(deleteVmFromDiskTask);
            tempName = getDeleteVmFailed(failedChildProc);
        }
        return VerifyUtil.isEmpty(tempName) ? vmName : tempName;
    }

    /**
     * Joins the VM names of DeleteVmFromDiskSubTask entries with commas, e.g. "vm1,vm2"; other
     * processor types are ignored, and an empty set gives an empty string.
     */
    private String getDeleteVmFailed(Set<RecoveryProcessor> childProc) {
        List<String> vmDeletedFailed = new ArrayList<>();
        for (RecoveryProcessor recoveryProcessor : childProc) {
            if (recoveryProcessor instanceof DeleteVmFromDiskSubTask) {
                DeleteVmFromDiskSubTask deleteFailedTask = (DeleteVmFromDiskSubTask) recoveryProcessor;
                VsphereVirtualMachine vm = deleteFailedTask.getVm();
                vmDeletedFailed.add(vm.getName());
            }
        }
        return String.join(",", vmDeletedFailed);
    }

    /**
     * Works like getDeleteVmFailed, but for ShutdownVMSubTask entries.
     */
    private String getShutdownFailVm(Set<RecoveryProcessor> shutdownVMTasks) {
        List<String> vmShutdownFailed = new ArrayList<>();
        for (RecoveryProcessor recoveryProcessor : shutdownVMTasks) {
            if (recoveryProcessor instanceof ShutdownVMSubTask) {
                ShutdownVMSubTask shutdownVMSubTask = (ShutdownVMSubTask) recoveryProcessor;
                VsphereVirtualMachine vm = shutdownVMSubTask.getVm();
                vmShutdownFailed.add(vm.getName());
            }
        }
        return String.join(",", vmShutdownFailed);
    }

    /**
     * Applied to any non-successful child, whatever its type; only failed UmountDatastoreSubTask
     * grandchildren contribute their datastore names, joined by commas.
     */
    private String getDsName(String dsName, RecoveryProcessor recoveryProcessor) {
        List<String> dsNames = new ArrayList<>();
        Set<RecoveryProcessor> childProc = getFailedChildProc(recoveryProcessor);
        for (RecoveryProcessor umountSubProcessor : childProc) {
            if (!(umountSubProcessor instanceof UmountDatastoreSubTask)) {
                continue;
            }
            UmountDatastoreSubTask umountSubTask = (UmountDatastoreSubTask) umountSubProcessor;
            VsphereDataStore dataStore = umountSubTask.getDataStore();
            dsNames.add(dataStore.getName());
        }
        String tempName = String.join(",", dsNames);
        return VerifyUtil.isEmpty(tempName) ? dsName : tempName;
    }

    /**
     * Collects resource identifiers of failed DetachScsiLunSubTask grandchildren, comma-joined,
     * falling back to the given value when none match.
     */
    private String getLunWwn(String lunDevice, RecoveryProcessor recoveryProcessor) {
        List<String> lunWwns = new ArrayList<>();
        Set<RecoveryProcessor> failedChild = getFailedChildProc(recoveryProcessor);
        for (RecoveryProcessor processor : failedChild) {
            if (!(processor instanceof DetachScsiLunSubTask)) {
                continue;
            }
            DetachScsiLunSubTask detachScsiLunSubTask = (DetachScsiLunSubTask) processor;
            StorageResource storageResource = detachScsiLunSubTask.getStorageResource();
            lunWwns.add(storageResource.getResourceIndentifier());
        }
        String tempLunWwns = String.join(",", lunWwns);
        return VerifyUtil.isEmpty(tempLunWwns) ? lunDevice : tempLunWwns;
    }

    /**
     * Keeps only children whose status equals FAILED, so children with any other non-SUCCESS
     * status are not reported; a null or empty child set gives an empty set.
     */
    private Set<RecoveryProcessor> getFailedChildProc(RecoveryProcessor recoveryProcessor) {
        Set<RecoveryProcessor> childProc = recoveryProcessor.getChildProc();
        if (VerifyUtil.isEmpty(childProc)) {
            return Collections.emptySet();
        }
        int failed = DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue();
        return childProc.stream().filter(child -> child.getProcStatus() == failed).collect(Collectors.toSet());
    }

    /**
     * The clean processor gets CleanVmResourcePreparer as its prepare class and the VM_ROLLBACK
     * execute type, which is the type UmountDatastoreTask checks before refreshing its target
     * datastores; saving and detail creation are switched off.
     */
    private CleanVmRecoveryProcessor createCleanProcessor(RecoveryProcessorContext context,
        RecoveryPlan recoveryPlan) {
        CleanVmRecoveryProcessor cleanVmRecoveryProcessor = new CleanVmRecoveryProcessor();
        Map<String, String> props = cleanVmRecoveryProcessor.getProps();
        props.put("prepareclass", CleanVmResourcePreparer.class.getName());
        props.put("refproctype", "12");
        props.put("targethosttype", "recoveryHosts");
        cleanVmRecoveryProcessor.setIsNeedSave(false);
        cleanVmRecoveryProcessor.setIsNeedCreateDetail(false);
        cleanVmRecoveryProcessor.setProcType(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.VM_ROLLBACK.getValue());
        return cleanVmRecoveryProcessor;
    }

    private void cleanLastAlert(RecoveryProcessorContext context, RecoveryPlan recoveryPlan) {
        logger.info("restore vm recovery alert.");
        // Restores the alarm keyed by the plan ID alone.
        AlarmReporter.restoreAlarm(52625520L,
            new String[]{recoveryPlan.getPlanId()});
    }

    private void createAlert(RecoveryProcessorContext context, RecoveryPlan recoveryPlan, List<String> params) {
        FaultEnum.AlarmSeverity severity = FaultEnum.AlarmSeverity.getSeverity(3);
        // The two empty strings and the severity are fixed, so only the parameter array differs
        // between alarms.
        AlarmReporter.sendAlarm(52625520L, "", "", severity,
            params.toArray(new String[]{}));
    }
}
