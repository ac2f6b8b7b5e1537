/*
 * Builds one VsConfigVMProfileSubProcessor for each usable object of the historical protect group
 * the first time it runs, stores them as children and persists this processor, then runs the
 * children concurrently and derives its own status from theirs. The target host serial and the
 * data-center name come from the recovery plan's settings and are copied into every child. In
 * mount-replica and snapshot-rollback runs under a SAN template, each child also gets its VM's
 * SCSI number. Mount-replica runs read it from the protect group; snapshot-rollback runs read it
 * from the properties of the plan's VsUnmountDsAndLunProcessor. A combined PART_SUCCESS status is
 * rewritten to FAILED.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.constant.PolicyTemplateType;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.model.RecoverySetting;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryProcessService;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.task.RecoveryProcessConcurrentExecutor;
import com.huawei.ism.drm.recovery.process.IProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.virtualization.recovery.tools.RecoveryToolsUtil;
import com.huawei.ism.drm.virtualization.sdk.util.ProtectObjectStatusEnum;
import com.huawei.ism.drm.vsphere.tools.VsphereCommUtil;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoUnsupportedOperationException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VsConfigVMProfileProcessor extends BaseRecoveryProcessor {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 8915083753188430165L;

	/**
	 * These are the execute types for which children get a SCSI number property;
	 * getAllScsiNOAndLunWwn picks its source by telling the two apart.
	 */
	private static final List<Integer> NEED_REPLACE_DSURL_EXE_TYPE = Arrays.asList(
			DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.MOUNT_REPLICA.getValue(),
			DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue());

	private static Log logger = LogFactory.getInstance(VsConfigVMProfileProcessor.class);

	@Override
	protected boolean execute(RecoveryProcessorContext context) {
		// Only used while creating children; when children already exist from an earlier run,
		// neither this value nor vcUuid reaches them again.
		String dcName = (String) context.getRecoveryPlan().getGlobalSettings().
				get("VSDATACENTERNAME");
		int procType = getProcType();
		// Children are created only once; on a rerun the persisted children are reused as they
		// are.
		if (VerifyUtil.isEmpty(getChildProc())) {
			String vcUuid = getDisasterHostSn(context, procType);
			// False comes from an empty SCSI map or a failed persist of this processor.
			boolean createResult = createSubProcessors(context,vcUuid,dcName);
			if(!createResult){
				logger.info("create subprocessors error.",
						90160758786988L);
				setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED
						.getValue());
				return false;
			}
		}
		
		// An empty set after successful creation means every object was INVALID or UNSUPPORTED, or
		// the group had none, so there is nothing to configure and the step counts as successful.
		if (VerifyUtil.isEmpty(getChildProc())) {
			logger.error("subprocessors is empty.",
					90160758786989L);
			setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS
					.getValue());
			return true;
		}
		
		// The children are held as a set, but the executor takes a list.
		List<RecoveryProcessor> subProcessors = new ArrayList<RecoveryProcessor>();
		subProcessors.addAll(getChildProc());
		IProcessor recoveryTemplate = RecoveryProcessConcurrentExecutor
				.createExecutor(subProcessors, false);

		recoveryTemplate.process(context);
		// calcProcessResultBySubProc stores the combined status first, so checking getProcStatus
		// afterwards lets a partial outcome be tightened to FAILED with a false result.
		boolean executeResult = calcProcessResultBySubProc();
		if(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.PART_SUCCESS.getValue()==getProcStatus()) {
			setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED
					.getValue());
			executeResult = false;
		}
		return executeResult;
	}

	@Override
	protected String generateResultKey() {
		logger.debug("generateResultKey start");
		// Always throws; this processor supplies no result key.
		throw new LegoUnsupportedOperationException(
				"The operation is not supported.");
	}

	@Override
	public String getName() {
		logger.debug("getName start");
		return this.getClass().getName();
	}

	/**
	 * Returns false without storing children when a needed SCSI map is empty; otherwise returns
	 * the result of persisting this processor, which happens after the children are set in memory.
	 */
	private boolean createSubProcessors(RecoveryProcessorContext context, String vcUuid, String dcName) {
		logger.debug("createSubProcessors start");
		Set<RecoveryProcessor> configSubProcessors = new HashSet<RecoveryProcessor>();
		Set<ProtectObject> allPOs = RecoveryToolsUtil.getInstance().getHistoryProtectGroupFromContext(context)
				.getPolist();
		
		for (ProtectObject po : allPOs) {
			int poStatus = po.getPoStatus();
			if (ProtectObjectStatusEnum.INVALID.getValue() == poStatus
					|| ProtectObjectStatusEnum.UNSUPPORTED.getValue() == poStatus) {
				continue;
			}
			String vmName = po.getName();
			// For objects of type 10 in mount-replica runs, the replica id is appended, e.g. "vm1"
			// with replica id "r7" becomes "vm1_r7".
			if (10 == po.getPoType()
					&& getProcType() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.MOUNT_REPLICA
							.getValue()) {
				vmName = vmName + "_" + context.getProtectGroupReplica().getId();
			}
			VsConfigVMProfileSubProcessor processor = new VsConfigVMProfileSubProcessor();
			processor.setProcName(processor.getName());
			processor.setProcType(getProcType());
			processor.setPlanId(getPlanId());
			processor.setProcessId(getProcessId());
			processor.setParentProc(this);
			processor.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.OTHER
					.getValue());
			processor.setPoId(po.getUuid());
			processor.setOldvmxPath((String) po.getProps().get(
					"VMPATH"));
			processor.setVcUuid(vcUuid);
			processor.setDcName(dcName);
			processor.setVmName(vmName);

			// if is san template, can get ds url info:po properties. The nas
			// template ,no need get it.
			int ptType = getContextRef().getProtectGroup().getTemplate().getType();
			if (NEED_REPLACE_DSURL_EXE_TYPE.contains(getProcType())
					&& PolicyTemplateType.SAN_HYPER_VAULT_POLICYTEMPLATE.contains(ptType)) {
				// The map is rebuilt for every object; if it is empty, the whole creation stops
				// with false before setChildProc.
				Map<String, String> allScsiNOAndLunWwn = getAllScsiNOAndLunWwn();
				if (allScsiNOAndLunWwn.isEmpty()) {
					return false;
				}
				Set<Map.Entry<String, String>> entities = allScsiNOAndLunWwn.entrySet();
				for (Map.Entry<String, String> entry : entities) {
					// The lookup uses the object's own name, but the stored key uses vmName, so
					// "vm1_scsi_number" is stored as "vm1_r7_scsi_number" in the replica-suffix
					// case.
					if (entry.getKey().equals(po.getName() + "_scsi_number")) {
						processor.getProps().put(vmName + "_scsi_number", entry.getValue());
					}
				}
			}
			 
			configSubProcessors.add(processor);
		}
		setChildProc(configSubProcessors);
		boolean result=ServiceLocator.getInstance()
				.getService(IRecoveryProcessService.class)
				.updateRecoveryProcessor(this);
		return result;
	}

	/**
	 * In mount-replica runs the data is read from the protect group. Otherwise every property
	 * ending in "_scsi_number" is gathered from each VsUnmountDsAndLunProcessor of the same
	 * execute type in the plan, and a later processor overwrites an equal key.
	 */
	private Map<String, String> getAllScsiNOAndLunWwn() {
		ProtectGroup pg = getContextRef().getProtectGroup();
		Map<String, String> allScsiNOAndLunWwn = new HashMap<String, String>();
		if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.MOUNT_REPLICA.getValue() == getProcType()) {
			allScsiNOAndLunWwn.putAll(VsphereCommUtil.getPoScsiNumInfo(pg));
		} else {
			List<RecoveryProcessor> unmountProcessors = getRecoveryProcessors(
					getContextRef().getRecoveryPlan(), DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(getProcType()),
					VsUnmountDsAndLunProcessor.class);
			for (RecoveryProcessor processor : unmountProcessors) {
				Map<String, String> prop = VsUnmountDsAndLunProcessor.class.cast(processor).getProps();
				Set<Map.Entry<String, String>> entities = prop.entrySet();
				for (Map.Entry<String, String> entry : entities) {
					if (entry.getKey().endsWith("_scsi_number")) {
						allScsiNOAndLunWwn.put(entry.getKey(), entry.getValue());
					}
				}
			}
		}
		return allScsiNOAndLunWwn;
	}

	/**
	 * In snapshot rollback, the group's source provider serial is used. Otherwise a
	 * PG_DISASTER_HOST recovery setting owned by this group overrides the global one, and the
	 * first match wins; the result is null when neither exists.
	 */
	private String getDisasterHostSn(RecoveryProcessorContext context, int procType) {
		logger.debug("getDisasterHostSn start:pgId=" + context.getProtectGroup().getUuid());
		String deviceSn = (String) context.getRecoveryPlan().getGlobalSettings()
				.get("PG_DISASTER_HOST");

		if(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue() == procType){
			// 快照回退场景下，vcuuid取源端vcuuid
			return context.getProtectGroup().getPoProviderSN();
		}
		
		for (RecoverySetting setting : context.getRecoveryPlan()
				.getRecoverySettings()) {
			if (setting.getOwnerId().equals(context.getProtectGroup().getUuid())
					&& setting.getName().equals(
							"PG_DISASTER_HOST")) {
				deviceSn = setting.getValue();
				break;
			}
		}
		return deviceSn;
	}

	@Override
	public void updateDescription() {
		setDescription("com.huawei.ism.drm.vsphere.recovery.process.VsConfigVMProfileProcessor.des");
	}
}
