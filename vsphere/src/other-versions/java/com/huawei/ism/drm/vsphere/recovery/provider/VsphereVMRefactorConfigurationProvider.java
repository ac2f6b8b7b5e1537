/*
 * Adjusts VM-type protection groups, protect objects, recovery plans and policy templates as
 * BaseRefactorConfigurationProvider rebuilds configuration for the other site. For a protection
 * group it looks up the disaster-site host, finds the datastore group whose target-device storage
 * covers every replicated target LUN, and stores that group's id as dsgId. It then remaps protect
 * objects to that group's VMs by name and rebuilds them through the provider for app type 10.
 * Recovery plans keep only the startOrder and isStart settings, and templates receive
 * vmSnapshotFlag keys chosen by template type. getIsReversed decides whether existing setting and
 * flag values are kept or reset to defaults.
 */
package com.huawei.ism.drm.vsphere.recovery.provider;

import com.huawei.ism.base.sdk.model.StorageResource;
import com.huawei.ism.cbb.base.sdk.bo.QueryCondition;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.cbb.util.StringUtil;
import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoverySetting;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.provider.sdk.service.IProtectObjectProvider;
import com.huawei.ism.drm.protection.provider.sdk.service.IProtectObjectProviderDelegate;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectGroupReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectObjectReplica;
import com.huawei.ism.drm.recovery.framework.provider.BaseRefactorConfigurationProvider;
import com.huawei.ism.drm.storage.sdk.model.ReplicationRelationBo;
import com.huawei.ism.drm.virtualization.sdk.model.VirtualDataStoreGroup;
import com.huawei.ism.drm.virtualization.sdk.service.IDataStoreGroupService;
import com.huawei.ism.drm.virtualization.sdk.util.ProtectionTypeEnum;
import com.huawei.ism.drm.virtualization.service.impl.VirtualizationServiceHelper;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereRecoveryUtils;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.CommonUtil;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VsphereVMRefactorConfigurationProvider extends
		BaseRefactorConfigurationProvider {
	
	private static final Log logger = LogFactory.getInstance(VsphereVMRefactorConfigurationProvider.class);
	
	/**
	 * Template types where an existing single vmSnapshotFlag is forced to "1" unless reversed; the
	 * flag is never added if absent.
	 */
	private static final List<Integer> SYNC_METRO_TEMPLATE_TYPE = Arrays.asList(1,3,5,18,20,30,31,32);

	@Override
	public List<String> getAppType() {
		// Registers this provider for the VM app type only.
		List<String> voluemList = new ArrayList<String>();
		voluemList.add(DrmEnumDefine.APP_TYPE.VM.name());
		return voluemList;
	}

	/**
	 * Empty body: VM protect objects are handled at group level in reverseProtectGroupAttributes
	 * instead.
	 */
	@Override
	public void reverseProtectObjectAttributes(ProtectObject object,
			Map<String, Object> params) {
		
	}

	@Override
	public void refactorProtectObjectStorageInfos(ProtectObject po,
			Map<String, Object> params) {

	}
	
	@Override
	public void reverseProtectGroupAttributes(ProtectGroup pg, Map<String, Object> params) {
		// params must hold "PG_DISASTER_HOST", a map from group uuid to the disaster-side id. That
		// id becomes the provider SN and the lookup key for datastore groups.
		Map<String, String> pgAndDisasterHosts = (Map<String, String>)params.get("PG_DISASTER_HOST");
		String hostOrGroupId = pgAndDisasterHosts.get(pg.getUuid());
		pg.setPoProviderSN(hostOrGroupId);
		
		VirtualDataStoreGroup newDsg = this.getDisasterSiteDsg(pg, hostOrGroupId);
		// With no matching datastore group the method throws before dsgId or the protect objects
		// are touched.
		if (newDsg == null){
			logger.error("can not find new Dsg id", 90160758784001L);
			throw new LegoCheckedException(1073947394L);
		}
		pg.getProps().remove("dsgId");
		pg.getProps().put("dsgId", newDsg.getGroupId());
		this.updateProtectObjectUuid(pg,newDsg);
		IProtectObjectProvider vmProvider = ((IProtectObjectProviderDelegate) ServiceLocator
				.getInstance().getService(IProtectObjectProviderDelegate.class)).getProviderByAppType(10);
		vmProvider.buildProtectObjects(pg);
	}

	@Override
	public void refactorRecoveryPlan(RecoveryPlan recoveryPlan,
			Map<String, Object> params) {
		super.refactorRecoveryPlan(recoveryPlan,params);
		
		Set<RecoverySetting> needRemovedSettings = new HashSet<RecoverySetting>();
		Set<RecoverySetting> recoverySettings = recoveryPlan.getRecoverySettings();
		// Example: a non-reversed plan with startOrder=3, isStart=false and X=y ends with
		// startOrder=10, isStart=true and X removed. A reversed plan keeps 3 and false but still
		// drops X.
		for (RecoverySetting recoverySetting : recoverySettings) {
			if ("startOrder".equals(recoverySetting.getName())) {
				recoverySetting.setValue(getIsReversed() ? recoverySetting.getValue() : String.valueOf(10));
			} else if ("isStart".equals(recoverySetting.getName())) {
				recoverySetting.setValue(getIsReversed() ? recoverySetting.getValue() : "true");
			} else {
				needRemovedSettings.add(recoverySetting);
			}
		}

		// Removals are collected and applied after the loop, because removing from the set during
		// iteration would throw ConcurrentModificationException.
		for (RecoverySetting setting : needRemovedSettings) {
			recoverySettings.remove(setting);
		}
	}
	
	@Override
	public void updateRecoveryPlan(RecoveryPlan oldRecoveryPlan,
			RecoveryPlan newRecoveryPlan) {
		// Global settings are replaced wholesale before the base update, so keys missing from the
		// new plan are dropped.
		oldRecoveryPlan.getGlobalSettings().clear();
		oldRecoveryPlan.getGlobalSettings().putAll(newRecoveryPlan.getGlobalSettings());
		
		super.updateRecoveryPlan(oldRecoveryPlan,newRecoveryPlan);
	}
	
	@Override
	public void updateProtectObject(ProtectObject oldProtectObject,
			ProtectObject newProtectObject) {
		// Props are replaced by the new object's map before the base class merges the rest.
		oldProtectObject.setProps(newProtectObject.getProps());
		super.updateProtectObject(oldProtectObject,newProtectObject);
	}

	@Override
	public void updateProtectGroup(ProtectGroup oldProtectGroup,
			ProtectGroup newProtectGroup) {
		// Old protect objects are matched to new ones by uuid; any without a counterpart are
		// removed before the base update runs. Props are assigned after super, so the new group's
		// props are the final value.
		Set<ProtectObject> oldProtectObjects = oldProtectGroup.getPolist();
		List<ProtectObject> newProtectObjects = new ArrayList<ProtectObject>(newProtectGroup.getPolist());
		
		Set<ProtectObject> needDeleteOldProtectObjects = new HashSet<ProtectObject>();
		for(ProtectObject oldProtectObject : oldProtectObjects){
			boolean needRemove = true;
			for(ProtectObject newProtectObject : newProtectObjects){
				if(oldProtectObject.getUuid().equals(newProtectObject.getUuid())){
					needRemove = false;
					break;
				}
			}
			if(needRemove){
				logger.warn("The po need remove.vm name is:"+oldProtectObject.getName(), 90160758784001L);
				needDeleteOldProtectObjects.add(oldProtectObject);
			}	
		}
		oldProtectObjects.removeAll(needDeleteOldProtectObjects);
		super.updateProtectGroup(oldProtectGroup,newProtectGroup);
		oldProtectGroup.setProps(newProtectGroup.getProps());
	}
	
	
	/**
	 * Uses only the first replication relation whose recovery site equals the group's product
	 * site, taking its target LUN map and target device SN. Candidates are the storage-replication
	 * datastore groups available on the disaster-side center. Returns null when no relation
	 * exists.
	 */
	private VirtualDataStoreGroup getDisasterSiteDsg(ProtectGroup pg, String disasterVCenterSN){
		String productSiteId = pg.getProductSiteId();
		List<ReplicationRelationBo> replications = pg.getReplicationRelationByRecoverySiteId(productSiteId);
		
		if(replications == null || replications.isEmpty()){
			return null;
		}
		
		ReplicationRelationBo replication = replications.get(0);
		Map<String, String> allPairStorageIds = replication.getTgtLuns();
		List<VirtualDataStoreGroup> allDataStore = ((IDataStoreGroupService)ServiceLocator.getInstance().getService(IDataStoreGroupService.class)).getAvailableDataStoreStoreGroup(disasterVCenterSN, ProtectionTypeEnum.STORAGE_REPLICATION.getValue());
		VirtualDataStoreGroup result = getDataStoreGroupByStorageInfo(allPairStorageIds, replication.getTgtDeviceSn(), allDataStore);
		return result;
	}
	
	/**
	 * Returns the first group whose resource ids on storageDevSn contain every value in the pair
	 * map, so list order breaks ties. Example: values {L1, L2}; group A has only L1 and is
	 * skipped, group B has L1, L2 and L3 and is chosen. An empty pair map matches the first group,
	 * and no match yields null.
	 */
	private VirtualDataStoreGroup getDataStoreGroupByStorageInfo(Map<String, String> allPairStorageIds,
			String storageDevSn, List<VirtualDataStoreGroup> allDataStore) {
		VirtualDataStoreGroup result = null;
		for (VirtualDataStoreGroup dsg  : allDataStore) {
			List<StorageResource> storageResources = VsphereRecoveryUtils.getInstance().getStorageResourceByDsg(dsg.getGroupId());
			Set<String> allStorageIds = new HashSet<String>();
			for (StorageResource storageResource : storageResources) {
				// only resources on the target storage device count
				if (!storageDevSn.equals(storageResource.getDevSn())) {
					continue;
				}
				allStorageIds.add(storageResource.getResourceId());
			}
			if (allStorageIds.containsAll(allPairStorageIds.values())) {
				logger.debug("all salve lun Id is:"
						+ VirtualizationServiceHelper.getInstance().getStringFromSet(allPairStorageIds.values())
						+ ";and dsg lun id is:"
						+ VirtualizationServiceHelper.getInstance().getStringFromSet(allStorageIds), 90160758784000L);
				result = dsg;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Queries VsphereVirtualMachine records whose uuid is among the new group's VM uuids, using
	 * condition type 8. When none are found it logs the error and returns without touching the
	 * protect-object set.
	 */
	private void updateProtectObjectUuid(ProtectGroup pg, VirtualDataStoreGroup newDsg) {
		// 需要进行主备虚机关联关系同步
		List<String> allVMmoids = new ArrayList<String>();
		allVMmoids.addAll(newDsg.getVmUuidSet());
		String[] uuids = new String[allVMmoids.size()];
		int index = 0;
		for (String uuid : allVMmoids) {
			uuids[index++] = uuid;
		}
		QueryCondition qc = new QueryCondition("uuid", uuids, 8);
		List<QueryCondition> qcList = new ArrayList<QueryCondition>();
		qcList.add(qc);
		List<VsphereVirtualMachine> vms = CommonDAOLocator.getMoDao().findMoBy(
				VsphereVirtualMachine.class, qcList);
		if (VerifyUtil.isEmpty(vms)) {
			logger.error("vm is empty:" + StringUtil.arrayToString(uuids) ,  90160758784001L);
			return;
		}
		
		Iterator<ProtectObject> itr = pg.getPolist().iterator();  
		while(itr.hasNext()){  
			ProtectObject po = itr.next();
			for (VsphereVirtualMachine vm : vms) {
				// Matched by VM name; the first VM with that name supplies moUuid, and an object
				// with no match keeps its old moUuid.
				if (po.getName().equals(vm.getName())) {
					po.setMoUuid(vm.getUuid());
					break;
				}
			}
			itr.remove();
		}
	}
	
	@Override
	public void refactorPolicyTemplate(ProtectGroup pg) {
		super.refactorPolicyTemplate(pg);
		
		// Types 6 and 36 get both location-specific flags set to "1" and the plain flag removed,
		// and types 4 and 35 get the reverse. Types in SYNC_METRO_TEMPLATE_TYPE are changed only
		// when the plain flag already exists, and any other type is left unchanged.
		int templateType = pg.getTemplate().getType();
		if (6 == templateType
				|| 36 == templateType) {
			pg.getTemplate().getProps().put("vmSnapshotFlag" + DrmEnumDefine.PROTECT_LOCATION.PL_A_B.getValue(), "1");
			pg.getTemplate().getProps().put("vmSnapshotFlag" + DrmEnumDefine.PROTECT_LOCATION.PL_A_C.getValue(), "1");
			pg.getTemplate().getProps().remove("vmSnapshotFlag");
		} else if (4 == templateType
				|| 35 == templateType) {
			pg.getTemplate().getProps().put("vmSnapshotFlag", "1");
			pg.getTemplate().getProps().remove("vmSnapshotFlag" + DrmEnumDefine.PROTECT_LOCATION.PL_A_B.getValue());
			pg.getTemplate().getProps().remove("vmSnapshotFlag" + DrmEnumDefine.PROTECT_LOCATION.PL_A_C.getValue());
		} else if (SYNC_METRO_TEMPLATE_TYPE.contains(templateType) 
				&& pg.getTemplate().getProps().containsKey("vmSnapshotFlag")) {
			pg.getTemplate().getProps().put("vmSnapshotFlag", getIsReversed() ? pg.getTemplate().getProps().get("vmSnapshotFlag") :  "1" );
		}
	}

	@Override
	protected void refactorLocalPoReplica(ProtectGroupReplica remotePgReplica,
			Set<ProtectObjectReplica> replicas,Map<String, ProtectObject> poMap, Map<String, Object> params) {
		// With no replicas or no remote group replica there is nothing to refactor.
		if (VerifyUtil.isEmpty(replicas) || VerifyUtil.isEmpty(remotePgReplica)) {
			return;
		}
		
		for (ProtectObjectReplica poReplica : replicas) {
			refactorRelicaStorageInfo(remotePgReplica, poReplica, params);
		}
	}

	@Override
	protected void resetWwnMap(ProtectObject po, ProtectGroupReplica remotePgReplica, Map<String, Object> params) {
		// The base WWN mapping is computed from this object's used storage resources and the first
		// protect object of the remote replica's group.
		super.caculateOToNewWwnMap(new ArrayList<>(po.getUsedStorageResourceSet()), 
				(ProtectObject) CommonUtil.getFirstElement(remotePgReplica.getPg().getPolist()), 
				params);		
	}
	
	@Override
	protected ProtectObjectReplica getProtectObjectReplica(ProtectObject protectObject,
			Map<String, Object> params) {
		// Searches one replication replica of the object's group for the entry whose poId equals
		// the object's uuid. If there is no group replica or no such entry, it throws
		// LegoCheckedException with code -1.
		ProtectGroupReplica pgReplica = protectObject.getProtectGroup()
				.getAnyoneReplicationReplica();
		ProtectObjectReplica curPoReplica = null;
		if (null != pgReplica) {
			for (ProtectObjectReplica poReplica : pgReplica.getReplicas()) {
				if (poReplica.getPoId().equals(protectObject.getUuid())) {
					curPoReplica = poReplica;
					break;
				}
			}
		}
		if (null == curPoReplica) {
			logger.error("curPoReplica is null!");
			throw new LegoCheckedException(-1L);
		}
		return curPoReplica;
	}

}
