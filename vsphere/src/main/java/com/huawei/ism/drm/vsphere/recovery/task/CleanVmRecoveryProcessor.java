/*
 * Builds and runs an ordered cleanup chain for the resources of a VM recovery. Task classes are
 * chosen by which target attributes in the context are non-empty, then instantiated and linked to
 * each other in list order. The current VM list from the target vCenter is stored in the context
 * and the clean-mode flag is set; child tasks read these values. The children then run serially,
 * and success requires the status computed from them to be SUCCESS.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.task.RecoveryProcessSerialExecutor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnection;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnectionManager;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 清理虚拟机资源
 *
 */
public class CleanVmRecoveryProcessor extends BaseRecoveryProcessor {
    private static final Log logger = LogFactory.getInstance(CleanVmRecoveryProcessor.class);

    /**
     * Context key under which execute stores the VM list queried from the target vCenter.
     */
    public static final String LATEST_VMS_FROM_VCENTER = "latestVmsFromVCenter";
    /**
     * Context flag; CleanSnapshotProcessor reads it to switch to stored records and to enable
     * record removal at its end.
     */
    public static final String VM_CLEAN_MODE = "cleanModeForVm";

    @Override
    protected boolean execute(RecoveryProcessorContext context) {
        // With no target attributes there are no children, so this returns true without connecting
        // to vCenter.
        setChildProc(createCleanProcessors());
        if (VerifyUtil.isEmpty(getChildProc())) {
            logger.info("no child processors to handle.");
            return true;
        }
        
        VMAction vmAction = new VMAction();
        String vCenterUuid = (String) context.getAttribute("Target_vCenter");
        // The Target_vCenter attribute selects the connection used for the VM query.
        VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vCenterUuid);
        List<VsphereVirtualMachine> vsphereVirtualMachines = vmAction.queryAllVms(conn);
        //保存最新的vCenter虚拟机信息到上下文中
        context.setAttribute(LATEST_VMS_FROM_VCENTER, vsphereVirtualMachines);
        //添加清理模式，该内容将影响子任务中的部分行为。
        context.setAttribute(VM_CLEAN_MODE, Boolean.TRUE);
        // Both attributes are set before the children run, so every child sees them.
        return serialExcuteChildProc(context);
    }

    @Override
    protected boolean serialExcuteChildProc(RecoveryProcessorContext context) {
        // An empty executor raises the same error code used when task instantiation fails.
        RecoveryProcessSerialExecutor executor =
            RecoveryProcessSerialExecutor.createRecoveryProcessExecutorSort(getChildProc());
        if (VerifyUtil.isEmpty(executor)) {
            logger.error("create serial executor failed.");
            throw new LegoCheckedException(1073947393L);
        }
        executor.process(context);
        return calcProcessResultBySubProc();
    }

    @Override
    protected boolean calcProcessResultBySubProc() {
        // The status computed from the children is stored on this processor even when it is not
        // SUCCESS.
        DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E procStatus = calcProcStatusBySubProc(getChildProc());
        setProcStatus(procStatus.getValue());
        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() != procStatus.getValue()) {
            logger.warn("clear recovery processor failed");
            return false;
        }

        return true;
    }

    /**
     * The returned HashSet keeps no order, so order is carried by the previous/next links, which
     * follow the class list. The first task has no previous link and the last has no next link.
     */
    private Set<RecoveryProcessor> createCleanProcessors() {
        HashSet<RecoveryProcessor> cleanProcessors = new HashSet<>();
        List<Class<? extends BaseRecoveryProcessor>> recoveryProcessors = getRecoveryClasses();
        // 有序列表
        BaseRecoveryProcessor prev = null;
        for (Class<? extends BaseRecoveryProcessor> recoveryProcessorClass : recoveryProcessors) {
            try {
                // Each class needs an accessible no-argument constructor; otherwise the loop stops
                // and a LegoCheckedException is thrown.
                BaseRecoveryProcessor baseRecoveryProcessor = recoveryProcessorClass.newInstance();
                if (prev != null) {
                    baseRecoveryProcessor.setPreviousProcessor(prev);
                    prev.setNextProcessor(baseRecoveryProcessor);
                }
                prev = baseRecoveryProcessor;
                baseRecoveryProcessor.setParentProc(this);
                baseRecoveryProcessor.setProcType(getProcType());
                cleanProcessors.add(baseRecoveryProcessor);
            } catch (InstantiationException | IllegalAccessException e) {
                logger.error("construction new instance failed: %s", recoveryProcessorClass.getName());
                throw new LegoCheckedException(1073947393L);
            }
        }

        return cleanProcessors;
    }

    /**
     * Order: VM shutdown and delete, datastore unmount, SCSI LUN detach, snapshot mapping and
     * snapshot cleanup, then both rescans, added only if something else was chosen. Example: with
     * only Target_Storage set the list is CleanSnapshotMappingProcessor, CleanSnapshotProcessor,
     * RescanHbaTask, RescanVmfsTask.
     */
    private List<Class<? extends BaseRecoveryProcessor>> getRecoveryClasses() {
        RecoveryProcessorContext context = getContextRef();
        VerifyUtil.checkObjs(new Object[] {context});
        List<Class<? extends BaseRecoveryProcessor>> targetProcessorClasses = new ArrayList<>();

        addProcessorIfNotEmpty(context, "Target_VM", targetProcessorClasses,
            Arrays.asList(ShutdownVMTask.class, DeleteVmFromDiskTask.class));
        addProcessorIfNotEmpty(context, "Target_Datastore", targetProcessorClasses,
            Collections.singletonList(UmountDatastoreTask.class));
        addProcessorIfNotEmpty(context, "Target_Host", targetProcessorClasses,
            Collections.singletonList(DetachScsiLunTask.class));
        addProcessorIfNotEmpty(context, "Target_Storage", targetProcessorClasses,
            Arrays.asList(CleanSnapshotMappingProcessor.class, CleanSnapshotProcessor.class));
        // 添加重新扫描任务
        if (!targetProcessorClasses.isEmpty()) {
            targetProcessorClasses.add(RescanHbaTask.class);
            targetProcessorClasses.add(RescanVmfsTask.class);
        }

        logger.info("this clean processor classes: %s", targetProcessorClasses);
        return targetProcessorClasses;
    }

    private void addProcessorIfNotEmpty(RecoveryProcessorContext context, String attr,
                                        List<Class<? extends BaseRecoveryProcessor>> targetProcessorClasses,
                                        List<Class<? extends BaseRecoveryProcessor>> recoveryProcessorClass) {
        // An attribute that is missing or empty adds none of its tasks.
        if (isAttrEmpty(context, attr)) {
            return;
        }
        targetProcessorClasses.addAll(recoveryProcessorClass);
    }

    /**
     * Treats a value as empty when VerifyUtil says so or when it is an empty Collection; any other
     * object counts as present.
     */
    private boolean isAttrEmpty(RecoveryProcessorContext context, String attr) {
        Object attribute = context.getAttribute(attr);
        if (VerifyUtil.isEmpty(attribute)) {
            return true;
        }

        if (attribute instanceof Collection) {
            Collection<?> collection = (Collection<?>) attribute;
            return collection.isEmpty();
        }

        return false;
    }
}
