/*
 * Runnable that thaws one protected object through the operator for its object type.
 * ProtectVsphereVMSnapshotUtils.callback submits one of these for each recorded object.
 */
package com.huawei.ism.drm.vsphere.protect.action;

import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.virtualization.proxy.VirtualizationApplicationOperatorProxy;

/**
 * 删除虚拟机快照任务
 * 
 */
public class DeleteVsphereVMSnapshotTask implements Runnable
{
    private ProtectObject po;
    
    public DeleteVsphereVMSnapshotTask(ProtectObject po)
    {
        this.po = po;
    }
    
    @Override
    public void run()
    {
        VirtualizationApplicationOperatorProxy.getInstance().getOperator(po.getPoType())
                .thaw(po);
    }
}
