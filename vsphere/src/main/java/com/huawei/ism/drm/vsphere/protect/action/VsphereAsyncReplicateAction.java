/*
 * Waits for async replication through the base action, then calls the shared snapshot callback
 * when the task's schedule requests app consistency. The base result is returned unchanged.
 */
package com.huawei.ism.drm.vsphere.protect.action;

import com.huawei.ism.drm.protection.action.model.ActionContext;
import com.huawei.ism.drm.protection.framework.engine.action.BaseAsyncReplicateAction;

/**
 * vmware平台:等待异步复制结束,需要时回调删除虚拟机快照
 * 
 */
public class VsphereAsyncReplicateAction extends BaseAsyncReplicateAction
{
    
    @Override
    public boolean doExecute(ActionContext context)
    {
        
        // The callback runs after the base action whether it returned true or false.
        boolean flag = super.doExecute(context);
        // 判断是否需要回调 需要则回调移除快照
        boolean needRemoveSnapshot = ProtectVsphereVMSnapshotUtils.isNeedHandleVMSnapshot(context);
        if (needRemoveSnapshot)
        {
            ProtectVsphereVMSnapshotUtils.callback(context);
        }
        
        return flag;
    }
    
    @Override
    public String getName()
    {
        // Reports the base class name, so this action goes by the same name as
        // BaseAsyncReplicateAction.
        return BaseAsyncReplicateAction.class.getName();
    }
}
