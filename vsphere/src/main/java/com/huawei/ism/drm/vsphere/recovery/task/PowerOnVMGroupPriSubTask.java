/*
 * Powers on, in batches, the virtual machines that share one start priority, with one
 * PowerOnVMSubTask child per VM. execute builds the children, then dividePowerOnSubTask sorts them
 * by power state and VMware Tools status into numbered batches, plus one group keyed by
 * Integer.MAX_VALUE for VMs that cannot be started. Each numbered batch goes to vCenter in one
 * powerOnMultiVm call. The returned attempted and not-attempted lists are written back onto the
 * matching children as task ids or error codes, and then the group's children run concurrently.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.task.RecoveryProcessConcurrentExecutor;
import com.huawei.ism.drm.recovery.process.IProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.virtualization.sdk.model.HostSystem;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereRecoveryUtils;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereComputeResource;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.ClusterAttemptedVmInfo;
import com.huawei.vmware.vim25.ClusterNotAttemptedVmInfo;
import com.huawei.vmware.vim25.ClusterPowerOnVmResult;
import com.huawei.vmware.vim25.ClusterRecommendation;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.VirtualMachinePowerState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PowerOnVMGroupPriSubTask extends BaseRecoveryProcessor {
    private static final Log logger = LogFactory.getInstance(PowerOnVMGroupPriSubTask.class);

    // 待优先级启动的虚拟机
    private List<VsphereVirtualMachine> virtualMachineList = null;

    // 虚拟机启动优先级
    private int priorityNum = 0;

    public PowerOnVMGroupPriSubTask() {

    }

    /**
     * Copies type, plan id and process id from the parent, so the child is filed under the same
     * plan and process; the status starts as OTHER until execute sets it.
     */
    public PowerOnVMGroupPriSubTask(List<VsphereVirtualMachine> virtualMachineList, RecoveryProcessor parentProc) {
        super();
        this.virtualMachineList = virtualMachineList;
        this.setParentProc(parentProc);
        this.setProcName(getName());
        this.setProcType(parentProc.getProcType());
        this.setPlanId(parentProc.getPlanId());
        this.setProcessId(parentProc.getProcessId());
        this.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.OTHER.getValue());
    }

    @Override
    protected boolean execute(RecoveryProcessorContext context) {
        updateProcessNameParams(new String[] {"" + priorityNum});

        // Children are rebuilt on every run, replacing any earlier child set.
        createSubTask();

        // An empty child set comes from a null or empty VM list and fails the step before any call
        // to vCenter.
        if (VerifyUtil.isEmpty(this.getChildProc())) {
            logger.error("subprocessors is empty.", Long.valueOf(90160758786989L));
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            return false;
        }

        batchPowerOnVirtualMachine(context);

        // The batch calls return nothing here; their outcome is only recorded on the children, so
        // the result comes from calcProcessResultBySubProc and not from the batch calls.
        boolean result = calcProcessResultBySubProc();
        logger.info("Result of power on vm: %s", new Object[] {Boolean.valueOf(result)});
        return result;
    }

    /**
     * 生成子任务
     */
    private void createSubTask() {
        if ((this.virtualMachineList == null) || (this.virtualMachineList.isEmpty())) {
            logger.error("virtual machine list is empty.");
            return;
        }

        // A HashSet keeps no order, so batches are not formed in the order of virtualMachineList.
        Set<RecoveryProcessor> childProcessors = new HashSet();
        for (VsphereVirtualMachine vm : this.virtualMachineList) {
            PowerOnVMSubTask subTask = new PowerOnVMSubTask(vm, this);
            childProcessors.add(subTask);
        }
        this.setChildProc(childProcessors);
    }

    /**
     * 同优先级下批量启动VM
     * 
     * @param context
     */
    @SuppressWarnings("unchecked")
    private void batchPowerOnVirtualMachine(RecoveryProcessorContext context) {
        // vmIdProcMap maps each MOR value to its child, and vmMap maps a batch number to its MORs,
        // with Integer.MAX_VALUE holding the VMs left out of batching.
        Map<String, PowerOnVMSubTask> vmIdProcMap = new HashMap();
        Map<Integer, List<ManagedObjectReference>> vmMap = new HashMap();
        dividePowerOnSubTask(vmMap, vmIdProcMap, context);

        Map<String, String> settings = context.getRecoveryPlan().getGlobalSettings();
        // The datacenter comes from the plan's VSDATACENTERID global setting and the vCenter from
        // the context; both go to every batch call.
        String dcMoId = (String) settings.get("VSDATACENTERID");
        String vcenterUuid = (String) context.getAttribute("Target_vCenter");

        // 临时变量
        VMAction action = new VMAction();
        List<PowerOnVMSubTask> startVMTaskGroup = null;
        // HashMap gives no ordering guarantee, so batches are not guaranteed to run in
        // batch-number order, and the Integer.MAX_VALUE group may come before or after them.
        for (Map.Entry<Integer, List<ManagedObjectReference>> entry : vmMap.entrySet()) {
            startVMTaskGroup = getStartVMTaskGroup(entry.getValue(), vmIdProcMap);
            // The Integer.MAX_VALUE list is empty when every VM was eligible, so that group is
            // skipped here.
            if (VerifyUtil.isEmpty(startVMTaskGroup)) {
                logger.info("startVMTaskGroup is empty");
                continue;
            }
            // 拆分组是将不能一起启动的虚拟机的预计划 过滤出来 所以不能启动的忽略
            if (entry.getKey().intValue() != 2147483647) {
                try {
                    logger.info(new StringBuilder().append("will power on vms:moIds=").append(entry.getValue())
                            .toString());
                    ClusterPowerOnVmResult result = action.powerOnMultiVm(vcenterUuid, dcMoId,
                            (List<ManagedObjectReference>) entry.getValue());
                    updateProcAfterPowerOn(result, vmIdProcMap);
                } catch (Exception e) {
                    logger.error(new StringBuilder().append("powerOnMultiVms failed:")
                            .append(ExceptionUtil.getErrorMessage(e)).toString(), Long.valueOf(90160758786989L));
                    // If the batch call throws, every child in this batch gets the same error code
                    // and no task id.
                    updateProcAfterFailed(startVMTaskGroup);
                }
            }

            // Runs every child of the group, including those in the Integer.MAX_VALUE group and
            // those whose batch call failed, after their task ids or error codes were set.
            IProcessor recoveryTemplate = RecoveryProcessConcurrentExecutor.createExecutor(startVMTaskGroup, false);
            recoveryTemplate.process(context);
        }
    }

    private void updateProcAfterPowerOn(ClusterPowerOnVmResult result, Map<String, PowerOnVMSubTask> vmIdProcMap) {
        // With an empty result or map, the children of this batch get no task id or error code
        // from the call.
        if ((VerifyUtil.isEmpty(result)) || (VerifyUtil.isEmpty(vmIdProcMap))) {
            logger.error("result or vmIdProcMap is empty", Long.valueOf(90160758786989L));
            return;
        }

        List<ClusterAttemptedVmInfo> attemptedList = result.getAttempted();
        List<ClusterNotAttemptedVmInfo> notAttemptedList = result.getNotAttempted();
        List<ClusterRecommendation> recommList = result.getRecommendations();

        dealAttemptedVms(vmIdProcMap, attemptedList);

        dealNotAttemptedVms(vmIdProcMap, notAttemptedList);

        dealRecommVms(recommList);
    }

    /**
     * Only VMs found in procMap are touched; each gets the value of the vCenter task started for
     * it.
     */
    private void dealAttemptedVms(Map<String, PowerOnVMSubTask> procMap, List<ClusterAttemptedVmInfo> attemptedList) {
        if (!VerifyUtil.isEmpty(attemptedList)) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("power on multi vm,attempted vms:");
            for (ClusterAttemptedVmInfo info : attemptedList) {
                ManagedObjectReference vm = info.getVm();
                PowerOnVMSubTask proc = (PowerOnVMSubTask) procMap.get(vm.getValue());
                if (null != proc) {
                    proc.setTaskId(info.getTask().getValue());
                    buffer.append(new StringBuilder().append(" moId=").append(vm.getValue()).toString());
                }
            }
            logger.info(buffer.toString(), Long.valueOf(90160758786988L));
        }
    }

    private void dealNotAttemptedVms(Map<String, PowerOnVMSubTask> procMap,
            List<ClusterNotAttemptedVmInfo> notAttemptedList) {
        if (!VerifyUtil.isEmpty(notAttemptedList)) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("power on multi vm, not attempted vms:");
            for (ClusterNotAttemptedVmInfo info : notAttemptedList) {
                ManagedObjectReference vm = info.getVm();
                PowerOnVMSubTask proc = (PowerOnVMSubTask) procMap.get(vm.getValue());
                // Each matching child gets a fixed error code, and vCenter's fault text is logged
                // with the VM's MOR value.
                if (null != proc) {
                    proc.setErrorCode(1073948880L);
                    buffer.append(new StringBuilder().append(" vmMoId=").append(vm.getValue()).toString());
                    buffer.append(new StringBuilder().append(" fault msg:")
                            .append(info.getFault().getLocalizedMessage()).toString());
                }
            }
            logger.info(buffer.toString(), Long.valueOf(90160758786988L));
        }
    }

    /**
     * Recommendations are only logged at error level; no child is changed for them.
     */
    private void dealRecommVms(List<ClusterRecommendation> recommList) {
        if (!VerifyUtil.isEmpty(recommList)) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("power on multi vm,recommand vms:");
            for (ClusterRecommendation recomm : recommList) {
                buffer.append(new StringBuilder().append(" vmMoId=").append(recomm.getTarget().getValue()).toString());
            }
            logger.error(buffer.toString(), Long.valueOf(90160758786989L));
        }
    }

    private void updateProcAfterFailed(List<PowerOnVMSubTask> procGroup) {
        logger.trace("enter updateProcAfterFailed");
        for (PowerOnVMSubTask proc : procGroup) {
            proc.setErrorCode(1073948883L);
        }
    }

    /**
     * Every MOR built in dividePowerOnSubTask has an entry in procMap, so the group holds one
     * child per MOR, in the same order as morList.
     */
    private List<PowerOnVMSubTask> getStartVMTaskGroup(List<ManagedObjectReference> morList,
            Map<String, PowerOnVMSubTask> procMap) {
        logger.trace("enter getStartVMTaskGroup");
        List<PowerOnVMSubTask> procGroup = new java.util.ArrayList();
        for (ManagedObjectReference mor : morList) {
            String id = mor.getValue();
            procGroup.add((PowerOnVMSubTask) procMap.get(id));
        }
        return procGroup;
    }

    private void dividePowerOnSubTask(Map<Integer, List<ManagedObjectReference>> vmMap,
            Map<String, PowerOnVMSubTask> vmIdProcMap, RecoveryProcessorContext context) {
        String vCenterUuid = (String) context.getAttribute("Target_vCenter");
        // 主机
        List<HostSystem> powerOnHosts = context.getObjects("Target_Host", HostSystem.class);
        // Without a target host both maps stay empty, so nothing is batched or run, and the result
        // rests on the children as built.
        if ((powerOnHosts == null) || (powerOnHosts.isEmpty())) {
            logger.error("powerOnHosts is empty");
            return;
        }
        // Only the first host decides whether the target is a cluster, and so sets the batch size
        // used for every VM.
        HostSystem esxHost = (HostSystem) powerOnHosts.get(0);
        String cpResUuid = esxHost.getComputeResourceUuid();
        boolean isCluster = isClusterByCpResUuid(cpResUuid);
        // batchStartNum must be positive, since count % 0 would throw ArithmeticException.
        int batchStartNum = VsphereRecoveryUtils.getInstance().getBatchStartCeiling(isCluster);
        int count = 0;
        Integer batchNo = Integer.valueOf(0);
        List<ManagedObjectReference> vmList = null;
        List<ManagedObjectReference> notPowerOnVmList = new java.util.ArrayList();

        // Added before the loop so the group for VMs that cannot start exists even when it stays
        // empty.
        vmMap.put(Integer.valueOf(2147483647), notPowerOnVmList);
        Set<RecoveryProcessor> childProcSet = getChildProc();
        for (RecoveryProcessor proc : childProcSet) {
            PowerOnVMSubTask startVmSubProc = (PowerOnVMSubTask) proc;
            String vmMoId = startVmSubProc.getVirtualMachine().getVmMoId();
            String poId = startVmSubProc.getVirtualMachine().getUuid();
            String vmName = startVmSubProc.getVirtualMachine().getName();
            ManagedObjectReference mor = new ManagedObjectReference();
            mor.setType("VirtualMachine");
            // The MOR value falls back to the VM uuid when no MO id is known; the same value keys
            // vmIdProcMap and the later lookups of vCenter results.
            mor.setValue(VerifyUtil.isEmpty(vmMoId) ? poId : vmMoId);
            vmIdProcMap.put(mor.getValue(), startVmSubProc);

            VMAction action = new VMAction();
            VirtualMachinePowerState status = action.getVMPowerState(vCenterUuid, vmMoId);
            boolean isVmToolInstalled = action.isVmToolInstalled(vCenterUuid, vmMoId);
            logger.debug("Power on vm[%s]. it's status: [%s], VmToolStatus: [%s]", new Object[] {vmName, status,
                    Boolean.valueOf(isVmToolInstalled)});
            // A VM is batched only when it is powered off and has VMware Tools installed; any
            // other state, such as already powered on, sends it to the Integer.MAX_VALUE group.
            if ((VirtualMachinePowerState.POWERED_OFF != status) || (!isVmToolInstalled)) {
                logger.info("The vm[%s] can not be power on.", new Object[] {vmName});
                notPowerOnVmList.add(mor);
            } else {
                // Example with batchStartNum 3 and five eligible VMs: counts 0 and 3 open batches
                // 1 and 2, so batch 1 holds three VMs and batch 2 holds two.
                if (count % batchStartNum == 0) {
                    vmList = new java.util.ArrayList();
                    batchNo = Integer.valueOf(batchNo.intValue() + 1);
                    vmMap.put(batchNo, vmList);
                }
                vmList = (List) vmMap.get(batchNo);
                vmList.add(mor);
                count++;
            }
        }
    }

    /**
     * Looks up the compute resource by uuid; when none is found, the target counts as a standalone
     * host, not a cluster.
     */
    private boolean isClusterByCpResUuid(String cpResUuid) {
        logger.trace(new StringBuilder().append("enter isClusterByHostId hostMoId=").append(cpResUuid).toString());
        boolean isCluster = false;
        VsphereComputeResource compRes = (VsphereComputeResource) CommonDAOLocator.getMoDao().getMo(
                VsphereComputeResource.class, "uuid", cpResUuid);
        if (null != compRes) {
            isCluster = compRes.getIsCluster();
        }
        return isCluster;
    }

    /**
     * @return the priorityNum
     */
    public int getPriorityNum() {
        return priorityNum;
    }

    /**
     * @param priorityNum the priorityNum to set
     */
    public void setPriorityNum(int priorityNum) {
        this.priorityNum = priorityNum;
    }
}
