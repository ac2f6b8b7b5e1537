/*
 * Supplies protection-framework behaviour for virtual machines of protect-object type 10. It
 * validates and enriches a protect group's objects, lists VMs that can still be added, works out
 * each VM's storage usage and filters which policy templates fit. buildProtectObjects runs the
 * build path in order: parameter and data-store-group checks, a batch lookup of the VMs by moUuid
 * under the group's provider SN, per-object base info and UUIDs, storage loading, compute-resource
 * info, and finally RDM info through the adapter's app manager. The storage gathered into each
 * ProtectObject's used-storage set decides template support (NAS versus LUN) and is what
 * backUpPoMetadata writes into replica metadata. Listing addable VMs builds query conditions from
 * an extension map, selects VMs by protect type, drops those already in the current group and
 * pages the rest in memory.
 */
package com.huawei.ism.drm.vsphere.adapter.service.impl;

import com.huawei.ism.cbb.base.sdk.bo.QueryCondition;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.cbb.util.StringUtil;
import com.huawei.ism.drm.base.util.DBOperationUtil;
import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.constant.PolicyTemplateType;
import com.huawei.ism.drm.protection.framework.service.provider.AbstractProtectObjectProvider;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObjectStorageInfo;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectObjectReplica;
import com.huawei.ism.drm.protection.schedule.sdk.model.Schedule;
import com.huawei.ism.drm.protection.template.sdk.model.PolicyTemplate;
import com.huawei.ism.drm.protection.template.sdk.service.IPolicyTemplateManager;
import com.huawei.ism.drm.virtualization.proxy.VirtualMachineAdapterProxy;
import com.huawei.ism.drm.virtualization.sdk.model.DataStoreInfo;
import com.huawei.ism.drm.virtualization.sdk.model.VirtualDataStoreGroup;
import com.huawei.ism.drm.virtualization.sdk.service.IDataStoreGroupDelegate;
import com.huawei.ism.drm.virtualization.sdk.service.IVirtualMachineManager;
import com.huawei.ism.drm.virtualization.sdk.util.ProtectionTypeEnum;
import com.huawei.ism.drm.virtualization.service.impl.VirtualizationServiceHelper;
import com.huawei.ism.drm.virtualization.util.ProtectionToolsUtil;
import com.huawei.ism.drm.vsphere.sdk.model.VmDataStore;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereDataStore;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereDataStoreDiskInfo;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.ism.drm.vsphere.tools.VsVMObjectHelper;
import com.huawei.ism.drm.vsphere.tools.VsphereCommUtil;
import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.JSONArray;
import com.huawei.lego.core.sdk.util.JSONObject;
import com.huawei.lego.core.sdk.util.UUIDGenerator;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;
import org.hibernate.query.Query;
import org.springframework.dao.DataAccessException;

/**
 * Holds no per-call state in fields, only the logger and two constant lists of template type
 * codes; every method works on its arguments and on database lookups.
 */
public class VsphereVMProvider extends AbstractProtectObjectProvider{

	private static final Log logger = LogFactory.getInstance(VsphereVMProvider.class);
	
	/**
	 * Policy template type codes accepted by isReplicationTemplate; both getSupportPolicyTemplate
	 * variants offer these for replication.
	 */
	private static final List<Integer> REPLICATION_TYPE_LIST = Arrays.asList(1, 0, 18, 20, 23, 24, 26, 27);
	
	/**
	 * Type codes offered together with the replication and 3DC ones; checkAndAddPolicy accepts
	 * them only for the storage-replication protect type.
	 */
	private static final List<Integer> SUPPORT_4DC_POLICIES = Arrays.asList(35, 36, 38, 39);
	

    /**
     * Reports exactly one supported object type, code 10 named VSPHERE_VM, which matches
     * getProviderByType and the poType set on candidates in getAvailableProtectObject.
     */
    public List<ProtectObject> getSupportProtectObjectTypes() {
		logger.debug("getSupportProtectObjectTypes start");
        List<ProtectObject> poList = new ArrayList<ProtectObject>();
        ProtectObject po = new ProtectObject();
        po.setPoType(10);
        po.setName("VSPHERE_VM");
        poList.add(po);
        return poList;
    }

    /**
     * The same code 10 also selects the app manager used for the RDM update in
     * buildProtectObjects.
     */
    public int getProviderByType() {
        return 10;
    }

    /**
     * Order matters here: checkDsg copies the stored template's type onto the group first, and
     * getVmInfos throws before any PO is modified if a VM record is missing.
     */
    public void buildProtectObjects(ProtectGroup protectGroup) {
        // 检查po的相关属性
    	ProtectionToolsUtil.getInstance().checkBuildProtectObjectsParam(protectGroup);
    	//检查DSGs--校验dsg&根据策略类型设置保护组的dsg信息
    	checkDsg(protectGroup);
    	
    	//查询vm相关信息
    	List<VsphereVirtualMachine> vms = getVmInfos(protectGroup);
    	
        // Each PO is linked back to its group and filled from the matching VM record; a PO that
        // already has a UUID keeps it, and only an empty one is replaced.
        for (ProtectObject po : protectGroup.getPolist()) {
            // 设置PG关联（PO->PG）
            po.setProtectGroup(protectGroup);
            VsVMObjectHelper.getInstance().generateVmBaseInfo(vms, po);
            //如果未设置UUID，则新生成UUID
            if (VerifyUtil.isEmpty(po.getUuid())) {
                po.setUuid(UUIDGenerator.getUUID());
            }
        }
        // Storage is loaded through a copy of the list, but the PO objects are the same
        // references, so the used-storage sets filled here are visible through
        // protectGroup.getPolist().
        List<ProtectObject> poList = new ArrayList<ProtectObject>();
        poList.addAll(protectGroup.getPolist());
        // 获取文件系统和卷
        loadProtectObjectStorageInfo(poList);
        
       // A failure to collect compute-resource topology is logged and swallowed, so the build
       // still continues to the RDM step.
       try {
    	   VsVMObjectHelper.getInstance().getComputeResourceInfo(vms, protectGroup);
       } catch (Exception ex) {
 
    	   logger.error("save pg topo info failed." + ExceptionUtil.getErrorMessage(ex), -1L);

       }
        
        //保存RDM信息
       IVirtualMachineManager machineManager = VirtualMachineAdapterProxy.getInstance().getAppManager(getProviderByType());
       // Receives the whole group; at this point every PO carries its group link, a UUID and its
       // loaded storage info.
       machineManager.updateProtectObjectRdmInfo(protectGroup);

        // Clearing the local copy does not touch the group's own PO list.
        poList.clear();
    }
  
	/**
	 * Resolves the VMs behind all of the group's POs in one query. A PO without moUuid aborts with
	 * 1073947393, and an empty or short result aborts with 1073948206.
	 */
	private List<VsphereVirtualMachine> getVmInfos(ProtectGroup protectGroup) {

	    //获取vm相关信息
		String[] uuids = new String[protectGroup.getPolist().size()];
		int index = 0;
		for(ProtectObject po : protectGroup.getPolist()){
			if (VerifyUtil.isEmpty(po.getMoUuid())) {
		        logger.error("uuid is empty" , 90160758787071L);
		        throw new LegoCheckedException(1073947393L);
		    }
	        uuids[index++] = po.getMoUuid();
		}

	    // The uuid condition carries the whole array, and the topMoUuid condition limits matches
	    // to the group's provider SN, so a VM under another provider counts as missing.
	    QueryCondition qc = new QueryCondition("uuid", uuids, 8);
	    List<QueryCondition> qcList = new ArrayList<QueryCondition>();
	    qcList.add(qc);
	    qcList.add(new QueryCondition("topMoUuid", protectGroup.getPoProviderSN(), 1));

	    List<VsphereVirtualMachine> vms = CommonDAOLocator.getMoDao().findMoBy(VsphereVirtualMachine.class, qcList);
	    if (VerifyUtil.isEmpty(vms)) {
	        logger.error("VsphereVirtualMachine is empty: " + StringUtil.arrayToString(uuids), 90160758787071L);
	        throw new LegoCheckedException(1073948206L);
	    }

	    // 检测是否全部存在
	    if (uuids.length != vms.size()) {
	        // Example: three POs whose query returns only two VMs give 3 != 2, and the build fails
	        // instead of going on with partial data.
	        logger.error("some vsphereVirtualMachine is not existed: " + StringUtil.arrayToString(uuids), 90160758787071L);
	        throw new LegoCheckedException(1073948206L);
	    }
	   
		return vms;
	}

    //检查DSGs--保护数据存放的dsgId
	private void checkDsg(ProtectGroup protectGroup) {
		// Loads the group's template by UUID and writes its stored type back onto the group's
		// template object, so later reads of the type see the stored value.
		logger.debug("checkDsg start");
	    String dsgId = (String) protectGroup.getProps().get("dsgId");
	    //获取protectGroup的templage 策略模板
	    String uuid = protectGroup.getTemplate().getUuid();
	    // The result of getPtByUuid is dereferenced right away, so the template UUID must name an
	    // existing template.
	    PolicyTemplate policyTemplate = ServiceLocator.getInstance().getService(IPolicyTemplateManager.class).getPtByUuid(uuid);
	    protectGroup.getTemplate().setType(policyTemplate.getType());
	    
	    //根据策略类型获取保护类型
	    int protectType = VirtualizationServiceHelper.getInstance().getProtectTypeByTemplateType(policyTemplate.getType());
	    // The data-store group is checked and copied into the group only when props carry a
	    // non-empty dsgId; without one the group passes with no DSG. The protect type derived from
	    // the template type drives both calls.
	    if (!VerifyUtil.isEmpty(dsgId)) {
	        ServiceLocator.getInstance().getService(IDataStoreGroupDelegate.class)
	            .checkDataStoreGroup(dsgId, protectType, protectGroup);
	        
	        // 把组的数据放入PG的附加属性中方便存储
	        ServiceLocator.getInstance().getService(IDataStoreGroupDelegate.class)
	        	.setDataStoreInfoForProtectGroup(protectType, dsgId, protectGroup);
	    }
	}

    public void refreshProtectObjectProperties(List<ProtectObject> protectObjectList) {
		logger.debug("refreshProtectObjectProperties start");
        // A null or empty list is a no-op.
        if (VerifyUtil.isEmpty(protectObjectList)) {
            return;
        }

        // 设置Provider的name到vm的属性中，不影响PO的其他属性
        String vCenterName = "--";
        // 根据moUuid获取虚拟化管理对象模型
        ManagedObject mo = CommonDAOLocator.getMoDao().getMoByUuid(protectObjectList.get(0).getProviderSN(), true);
        // The name is looked up once from the first PO's provider SN and applied to every PO, so
        // the list is expected to share one provider. If no managed object is found, the name
        // stays "--".
        if (null != mo) {
            vCenterName = mo.getName();
        }

        // 从po列表里循环设置Name及清除password属性，并不影响其他属性
        for (int i = 0; i < protectObjectList.size(); i++) {
            ProtectObject po = protectObjectList.get(i);
            po.setProviderName(vCenterName);
            // Removes the stored OS password entry from each PO's props, leaving all other props
            // as they are.
            po.getProps().remove("PO_OS_NAMEPASSWORD");
        }
    }

    /**
     * Returns a new list of the VM's storage usage and, as a side effect, rebuilds
     * po.getUsedStorageResourceSet. An empty list comes back for a null PO, an empty moUuid, a VM
     * with no provider SN, a failed VmDataStore query or no VmDataStore rows.
     */
    public List<ProtectObjectStorageInfo> getProtectObjectStorageInfo(ProtectObject po) {
        List<ProtectObjectStorageInfo> result = new ArrayList<ProtectObjectStorageInfo>();
        if (null == po || VerifyUtil.isEmpty(po.getMoUuid())) {
            return result;
        }

        // The provider SN is taken from the stored VM record, not from the PO, and it scopes the
        // disk and data store queries below.
        String providerSn = getvCenterSnByVmUuid(po.getMoUuid());
        if (VerifyUtil.isEmpty(providerSn)) {
            logger.warn("providerSn is empty.", 90160758787071L);
            return result;
        }
        // The set is cleared before the helper refills it. On the two early returns that follow,
        // it stays empty.
        po.getUsedStorageResourceSet().clear();

        // 查询数据库-VmDataStore表
        Session session = null;
        List<VmDataStore> vmDatastores = null;
        try {
            // A private session is opened here and closed in finally, including on the error
            // return.
            session = CommonDAOLocator.getBaseDao().getHibernateTemplate().getSessionFactory().openSession();
            String hql = "select vds from VmDataStore as vds where vds.id.vmUuid in (:uuid)";
            // The in-clause is bound to this one moUuid, so only this VM's rows are returned.
            vmDatastores = session.createQuery(hql).setParameter("uuid", po.getMoUuid()).list();
        } catch (Exception e) {
            logger.error("query datastore error." + "vm is " + po.getMoUuid() + ExceptionUtil.getErrorMessage(e),
            		90160758787071L);
            return new ArrayList<ProtectObjectStorageInfo>();
        } finally {
            DBOperationUtil.closeSession(session);
        }

        // 查询共享卷信息
        String hql = "from VsphereDataStoreDiskInfo where topMoUuid = ?";
        // Disk info and data stores are fetched for every VM under the same provider, and both
        // lists are handed whole to the helper together with this VM's rows.
        List<VsphereDataStoreDiskInfo> dataStoreDisks = CommonDAOLocator.getMoDao().find(hql, new Object[] {providerSn});

        // 查询存储信息
        hql = "from VsphereDataStore where topMoUuid = ?";
        List<VsphereDataStore> dataStores = CommonDAOLocator.getMoDao().find(hql, new Object[] {providerSn});

        if (VerifyUtil.isEmpty(vmDatastores)) {
            return new ArrayList<ProtectObjectStorageInfo>();
        }
        boolean needCheckDs = false;
        Set<DataStoreInfo> dataStoreSet = new HashSet<DataStoreInfo>();
        ProtectGroup pg = po.getProtectGroup();
        if (null != pg) {
            // When the owning group has a pgDsInfo JSON array, it is parsed into DataStoreInfo
            // objects and needCheckDs is set so the helper checks against that set. Without a
            // group or without that prop, the set is empty and no check is asked for.
            String datastores = (String) pg.getProps().get("pgDsInfo");
            if (!VerifyUtil.isEmpty(datastores)) {
                JSONArray jsonArray = JSONArray.fromObject(datastores);
                dataStoreSet = new HashSet<DataStoreInfo>(JSONArray.toCollection(jsonArray, DataStoreInfo.class));
                needCheckDs = true;
            }
        }

        /**
         * 根据vmDatastore填充VM使用的DS信息
         */
        VsVMObjectHelper.getInstance().getUsedStorageResourceByDataStores(po, dataStoreSet, vmDatastores, dataStores, dataStoreDisks, needCheckDs);

        // The result holds the entries of the rebuilt set, so the caller's list and the PO's set
        // describe the same resources.
        result.addAll(po.getUsedStorageResourceSet());
        return result;
    }

    /**
     * Requires a non-empty pgId naming an existing group: an empty id returns an empty list and an
     * unknown one throws 1073947394. The id is written into the caller's map as currentPgID;
     * generateQueryConditions pulls it out so that VMs already in this group are excluded.
     */
    public List<ProtectObject> getAddAvailableProtectObject(String poProviderSn, String pgId, Map<String, Object> extParamInQueryParam) {
        if (VerifyUtil.isEmpty(pgId)) {
            logger.warn("getting Available ProtectObject is error because pgId is empty", 90160758786989L);
            return new ArrayList<ProtectObject>();
        }
        ProtectGroup pg = (ProtectGroup) CommonDAOLocator.getBaseDao().getHibernateTemplate().get(ProtectGroup.class, pgId);
        if (null == pg) {
            logger.error("ProtectGroup(" + pgId + ") is not existed.", 90160758786989L);
            throw new LegoCheckedException(1073947394L);
        }
        // 把ProtectGroupId放入外面传过来的参数集合
        extParamInQueryParam.put("currentPgID", pgId);

        List<ProtectObject> result = getAvailableProtectObject(poProviderSn, extParamInQueryParam);
        return result;
    }

    public void checkProtectObjectsInProtectGroup(ProtectGroup protectGroup) {
        checkProtectObjectNumber(protectGroup);
    }

    public void checkPolicyProps(PolicyTemplate policyTemplate) {
        // After the base template check, every schedule must pass its own period-interval check;
        // the cast requires each schedule to be a Schedule.
        super.checkPolicyTemplate(policyTemplate);

        // 检查每个调度的周期间隔
        policyTemplate.getSchedules().stream().forEach(schedule ->{
            ((Schedule)schedule).checkPeriodInterval();
        });

    }

    /**
     * Returns every template from getAllTemplate(0L) whose type is in the replication list, 3–6,
     * 2, 14, 15, 19, 28, 17 or the 4DC list. A set of POs mixing NAS and LUN storage gets an empty
     * list.
     */
    public List<PolicyTemplate> getSupportPolicyTemplate(List<ProtectObject> protectObjectList) {
        List<PolicyTemplate> list =
            ServiceLocator.getInstance().getService(IPolicyTemplateManager.class).getAllTemplate(0L);
        List<PolicyTemplate> supportList = new ArrayList<PolicyTemplate>();

        // 组内既有使用共享存储，又有使用本地存储的虚拟机时，不展示任何策略模板类型
        if (isProtectObjectUseSanAdnNas(protectObjectList)) {
            // The POs' storage info must already be loaded; if their used-storage sets are empty,
            // this guard never triggers.
            return supportList;
        }
        for (int i = 0; i < list.size(); i++) {
            PolicyTemplate policy = list.get(i);

            // 展示复制、3DC、快照、高可用策略，以及类型为17、28的策略
            if (isReplicationTemplate(policy) || is3DCTemplate(policy) || isSnapshotTemplate(policy) || isHighAvailableTemplate(policy)) {
                supportList.add(policy);
            } else if (policy.getType() == 17 ||policy.getType() == 28) {
                supportList.add(policy);
            }
            
            // This is a separate if rather than another else branch, but none of these codes match
            // the branches above, so no template is added twice.
            if(SUPPORT_4DC_POLICIES.contains(policy.getType())) {
            	supportList.add(policy);
            }
        }
        return supportList;
    }

    /**
     * Applies the same mixed-storage guard, then keeps each template that fits the given type;
     * replicationType is passed on as checkAndAddPolicy's protectType.
     */
    public List<PolicyTemplate> getSupportPolicyTemplate(List<ProtectObject> protectObjectList, int replicationType) {
        List<PolicyTemplate> list =
            ServiceLocator.getInstance().getService(IPolicyTemplateManager.class).getAllTemplate(0L);
        List<PolicyTemplate> supportList = new ArrayList<PolicyTemplate>();

        // 组内既有使用共享存储，又有使用本地存储的虚拟机时，不展示任何策略模板类型
        if (isProtectObjectUseSanAdnNas(protectObjectList)) {
            return supportList;
        }

        for (int i = 0; i < list.size(); i++) {
            PolicyTemplate policy = list.get(i);
            // The mixed-storage guard above has already returned, so the hypervault checks inside
            // see at most one of NAS or LUN across the POs.
            checkAndAddPolicy(replicationType, policy, supportList, protectObjectList);
        }

        return supportList;
    }

    /**
     * Returns true at the first PO with a NAS resource: the inner break and the outer return end
     * the scan there. An empty list gives false.
     */
    private boolean isProtectObjectUseNas(List<ProtectObject> protectObjectList) {

        boolean isUseNas = false;

        for (ProtectObject po : protectObjectList) {
            for (ProtectObjectStorageInfo storage : po.getUsedStorageResourceSet()) {
                if (DrmEnumDefine.RESOURCE_TYPE_E.NAS.getValue() == storage.getResourceType()) {
                    isUseNas = true;
                    break;
                }
            }
            if (isUseNas) {
                return isUseNas;
            }

        }
        return isUseNas;

    }

    /**
     * Same scan as isProtectObjectUseNas, but looking for LUN resources.
     */
    private boolean isProtectObjectUseSan(List<ProtectObject> protectObjectList) {

        boolean isUseSan = false;

        for (ProtectObject po : protectObjectList) {
            for (ProtectObjectStorageInfo storage : po.getUsedStorageResourceSet()) {
                if (DrmEnumDefine.RESOURCE_TYPE_E.LUN.getValue() == storage.getResourceType()) {
                    isUseSan = true;
                    break;
                }
            }
            if (isUseSan) {
                return isUseSan;
            }

        }
        return isUseSan;

    }


    /**
     * 检查并添加策略
     * @param protectType
     * @param policy
     * @param supportList
     * @param protectObjectList
     */
    private void checkAndAddPolicy(int protectType, PolicyTemplate policy,
    		List<PolicyTemplate> supportList, List<ProtectObject> protectObjectList) {
		// Chooses by protect type: snapshot takes types 2 and 14; replication takes the
		// replication list, 3–6 and the 4DC list; SAN high availability takes 15, 19 and 28. Any
		// other protect type falls through to the hypervault checks, which also look at the POs'
		// storage.
		logger.debug("checkAndAddPolicy start");
        if (ProtectionTypeEnum.STORAGE_SNAPSHOT.getValue() == protectType) {
            if(isSnapshotTemplate(policy)) {
            	supportList.add(policy);
            }
        } else if (ProtectionTypeEnum.STORAGE_REPLICATION.getValue() == protectType) {
            if (isReplicationTemplate(policy) || is3DCTemplate(policy) || SUPPORT_4DC_POLICIES.contains(policy.getType())) {
                supportList.add(policy);
            }
        } else if (ProtectionTypeEnum.SAN_HIGHAVAILABILITY.getValue() == protectType) {
            if (isHighAvailableTemplate(policy)) {
                supportList.add(policy);
            }
        } else if (isNasHyperVault(protectType, policy, protectObjectList)) {
        	supportList.add(policy);
		} else if (isSanHyperVault(protectType, policy, protectObjectList)) {
			supportList.add(policy);
		}
    }

    /**
     * 判断是否为NasHyperVault
     * @param protectType
     * @param policy
     * @param protectObjectList
     * @return
     */
    private boolean isNasHyperVault(int protectType, PolicyTemplate policy, List<ProtectObject> protectObjectList) {
        // Type 17 under the hypervault protect type is offered only when some PO uses NAS.
        return ProtectionTypeEnum.STORAGE_HYPERVAULT.getValue() == protectType
                && policy.getType() == 17 && isProtectObjectUseNas(protectObjectList);
    }

    /**
     * 判断是否为SanHyperVault
     * @param protectType
     * @param policy
     * @param protectObjectList
     * @return
     */
    private boolean isSanHyperVault(int protectType, PolicyTemplate policy, List<ProtectObject> protectObjectList) {
        // Types 30, 31 and 32 under the hypervault protect type are offered only when some PO uses
        // a LUN.
        return (30 == policy.getType() || 31 == policy.getType()
                || 32 == policy.getType())
                && ProtectionTypeEnum.STORAGE_HYPERVAULT.getValue() == protectType && isProtectObjectUseSan(protectObjectList);
    }

    /**
     * 判断po保护对象是否既使用了共享存储，又使用了本地存储
     * @param protectObjectList 保护对象列表
     * @return po保护对象既使用了共享存储，又使用了本地存储结果
     */
    private boolean isProtectObjectUseSanAdnNas(List<ProtectObject> protectObjectList) {
        // The flags carry over from one PO to the next, so the mix can span different objects.
        // Example: PO A on NAS and PO B on a LUN give true as soon as B's LUN entry is seen.
        boolean isNasAndSan = false;
        boolean useNas = false;
        boolean useSan = false;
		logger.debug("isProtectObjectUseSanAdnNas start");
        for (ProtectObject po : protectObjectList) {
            for (ProtectObjectStorageInfo storage : po.getUsedStorageResourceSet()) {
                if (DrmEnumDefine.RESOURCE_TYPE_E.NAS.getValue() == storage.getResourceType()) {
                    useNas = true;
                } else if (DrmEnumDefine.RESOURCE_TYPE_E.LUN.getValue() == storage.getResourceType()) {
                    useSan = true;
                }
                if (useNas && useSan) {
                    isNasAndSan = true;
                    break;
                }
            }
            if (isNasAndSan) {
                return isNasAndSan;
            }
        }
        return isNasAndSan;
    }

    private boolean is3DCTemplate(PolicyTemplate policy) {
		logger.debug("is3DCTemplate start");
        if (policy.getType() == 4)
            return true;
        if (policy.getType() == 3)
            return true;
        if (policy.getType() == 6)
            return true;
        if (policy.getType() == 5)
            return true;
        return false;
    }

    private boolean isReplicationTemplate(PolicyTemplate policy) {
		logger.debug("isReplicationTemplate start");
        return REPLICATION_TYPE_LIST.contains(policy.getType());
    }

    private boolean isSnapshotTemplate(PolicyTemplate policy) {
		logger.debug("isSnapshotTemplate start");
    	if (policy.getType() == 14)
            return true;
        if (policy.getType() == 2)
            return true;
        return false;
    }

    private boolean isHighAvailableTemplate(PolicyTemplate policy) {
		logger.debug("isHighAvailableTemplate start");
        if (policy.getType() == 15) {
        	return true;
        }
        if (policy.getType() == 19){
        	return true;
        }
        if (policy.getType() == 28){
        	return true;
        }
        return false;
    }


    /**
     * Fills each PO's used-storage set in place through the helper. buildProtectObjects and the
     * template filters read those sets afterwards.
     */
    public void loadProtectObjectStorageInfo(List<ProtectObject> protectObjectList) {
		logger.debug("loadProtectObjectStorageInfo start");
        // Populate storage Resource for the specified PO list
        VsVMObjectHelper.getInstance().getProtectObjectStorageInfo(protectObjectList);
    }

    /**
     * An empty provider SN yields an empty list. Otherwise every VM must match topMoUuid equal to
     * the provider SN, and the extension map must also hold protectType, which
     * getVirtualMachineByProtectType parses.
     */
    public List<ProtectObject> getAvailableProtectObject(String poProviderSn, Map<String, Object> extendCondition) {
        List<ProtectObject> result = new ArrayList<ProtectObject>();
        if (VerifyUtil.isEmpty(poProviderSn)) {
            logger.warn("getting Available ProtectObject is error because poProviderSn is empty", 90160758786989L);
            return result;
        }
        List<QueryCondition> queryConditions = new ArrayList<QueryCondition>();
        // 根据虚拟化管理服务器Id过滤相应的虚拟机信息
        queryConditions.add(new QueryCondition("topMoUuid", poProviderSn));
        // Stays empty unless the map holds currentPgID; in that case VMs already in that group are
        // skipped below.
        String currentPgID = "";
        if (!VerifyUtil.isEmpty(extendCondition)) {
        	currentPgID = generateQueryConditions(extendCondition, queryConditions, currentPgID);
        }
        // 根据保护类型查询出符合条件的虚拟机
        List<VsphereVirtualMachine> data = getVirtualMachineByProtectType(extendCondition, queryConditions);
        if (VerifyUtil.isEmpty(data)) {

            // 未查询到相应的虚拟机，返回空列表
            return result;
        }
        /**
         * 获取当前PG内已经存在的保护对象列表vmUuidsInProtectGroup
         */
        Set<String> moUUIDs = getMouuidsInProtectGroup(currentPgID);
        // 当查询的列表不为空
        for (int i = 0; i < data.size(); i++) {
            // 获取虚拟机
            VsphereVirtualMachine vm = data.get(i);
            // Only VMs not already in the current group become candidate POs. Candidates carry no
            // UUID; buildProtectObjects generates one for any PO that lacks it.
            if (!moUUIDs.contains(vm.getUuid())) {
                ProtectObject po = new ProtectObject();
                // 设置保护对象Id
                po.setMoUuid(vm.getUuid());
                // 设置保护对象名称
                po.setName(vm.getName());
                po.setPoStatus(vm.getOsStatus());
                // 设置保护对象类型
                po.setPoType(10);
                // 设置保护对象所属虚拟化管理服务器Id
                po.setProviderSN(poProviderSn);
                // Further VM identity and guest details travel in props under these keys.
                po.getProps().put("VMPATH", vm.getVmPath());
                po.getProps().put("VMUUID", vm.getVmUuid());
                po.getProps().put("GUSTOS", vm.getGuestFullName());
                po.getProps().put("GUESTHOSTNAME", vm.getHostName());
                // 将生成的虚拟机放入返回值list
                result.add(po);
            }
        }
        // 筛选分页
        generatePagedList(extendCondition, result);

        // The result has already been cut to the requested page, and paging counts only the VMs
        // left after the exclusion filter.
        return result;
    }

	/**
	 * Sorts the map entries: paging keys, protectType and userId are skipped, currentPgID is
	 * returned, and every other key becomes a QueryCondition on the field of the same name.
	 * Example: {pageSize:10, groupId:"g1", currentPgID:"p1"} adds a groupId condition and returns
	 * "p1".
	 */
	private String generateQueryConditions(Map<String, Object> extendCondition,
			List<QueryCondition> queryConditions, String currentPgID) {
		
		logger.debug("generateQueryConditions start");
		for(Map.Entry<String, Object> entry : extendCondition.entrySet()) {
			if (matchPageParamStr(entry.getKey())) {
		        continue;
		    } else if ("protectType".equals(entry.getKey())) {
		        continue;
		    } else if (!"userId".equals(entry.getKey())) {
		        if ("currentPgID".equals(entry.getKey())) {
		            currentPgID = (String) entry.getValue();
		        } else {
		            QueryCondition condition = new QueryCondition(entry.getKey(), entry.getValue());
		            queryConditions.add(condition);
		        }
		    }
		}
		
		return currentPgID;
	}

	/**
	 * Keys reserved for paging and ordering. generatePagedList reads only pageIndex and pageSize.
	 */
	private boolean matchPageParamStr(String key) {
		
		logger.debug("matchPageParamStr start");
		if ("pageSize".equals(key) || "pageIndex".equals(key)
		        || "orderBy".equals(key) || "orderType".equals(key)) {
			
		    return true;
		} 
		return false;

	}

    /**
     * 检查保护组中的保护对象个数，是否超过256个
     * 
     * @param protectGroup 保护组信息
     */
    protected void checkProtectObjectNumber(ProtectGroup protectGroup) {
		logger.debug("checkProtectObjectNumber start");
        // Caps a group at 256 POs, checked by the shared tool.
        ProtectionToolsUtil.getInstance().checkProtectObjectNumber(protectGroup, 256);
    }
    
    
    //根据moUuid获取虚拟管理服务器系列号
    private String getvCenterSnByVmUuid(String tempVmUuid) {
        // Returns "" when the uuid is empty, no VM record exists or the record has no topMoUuid;
        // getProtectObjectStorageInfo treats "" as no provider.
        if (VerifyUtil.isEmpty(tempVmUuid)) {
            logger.warn("tempVmUuid is empty.", 90160758787071L);
            return "";
        }
        VsphereVirtualMachine tempVm = (VsphereVirtualMachine) CommonDAOLocator.getMoDao().getMo(VsphereVirtualMachine.class, "uuid", tempVmUuid);
        if (null == tempVm || VerifyUtil.isEmpty(tempVm.getTopMoUuid())) {
            logger.warn("tempVm is empty.", 90160758787071L);
            return "";
        }
        String providerSn = tempVm.getTopMoUuid();
        return providerSn;
    }
    
    
	private List<VsphereVirtualMachine> getVirtualMachineByProtectType(Map<String, Object> extendCondition,
			List<QueryCondition> queryConditions) {
		// 保护类型，1-按datastore组选择虚拟机，4-多选vm和datastore
        int protectType = 0;
        try {
            // protectType is read as a string. A missing or non-numeric value makes parseInt throw
            // NumberFormatException, which is rethrown as LegoCheckedException 1073947393.
            protectType = Integer.parseInt((String) extendCondition.get("protectType"));
        } catch (NumberFormatException e) {
            logger.error("parseInt error:" + extendCondition.get("protectType"), e, 90160758787071L);
            throw new LegoCheckedException(1073947393L, e);
        }
        // 根据保护类型查询虚拟机
        List<VsphereVirtualMachine> data = new ArrayList<VsphereVirtualMachine>();
        
        // For the two VIS protect types the accumulated queryConditions are applied directly. The
        // group branches below do not use them and select only by the groups' VM uuid sets, and
        // any other protect type yields an empty list.
        if (ProtectionTypeEnum.VIS_HIGHAVAILABILITY.getValue() == protectType
        		|| ProtectionTypeEnum.VIS_STORAGEMIRROR.getValue() == protectType) {
            
        	data =CommonDAOLocator.getMoDao()
                    .findMoBy(VsphereVirtualMachine.class, "name", Boolean.TRUE, queryConditions); 
                
        } else if (1 == protectType) {
            
        	// 按照组查找datastore上的虚拟机
            if (!VerifyUtil.isEmpty(extendCondition.get("groupId"))) {
                // Type 1 uses only the first group found for groupId; a missing groupId or an
                // unknown group leaves the list empty.
                String hql = "from VirtualDataStoreGroup where groupId = ?";
                List<VirtualDataStoreGroup> dsgList = CommonDAOLocator.getBaseDao().find(hql, new Object[] {
                    extendCondition.get("groupId")});
                if (!VerifyUtil.isEmpty(dsgList)) {
                    Set<String> vmUuids = dsgList.get(0).getVmUuidSet();
                    data = getVmByDataStoreGroup(vmUuids);
                }
            }
        } else if (4 == protectType) {
            // 多选vm和datastore
            if (!VerifyUtil.isEmpty(extendCondition.get("groupId"))) {
                // Type 4 takes a semicolon-separated list of group ids, such as "g1;g2", and
                // merges their VM uuids into a set, so a VM in both groups is queried once.
                String dsgs = (String) extendCondition.get("groupId");
                if (dsgs == null) {
                    logger.error("cant get groupId from extendCondition");
                    return data;
                }
                List<VirtualDataStoreGroup> dsgList = getDsgByDsgArray(dsgs.split(";"));
                Set<String> vmUuids = new HashSet<String>();
                for (VirtualDataStoreGroup dsg : dsgList) {
                    if (!VerifyUtil.isEmpty(dsg.getVmUuidSet())) {
                        vmUuids.addAll(dsg.getVmUuidSet());
                    }
                }
                data = getVmByDataStoreGroup(vmUuids);
            }
        }
		return data;
	}
	
	/**
	 * Queries in batches of 48 ids within one session. On any failure the error is logged and the
	 * groups gathered so far are returned, so callers may get a partial list.
	 */
	private List<VirtualDataStoreGroup> getDsgByDsgArray(String[] dsgArray) {
		// 此处需要分批查询，防止大数据量in时，执行过慢
        List<VirtualDataStoreGroup> dsgList = new ArrayList<VirtualDataStoreGroup>();
        Session session = null;
        try {
            session = CommonDAOLocator.getBaseDao().getHibernateTemplate().getSessionFactory().openSession();
            String hql = "from VirtualDataStoreGroup where groupId in (:uuids)";
            List<List<String>> params = DBOperationUtil.createBatchQueryParameters(Arrays.asList(dsgArray), 48);
            for (List<String> param : params) {
                Query query = session.createQuery(hql);
                query.setParameterList("uuids", param);
                List<?> result = query.list();
                if (!VerifyUtil.isEmpty(result)) {
                    for (Object object : result) {
                        dsgList.add((VirtualDataStoreGroup) object);
                    }
                }
            }
        } catch (Exception e) {
            logger.error("query datastoregroup error." + "vms is " + Arrays.toString(dsgArray) + ExceptionUtil.getErrorMessage(e),
            		90160758787071L);
            return dsgList;
        } finally {
            DBOperationUtil.closeSession(session);
        }
		return dsgList;
	}

	/**
	 * Cuts dataList in place down to page pageIndex (zero-based) of size pageSize. Example: 25
	 * items with pageIndex 2 and pageSize 10 give start 20 and end 30, capped to 25, leaving items
	 * 20–24. A missing pageIndex or pageSize leaves the list whole, and an unparseable value stays
	 * 0.
	 */
	private void generatePagedList(Map<String, Object> extendCondition, List<ProtectObject> dataList) {
		
        if (!VerifyUtil.isEmpty(extendCondition)) {
            Integer pageIndex = 0;
            Integer pageSize = 0;
            if (null == extendCondition.get("pageIndex")) {
                return;
            }
            try {
                pageIndex = Integer.valueOf(extendCondition.get("pageIndex").toString());
            } catch (NumberFormatException e) {
                logger.error("pageIndex is error", e, 90160758786989L);
            }
            if (null == extendCondition.get("pageSize")) {
                return;
            }
            try {
                pageSize = Integer.valueOf(extendCondition.get("pageSize").toString());
            } catch (NumberFormatException e) {
                logger.error("pageSize is error", e, 90160758786989L);
            }
            // 分页
            List<ProtectObject> result = new ArrayList<ProtectObject>();
            Integer startIndex = pageIndex.intValue() * pageSize.intValue();
            Integer endInteger = (pageIndex.intValue() + 1) * pageSize.intValue();
            // A page that starts at or past the end leaves an empty list; an empty input list or
            // pageSize 0 also ends empty.
            if (startIndex >= dataList.size()) {
                dataList.clear();
                return;
            }
            if (endInteger > dataList.size()) {
                endInteger = dataList.size();
            }
            for (int i = startIndex; i < endInteger; i++) {
                result.add(dataList.get(i));
            }
            // The caller's list object is refilled, because the method returns nothing and
            // getAvailableProtectObject returns that same reference.
            dataList.clear();
            for (int i = 0; i < result.size(); i++) {
                dataList.add(result.get(i));
            }
        }		
	}

	/**
	 * Returns the moUuids of POs already in the given group, or an empty set for an empty id. Only
	 * DataAccessException is turned into LegoCheckedException -1, and the session is closed either
	 * way.
	 */
	private Set<String> getMouuidsInProtectGroup(String currentPgID) {
        // 查询数据库获取当前PG内部已经存在的保护对象vm
        Set<String> result = new HashSet<String>();
        if (!VerifyUtil.isEmpty(currentPgID)) {
            List<ProtectObject> pos;
            Session session = null;
            try {
                session = CommonDAOLocator.getBaseDao().getHibernateTemplate().getSessionFactory().openSession();
                Criteria crit = session.createCriteria(ProtectObject.class);
                crit.createAlias("protectGroup", "protectGroup").add(Restrictions.eq("protectGroup.pgId", currentPgID));
                pos = crit.list();
            } catch (DataAccessException e) {
                logger.error("failed to query ProtectObject.", e, 90160758786896L);
                throw new LegoCheckedException(-1L, e);
            } finally {
                DBOperationUtil.closeSession(session);
            }
            if (!VerifyUtil.isEmpty(pos)) {
                for (ProtectObject po : pos) {
                    result.add(po.getMoUuid());
                }
            }
        }
        return result;
	}
    

    /**
     * Uses the same batching as getDsgByDsgArray, 48 uuids per query in one session. On error the
     * VMs loaded so far are returned after logging.
     */
    private List<VsphereVirtualMachine> getVmByDataStoreGroup(Set<String> vmUuids) {
        // 此处需要分批查询，防止大数据量in时，执行过慢
        List<VsphereVirtualMachine> vms = new ArrayList<VsphereVirtualMachine>();
        String hql = "from VsphereVirtualMachine where uuid in (:uuids)";
        Session session = null;
        try {
        	session = CommonDAOLocator.getMoDao().getHibernateTemplate().getSessionFactory().openSession();
            List<List<String>> params =
                DBOperationUtil.createBatchQueryParameters(new ArrayList<String>(vmUuids), 48);
            for (List<String> param : params) {
                Query query = session.createQuery(hql);
                query.setParameterList("uuids", param);
                List<?> result = query.list();
                if (!VerifyUtil.isEmpty(result)) {
                    for (Object object : result) {
                        vms.add((VsphereVirtualMachine) object);
                    }
                }
            }
        } catch (Exception e) {
        	logger.error("Batch quering VsphereVirtualMachine by dsg'vmuuids failed." + ExceptionUtil.getErrorMessage(e),
        			90160758784001L);
            return vms;
        } finally {
            DBOperationUtil.closeSession(session);
        }
        return vms;
    }

	/**
	 * Re-reads the group's VMs to refresh compute-resource info. For templates in
	 * SAN_HYPER_VAULT_POLICYTEMPLATE it then downloads and parses each VM's file into the PO's
	 * props. Unlike getVmInfos, it does not require every moUuid to match: only an entirely empty
	 * result fails, with 1073948181.
	 */
	public void updateProtectObjectsProps(ProtectGroup protectGroup) {

	    //获取vm相关信息
		ProtectionToolsUtil.getInstance().checkBuildProtectObjectsParam(protectGroup);
		String[] uuids = new String[protectGroup.getPolist().size()];
		int index = 0;
		for(ProtectObject po : protectGroup.getPolist()){
			if (VerifyUtil.isEmpty(po.getMoUuid())) {
		        logger.error("uuid is empty" , 90160758787071L);
		        throw new LegoCheckedException(1073947393L);
		    }
	        uuids[index++] = po.getMoUuid();
		}

	    QueryCondition qc = new QueryCondition("uuid", uuids, 8);
	    List<QueryCondition> qcList = new ArrayList<QueryCondition>();
	    qcList.add(qc);
	    qcList.add(new QueryCondition("topMoUuid", protectGroup.getPoProviderSN(), 1));

	    List<VsphereVirtualMachine> vms = CommonDAOLocator.getMoDao().findMoBy(VsphereVirtualMachine.class, qcList);
	    if (VerifyUtil.isEmpty(vms)) {
	        logger.error("VsphereVirtualMachine is empty: " + StringUtil.arrayToString(uuids), 90160758787071L);
	        throw new LegoCheckedException(1073948181L);
	    }
	    
	    //获取计算资源信息
	    try {
	    	// As in buildProtectObjects, a topology failure is only logged.
	    	VsVMObjectHelper.getInstance().getComputeResourceInfo(vms, protectGroup);
	    } catch (Exception ex) {
	    	   logger.error("save pg topo info failed." + ExceptionUtil.getErrorMessage(ex), -1L);
	    }
	    
	    // Reads the template type already set on the group; for any other template the method ends
	    // here.
	    if(!PolicyTemplateType.SAN_HYPER_VAULT_POLICYTEMPLATE.contains(protectGroup.getTemplate().getType())) {
			return;
		}
	    
	    for (ProtectObject po : protectGroup.getPolist()) {
		    // Stops at the first PO whose download or parse reports failure and throws 1073948181.
		    if(!VsphereCommUtil.downLoadAndParse(po, po.getProps())) {
				logger.error("download and parse vm file error.");
				throw new LegoCheckedException(1073948181L);
			}
	    }
	}

    /**
     * 将虚拟机使用的存储资源信息记入副本元数据
     */
	public void backUpPoMetadata(ProtectObjectReplica poReplica) {
		// A null replica, or a replica without a PO, is rejected with 1073947393.
		if (null == poReplica) {
			logger.error("poReplica is empty");
			throw new LegoCheckedException(1073947393L);
		}
		
		ProtectObject po = poReplica.getProtectObject();
		if (null == po) {
			logger.error("po is empty");
			throw new LegoCheckedException(1073947393L);
		}
		
		JSONObject backupMatadata = new JSONObject();
		Set<ProtectObjectStorageInfo> poStorageInfos = po.getUsedStorageResourceSet();
		// With no storage info, the replica's existing metadata is left untouched rather than
		// overwritten with an empty object.
		if (null == poStorageInfos || poStorageInfos.isEmpty()) {
			return;
		}
		
		JSONArray poStorageInfosArr = new JSONArray();
		for (ProtectObjectStorageInfo info : poStorageInfos) {
			JSONObject infoJson = new JSONObject();
			infoJson.put("mountPoint", info.getMountPoint());
			infoJson.put("lunWWN", info.getLunWWN());
			infoJson.put("resourceProviderSN", info.getResourceProviderSN());
			infoJson.put("resourceId", info.getResourceId());
			poStorageInfosArr.add(infoJson);
		}

		backupMatadata.put("poStorageInfos", poStorageInfosArr);
		// The stored metadata has the shape
		// {"poStorageInfos":[{"mountPoint":…,"lunWWN":…,"resourceProviderSN":…,"resourceId":…}]},
		// with one array entry per used-storage resource.
		poReplica.setPoMetadata(backupMatadata.toString());
	}
}
