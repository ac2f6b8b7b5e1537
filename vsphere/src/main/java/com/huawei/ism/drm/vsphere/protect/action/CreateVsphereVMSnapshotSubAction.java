/*
 * Sub-action for one protected VM. It skips objects whose status is invalid or unsupported, then
 * loads the VM record by the object's mo uuid and reads its power state. For any state other than
 * null or POWERED_OFF, it freezes the object through the operator for its type and adds it to the
 * success set created by the parent action. Skips return true with a detail key, so they do not
 * fail the parent but stay out of the success set. Failures set a detail key and parameters and
 * return false.
 */
package com.huawei.ism.drm.vsphere.protect.action;

import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.protection.action.model.ActionContext;
import com.huawei.ism.drm.protection.framework.engine.action.AbstractBaseProtectAction;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.virtualization.proxy.VirtualizationApplicationOperatorProxy;
import com.huawei.ism.drm.virtualization.sdk.util.ProtectObjectStatusEnum;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.vmware.vim25.VirtualMachinePowerState;

import java.util.Set;

/**
 * vmware平台: 子流程:VMware平台:创建vm快照
 * 
 */
public class CreateVsphereVMSnapshotSubAction extends AbstractBaseProtectAction
{
    
    private static final Log logger = LogFactory.getInstance(CreateVsphereVMSnapshotSubAction.class);
    
    // 保护对象
    private ProtectObject po;

    public CreateVsphereVMSnapshotSubAction(ProtectObject po)
    {
        this.po = po;
    }
    
    @Override
    public void preExcute(ActionContext context)
    {
        
        // The object name fills the parameters of this action's displayed name.
        setNameParams(constructParams(new String[] {po.getName()}));
        
    }
    
    @Override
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
        // 查找虚拟机
        VsphereVirtualMachine mo = CommonDAOLocator.getMoDao().getMo(VsphereVirtualMachine.class,
                "uuid", po.getMoUuid());
        // A missing VM record throws here, outside the try below, so it propagates instead of
        // becoming a false result.
        if (mo == null)
        {
            logger.error("find mo null,vm name :" + po.getName(), 90160758786989L);
            throw new LegoCheckedException(1073947394L);
        }
        
        // Any LegoCheckedException from createSanpShot, including the one thrown when the success
        // set is missing, is caught here and turned into a detail and false.
        try
        {
            // 创建快照
            return createSanpShot(context, mo);
        }
        catch (LegoCheckedException e)
        {
            logger.error("create snap shot LegoCheckedException.", e, 90160758786989L);
            setDetail(e.getErrorMessageKey());
            // Detail parameters are set only when the exception carries a non-empty parameter
            // array.
            if ((e.getParameters() != null) && (e.getParameters().length != 0))
            {
                setDetailParams(constructParams(e.getParameters()));
            }
            return false;
            
        }
        catch (Exception e)
        {
            logger.error("connect vcenter error." + ExceptionUtil.getErrorMessage(e),
                    90160758786989L);
            // Any other exception gets this generic detail key instead of a message from the
            // exception.
            setDetail("lego.err.1073948096");
            return false;
        }
        
    }
    
    /**
     * Returns true for a null or POWERED_OFF power state without freezing; otherwise it freezes
     * the object and records it as successful.
     */
    private boolean createSanpShot(ActionContext context, VsphereVirtualMachine mo)
    {
        VMAction vmAction = new VMAction();
        VirtualMachinePowerState powerState = vmAction.getVMPowerState(mo);
        
        // 虚机电源状态为null，跳过，不影响后续流程
        if (null == powerState)
        {
            logger.error("vm=" + po.getName() + " power state is null", 90160758786989L);
            setDetail("com.huawei.ism.drm.vsphere.protect.CreateVMSnapshotSubAction.VmNotSupport");
            return true;
        }
        
        // 如果虚机处于关闭状态，跳过，不影响后续流程
        if (VirtualMachinePowerState.POWERED_OFF == powerState)
        {
            logger.debug("vm(" + po.getName() + ") is POWERED_OFF", 90160758786989L);
            setDetail("com.huawei.ism.drm.vsphere.protect.CreateVMSnapshotSubAction.VmPoweroff");
            return true;
        }
        
        // The set seeded by the parent's updateSubActions; all sub-actions add to this same
        // instance.
        Set<ProtectObject> successSet = (Set<ProtectObject>)context.getContext().get(
                ProtectVsphereVMSnapshotUtils.VSPHERE_SNAPSHOT_SUCCESS);
        
        if (successSet == null)
        {
            logger.error("VsphereSnapshotSuccess is empty.", 90160758786989L);
            throw new LegoCheckedException(1073948096L);
        }
        
        // Freeze runs before the add, so if it throws the object is never recorded: postExcute
        // counts it as failed and callback does not thaw it.
        VirtualizationApplicationOperatorProxy.getInstance().getOperator(po.getPoType()).freeze(po);
        successSet.add(po);
        logger.info("Create snapshot success:vmName=" + po.getName());
        return true;
    }
}
