/*
 * Creates the hyper CDP snapshot through the base action, then calls the shared snapshot callback
 * when the task's schedule requests app consistency. The base result is returned unchanged.
 */
package com.huawei.ism.drm.vsphere.protect.action;

import com.huawei.ism.drm.protection.action.model.ActionContext;
import com.huawei.ism.drm.protection.framework.engine.action.CreateHyperCDPAction;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

/**
 * vmware平台创建超融合快照
 * 
 */
public class VsphereCreateHyperCDPAction extends CreateHyperCDPAction
{
    private static final Log logger = LogFactory.getInstance(VsphereCreateHyperCDPAction.class);
    
    @Override
    public boolean doExecute(ActionContext context)
    {
        
        // The callback runs whether the base creation returned true or false, so recorded VMs are
        // thawed in either case.
        boolean flag = super.doExecute(context);
        // 开启了一致性，成功创建了快照后需要调用回调删除快照
        boolean needRemoveSnapshot = ProtectVsphereVMSnapshotUtils.isNeedHandleVMSnapshot(context);
        if (needRemoveSnapshot)
        {
            // 回调移除快照
            ProtectVsphereVMSnapshotUtils.callback(context);
        }
        logger.debug("end of creating san snapshot.");
        return flag;
    }
    
    @Override
    public String getName()
    {
        // Reports the base class name, so this action goes by the same name as
        // CreateHyperCDPAction.
        return CreateHyperCDPAction.class.getName();
    }
}
