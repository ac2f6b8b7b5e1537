/*
 * Reverts one virtual machine of a recovery plan to its snapshot on the target vCenter named by
 * the context attribute Target_vCenter. execute checks the machine's identifiers and confirms the
 * VM is still registered, found by datacenter and path. It returns early when the processor status
 * already records success. For non-template machines outside planned-motion runs it calls
 * operateVm, which tries the snapshot revert up to three times with growing pauses. A failed
 * revert is only recorded in the process detail, so the final path still sets SUCCESS, updates the
 * protected object's recovery status and returns true.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.adapter.action.VMSnapshotAction;
import com.huawei.ism.drm.vsphere.adapter.action.util.GetMoPropsValueUtils;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.CommonUtil;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.ManagedObjectReference;

public class RestoreVMSubTask extends OperateVsphereVmSubTask
{
    private static final long serialVersionUID = -2266135104512657257L;

    /**
     * Log
     */
    private static final Log logger = LogFactory.getInstance(RestoreVMSubTask.class);

    /**
     * The i18n key starting character
     */
    private static final String BASE_STR = "com.huawei.ism.drm.vsphere.recovery.task.RestoreVMSubTask.";

    /**
     * already success
     */
    private static final String ALREADY_SUCC = BASE_STR + "already.success";

    /**
     * VMware template VM recovery success
     */
    private static final String TEMPLATE_VM_SUCCESS = BASE_STR + "template.success";

    /**
     * VMware Snapshot is not exist
     */
    private static final String SNAPSHOT_NOT_EXIST = BASE_STR + "not.exist";

    /**
     * VMware VM recovery failed
     */
    private static final String FAILED = BASE_STR + "failed";

    /**
     * vcenter id
     */
    private String vcenterUuid;

    /**
     * No-argument constructor; getVm must still return a VM before execute runs, or the first
     * check throws.
     */
    public RestoreVMSubTask()
    {
    }

    /**
     * Constructor description
     * 
     * @param vsphereVirtualMachine vsphereVirtualMachine
     * @param recoveryProcessor virtual machine processor
     */
    public RestoreVMSubTask(VsphereVirtualMachine vsphereVirtualMachine, RecoveryProcessor recoveryProcessor)
    {
        // Hands the VM and the parent processor to the shared VM sub-task base, where getVm later
        // reads the VM.
        super(vsphereVirtualMachine, recoveryProcessor);
    }

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        // A missing VM, a missing identifier and a missing vCenter all throw the same checked
        // error code instead of returning a failure result.
        if (VerifyUtil.isEmpty(getVm()))
        {
            logger.error("vm is null");
            throw new LegoCheckedException(1073947393L);
        }
        
        String vmMoId = getVm().getVmMoId();
        String vmName = getVm().getName();
        Boolean templateFlag = getVm().getIsTemplate();
        String dcMoId = getVm().getDcMoId();
        String vmPath = getVm().getVmPath();
        // isMultiEmpty covers the managed-object id, name, datacenter id and path; templateFlag is
        // not part of this check.
        if (VerifyUtil.isMultiEmpty(vmMoId, vmName, dcMoId, vmPath))
        {
            logger.error("contain null params.vmMoid:[%s],vmName:[%s],dcMoId:[%s],vmPath:[%s]", vmMoId,
                vmName,
                dcMoId,
                vmPath);
            throw new LegoCheckedException(1073947393L);
        }
        
        // Stored in a field rather than a local because revertToSnapshot reads it again on every
        // attempt.
        vcenterUuid = context.getAttribute("Target_vCenter");
        if (VerifyUtil.isEmpty(vcenterUuid))
        {
            logger.error("contain null params.vcenterUuid:[%s]", vcenterUuid);
            throw new LegoCheckedException(1073947393L);
        }
        updateProcessNameParams(vmName);
        //判断vm虚拟机是否存在
        VMAction action = new VMAction();
        // The lookup uses the datacenter and VMX path, not the stored moId, so a VM that is no
        // longer registered fails here before any revert is tried.
        ManagedObjectReference tempMor = action.findVmByPath(vcenterUuid, dcMoId, vmPath);
        if (null == tempMor)
        {
            logger.error("Vm[%s] not exist, cannot restore vm Snapshot.", vmName);
            return failure("ism.drm.recovery.vsphere.vm.unregister.already", vmName);
        }
        
        // poId is the VM's UUID, used to update the protected object's recovery status on both
        // success paths below; a processor already marked SUCCESS skips the revert entirely.
        String poId = getVm().getUuid();
        //判断恢复vm是否已经恢复成功
        if(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == this.getProcStatus())
        {
            logger.debug("restore vm is already success. vmName=[%s], procId=[%s]", vmName, this.getProcId() );
            setPoRecoveryStatus(poId);
            return success(ALREADY_SUCC,vmName);
        }     
        
        //若是模板或计划性迁移，则快照无需恢复
        if(!templateFlag && this.getProcType() != DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.PLANED_MOTION.getValue())
        {
        	//查找快照并恢复到快照状态
            boolean flag = operateVm(context);
            // A revert failure only writes the FAILED detail and an info log; execution goes on to
            // mark the processor successful.
            if (!flag)
            {
                this.updateProcessDetail(FAILED, vmName);
                logger.info( "revert to snapshot failed vmName=" + vmName, 90160758786989L );
            }
        }
        // Templates get a success detail of their own because no revert was attempted for them.
        if(templateFlag)
        {
            this.updateProcessDetail(TEMPLATE_VM_SUCCESS, vmName);
        }
        // This SUCCESS status is what the already-success check reads if the processor runs again.
        this.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
        setPoRecoveryStatus(poId);
        return true;
    }

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    protected boolean operateVm(RecoveryProcessorContext context)
    {
        // Delegates to revertToSnapshot; the context argument is not used.
        return revertToSnapshot();
    }

    /**
     * 恢复到快照
     * 
     * @return 恢复结果
     */
    private boolean revertToSnapshot()
    {
        // revertRet starts false and is set only by a revert call that completes, so an exception
        // in an attempt leaves it false and leads to another try.
        VMSnapshotAction snapshotAction = new VMSnapshotAction();
        VMAction vmAction = new VMAction();
        boolean revertRet = false;
        String vmMoId = getVm().getVmMoId();
        // Three attempts at most; after failed attempt i the loop sleeps 5*i seconds, so attempt 1
        // waits 5 s, attempt 2 waits 10 s and nothing follows attempt 3, 15 s of waiting in total.
        for (int i = 1; i <= 3; i += 1)
        {
            // Registration is checked again on each attempt; an unregistered VM or a missing
            // snapshot leaves the loop at once instead of retrying.
            try
            {
                //find whether vm is unregister before revert snapshot
                if (vmAction.findVmByPath(vcenterUuid, getVm().getDcMoId(), getVm().getVmPath()) == null) 
                {
                    logger.error("target vm is not register.vmName:[%s],vmPath:[%s],vcenterId:[%s],dcMoId:[%s].",
                    		getVm().getName(),getVm().getVmPath(),vcenterUuid,getVm().getDcMoId());
                    return failure("ism.drm.recovery.vsphere.vm.unregister.already", getVm().getName());
                }
                //获取虚拟机对象引用
                ManagedObjectReference vmMor = GetMoPropsValueUtils.getInstance().getMorByObjUuid(vmMoId, "VirtualMachine");
                //判断该VM是否存在快照
                ManagedObjectReference mor = snapshotAction.getRdSnapshotReferenceOfVM(vcenterUuid, vmMor);
                // When getRdSnapshotReferenceOfVM returns no snapshot, the result is success with
                // the SNAPSHOT_NOT_EXIST detail rather than a failure.
                if (VerifyUtil.isEmpty(mor))
                {
                    logger.debug("Vmware Snapshot is not exist. vmMoid:[%s]", vmMoId);
                    return success(SNAPSHOT_NOT_EXIST, getVm().getName());
                }

                //恢复快照
                revertRet = snapshotAction.revertToSnapshot(vcenterUuid, vmMoId);
            }
            catch (Exception e)
            {
                // Exceptions from any step, the lookups included, are logged with the attempt
                // number and swallowed so the loop can try again.
                logger.error( "revert snapshot failed with times=" + i 
                    + " vmname=" + getVm().getName() + ExceptionUtil.getErrorMessage( e ), 90160758786989L );
            }
            if (revertRet)
            {
                break;
            }
            
            if (i < 3)
            {
                CommonUtil.sleep(5L * i * 1000L);
                logger.debug("revert vmware snapshot retry. current retry time [%s]", i);
            }
        }
        logger.debug( getVm().getName() + "revert to snapshot result=" + revertRet, 90160758786988L );

        // Reached only when all three attempts failed or threw; reports FAILED with the VM name.
        if (!revertRet)
        {
            return failure(FAILED, getVm().getName());
        }

        return success();
    }


}
