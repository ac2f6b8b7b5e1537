/*
 * Abstract parent task that applies a per-LUN operation on one host. execute reads the target
 * hosts and storage resources from the context and keeps only the hosts that report powered on in
 * the target vCenter. It then creates one child per storage resource on the first such host
 * through the subclass's newSubTask, saves the children through the recovery process service and
 * runs them with executeSubProcessor. A missing host list or no powered-on host fails the task,
 * while no storage resources succeeds with a not-exist message.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.base.sdk.model.StorageResource;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryProcessService;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.HostSystemAction;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereHostSystem;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 处理所有lun的任务节点
 */
public abstract class HandleScsiLunTask extends BaseRecoveryProcessor {

    private static final Log logger = LogFactory.getInstance(HandleScsiLunTask.class);

    private static final String SCSI_LUN_NOT_EXIST = "com.huawei.ism.drm.vsphere.recovery.task.scsiLunNotExist";

    @Override
    protected boolean execute(RecoveryProcessorContext context) {
        // 先获取所有的宿主机
        String key = "Target_Host";
        List<VsphereHostSystem> hostSystemList = context.getObjects(key, VsphereHostSystem.class);

        if (null == hostSystemList || hostSystemList.isEmpty()) {
            logger.error("Recovery target host is null");
            return failure("lego.err.1073948150", null);
        }

        // 获取所有的存储资源
        List<StorageResource> resourceList =
                context.getObjects("Target_Storage", StorageResource.class);

        if (null == resourceList || resourceList.isEmpty()) {
            logger.info("Target storage resource is null");
            return success(SCSI_LUN_NOT_EXIST, null);
        }

        // Power state is queried from vCenter once per host, so this makes one call for each host
        // in the list.
        List<VsphereHostSystem> powerOnHostList = getPowerOnHost(hostSystemList);

        if (null == powerOnHostList || powerOnHostList.isEmpty()) {
            logger.error("The number of power on host is 0.");
            return failure("lego.err.1073948150", null);
        }

        // 在第一台开机的主机上为每个存储资源创建一个子任务
        this.createSubTasks(powerOnHostList.get(0), resourceList);

        // Only the first powered-on host, in context list order, is used; the children run here,
        // after createSubTasks has persisted them.
        return executeSubProcessor(context);
    }

    protected abstract RecoveryProcessor newSubTask(RecoveryProcessor parentProc,
                                                    VsphereHostSystem hostSystem, StorageResource storageResource);

    /**
     * Builds the log summary shared by the subtasks, for example plan id, plan name, host IP and
     * LUN WWN; it reads the recovery plan from the context.
     */
    static String getHandleParameter(RecoveryProcessorContext context, VsphereHostSystem hostSystem,
                                     StorageResource sr) {
        RecoveryPlan plan = context.getRecoveryPlan();

        String planName = plan.getName();
        String planId = plan.getPlanId();

        return String.format("plan Id=%s, planName=%s, host=%s, wwn=%s", planId, planName, hostSystem.getIpAddress(),
                sr.getResourceIndentifier());
    }

    private void createSubTasks(VsphereHostSystem hostSystem, List<StorageResource> storageResourceList) {
        // Children are collected in a HashSet, so their iteration order does not follow the
        // storage resource list.
        Set<RecoveryProcessor> results = new HashSet<>();

        for (StorageResource storageResource : storageResourceList) {
            RecoveryProcessor task = this.newSubTask(this, hostSystem, storageResource);
            results.add(task);
        }

        // Replaces the child processors and persists this node, so the new children are stored
        // before executeSubProcessor runs them.
        this.setChildProc(results);
        IRecoveryProcessService recoveryProcessService =
                (IRecoveryProcessService) ServiceLocator.getInstance().getService(IRecoveryProcessService.class);
        recoveryProcessService.updateRecoveryProcessor(this);
    }

    private List<VsphereHostSystem> getPowerOnHost(List<VsphereHostSystem> hostSystemList) {
        // Reads the vCenter from the node's own context reference, not from the context passed to
        // execute.
        String vCenterUuid = (String) getContextRef().getAttribute("Target_vCenter");
        HostSystemAction action = new HostSystemAction();
        return hostSystemList.stream().filter(
                hostSystem -> action.isHostPowerOn(vCenterUuid, hostSystem.getHostMoId()))
                .collect(Collectors.toList());
    }
}
