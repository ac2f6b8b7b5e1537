/*
 * Mounts one storage LUN onto one vSphere host as a recovery sub-task. execute returns true
 * straight away if the processor status is already SUCCESS. Otherwise it reads the target vCenter
 * id from the context attribute "Target_vCenter" and calls HostSystemAction.mountScsiLUN with that
 * id, the host's managed-object id and the resource identifier. A LegoCheckedException is reported
 * through failure(e); any other exception becomes the fixed message key with the identifier as its
 * parameter.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.base.sdk.model.StorageResource;
import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.HostSystemAction;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereHostSystem;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;

/**
 * 挂载iscsi lun子任务<br/>
 */
@SuppressWarnings("serial")
public class AttachScsiLunSubTask extends BaseRecoveryProcessor
{
    private static final Log logger = LogFactory.getInstance(AttachScsiLunSubTask.class);
    
    /** 挂载的主机 */
    private VsphereHostSystem hostSystem;
    
    /** 挂载的LUN用到的参数 */
    private StorageResource storageResource;
    
    /**
     * 创建并初始化实体对象。<br/>
     */
    public AttachScsiLunSubTask()
    {
        // 默认构造函数
    }
    
    /**
     * 创建并初始化实体对象。<br/>
     * @param task 父任务
     * @param vsphereHostSystem 挂载的主机
     * @param storageResource 挂载的LUN用到的参数
     */
    public AttachScsiLunSubTask(RecoveryProcessor task, VsphereHostSystem vsphereHostSystem,
            StorageResource storageResource)
    {
        // Links this sub-task to the parent task that creates it, such as
        // AttachScsiLunTask.newSubTask.
        setParentProc(task);
        this.storageResource = storageResource;
        hostSystem = vsphereHostSystem;
    }
    
    /**
     * 执行子任务
     * 
     * @param context 任务执行上下文
     */
    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        // The resource identifier names this step and is also the parameter of the generic failure
        // message.
        String iscsiLunWwn = storageResource.getResourceIndentifier();
        updateProcessNameParams(iscsiLunWwn);
        
        // The parameter string only feeds the log lines of this method.
        String paramsInfoStr = HandleScsiLunTask.getHandleParameter(context, this.hostSystem, this.storageResource);
        // A sub-task whose status is already SUCCESS is not mounted again, so running it a second
        // time leaves the host unchanged.
        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == getProcStatus())
        {
            logger.debug("lun has already attached. paramsInfoStr = " + paramsInfoStr);
            return true;
        }
        
        try
        {
            logger.debug("into execute ettachSiciLun, params->%s", paramsInfoStr);
            
            // If the attribute holds a value that is not a String, the cast throws
            // ClassCastException, which the generic catch below reports as a failure.
            String targetVsphereId = (String) context.getAttribute("Target_vCenter");
            
            attachIscsiLun(targetVsphereId);
        }
        catch (LegoCheckedException e)
        {
            logger.error("attach lun failed: %s " + ExceptionUtil.getErrorMessage(e), paramsInfoStr);
            // Checked exceptions keep their own error details instead of the generic message key.
            return failure(e);
        }
        catch (Exception e)
        {
            logger.error("attach lun failed: %s " + ExceptionUtil.getErrorMessage(e), paramsInfoStr);
            return failure("ism.drm.recovery.vsphere.attachlun.failed", iscsiLunWwn);
        }
        
        logger.info("AttachScsiLunSubTask successfully:%s", paramsInfoStr);
        return success();
    }
    
    /**
     * Creates a new HostSystemAction on each call and passes the identifier from storageResource
     * as the LUN to mount.
     */
    private void attachIscsiLun(String vsphereId)
    {
        logger.debug("mount iscsiLun start", 90160758786816L);
        String hostMoId = this.hostSystem.getHostMoId();
        HostSystemAction hostAction = new HostSystemAction();
        hostAction.mountScsiLUN(vsphereId, hostMoId, storageResource.getResourceIndentifier());
        logger.debug("mount iscsiLun finished", 90160758786816L);
    }
}
