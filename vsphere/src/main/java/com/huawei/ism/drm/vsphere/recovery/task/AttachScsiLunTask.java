package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.base.sdk.model.StorageResource;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereHostSystem;

/**
 * 挂载scsi lun关联子任务<br/>
 */
@SuppressWarnings("serial")
public class AttachScsiLunTask extends HandleScsiLunTask
{
    /**
     * 创建子任务。<br/>
     * @param parentProc 父任务
     * @param host 挂载的主机
     * @param storageResource 挂载的LUN用到的参数
     * @return 挂载子任务
     */
    @Override
    protected RecoveryProcessor newSubTask(RecoveryProcessor parentProc, VsphereHostSystem host,
            StorageResource storageResource)
    {
        // Each host and LUN pair handled by the parent task becomes one attach subtask that
        // records the parent, so progress and status are tracked per pair.
        return new AttachScsiLunSubTask(parentProc, host, storageResource);
    }
    
}
