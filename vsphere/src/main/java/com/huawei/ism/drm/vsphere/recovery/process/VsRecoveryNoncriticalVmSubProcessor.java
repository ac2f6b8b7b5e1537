/*
 * Settles the outcome of powering on one non-critical VM, using the data the parent processor
 * wrote into it. execute leaves a child that is already SUCCESS unchanged. It fails the child when
 * the parent stored a non-zero error code or no task id. Otherwise it checks the vCenter task's
 * fault and sets SUCCESS or FAILED from it. The parent writes taskId and errorCode before this
 * runs and clears them on a re-run.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.adapter.action.util.GetMoPropsValueUtils;
import com.huawei.ism.drm.vsphere.adapter.action.util.VsphereTaskResultMonitor;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnection;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnectionManager;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereRecoveryUtils;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.MethodFault;

/**
 * <p>  
 * 恢复非关键性虚拟机子流程处理器
 *  </p>
 */
public class VsRecoveryNoncriticalVmSubProcessor extends BaseRecoveryProcessor {
    
    private static final long serialVersionUID = -2879302086742999518L;
    
    private static final Log logger = LogFactory.getInstance(VsRecoveryNoncriticalVmSubProcessor.class);
    
    /**
     * 修复时用的虚拟机uuid
     */
    private String vmUuid = "";
    
    /**
     * 修复时用的虚拟机名称
     */
    private String vmName = "";
    
    /**
     * vCenter服务的uuid
     */
    private String vcenterUuid;
    
    /**
     * 打开虚拟机的任务ID
     */
    private String taskId;
    
    /**
     * 开机失败的错误码
     */
    private long errorCode = 0;
    
    @Override
    protected boolean execute(RecoveryProcessorContext context) {
        logger.debug("resume vm " + vmName, 90160758786988L);
        
        updateProcessNameParams(new String[] {vmName});
        
        // Resolved again on every run, overwriting any value set through setVcenterUuid;
        // monitorTask needs it to get the vCenter connection.
        vcenterUuid =
            VsphereRecoveryUtils.getInstance().getDisVcenterUuid(context,
                this.getProcType());
        
        //成功则不执行
        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == this.getProcStatus()) {
            // A child that reached SUCCESS on an earlier run is not checked again.
            logger.debug("this vm has started yet:vmName=" + vmName, 90160758786988L);
            return true;
        }
        
        // A non-zero code comes from the parent's not-attempted list; the detail key is lego.err
        // followed by the decimal code, and the child fails without contacting vCenter.
        if (0 != errorCode) {
            updateProcessDetail("lego.err." + errorCode, null);
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            return true;
        }
        
        //任务不存在
        if (VerifyUtil.isEmpty(taskId)) {
            // An empty task id means no attempted power-on result was recorded for this VM, so it
            // is marked FAILED.
            logger.error("taskid is empty:vmName=" + vmName, 90160758786989L);
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            return true;
        }
        
        // Every branch returns true; success or failure is carried only by the status set here.
        if (!monitorTask()) {
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
        } else {
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
        }
        
        return true;
    }
    
    /**监听任务执行结果
        * @return 返回执行结果
        */
    private boolean monitorTask() {
        //获取Task的Moref
        ManagedObjectReference task =
            GetMoPropsValueUtils.getInstance().getMorByObjUuid(taskId, "Task");
        //获取vCenter连接信息
        VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
       //同步Task的执行结果
        MethodFault fault = new VsphereTaskResultMonitor(conn, task).monitorTaskResultAfterDone();
        
        // A non-empty fault from the task monitor is turned by VMAction into a checked exception
        // that supplies both the process detail and the logged error; an empty fault counts as a
        // successful power-on.
        if (!VerifyUtil.isEmpty(fault)) {
            VMAction action = new VMAction();
            LegoCheckedException legoExc = action.getPowerOnLegoException(fault);
            updateProcessDetail(legoExc);
            logger.error("poweron vm failed:vmName=" + vmName, legoExc, 90160758786989L);
            return false;
        }
        logger.info("power on vm sucessfully:vmName=" + vmName, 90160758786988L);
        return true;
    }
    
    public String getVmUuid() {
        return vmUuid;
    }
    
    public void setVmUuid(String vmUuid) {
        this.vmUuid = vmUuid;
    }
    
    public String getVmName() {
        return vmName;
    }
    
    public void setVmName(String vmName) {
        this.vmName = vmName;
    }
    
    public String getTaskId() {
        return taskId;
    }
    
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
    
    public long getErrorCode() {
        return errorCode;
    }
    
    public void setErrorCode(long errorCode) {
        this.errorCode = errorCode;
    }
    
    public String getVcenterUuid() {
        return vcenterUuid;
    }
    
    public void setVcenterUuid(String vcenterUuid) {
        this.vcenterUuid = vcenterUuid;
    }
    
    @Override
    protected String generateResultKey() {
        // The simple class name is the key, shared by every instance of this class.
        return this.getClass().getSimpleName();
    }
    
    /**
     * The parent's initProc copies this fully qualified class name into the child's process name.
     */
    @Override
    public String getName() {
        return this.getClass().getName();
    }
}
