/*
 * Configures RDM disks on recovery target VMs: reads the VM list stored in the context under
 * "Rdm_Target_VM", builds one add-type RDM child task per VM and runs them through the base
 * processor's child execution. Afterwards it reloads the persisted recovery plan, copies the
 * context plan's "Rdm_Target_VM" global setting into it and saves it. The children's combined
 * result is returned.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryPlanService;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.ism.drm.vsphere.sdk.util.DrmVsphereEnumDefine;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;

/**
 *  配置虚机rdm磁盘任务
 * 
 * 
 */
public class ConfigVMRdmDiskTask extends BaseRecoveryProcessor {
	/**
	 * 日志句柄
	 */
	private static final Log logger = LogFactory.getInstance(ConfigVMRdmDiskTask.class);

	/**
	 *  {@inheritDoc}
	 */
	@Override
	protected boolean execute(RecoveryProcessorContext context) {
		// 初始化子流程
		Set<RecoveryProcessor> childProcessors = new HashSet<RecoveryProcessor>();
		List<VsphereVirtualMachine> vmList = context.getObjects("Rdm_Target_VM",
				VsphereVirtualMachine.class);
		// An empty or missing list ends the task as successful before any child runs and before
		// the plan is saved.
		if (CollectionUtils.isEmpty(vmList)) {
		    logger.info("target vm is empty when config vm rdm.");
			return success();
		}

		for (VsphereVirtualMachine vm : vmList) {
			// 创建子任务
			ConfigVirtualMachineRdmDiskTask subTask = new ConfigVirtualMachineRdmDiskTask(vm, this,
					DrmVsphereEnumDefine.VSPHERE_RDM_OPERATE_TYPE_E.Add);

			childProcessors.add(subTask);
		}

		setChildProc(childProcessors);
		// Children must be registered with setChildProc before this call; the plan update below
		// runs whether res is true or false.
		boolean res = executeSubProcessor(context);

        IRecoveryPlanService planService =
                (IRecoveryPlanService) ServiceLocator.getInstance().getService(IRecoveryPlanService.class);
        RecoveryPlan recoveryPlan = planService.getRecoveryPlan(context.getRecoveryPlan().getPlanId());
        // update recovery plan data
        Map<String, String> globalSettings = context.getRecoveryPlan().getGlobalSettings();
        // Only this one key is taken from the in-memory plan; the other global settings keep their
        // loaded values.
        recoveryPlan.getGlobalSettings().put("Rdm_Target_VM", 
                globalSettings.get("Rdm_Target_VM"));
        CommonDAOLocator.getBaseDao().getHibernateTemplate().saveOrUpdate(recoveryPlan);

		return res;
	}
}
