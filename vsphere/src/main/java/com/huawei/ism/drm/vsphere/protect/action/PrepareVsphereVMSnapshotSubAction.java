/*
 * Sub-action that checks, before snapshots, whether one protected VM can take part. Objects with
 * invalid or unsupported status pass without checks. Otherwise the operator for the object's type
 * checks the VM state. When app consistency is on and failures may not be ignored, it also checks
 * the environment for freezing. A LegoCheckedException from either check becomes the detail key
 * and parameters, and the result is false.
 */
package com.huawei.ism.drm.vsphere.protect.action;

import com.huawei.ism.drm.protection.action.model.ActionContext;
import com.huawei.ism.drm.protection.framework.engine.action.AbstractBaseProtectAction;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.virtualization.proxy.VirtualizationApplicationOperatorProxy;
import com.huawei.ism.drm.virtualization.sdk.util.ProtectObjectStatusEnum;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

/**
 * 准备-vmware平台: 子流程：校验虚拟机状态是否可以创建快照
 * 
 */
public class PrepareVsphereVMSnapshotSubAction extends AbstractBaseProtectAction
{
    private static final Log logger = LogFactory.getInstance(PrepareVsphereVMSnapshotSubAction.class);
    
    private ProtectObject po;

    public PrepareVsphereVMSnapshotSubAction(ProtectObject po)
    {
        this.po = po;
        
    }
    
    public void preExcute(ActionContext context)
    {
        
        setNameParams(constructParams(new String[] {po.getName()}));
        
    }
    
    public boolean doExecute(ActionContext context)
    {
        
        // 如果虚拟机类型不支持，或者状态不合法，跳出流程
        if (ProtectObjectStatusEnum.INVALID.getValue() == po.getPoStatus()
                || ProtectObjectStatusEnum.UNSUPPORTED.getValue() == po.getPoStatus())
        {
            logger.info("no need to create snapshot:vmName=" + po.getName() + " and status="
                    + po.getPoStatus());
            setDetail("com.huawei.ism.drm.vsphere.protect.CreateVMSnapshotSubAction.VmNotSupport");
            return true;
        }
        
        // Read from the task schedule in the context; false when there is no task or schedule.
        boolean flag = ProtectVsphereVMSnapshotUtils.isNeedHandleVMSnapshot(context);
        
        boolean ignoreFailed = ProtectVsphereVMSnapshotUtils.isContinueConsistentFail(context);
        
        try
        {
            VirtualizationApplicationOperatorProxy.getInstance().getOperator(po.getPoType()).checkVmState(po);

            // Example: consistency on and ignore off runs both checks; consistency on and ignore
            // on runs only checkVmState. With consistency off ignoreFailed is also false, and only
            // checkVmState runs.
            if (flag && !ignoreFailed)
            {
                VirtualizationApplicationOperatorProxy.getInstance()
                        .getOperator(po.getPoType()).checkEnvForFreeze(po);
            }
            
            logger.info("check vm state success:vmName=%s, flag=%s", new Object[] {po.getName(), flag});
            
        }
        catch (LegoCheckedException e)
        {
            // Only LegoCheckedException is handled; other exception types propagate out of
            // doExecute.
            setDetail(e.getErrorMessageKey());
            if ((e.getParameters() != null) && (e.getParameters().length != 0))
            {
                setDetailParams(constructParams(e.getParameters()));
            }
            return false;
        }
        
        return true;
        
    }
    
}
