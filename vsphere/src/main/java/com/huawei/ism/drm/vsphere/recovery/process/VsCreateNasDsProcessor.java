/*
 * Creates NAS datastores during recovery by building one VsCreateNasDsSubProcessor per distinct
 * share, persisting them as children, running them concurrently and deriving this processor's
 * status from theirs. The path depends on the protect group's template type. Types 14, 17 and 28
 * take the shares from the recovery objects' storage info and the compute resource from "pg_topo".
 * Every other type looks up NFS shares on the target storage for the group's first replica and
 * takes the target host from the plan's "recoveryHosts". After the run, for types 14, 17 and 28
 * only, each old datastore uuid is paired with the uuid its child produced and published to the
 * "RE_CREATE_DATASTORE_MANAGER" observers. A combined FAILED or PART_SUCCESS status makes the step
 * return false.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryProcessService;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObjectStorageInfo;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectGroupReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectObjectReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.RelicaStorageInfo;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.task.RecoveryProcessConcurrentExecutor;
import com.huawei.ism.drm.recovery.framework.util.RecoveryProcessUtil;
import com.huawei.ism.drm.recovery.process.IProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.storage.manager.proxy.StorageFileSystemManagerProxy;
import com.huawei.ism.drm.storage.manager.sdk.service.IStorageFileSystemManager;
import com.huawei.ism.drm.storage.sdk.model.NFSShare;
import com.huawei.ism.drm.virtualization.observer.ObserverManager;
import com.huawei.ism.drm.virtualization.sdk.model.DataStoreInfo;
import com.huawei.ism.drm.virtualization.util.VirtualizationCommonUtil;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.CommonUtil;
import com.huawei.lego.core.sdk.util.JSONArray;
import com.huawei.lego.core.sdk.util.JSONObject;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.map.HashedMap;

/**
 * 为nas类型创建数据存储的恢复处理器
 */
public class VsCreateNasDsProcessor extends BaseRecoveryProcessor {

	private static final long serialVersionUID = 6660512498466319320L;

	private static final Log logger = LogFactory
			.getInstance(VsCreateNasDsProcessor.class);

	@Override
	protected boolean execute(RecoveryProcessorContext context) {
		// Children are created once; on a rerun the persisted children are reused.
		if (VerifyUtil.isEmpty(getChildProc())) {
			createSubProcessor(context);
		}

		// An empty set counts as failure here. This covers a group with no replica, a missing NFS
		// share (which clears the set) or no objects at all.
		if (VerifyUtil.isEmpty(getChildProc())) {
			logger.error("subprocessors is empty.",
					90160758786989L);
			setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED
					.getValue());
			return false;
		}

		List<RecoveryProcessor> subProcessors = new ArrayList<RecoveryProcessor>();
		subProcessors.addAll(getChildProc());
		IProcessor recoveryTemplate = RecoveryProcessConcurrentExecutor
				.createExecutor(subProcessors, false);

		recoveryTemplate.process(context);
		// Runs after every child has finished but before the status is computed, so the event is
		// sent whatever the outcome; only children that produced a dsUuid are included.
		postCreateDataStoreObserver();
		boolean ret = calcProcessResultBySubProc();

		return ret;
	}

	/**
	 * @description 发布创建数据存储事件
	 */
	private void postCreateDataStoreObserver() {
		ProtectGroup pg = getContextRef().getProtectGroup();
		// Same template check as createSubProcessor, so only snapshot-path groups publish the
		// datastore change.
		if (14 != pg.getTemplate().getType() && 17 != pg.getTemplate().getType()
				&& 28 != pg.getTemplate().getType()) {
			return;
		}

		Map<String, Object> dataMap = new HashMap<String, Object>();
		Map<String, String> dsChangeMap = new HashMap<String, String>();
		dataMap.put("pgobj", pg);
		// "pgDsInfo" holds a JSON array of the datastores recorded before recovery; it is read
		// here only to translate datastore names back into old uuids.
		String dsInfosStr = (String) pg.getProps().get("pgDsInfo");
		// 动态解析传入string
		JSONArray dsArray = JSONArray.fromObject(dsInfosStr);
		Set<DataStoreInfo> dataStoreInfoSet = new HashSet<DataStoreInfo>(
				JSONArray.toCollection(dsArray, DataStoreInfo.class));
		Set<RecoveryProcessor> childProc = getChildProc();
		for (RecoveryProcessor processor : childProc) {
			if (processor instanceof VsCreateNasDsSubProcessor) {
				VsCreateNasDsSubProcessor subProc = (VsCreateNasDsSubProcessor) processor;
				if (VerifyUtil.isEmpty(subProc.getDsUuid())) {
					continue;
				}
				// When no recorded datastore has this name, the key is null; a later unmatched
				// child replaces that null entry.
				String oldDsUuid = getOldDsuuid(dataStoreInfoSet,
						subProc.getDsName());
				dsChangeMap.put(oldDsUuid, subProc.getDsUuid());
			}
		}
		dataMap.put("dsmap", dsChangeMap);
		ObserverManager.getInstance(
				"RE_CREATE_DATASTORE_MANAGER")
				.syncNotifyAllObservers(dataMap);
	}

	// 通过dsname将childenproc生成的dsuuid与在迁移前记录的ds进行对应
	private String getOldDsuuid(Set<DataStoreInfo> dataStoreInfoSet,
			String dsName) {
		// Linear scan by name where the first match wins; returns null when none matches.
		for (DataStoreInfo dsinfo : dataStoreInfoSet) {
			if (dsName.equals(dsinfo.getDataStoreName())) {
				return dsinfo.getDataStoreUuid();
			}
		}
		return null;
	}

	private void createSubProcessor(RecoveryProcessorContext context) {
		ProtectGroup pg = context.getProtectGroup();
		if (14 != pg.getTemplate().getType() && 17 != pg.getTemplate().getType()
				&& 28 != pg.getTemplate().getType()) {
			createRepliSubProcessor(context);
		} else {
			createSnapshotSubProcessor(pg);
		}
	}

	@Override
	protected boolean calcProcessResultBySubProc() {
		// The status is stored before the boolean is chosen, so callers can read FAILED or
		// PART_SUCCESS through getProcStatus even though both return false.
		DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E procStatus = calcProcStatusBySubProc(getChildProc());
		setProcStatus(procStatus.getValue());
		if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue() == procStatus
				.getValue()
				|| DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.PART_SUCCESS
						.getValue() == procStatus.getValue()) {
			return false;
		} else {
			return true;
		}
	}

	private void createSnapshotSubProcessor(ProtectGroup pg) {
		// Only the first "pg_topo" entry is read, so every child gets the same compute resource
		// uuid.
		String tempStr = (String) pg.getProps().get("pg_topo");
		JSONArray jsonArray = JSONArray.fromObject(tempStr);
		//获取计算资源的Uuid
		JSONObject jsonObj = jsonArray.getJSONObject(0);
		String compResUuid = jsonObj.getString("computResourceUuid");
		
		String vcenterUuid = pg.getPoProviderSN();
		Map<String, String> nameWwnMap = new HashMap<String, String>();
		Map<String, String> urlWwnMap = new HashMap<String, String>();
		VirtualizationCommonUtil commonUtil = VirtualizationCommonUtil.getInstance();
		
		//按wwn收集DS名字和url;
		for (ProtectObject po : getContextRef().getRecoveryProtectObjects()) {
			// Only one storage info is taken per object; a missing element would make storageInfo
			// null on the next line.
			ProtectObjectStorageInfo storageInfo = (ProtectObjectStorageInfo) commonUtil
					.getElementFromCollection(po.getUsedStorageResourceSet());
			//这里使用wwn作为key,使用dsname作为value.
			String wwn = storageInfo.getLunWWN();
			String dsName = storageInfo.getDeviceName();
			// The first object seen for a share supplies the name and mount point, so objects on
			// the same share yield a single child.
			if (!nameWwnMap.containsKey(wwn)) {
				nameWwnMap.put(wwn, dsName);
				urlWwnMap.put(wwn, storageInfo.getMountPoint());
			}
		}

		Set<RecoveryProcessor> subProcSet = new HashSet<RecoveryProcessor>();
		for (Map.Entry<String, String> entry : nameWwnMap.entrySet()) {
			String[] pathInfo = entry.getKey().split(":");
			VsCreateNasDsSubProcessor dsSubProc = new VsCreateNasDsSubProcessor();
			initProc(dsSubProc);
			dsSubProc.setDsName(entry.getValue());
			dsSubProc.setVcenterUuid(vcenterUuid);
			dsSubProc.setStorageSrvIp(pathInfo[0]);
			dsSubProc.setCompResUuid(compResUuid);
			dsSubProc.setSharePath(pathInfo[1]);
			dsSubProc.setOldDataStoreUrl(urlWwnMap.get(entry.getKey()));
			subProcSet.add(dsSubProc);
		}
		setChildProc(subProcSet);
		ServiceLocator.getInstance()
				.getService(IRecoveryProcessService.class)
				.updateRecoveryProcessor(this);
	}

	private void createRepliSubProcessor(RecoveryProcessorContext context) {
		RecoveryPlan plan = getContextRef().getRecoveryPlan();
		Map<String, String> globalSettings = plan.getGlobalSettings();
		String hostMap = globalSettings
				.get("recoveryHosts");
		// Only the first "recoveryHosts" entry is read; its remote ids serve every child.
		JSONArray jsonArr = JSONArray.fromObject(hostMap);
		JSONObject mapJson = jsonArr.getJSONObject(0);
		String vcenterUuid = (String) mapJson.get("remoteVcenterId");
		String comResUuid = mapJson.getString("remoteHostId");

		Set<RecoveryProcessor> subProcSet = new HashSet<RecoveryProcessor>();
		Set<String> storageSet = new HashSet<String>();

		// 获取各源端存储对应的name和url
		Map<String, String> dsNameMap = new HashedMap();
		Map<String, String> dsUrlMap = new HashedMap();
		generateNameAndUrl(context, dsNameMap, dsUrlMap);

		// Only the first replica of the group is used. Without one the method returns before
		// setChildProc, leaving no children, so execute fails.
		Set<ProtectGroupReplica> set = context.getProtectGroup()
				.getReplicaList();
		ProtectGroupReplica protectGroupReplica = CommonUtil
				.getFirstElement(set);
		if (VerifyUtil.isEmpty(protectGroupReplica)) {
			logger.error("protectGroupReplica is null");
			return;
		}

		for (ProtectObjectReplica poReplica : protectGroupReplica.getReplicas()) {
			RelicaStorageInfo storageInfo = CommonUtil.getFirstElement(poReplica.getStorageInfos());
			
			String devSn = storageInfo.getStorageProviderSN();
			String storageId = storageInfo.getStorageId();
			String storageStr = devSn + ":" + storageId;
			// Objects on the same target file system, identified by "devSn:storageId", produce one
			// child.
			if (storageSet.contains(storageStr)) {
				logger.info("has same name file systems in pg:" + storageStr);
				continue;
			}
			storageSet.add(storageStr);

			IStorageFileSystemManager storageFileSystemManager = StorageFileSystemManagerProxy.getInstance().
					getStorageFileSystemManager(devSn);
			String vstoreId = RecoveryProcessUtil.getVstoreIdByResourceId(devSn, storageId);
			NFSShare shareInfo = storageFileSystemManager
					.getNFSShare(devSn, storageId,vstoreId);
			
			// One missing share discards every child built so far; the empty set is still stored
			// and persisted below, so execute reports failure.
			if (null == shareInfo) {
				logger.error("share is not existed!" + storageId);
				subProcSet.clear();
				break;
			}

			VsCreateNasDsSubProcessor dsSubProc = new VsCreateNasDsSubProcessor();
			// The source "SN:ID" ties this replica back to the pre-recovery datastore name and URL
			// gathered by generateNameAndUrl.
			String key = storageInfo.getSrcStorageProviderSN() + ":" +
					storageInfo.getSrcStorageId();
			initProc(dsSubProc);
			dsSubProc.setDsName(dsNameMap.get(key));
			dsSubProc.setVcenterUuid(vcenterUuid);
			dsSubProc.setSharePath(shareInfo.getSharePath());
			
			//获取备端计算资源的Uuid
			dsSubProc.setCompResUuid(comResUuid);
			dsSubProc.setOldDataStoreUrl(dsUrlMap.get(key));
			subProcSet.add(dsSubProc);
		}
		setChildProc(subProcSet);
		ServiceLocator.getInstance()
				.getService(IRecoveryProcessService.class)
				.updateRecoveryProcessor(this);

	}

	/**
	 * 根据pg生成名字和url的map，key是源端存储的SN:ID
	 *
	 * @param context 构建RecoveryProcessorContext
	 * @param dsNameMap 保存数据存储名字
	 * @param dsUrlMap 保存数据存储url
	 */
	private void generateNameAndUrl(RecoveryProcessorContext context, Map<String, String> dsNameMap,
									Map<String, String> dsUrlMap) {
		// Builds a poId-to-"SN:ID" map from the first replica, where the last storage info of an
		// object wins, then stores each object's device name and mount point under that key. An
		// object without a used storage resource throws LegoCheckedException; an object absent
		// from the replica gives a null key.
		ProtectGroup protectGroup = context.getProtectGroup();
		Set<ProtectGroupReplica> set = protectGroup.getReplicaList();
		ProtectGroupReplica protectGroupReplica = CommonUtil.getFirstElement(set);
		if (VerifyUtil.isEmpty(protectGroupReplica)) {
			logger.error("protectGroupReplica is null");
			return;
		}

		Map<String, String> poMap = new HashedMap();
		for (ProtectObjectReplica poReplica : protectGroupReplica.getReplicas()) {
			String poId = poReplica.getPoId();
			for (RelicaStorageInfo storageInfo : poReplica.getStorageInfos()) {
				poMap.put(poId, storageInfo.getSrcStorageProviderSN() + ":" +
						storageInfo.getSrcStorageId());
			}
		}

		for (ProtectObject object : protectGroup.getPolist()) {
			if (!object.getUsedStorageResourceSet().iterator().hasNext()) {
				throw new LegoCheckedException(1073947393L);
			}
			ProtectObjectStorageInfo storageInfo = object.getUsedStorageResourceSet().iterator().next();
			String key = poMap.get(object.getUuid());
			dsNameMap.put(key, storageInfo.getDeviceName());
			dsUrlMap.put(key, storageInfo.getMountPoint());
		}
	}

	/**
	 * Copies the execute type, plan id and process id from this processor, links it as parent and
	 * starts each child in OTHER status.
	 */
	private void initProc(RecoveryProcessor proc) {
		proc.setProcName(proc.getName());
		proc.setProcType(getProcType());
		proc.setPlanId(getPlanId());
		proc.setProcessId(getProcessId());
		proc.setParentProc(this);
		proc.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.OTHER
				.getValue());
	}

	@Override
	protected String generateResultKey() {
		// The simple class name serves as the result key.
		return this.getClass().getSimpleName();
	}

	@Override
	public void updateDescription() {
		setDescription("com.huawei.ism.drm.vsphere.recovery.process.VsConfigDataStoreProcessor.des");
	}

}
