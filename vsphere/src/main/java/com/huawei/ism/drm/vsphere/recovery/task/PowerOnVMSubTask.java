/*
 * Powers on one vSphere virtual machine as a recovery step and records the result. execute first
 * reads the VM's power state, and a VM that is already on counts as success. Otherwise a preset
 * errorCode fails the step. A preset taskId switches the step to watching an already-submitted
 * power-on task, then polling guest tools until the guest is up. With neither set,
 * powerOnVirtualMachine checks the VM and powers it on directly. Most outcomes are also stored as
 * a per-protected-object flag in the context's process result, except in drilling runs.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessResult;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.adapter.action.util.GetMoPropsValueUtils;
import com.huawei.ism.drm.vsphere.adapter.action.util.VsphereTaskResultMonitor;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnection;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnectionManager;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereVirtualMachineUtils;
import com.huawei.ism.drm.vsphere.sdk.model.VsDataCenter;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.MethodFault;
import com.huawei.vmware.vim25.VirtualMachinePowerState;
import com.huawei.vmware.vim25.VirtualMachineToolsRunningStatus;

/**
 * 恢复开启虚拟机
 */
public class PowerOnVMSubTask extends BaseRecoveryProcessor {
    private static final Log logger = LogFactory.getInstance(PowerOnVMSubTask.class);

    private static final String START_TIMEOUT =
            "com.huawei.ism.drm.vsphere.recovery.process.VsStartVmSubProcessor.starttimeout";

    private static final String START_FAILED =
            "com.huawei.ism.drm.vsphere.recovery.task.PowerOnVMSubTask.powerOnVm.failed";

    private static final String VMTOOLS_STATE_ABNORMAL =
            "com.huawei.ism.drm.vsphere.recovery.task.PowerOnVMSubTask.vmTools.state_abnormal";

    /**
     * Must be set through the constructor or the setter before execute runs; if it is null,
     * execute returns false without setting any process status.
     */
    private VsphereVirtualMachine virtualMachine;

    private int preResult;

    /**
     * Zero means no preset error. A non-zero value fails execute with the detail key "lego.err."
     * plus the code (e.g. 5 gives "lego.err.5"), but only when the VM is not already powered on.
     */
    private long errorCode = 0;

    /**
     * Empty means no power-on task has been submitted yet. A non-empty value is looked up as a
     * vSphere Task object and watched instead of issuing a new power-on.
     */
    private String taskId = "";

    /**
     * 构造函数
     */
    public PowerOnVMSubTask() {
        super();
    }

    /**
     * 子进程的构造函数
     *
     * @param virtualMachine 输入虚拟机实例
     * @param parentProc     父进程
     */
    public PowerOnVMSubTask(VsphereVirtualMachine virtualMachine, RecoveryProcessor parentProc) {
        this.virtualMachine = virtualMachine;
        this.setParentProc(parentProc);
    }

    /**
     * 实现super中的方法
     *
     * @param context 恢复流程全局上下文
     * @return 是否成功
     */
    @Override
    protected boolean execute(RecoveryProcessorContext context) {
        boolean result = false;

        if (this.virtualMachine == null) {
            logger.error("param virtualMachine is null");
            return false;
        }

        String vmName = this.virtualMachine.getName();

        try {
            updateProcessNameParams(vmName);
            logger.info("into exe vm[%s] PowerOnVMSubTask.", vmName);
            String poId = virtualMachine.getUuid();
            // The "Target_vCenter" context attribute is the vCenter id passed to every VMAction
            // and connection call in this class.
            String vcenterUuid = (String) context.getAttribute("Target_vCenter");
            String vmMoId = this.virtualMachine.getVmMoId();

            VMAction action = new VMAction();
            //如果已经开启，则直接返回成功
            VirtualMachinePowerState status = action.getVMPowerState(vcenterUuid, vmMoId);
            // This check runs before the errorCode and taskId checks, so an already running VM
            // succeeds even when an error code was preset.
            if (VirtualMachinePowerState.POWERED_ON == status) {
                setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
                setPoRecoveryStatus(poId, context);
                return true;
            }

            if (0 != errorCode) {
                updateProcessDetail(
                        "lego.err." + errorCode,
                        null);
                setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
                setPoRecoveryStatus(poId, context);
                return false;
            }

            //如果存在task id，说明是提交异步开启虚拟机任务成功了，需要继续监控任务结果
            if (!VerifyUtil.isEmpty(this.taskId)) {
                // monitorVMPowerOnResult sets the status and records the result itself, so this
                // path returns without the closing log line.
                result = monitorVMPowerOnResult(vcenterUuid, context);
                return result;
            }

            // A false result here covers a missing datacenter, an unregistered VM, missing VM
            // tools, a VM that is not powered off and a failed power-on call. In every case the
            // detail has already been set inside powerOnVirtualMachine.
            result = powerOnVirtualMachine(context);
            if (result) {
                setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
            } else {
                setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            }
            setPoRecoveryStatus(poId, context);
        } catch (LegoCheckedException e) {
            logger.error("power on VM[%s] failed: " + ExceptionUtil.getErrorMessage(e), vmName);
            return failure(e);
        } catch (Exception e) {
            logger.error("power on VM[%s] failed: " + ExceptionUtil.getErrorMessage(e), vmName);
            return failure(START_FAILED, vmName);
        }

        logger.info("end exe vm[%s] PowerOnVMSubTask, result = %s.", vmName, result);
        return result;
    }

    private boolean monitorVMPowerOnResult(String vcenterUuid, RecoveryProcessorContext context) {
        String vmMoId = this.virtualMachine.getVmMoId();

        VMAction action = new VMAction();
        action.answerVM(vcenterUuid,
                vmMoId);
        //监控任务结果
        boolean taskResult = monitorTask(vcenterUuid);
        String poId = virtualMachine.getUuid();
        String vmName = virtualMachine.getName();
        //如果成功了，再获取vmtool的状态
        if (taskResult) {
            logger.debug("vm[%s] is batch powerOn, waitForVmStarted", vmName);
            taskResult = waitForVmStarted(vcenterUuid);
            logger.debug("vm[%s] is batch powerOn, waitForVmStarted result = %s", vmName, taskResult);
        }

        if (taskResult) {
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
        } else {
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
        }

        setPoRecoveryStatus(poId, context);
        return taskResult;
    }

    /**
     * Polls the guest tools state up to 50 times with a 6000 ms sleep after each miss, about 300
     * seconds in all plus query time. If tools never report running, a VM that is powered on still
     * returns true with the tools-abnormal detail; otherwise the timeout detail is set and false
     * is returned.
     */
    private boolean waitForVmStarted(String vcenterUuid) {
        boolean ret = false;
        // 查找对应的虚拟机对象
        VMAction action = new VMAction();
        String vmMoId = this.virtualMachine.getVmMoId();
        String vmName = this.virtualMachine.getName();

        try {
            // 检查虚拟机系统是否已经启动完成
            for (int i = 0; i < 50; i++) {
                VirtualMachineToolsRunningStatus state = action.getGuestVMToolState(
                        vcenterUuid,
                        vmMoId);

                if (VirtualMachineToolsRunningStatus.GUEST_TOOLS_RUNNING == state) {
                    logger.debug("start VM " + vmName + " sucessfully", 90160758786988L);
                    ret = true;
                    break;
                }
                // The sleep also follows the last failed poll, so the power-state fallback starts
                // roughly 6 seconds after the fiftieth check.
                Thread.sleep(6000L);
            }

            if (!ret) {
                VirtualMachinePowerState powerState = action.getVMPowerState(vcenterUuid, vmMoId);
                if (powerState == VirtualMachinePowerState.POWERED_ON) {
                    updateProcessDetail(VMTOOLS_STATE_ABNORMAL);
                    return true;
                } else {
                    updateProcessDetail(START_TIMEOUT);
                }
            }
        } catch (LegoCheckedException e) {
            logger.error("start vm start failed " + vmName, e, 90160758786989L);
            updateProcessDetail(e);
            ret = false;
        } catch (Exception e) {
            logger.error("start vm start failed " + vmName + ExceptionUtil.getErrorMessage(e),
                    90160758786989L);
        }

        return ret;
    }

    /**
     * 设置恢复任务状态，供批量对象选择使用
     * @param poId 保护对象id
     * @param context 流程上下文
     */
    private void setPoRecoveryStatus(String poId, RecoveryProcessorContext context) {
        if (getProcType() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.DRILLING.getValue()) {
            return;
        }
        String key = RecoveryProcessResult.getPoRecoveryStatusKey(
                this.getProcType(),
                poId,
                DrmEnumDefine.APP_TYPE.VM.getValue());
        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == this.getProcStatus()) {
            context.getProcessResult().addProcessResult(key, true);
        } else {
            context.getProcessResult().addProcessResult(key, false);
        }
    }

    /**
     * Resolves taskId to a Task reference, waits on that vCenter connection until the task is
     * done, and treats an empty fault as success. A fault is turned into a LegoCheckedException by
     * getPowerOnLegoException and stored as the detail.
     */
    private boolean monitorTask(String vcenterUuid) {
        ManagedObjectReference task =
                GetMoPropsValueUtils.getInstance().getMorByObjUuid(taskId, "Task");

        VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        VsphereTaskResultMonitor monitor = new VsphereTaskResultMonitor(conn, task);
        MethodFault fault = monitor.monitorTaskResultAfterDone();
        if (!VerifyUtil.isEmpty(fault)) {
            VMAction action = new VMAction();
            LegoCheckedException legoExc = action.getPowerOnLegoException(fault);
            updateProcessDetail(legoExc);
            return false;
        }

        return true;
    }

    /**
     * Checks run in order: datacenter found, VM registered at its vmx path in that datacenter, VM
     * tools installed, power state POWERED_OFF. Only then is powerOnVM called. This direct path
     * does not poll guest tools afterwards.
     */
    private boolean powerOnVirtualMachine(RecoveryProcessorContext context) {
        String vcenterUuid = (String) context.getAttribute("Target_vCenter");

        String vmMoId = this.virtualMachine.getVmMoId();
        String vmxPath = this.virtualMachine.getVmPath();
        String vmName = this.virtualMachine.getName();

        VsDataCenter dataCenter = VsphereVirtualMachineUtils.findDataCenter(this.virtualMachine, vcenterUuid);
        if (null == dataCenter) {
            logger.error("Cannot find datacenter from vCenter[%s] by virtual machine config[%s]",
                    vcenterUuid, this.virtualMachine.getVmConfig());
            // Only this failure sets the status here; the other false returns leave it to execute,
            // which marks FAILED.
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            updateProcessDetail(
                    "lego.err.1073948868", null);
            return false;
        }

        String dcMoId = dataCenter.getMoId();
        VMAction vmAction = new VMAction();

        // 检查数据中心中是否存在该虚拟机
        if (null == vmAction.findVmByPath(vcenterUuid, dcMoId, vmxPath)) {
            logger.info("Virtaul Machine[%s] will be shutdown has been deleted! ", vmName);
            this.updateProcessDetail("ism.drm.recovery.vsphere.vm.unregister.already", vmName);
            return false;
        }

        ManagedObjectReference vmMor = new ManagedObjectReference();
        vmMor.setType("VirtualMachine");
        vmMor.setValue(vmMoId);

        boolean isVmtoolInstalled = vmAction.isVmToolInstalled(vcenterUuid, vmMoId);
        if (!isVmtoolInstalled) {
            logger.info(" vm[%s] is not install vmtool, could not exe powerOn.", vmName);

            this.updateProcessDetail(START_FAILED, vmName);
            return false;
        }

        boolean result = false;

        VirtualMachinePowerState powserState = vmAction.getVMPowerState(vcenterUuid, vmMoId);
        //如果不是关闭状态，不允许开启
        if (VirtualMachinePowerState.POWERED_OFF == powserState) {
            logger.info("Virtaul Machine named %s powserState is %s", vmName, powserState);
            try{
                result = vmAction.powerOnVM(vcenterUuid, vmMoId);

                // powerOnVM can return false without throwing, so the failure detail must be set
                // here as well as in the catch blocks.
                if (!result) {
                    this.updateProcessDetail(START_FAILED, vmName);
                }

            } catch(LegoCheckedException e){
                updateProcessDetail(e);
                logger.error("PowerOn  Virtual Machine %s failed.", vmName);
                return false;
            } catch (Exception e) {
                logger.error("PowerOn  Virtual Machine %s failed.", vmName);
                logger.error(ExceptionUtil.getErrorMessage(e), 90160758786989L);
                this.updateProcessDetail(START_FAILED, vmName);
                return false;
            }

        } else {
            logger.info(" vm[%s] is not powerOff, could not exe powerOn.", vmName);
            this.updateProcessDetail(START_FAILED, vmName);
            result = false;
        }

        logger.info("PowerOn vm[%s] result=%s", vmName, result);
        return result;
    }

    /**
     * 获取虚拟机实例
     *
     * @return 虚拟机实例
     */
    public VsphereVirtualMachine getVirtualMachine() {
        return this.virtualMachine;
    }

    /**
     * 设置虚拟机实例
     *
     * @param virtualMachine 输入虚拟机
     */
    public void setVirtualMachine(VsphereVirtualMachine virtualMachine) {
        this.virtualMachine = virtualMachine;
    }

    /**
     * 获取执行结果
     *
     * @return 执行的结果，参考DrmEnumDefine
     */
    public int getPreResult() {
        return preResult;
    }

    /**
     * 设置执行结果
     *
     * @param preResult 执行结果，参考DrmEnumDefine
     */
    public void setPreResult(int preResult) {
        this.preResult = preResult;
    }

    public long getErrorCode() {
        return errorCode;
    }

    /**
     * Read by execute only after the powered-on check, so it must be set before execute to have
     * any effect.
     */
    public void setErrorCode(long errorCode) {
        this.errorCode = errorCode;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * A non-empty value set before execute makes it watch this task instead of issuing a new
     * power-on.
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
