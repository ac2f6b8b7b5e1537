/*
 * Wraps the generic HyperVault manual backup action for vSphere. The inherited backup step runs
 * first; then, only when ProtectVsphereVMSnapshotUtils says the context needs its VM snapshot
 * handled, that utility's callback runs.
 */
package com.huawei.ism.drm.vsphere.protect.action;

import com.huawei.ism.drm.protection.action.model.ActionContext;
import com.huawei.ism.drm.protection.framework.engine.action.HyperVaultManualBackUpAction;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

public class VsphereHyperVaultManualBackUpAction extends HyperVaultManualBackUpAction
{
    /**
     * 日志对象
     */
    private static final Log logger = LogFactory.getInstance(VsphereHyperVaultManualBackUpAction.class);
    
    @Override
    public boolean doExecute(ActionContext context)
    {
        // The parent's result is kept and returned unchanged, so the callback's outcome never
        // alters the reported result.
        boolean flag = super.doExecute(context);
        
        boolean needRemoveSnapshot = ProtectVsphereVMSnapshotUtils.isNeedHandleVMSnapshot(context);
        
        if (needRemoveSnapshot)
        {
            ProtectVsphereVMSnapshotUtils.callback(context);
        }
        
        logger.debug("end of creating HyperVault snapshot.");
        
        return flag;
    }
    
    /**
     * Returns the parent class name, so this action carries the same name as the generic
     * HyperVault manual backup action.
     */
    public String getName()
    {
        return HyperVaultManualBackUpAction.class.getName();
    }
    
}
