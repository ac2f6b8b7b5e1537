package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;

/**
 * 迁移虚拟机任务实现类需要实现本接口
 * <br/>
 */
public interface IMigrateVmTask {
    /**
     * 注入目标虚拟机
     * @param context 指定恢复流程上下文
     * @param vm 指定目标虚拟机
     */
    void setTargetVm(RecoveryProcessorContext context, VsphereVirtualMachine vm);
}
