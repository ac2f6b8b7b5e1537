/*
 * Unmaps RDM disks from the virtual machines listed in the recovery context, running one removal
 * subtask per machine as children of this processor. The result comes from running those children,
 * or is success when the list is empty.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.ism.drm.vsphere.sdk.util.DrmVsphereEnumDefine;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 描述：删除虚拟机RDM磁盘映射任务
 */

public class DeleteVmRdmDiskMappingTask extends BaseRecoveryProcessor {

    private static final Log logger = LogFactory.getInstance(DeleteVmRdmDiskMappingTask.class);

    @Override
    protected boolean execute(RecoveryProcessorContext context) {

        // The key must match the one the machine list was stored under in the shared context; a
        // null or empty result takes the early-success path.
        List<VsphereVirtualMachine> vmList = context.getObjects("Rdm_Target_VM",
            VsphereVirtualMachine.class);

        // 为空说明所有虚拟机不存在RDM磁盘，直接返回成功
        if (CollectionUtils.isEmpty(vmList)) {
            return this.success();
        }

        // A HashSet keeps no order, so the subtasks have no set run order.
        Set<RecoveryProcessor> childProcessors = new HashSet<>();

        for (VsphereVirtualMachine vm : vmList) {
            // 创建子任务，执行卸载RDM盘操作
            ConfigVirtualMachineRdmDiskTask subTask = new ConfigVirtualMachineRdmDiskTask(vm, this,
                DrmVsphereEnumDefine.VSPHERE_RDM_OPERATE_TYPE_E.REMOVE);
            childProcessors.add(subTask);
        }

        // The children are registered before executeSubProcessor is called.
        setChildProc(childProcessors);
        return executeSubProcessor(context);
    }
}
