/*
 * After register-VM steps run, rewrites the moUuid of protected objects in the stored protect
 * group so they refer to the newly registered VMs. after() follows the chain from the intercepted
 * task to its context, then to the recovery plan and the protect group picked from it, then to
 * that group reloaded from the database. It then collects the plan's RegisterVMSubTask processors
 * for the execution type named by getRefProcType. Each successful one updates the protect object
 * with the same name, which is saved immediately, and the parent's after() runs last.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.group.sdk.service.IProtectGroupService;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.virtualization.util.VirtualizationCommonUtil;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.List;

public class RegisterVmPostInterceptor extends VMwareRecoveryTaskInterceptor
{
    private static final Log logger = LogFactory.getInstance(RegisterVmPostInterceptor.class);

    public RegisterVmPostInterceptor(BaseRecoveryProcessor processor)
    {
        super(processor);
    }

    @Override
    public boolean after()
    {
        // Each missing link in the chain throws the same LegoCheckedException, so no protect
        // object is changed unless the whole chain resolves.
        if (null == getInterceptTask())
        {
            logger.error("Intercept task is null.");
            throw new LegoCheckedException(2117645L);
        }
        logger.debug("After processor execute method is called." + " processor is %s", getInterceptTask().getClass());
        RecoveryProcessorContext context = getInterceptTask().getContextRef();
        if (null == context)
        {
            logger.error("Recovery context of intercept task is null.");
            throw new LegoCheckedException(2117645L);
        }
        RecoveryPlan recoveryPlan = context.getRecoveryPlan();
        if (null == recoveryPlan)
        {
            logger.error("Connot find recovery plan from recovery context.");
            throw new LegoCheckedException(2117645L);
        }

        ProtectGroup pg = VirtualizationCommonUtil.getInstance().getElementFromCollection(
                context.getRecoveryPlan().getProtectGroups());
        if (null == pg)
        {
            logger.error("Protect group of recovery plan is null, recoveryPlan's uuid: %s.",
                    recoveryPlan.getUuid());
            throw new LegoCheckedException(2117645L);
        }

        logger.info("Updating protect group %s after register vm(s).", pg.getUuid());
        IProtectGroupService pgService = ServiceLocator.getInstance()
                .getService(IProtectGroupService.class);
        // The stored copy of the group is the one edited and saved, not the instance held by the
        // recovery plan.
        ProtectGroup protectGroupInDb = pgService.getProtectGroupByID(pg.getUuid(), false);
        if (null == protectGroupInDb)
        {
            logger.error("Protect group which queried from database is null, pg's uuid: %s.", pg.getUuid());
            throw new LegoCheckedException(2117645L);
        }

        // getRefProcType holds the execution type as a numeric string; Integer.parseInt throws
        // NumberFormatException on anything else. The resulting type limits which processors of
        // the plan are collected.
        DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E type = DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(
                Integer.parseInt(this.getRefProcType()));

        List<RecoveryProcessor> registerVmProcesses = BaseRecoveryProcessor.getRecoveryPlanRecoveryProcessors(
                recoveryPlan, type, RegisterVMSubTask.class);
        logger.info("Register vm size: %s", String.valueOf(registerVmProcesses.size()));
        for (RecoveryProcessor processor : registerVmProcesses)
        {
            // The instanceof check skips any returned processor of another type.
            if (processor instanceof RegisterVMSubTask)
            {
                RegisterVMSubTask task = (RegisterVMSubTask) processor;
                String vmMoId = task.getVmMoId();
                String vmName = task.getVmName();
                logger.info("Registered vm info, VmMoId: %s, VmName: %s.", vmMoId, vmName);
                // Sub tasks that did not succeed leave their protect object's moUuid untouched.
                if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() != processor.getProcStatus())
                {
                    logger.info("Register vm[%s] sub task failed, do not need to unregister.", vmName);
                    continue;
                }
                for (ProtectObject protectObject : protectGroupInDb.getPolist())
                {
                    logger.info("Protect object info, name: %s, moUuid: %s", protectObject.getName(),
                            protectObject.getMoUuid());
                    // Objects are matched by name, and the first match ends the inner loop. A sub
                    // task with an empty moId matches nothing, so no object is changed for it.
                    if (protectObject.getName().equals(vmName) && !VerifyUtil.isEmpty(vmMoId))
                    {
                        String vCenterUuid = (String) context.getAttribute("Target_vCenter");
                        // For example, vCenter uuid "vc1" and moId "vm-42" give the moUuid
                        // "vc1:vm-42".
                        String newMoUuid = vCenterUuid + ":" + vmMoId;
                        protectObject.setMoUuid(newMoUuid);
                        logger.info("update protect object: %s, moUuid: %s", vmName, newMoUuid);
                        // Each object is written through Hibernate as soon as it changes, so
                        // updates already saved remain even if a later object's save throws.
                        CommonDAOLocator.getBaseDao().getHibernateTemplate().saveOrUpdate(protectObject);
                        break;
                    }
                }
            }
        }

        // Reached only when every lookup above succeeded.
        return super.after();
    }
}
