/*
 * Adapts a vSphere virtual machine to the virtualization operator contract that the protection
 * workflow calls. Each operation first loads the VM record whose "uuid" attribute equals the
 * protect object's managed-object UUID, then talks to vCenter through the snapshot or VM action
 * helpers. freeze and thaw work as a pair on one snapshot whose name comes from the protect
 * object's UUID. freeze removes any leftover snapshot of that name and creates a new one; thaw
 * deletes it and raises an alarm if that fails. checkEnvForFreeze and checkVmState throw when the
 * VM's power, tools or connection state fails their checks, and launch and suspend do nothing.
 */
package com.huawei.ism.drm.vsphere.adapter.service.impl;

import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.base.util.AlarmReporter;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.virtualization.sdk.service.IVirtualizationApplicationOperator;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.adapter.action.VMSnapshotAction;
import com.huawei.ism.drm.vsphere.protect.action.ProtectVsphereVMSnapshotUtils;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.nem.fault.sdk.model.FaultEnum;
import com.huawei.vmware.vim25.VirtualMachineConnectionState;
import com.huawei.vmware.vim25.VirtualMachinePowerState;
import com.huawei.vmware.vim25.VirtualMachineToolsRunningStatus;

public class VsphereOperatorImpl implements IVirtualizationApplicationOperator
{
    /**
     * LOG
     */
    private static final Log logger = LogFactory.getInstance(VsphereOperatorImpl.class);
    
    public int getAppType()
    {
        return 10;
    }
    
    public void launch(ProtectObject po)
    {
    }

    /**
     * Any failure here propagates to the caller, unlike thaw, which only logs and alarms.
     */
    @Override
    public void freeze(ProtectObject po)
    {
        VsphereVirtualMachine mo =
            (VsphereVirtualMachine) CommonDAOLocator.getMoDao().getMo(VsphereVirtualMachine.class, "uuid", po.getMoUuid());
        // A missing VM record aborts before any vCenter call is made.
        if (mo == null)
        {
            logger.error("find mo null,vm name :" + po.getName(), 90160758786989L);
            throw new LegoCheckedException(1073947394L);
        }
        VMSnapshotAction vmAction = new VMSnapshotAction();
        // The name depends only on the protect object's UUID, so freeze and thaw always refer to
        // the same snapshot.
        String snapShotName = ProtectVsphereVMSnapshotUtils.gengerateSnapShotName(po.getUuid());
        try
        {
            // A snapshot with this name already exists, for example one that an earlier thaw could
            // not delete. It must be removed before a new one is created.
            if (vmAction.findVMSnapshot(mo, snapShotName))
            {
                // This restores the same alarm id, with the same three arguments, that thaw sends
                // when its deletion fails.
                if (vmAction.deleteVMSnapshot(mo, snapShotName))
                {
                    // 删除快照成功后，需要把快照创建失败告警恢复
                    AlarmReporter.restoreAlarm(52625432L,
                                               new String[] {mo.getUuid(), mo.getName(), snapShotName});
                }
                else
                {
                    // The leftover could not be removed, so freeze stops instead of creating a
                    // second snapshot with the same name.
                    logger.error("find leave over vm snap shot,vm name :" + mo.getName() + " snap shot name:RD_"
                                     + po.getUuid(), 90160758786989L);
                    throw new LegoCheckedException(1073948099L, new String[] {snapShotName});
                }
            }
            else
            {
                // With no leftover present, the alarm restore is still issued, here with only the
                // VM name and snapshot name as arguments.
                AlarmReporter.restoreAlarm(52625432L,
                                           new String[] {mo.getName(), snapShotName});
            }
            // The snapshot is created only after any leftover is gone or was never found.
            boolean flag = vmAction.createVMSnapshot(mo, snapShotName);
            if (!flag)
            {
                throw new LegoCheckedException(1073948096L);
            }
        }
        catch (LegoCheckedException e)
        {
            // Checked exceptions raised inside the try, including the two thrown above, are logged
            // and rethrown unchanged.
            logger.error("create snapshot error with LegoCheckedException." , e, 90160758786989L);
            throw e;
        }
        catch (Exception e)
        {
            // Any other exception is handed to ExceptionUtil.rethrowException with a generic
            // connection message and code -1.
            ExceptionUtil.rethrowException(e, "connect vcenter error.", -1L, null, logger);
        }
        
    }

    /**
     * Best effort: no outcome of the deletion is thrown to the caller. A missing VM record only
     * logs and returns.
     */
    @Override
    public void thaw(ProtectObject po)
    {
        VsphereVirtualMachine mo =
            (VsphereVirtualMachine) CommonDAOLocator.getMoDao().getMo(VsphereVirtualMachine.class, "uuid", po.getMoUuid());
        if (mo == null)
        {
            logger.error("find mo null,vm name :" + po.getUuid(), 90160758786989L);
            return;
        }
        // The flag starts false, so an exception during deletion leads to the alarm below, just as
        // a false result does.
        boolean deleteFlag = false;
        String snapShotName = ProtectVsphereVMSnapshotUtils.gengerateSnapShotName(po.getUuid());
        try
        {
            VMSnapshotAction vmAction = new VMSnapshotAction();
            deleteFlag = vmAction.deleteVMSnapshot(mo, snapShotName);
        }
        catch (LegoCheckedException e)
        {
            logger.error("connect vcenter error with LegoCheckedException.", e, 90160758786989L);
        }
        catch (Exception e)
        {
            logger.error("connect vcenter error." + ExceptionUtil.getErrorMessage(e),
                         90160758786989L);
        }
        
        // The alarm is raised against the protect group's UUID. A later freeze that deletes the
        // snapshot restores it.
        if (!deleteFlag)
        {
            logger.debug("can not delete rd vm snap shot,vm name :" + mo.getName() + " snap shot name:RD_"
                + po.getUuid(), 90160758786989L);
            AlarmReporter.sendAlarm(52625432L,
                                    po.getProtectGroup().getUuid(),
                                    FaultEnum.AlarmResourceType.DRMOBJECT.getValue(),
                                    FaultEnum.AlarmSeverity.MAJOR,
                                    new String[] {mo.getUuid(), mo.getName(), snapShotName});
        }
        
    }

    public void suspend(ProtectObject po)
    {
    }


    /**
     * A powered-off VM passes without a tools check. Otherwise the tools status must be non-null
     * and not GUEST_TOOLS_NOT_RUNNING.
     */
    @Override
    public void checkEnvForFreeze(ProtectObject po)
    {
        VsphereVirtualMachine mo =
            (VsphereVirtualMachine) CommonDAOLocator.getMoDao().getMo(VsphereVirtualMachine.class, "uuid", po.getMoUuid());
        if (mo == null)
        {
            logger.error("find mo null,vm name :" + po.getUuid(), 90160758786989L);
            throw new LegoCheckedException(1073947394L);
        }
        VMAction vmAction = new VMAction();
        try
        {
            VirtualMachinePowerState powerState = vmAction.getVMPowerState(mo);
            if (powerState == null)
            {
                //状态检查没通过，记录日志
                logger.error("vm power state is null ,vm name :" + mo.getName(), 90160758786989L);
                throw new LegoCheckedException(1073948154L, "vm power state is null");
            }
            if (VirtualMachinePowerState.POWERED_OFF == powerState)
            {
                logger.info("vm is power off, no need check vm tools, vm name:%s", mo.getName());
                return;
            }
           //检测vm tool状态，非下电状态下，vm tools必须处于运行状态
            VirtualMachineToolsRunningStatus toolsStatus = vmAction.getVMToolsStatus(mo);
            // Statuses other than null and not-running pass this check.
            if (null == toolsStatus || VirtualMachineToolsRunningStatus.GUEST_TOOLS_NOT_RUNNING == toolsStatus)
            {
                logger.error("vm Tools status not ok ,vm name :" + mo.getName() + " vm Tools status :"
                                 + toolsStatus, 90160758786989L);
                throw new LegoCheckedException(1073948868L,
                                               "vm Tools status not ok");
            }
            // toolsStatus cannot be null here, because the check above throws in that case.
            logger.info("vm is vm tools is %s, vm name:%s", toolsStatus.value(), mo.getName());
            
        }
        catch (LegoCheckedException e)
        {
            // Exceptions thrown by the state checks inside the try also pass through here, so they
            // are logged a second time before being rethrown.
            logger.error("connect vcenter error with LegoCheckedException.", e, 90160758786989L);
            throw e;
        }
        catch (Exception e)
        {
            ExceptionUtil.rethrowException(e, "connect vcenter error.", -1L, null, logger);
        }
        
    }
    
    /**
     * Only a CONNECTED connection state passes. Null and every other state throw.
     */
    @Override
    public void checkVmState(ProtectObject po)
    {
        VsphereVirtualMachine mo =
            (VsphereVirtualMachine) CommonDAOLocator.getMoDao().getMo(VsphereVirtualMachine.class, "uuid", po.getMoUuid());
        if (mo == null)
        {
            logger.error("find mo null,vm name :" + po.getUuid(), 90160758786989L);
            throw new LegoCheckedException(1073947394L);
        }
        VMSnapshotAction vmAction = new VMSnapshotAction();
        VirtualMachineConnectionState connectionState = null;
        try
        {
            connectionState = vmAction.getVMConnectionState(mo);
        }
        catch (LegoCheckedException e)
        {
            logger.error("connect vcenter error with LegoCheckedException.", e, 90160758786989L);
            throw e;
        }
        catch (Exception e)
        {
            // Other exceptions are rethrown through ExceptionUtil with the same error code that
            // the null check below uses.
            ExceptionUtil.rethrowException(e, "connect vcenter error.", 1073948154L, null, logger);
        }
        // connectionState stays null if the lookup never assigned it, and this check turns that
        // case into an exception.
        if (null == connectionState)
        {
            //状态检查没通过，记录日志
            logger.error("vm power state is null ,vm name :" + mo.getName(), 90160758786989L);
            throw new LegoCheckedException(1073948154L, "vm connection State is null");
        }
        if (VirtualMachineConnectionState.CONNECTED != connectionState)
        {
            //状态检查没通过，记录日志
            logger.error("vm connection status is not connected ,vm name :" + mo.getName() + " connectionState:"
                             + connectionState, 90160758786989L);
            throw new LegoCheckedException(1073948405L);
        }
        logger.info("checkVmState success, connect is:%s, vm name :%s", connectionState.value(), mo.getName());
    }
    
}
