/*
 * Helpers for vSphere recovery flows: finding the LUNs and NAS file systems behind a datastore
 * group's virtual machines, calling remote sites over REST, reading per-object recovery settings
 * from a plan, mapping each VM network card to a target network, and restoring guest details after
 * a replica refresh. The storage lookup goes from the group's VM UUIDs to VmDataStore rows, splits
 * each row's WWN field into either an NFS share pair or a plain LUN WWN, and resolves each kind
 * with its own query. Network mapping reads source-to-target network pairs from plan settings and
 * loads each target VsNetWork by its UUID. Instance methods are reached through the shared
 * singleton, while the network helpers are static. The Hibernate sessions opened here are closed
 * in finally blocks, so they are released whether or not the query throws.
 */
package com.huawei.ism.drm.vsphere.recovery.utils;

import com.huawei.ism.array.sdk.model.Lun;
import com.huawei.ism.base.sdk.model.StorageResource;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.base.util.DBOperationUtil;
import com.huawei.ism.drm.base.util.SiteUtil;
import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.constant.HttpMethod;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.model.RecoverySetting;
import com.huawei.ism.drm.drp.util.RecoveryServiceUtil;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.group.sdk.service.IProtectGroupService;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectGroupReplica;
import com.huawei.ism.drm.protection.template.sdk.model.PolicyTemplate;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.rest.client.RestClient;
import com.huawei.ism.drm.site.sdk.model.DrResource;
import com.huawei.ism.drm.site.sdk.model.Site;
import com.huawei.ism.drm.site.sdk.service.ISiteService;
import com.huawei.ism.drm.storage.sdk.service.IStorageResourceService;
import com.huawei.ism.drm.util.RecoveryUtil;
import com.huawei.ism.drm.virtualization.recovery.tools.RecoveryToolsUtil;
import com.huawei.ism.drm.virtualization.sdk.model.VirtualDataStoreGroup;
import com.huawei.ism.drm.virtualization.util.VirtualizationCommonUtil;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.protect.action.ProtectVsphereVMSnapshotUtils;
import com.huawei.ism.drm.vsphere.recovery.process.VsInitVmSubProcessor;
import com.huawei.ism.drm.vsphere.sdk.model.RecoveryNetwork;
import com.huawei.ism.drm.vsphere.sdk.model.VmDataStore;
import com.huawei.ism.drm.vsphere.sdk.model.VsNetWork;
import com.huawei.ism.drm.vsphere.sdk.model.VsVirtualEthernetCard;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.ism.unistor.sdk.model.NasFileSystem;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.JSONArray;
import com.huawei.lego.core.sdk.util.JSONObject;
import com.huawei.lego.core.sdk.util.LegoConfig;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Session;

/**
 * Holds no per-call state, so the single shared instance can serve every caller.
 */
public final class VsphereRecoveryUtils
{
    //停止虚拟机URI
    public static final String STOP_VM_URI =
        "/ws/vcenters/{vcenterId}/action/stopVm?planId={planId}&vmSn={vmSn}";

    //移除NAS存储URI
    public static final String REMOVE_NAS_DS_URI =
        "/ws/vcenters/{vcenterUuid}/action/removeNasDatastore?compResUuid={compResUuid}&dsUuid={dsUuid}&dsName={dsName}";

    //卸载数据存储URI
    public static final String UNMOUNT_DS_URI =
        "/ws/vcenters/{vcenterId}/action/unmountDatastore?planId={planId}&datastoreSn={datastoreSn}";

    //卸载SCSI LUN URI
    public static final String DETACH_LUN_URI =
        "/ws/vcenters/{vcenterId}/action/unmountScsiLun?planId={planId}&lunWwn={lunWwn}&hostSn={hostSn}";

    //获取所有主机和集群信息URI
    public static final String GET_COMPRESOURCE_BY_VCENTERUUID =
        "/ws/vcenters/{vCenterUuid}/action/getAllHostOrCluster";

    /**
     * The brace placeholders name the values a caller must supply, here a vCenter UUID and a host
     * or cluster id.
     */
    public static final String GET_REMOTENETWORKS =
        "/ws/vcenters/networks?vcenterUuid={vcenterUuid}&hostOrClusterId={hostOrClusterId}";

    /**
     * Uses the same vCenter and host-or-cluster placeholders as the network query, but reads the
     * critical VMs instead.
     */
    public static final String GET_AVAILABLE_VMS =
        "/ws/vcenters/vms/action/getCriticalVm?vcenterUuid={vcenterUuid}&hostOrClusterId={hostOrClusterId}";

    //操作系统版本标识未知值
    private static final String UNKNOWN_GUEST_FAMILY_KEY = "UNKNOW";

    //操作系统版本标识key
    private static final String GUEST_FAMILY_KEY = "GUESTOSTYPE";
    
    /**
     * resetVirtualMachineInfo copies this property from the older protect object only when the
     * refreshed object's value is empty.
     */
    private static final String HOSTNAME_KEY = "GUESTHOSTNAME";
    
    private static final Log logger = LogFactory.getInstance(VsphereRecoveryUtils.class);
    
    /**
     * Created eagerly when the class loads, and the private constructor keeps it the only
     * instance.
     */
    private final static VsphereRecoveryUtils INSTANCE = new VsphereRecoveryUtils();
    
    private VsphereRecoveryUtils()
    {
        
    }

    public static VsphereRecoveryUtils getInstance()
    {
        return INSTANCE;
    }
    
    /**
     * 通过数据存储组获取数据存储列表，并同时获取在存储资源列表中对应的信息
     * @param dsgId 数据存储组ID
     * @return 数据存储列表
     */
    public List<StorageResource> getStorageResourceByDsg(String dsgId)
    {
        // If no group has this id, the method returns an empty list rather than null.
        VirtualDataStoreGroup dataStoreGroup = CommonDAOLocator.getBaseDao().getHibernateTemplate().get(VirtualDataStoreGroup.class, dsgId);
        List<StorageResource> result = new ArrayList<StorageResource>();
        if(null == dataStoreGroup)
        {
            return result;
        }
        Set<String> vmUuidSet = dataStoreGroup.getVmUuidSet();
        // The helper returns null when its query throws, so a database error and a group with no
        // datastores both reach the early return.
        List<VmDataStore> vmDataStores = getVmDataStorageInfoByVmuuids(vmUuidSet);
        if(VerifyUtil.isEmpty(vmDataStores))
        {
            return result;
        }
        Set<String> lunWwns = new HashSet<String>();
        Set<String> nfsWwn = new HashSet<String>();
        for(VmDataStore vmStorageInfo : vmDataStores)
        {
            // A WWN value that splits on ':' into exactly two parts is treated as an NFS share,
            // and those two parts are passed in order to getFileSystemsByNFSShare. Any other shape
            // is treated as a LUN WWN. For example "a:b" gives ["a","b"] and takes the NFS path;
            // "abc" gives one part and goes to lunWwns; "a:b:c" gives three parts and also goes to
            // lunWwns.
            String[] lunValue = vmStorageInfo.getId().getLunWwn().split(":");
            if(lunValue.length == 2)
            {
                // Several VMs can sit on the same share, so nfsWwn makes sure each share is looked
                // up only once. LUN WWNs are deduplicated by the set itself.
                if(nfsWwn.contains(vmStorageInfo.getId().getLunWwn()))
                {
                    continue;
                }
                nfsWwn.add(vmStorageInfo.getId().getLunWwn());
                List<NasFileSystem> nasFileSystems = ((IStorageResourceService)ServiceLocator.getInstance().getService(IStorageResourceService.class)).getFileSystemsByNFSShare(lunValue[0], lunValue[1], false);
                if(VerifyUtil.isEmpty(nasFileSystems))
                {
                    continue;
                }
                // The result can hold NasFileSystem and Lun entries together, since both are
                // StorageResource values.
                result.addAll(nasFileSystems);
                continue;
            }
            lunWwns.add(vmStorageInfo.getId().getLunWwn());
        }
        // Skips the LUN query when every datastore was NFS, so no IN clause is built from an empty
        // set.
        if(VerifyUtil.isEmpty(lunWwns))
        {
            return result;
        }
        List<Lun> luns = getLunByWwns(lunWwns);
        // getLunByWwns returns null when its query fails. In that case only the NAS entries
        // already collected are returned.
        if(null != luns)
        {
            result.addAll(luns);
        }
        return result;
    }
    
    /**
     * 根据wwns获取存储Lun列表
     * @param lunWwns wwn集合
     * @return lun列表
     */
    private List<Lun> getLunByWwns(Set<String> lunWwns)
    {
        // Stays null when the query throws, and that null becomes the return value.
        List<Lun> luns = null;
        Session session = null;
        try
        {
            session = CommonDAOLocator.getBaseDao().getHibernateTemplate().getSessionFactory().openSession();
            String hqls = "from Lun where wwn in (:wwns)";
            // Binds the whole WWN set as one IN-list parameter, so a single query fetches all
            // matching LUNs.
            luns = session.createQuery(hqls).setParameterList("wwns", lunWwns).list();
        }
        catch (Exception e)
        {
            // The error is logged with the WWNs involved, and the return inside catch still runs
            // the finally block that closes the session.
            logger.error("query lun error."+"wwn is " + lunWwns.toString() + ExceptionUtil.getErrorMessage(e)
                ,90160758787071L);
            return luns;
        }
        finally
        {
            DBOperationUtil.closeSession(session);
        }
        return luns;
    }
    
    /**
     * 根据虚拟机id查询其上的数据信息
     * @param vmUuidSet 虚机uuid集合
     * @return 数据信息列表
     */
    private List<VmDataStore> getVmDataStorageInfoByVmuuids(Set<String> vmUuidSet)
    {
      Session session = null;
      List<VmDataStore> vmDataStores = null;
      try
      {
        // Uses its own session instead of the template's, and the finally block below closes it on
        // both the success and the failure path.
        session = CommonDAOLocator.getBaseDao().getHibernateTemplate().getSessionFactory().openSession();
        String hqls = "from VmDataStore as vds where vds.id.vmUuid in (:uuids)";
        // Matches on the composite id's vmUuid field. One VM on several datastores gives one row
        // per datastore.
        vmDataStores = session.createQuery(hqls).setParameterList("uuids", vmUuidSet).list();
      }
      catch (Exception e)
      {
        logger.error("query datastore error."+"vms is " + vmUuidSet.toString()+ExceptionUtil.getErrorMessage(e)
              ,90160758787071L);
        return vmDataStores;
      }
      finally
      {
        DBOperationUtil.closeSession(session);
      }
      return vmDataStores;
    }
    
    /**
     * 基于请求参数，向远端站点发送PUT请求
     * @param remoteSite 远端站点
     * @param restUri 请求URI
     * @param params 请求URI参数
     * @return 请求返回结果
     */
    public String sendRestToRemoteSite(Site remoteSite, String restUri,
        Map<String, Object> params)
    {
        // A null site, an empty URI or a null parameter map is rejected with the same error code
        // before any client is built.
        if(null == remoteSite || VerifyUtil.isEmpty(restUri) || null == params)
        {
            throw new LegoCheckedException(1073947393L);
        }
        RestClient client = SiteUtil.initClient(remoteSite);
        logger.debug("sended request " + params.keySet(),90160758786988L);
        String result;
        try
        {
            // This is the only place PUT is used; getInfoFromRemoteSite differs only in using GET.
            result = client.invoke(restUri, params, HttpMethod.PUT);
            
        }
        catch (LegoCheckedException e)
        {
            // Platform exceptions are logged and rethrown unchanged, so callers see the original
            // error code.
            logger.error("lego exception when sending rest request to prod site", e ,-1L);
            throw e;
        }
        catch(Exception e)
        {
            // Other exceptions are passed to ExceptionUtil.rethrowException. The empty-string
            // assignment after it runs only if that call returns.
            ExceptionUtil.rethrowException(e,
                "exception when sending rest request to prod site", -1L, null, logger);
            result = "";
        }
        return result;
    }
    
    /**
     * 通过rest请求远端站点信息
     * @param remoteSite 远端站点
     * @param restUri 请求URI
     * @param params 请求URI参数
     * @return 请求返回结果
     */
    public String getInfoFromRemoteSite(Site remoteSite, String restUri,
        Map<String, Object> params)
    {
        if(null == remoteSite || VerifyUtil.isEmpty(restUri) || null == params)
        {
            throw new LegoCheckedException(1073947393L);
        }
        RestClient client = SiteUtil.initClient(remoteSite);
        logger.debug("sended request " + params.keySet(),90160758786988L);
        // Starts as empty so the method still has a value to return if the generic catch path
        // returns normally.
        String result = "";
        try
        {
            result = client.invoke(restUri, params, HttpMethod.GET);
        }
        catch (LegoCheckedException e)
        {
            logger.error("lego exception when sending rest request to prod site", e,-1L);
            throw e;
        }
        catch(Exception e)
        {
            ExceptionUtil.rethrowException(e,
                "exception when sending rest request to prod site", -1L, null, logger);
        }
        return result;
    }
    
    /**
     * Looks up the production site id from the plan through RecoveryServiceUtil, then loads that
     * site from the site service and returns whatever the service gives back.
     */
    public Site getProductSite(RecoveryProcessorContext context)
    {
        RecoveryPlan rp = context.getRecoveryPlan();
        ISiteService siteService = (ISiteService)ServiceLocator.getInstance().getService(ISiteService.class);
        String prodSiteId = RecoveryServiceUtil.getProductSiteId(rp);
        Site prodSite = siteService.getSiteById(prodSiteId);
        return prodSite;
    }

    /**
     * 获取容灾站点vcenter uuid
     * @param context 上下文
     * @param procType 流程类型
     * @return vcenter uuid
     */
    public String getDisVcenterUuid(RecoveryProcessorContext context, int procType)
    {
    	RecoveryPlan recoveryPlan = context.getRecoveryPlan();
    	VirtualizationCommonUtil util = VirtualizationCommonUtil.getInstance();
    	// Only one protect group is read from the plan's collection, and the vCenter is resolved
    	// from that group alone.
    	ProtectGroup pg =
                (ProtectGroup) util.getElementFromCollection(recoveryPlan.getProtectGroups());
    	// For snapshot rollback the vCenter is the group's provider serial number. Every other
    	// flow type reads the PG_DISASTER_HOST setting keyed by plan id and group UUID and returns
    	// its value.
    	if(procType == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue())
        {
    	    return pg.getPoProviderSN();
        }
    	else
    	{
    		RecoverySetting setting =  RecoveryUtil.getRecoverySetting(recoveryPlan.getPlanId(), 
    																   pg.getUuid(), 
    																   "PG_DISASTER_HOST", 
    																   recoveryPlan.getRecoverySettings());
    		return setting.getValue();
    	}
    }

    /**
     * 判断设备是否属于站点
     * @param deviceSn 设备sn
     * @param siteId 待判断站点id
     * @return 设备是否属于该站点标志
     */
	public boolean isDeviceInSite(String deviceSn, String siteId) {
		// Both arguments are required; an empty serial or site id raises the validation error
		// instead of returning false.
		if(VerifyUtil.isEmpty(deviceSn) || VerifyUtil.isEmpty(siteId))
		{
			throw new LegoCheckedException(1073947393L);
		}
        // Only the first DrResource with this serial is compared with the site id. An unregistered
        // device is logged and reported as not belonging to the site.
        String hql = "from DrResource where deviceSn=?";
        List<DrResource> drResources = CommonDAOLocator.getBaseDao().getHibernateTemplate().find(hql,
            deviceSn);
        if(VerifyUtil.isEmpty(drResources))
        {
            logger.error("device is not registed in site, sn="
                + deviceSn,90160758787071L);
            return false;
        }
		return siteId.equals(drResources.get(0).getSiteId());
	}

    /**
     * @param isCluster 集群标志
     * @return 批量开机允许开机上限
     */
    public int getBatchStartCeiling(boolean isCluster)
    {
        //单主机批量开机数量
        int startNumOnHost = (int)LegoConfig.getInstance().getNumber("recovery.host.batchstartvmnum", 4L);
        //集群批量开机数量
        int startNumOnCluster = (int)LegoConfig.getInstance().getNumber("recovery.cluster.batchstartvmnum", 24L);
        // A configured value of 0 falls back to the defaults. For example,
        // recovery.host.batchstartvmnum=0 gives 4, while 8 gives 8;
        // recovery.cluster.batchstartvmnum=0 gives 24.
        startNumOnHost = 0 == startNumOnHost ? 4 : startNumOnHost;
        startNumOnCluster = 0 == startNumOnCluster ? 24 : startNumOnCluster;
        return isCluster ? startNumOnCluster : startNumOnHost;
    }   
    
    /**
     * 获取虚拟机需要开机的标志
     * @param poId 对象id
     * @param plan 恢复计划
     * @return 开机标志
     */
    public Boolean isPoNeedStart(String poId, RecoveryPlan plan)
    {
        RecoverySetting startSetting =
            RecoveryUtil.getRecoverySetting(plan.getPlanId(),
                poId,
                "isStart",
                plan.getRecoverySettings());
        // A VM with no isStart setting is started by default. Boolean.valueOf returns true only
        // for "true" in any letter case, so "TRUE" gives true and "yes" gives false.
        Boolean startedFlag = true;
        if(!VerifyUtil.isEmpty(startSetting))
        {
            startedFlag = Boolean.valueOf(startSetting.getValue());
        }
        return startedFlag;
    }
    
    /**
     * 获取虚拟机操作系统认证配置
     * @param poId 对象id
     * @param plan 恢复计划
     * @return 认证配置，未配置或解析失败时为空对象
     */
    public JSONObject getWindowsVmAuthJson(String poId, RecoveryPlan plan)
    {
    	// Starts as an empty object, so callers get an empty JSON both when PO_OS_NAMEPASSWORD is
    	// unset and when its value fails to parse.
    	JSONObject osObj = new JSONObject();
    	RecoverySetting setting =
                RecoveryUtil.getRecoverySetting(plan.getPlanId(),
                                                poId,
                                                "PO_OS_NAMEPASSWORD",
                                                plan.getRecoverySettings());
    	if(!VerifyUtil.isEmpty(setting))
    	{
    		try
    		{
    			osObj = JSONObject.fromObject(setting.getValue());
    		}
    		catch(Exception e)
    		{
    			logger.error("Fail to parse JSON String."+ExceptionUtil.getErrorMessage(e)
    					,90160758784001L);
    		}
    		
    	}
    	return osObj;
    	
    }
    
    /**
     * 判断是否需要快照操作
     * @param context 上下文
     * @return 是否需要处理虚拟机快照
     */
    public boolean isVmHasSnapShotConfig(RecoveryProcessorContext context)
    {
        // When the context has no replica the method returns false without consulting the
        // template. Otherwise ProtectVsphereVMSnapshotUtils decides from the replica and the
        // template together.
        PolicyTemplate template = context.getProtectGroup().getTemplate();
        ProtectGroupReplica replica = context.getProtectGroupReplica();
        boolean hasVmSnap = false;
        if (null == replica)
        {
            logger.debug("replica is not found.",90160758786989L);
            return hasVmSnap;
        }
        hasVmSnap = ProtectVsphereVMSnapshotUtils.isNeedHandleVMSnapshot(replica, template);
        return hasVmSnap;
    }
    
    /**
     * 获取虚拟机各网卡对应的远端网络
     * @param po 保护对象
     * @param networkSetting 网络映射配置
     * @return 网卡名称与远端网络的映射
     */
    public static Map<String, VsNetWork> getOneVMNetWork(ProtectObject po, String networkSetting)
    {
    	// The VirtualEthernetCard property is read as a JSON array string, one element per network
    	// card.
    	String vmNetCardsInfo = (String) po.getProps().get("VirtualEthernetCard");
    	JSONArray vmNetCfgJsonArr = JSONArray.fromObject(vmNetCardsInfo);
    	JSONArray hostNetMapJsonArr = JSONArray.fromObject(networkSetting);
    	Map<String, VsNetWork> vmNetworkMap = new HashMap<String, VsNetWork>();
    	for (int i = 0; i < vmNetCfgJsonArr.size(); i++) {
    		JSONObject vmNetCfgJson = vmNetCfgJsonArr.getJSONObject(i);
    		// Every card entry must carry ethernetCardName and netWorkUuid, otherwise the whole
    		// mapping fails with the validation error.
    		if (!vmNetCfgJson.containsKey("ethernetCardName"))
    		{
    			logger.error("ethernetCardName did not exist");
    			throw new LegoCheckedException(1073947393L);
    		}
    		String vmNetName = vmNetCfgJson.getString("ethernetCardName");
    		if (!vmNetCfgJson.containsKey("netWorkUuid"))
    		{
    			logger.error("netWorkUuid did not exist");
    			throw new LegoCheckedException(1073947393L);
    		}
    		String hostNetUuid = vmNetCfgJson.getString("netWorkUuid");
    		
    		//获取远端网络信息
    		VsNetWork remoteNetwork =  getRemoteNetwork(hostNetMapJsonArr, hostNetUuid);
    		// The map is keyed by card name, so a repeated name keeps the last entry. A card whose
    		// source network has no mapping is stored with a null network.
    		vmNetworkMap.put(vmNetName, remoteNetwork);
    		
    	}
    	return vmNetworkMap;
    }
    
    /**
     * 根据源网络uuid查找映射的远端网络
     * @param jsonArray 网络映射配置
     * @param hostNetUuid 源网络uuid
     * @return 远端网络，未找到时为null
     */
    private static VsNetWork getRemoteNetwork(JSONArray jsonArray, String hostNetUuid)
    {
    	logger.debug("getRemoteNetwork start");
    	VsNetWork network = null;
    	// Scans the mapping in order and the first srcNetworkId equal to the source UUID wins.
    	// Entries before the match must have srcNetworkId or the call throws; entries after the
    	// match are never checked.
    	for (int i = 0; i < jsonArray.size(); i++) {
    		JSONObject json = jsonArray.getJSONObject(i);
    		if (!json.containsKey("srcNetworkId")) {
    			logger.error("srcNetworkId did not exist");
    			throw new LegoCheckedException(1073947393L);
    		}
    		
    		String srcNetUuid = json.getString("srcNetworkId");
    		if (hostNetUuid.equals(srcNetUuid))
    		{
    			String remoteNetworkId = json.getString("remoteNetworkId");
    			// Loads the target network managed object by its uuid through the MO DAO.
    			network
    			=(VsNetWork)CommonDAOLocator.getMoDao().getMo(VsNetWork.class,"uuid",remoteNetworkId);
    			break;
    		}
    	}
    	return network;
    }
    
    /**
     * 根据恢复计划的网络配置，设置虚拟机网卡的自动连接
     * @param processors 所有的子处理器
     * @param contextRef 上下文
     * @param procType 类型
     * @param vcenterUuid vcenter uuid
     * @param isAuto 是否自动连接
     * @return 网卡配置是否全部成功
     */
    public static boolean optNetAutoConn(List<RecoveryProcessor> processors,
        RecoveryProcessorContext contextRef,
        int procType,
        String vcenterUuid,
        boolean isAuto)
    {
        // Protect objects come from the history protect group in the context and are indexed by
        // UUID, so each sub-processor can find its object by poId.
        ProtectGroup protectGroup =
            RecoveryToolsUtil.getInstance().getHistoryProtectGroupFromContext(contextRef);
        //po
        Set<ProtectObject> pos = protectGroup.getPolist();
        //uuid-po
        Map<String, ProtectObject> uuidAndPoMap = new HashMap<String, ProtectObject>();
        for (ProtectObject protectObject : pos)
        {
            uuidAndPoMap.put(protectObject.getUuid(), protectObject);
        }
        RecoveryPlan plan = contextRef.getRecoveryPlan();
        VMAction action = new VMAction();
        // Starts true and stays true only while each configVMNetWorks call returns true; the
        // method's result is this flag.
        boolean disableAutoConn = true;
        String key = "";
        // Drills and replica mounts read the testNetwork global setting, while planned migration
        // and disaster recovery read recoveryNetwork.
        if(procType == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.DRILLING.getValue() 
                || procType == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.MOUNT_REPLICA.getValue() )
        {
            key = "testNetwork";
        }else if(procType == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.PLANED_MOTION.getValue()
                || procType == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.DISASTER_RECOVERY.getValue())
        {
            key = "recoveryNetwork";
        }
        for (RecoveryProcessor proc : processors)
        {
            // Every processor in the list is cast to VsInitVmSubProcessor, and template VMs are
            // skipped because their networks are not configured here.
            VsInitVmSubProcessor initSubProc = (VsInitVmSubProcessor)proc;
            if (initSubProc.isTemplateFlag())
            {
                continue;
            }
            // A sub-processor whose protect object is missing from the history group aborts the
            // whole operation.
            ProtectObject po = uuidAndPoMap.get(initSubProc.getPoId());
            if (null == po)
            {
                logger.error("po is empty");
                throw new LegoCheckedException(1073947393L);
            }
            String networkSetting =
                (String) plan.getGlobalSettings().get(key);
            // With no network mapping in the plan, the VM is skipped and the flag is left
            // unchanged, so an unmapped plan returns true.
            if (VerifyUtil.isEmpty(networkSetting))
            {
                continue;
            }
            Map<String, VsNetWork> vmNetworkMap = getOneVMNetWork(po, networkSetting);
            disableAutoConn =
                disableAutoConn && action.configVMNetWorks(vcenterUuid,
                    initSubProc.getVmMoId(),
                    vmNetworkMap,
                    isAuto);
            // The first failed VM stops the loop, and the method returns false. VMs configured
            // before it keep their new network settings.
            if (!disableAutoConn)
            {
                // 配置虚拟机网卡失败，退出
                logger.error("opt Auto connect failed ,  opt type : " + isAuto + "po name : " + po.getName());
                break;
            }
        }
        return disableAutoConn;
    }
    
    
    
    /**
     * 根据恢复计划的网络配置构建虚拟机网卡与恢复网络的映射
     * @param virtualMachine 虚拟机
     * @param context 上下文
     * @return 网卡名称与恢复网络的映射，未配置网络时为null
     */
    public static Map<String, VsNetWork> buildRecoveryNetworkInfo(VsphereVirtualMachine virtualMachine,
                                                                   RecoveryProcessorContext context)
    {
    	
        // The context attribute recoverynetworktype names the plan property to read. The raw
        // string form is used only for logging, while the typed RecoveryNetwork collection drives
        // the mapping.
        String  key  = (String)context.getAttribute("recoverynetworktype");
        logger.debug("Recovery Network type is %s", key);
        RecoveryPlan plan = context.getRecoveryPlan();
        String networkSetting = (String) plan.getProperty(key,String.class);
        Collection<RecoveryNetwork> recoveryNetworks = plan.getProperties(key,RecoveryNetwork.class);
        String vmName = virtualMachine.getName();
    	
        // Returns null rather than an empty map when nothing is configured, so callers can tell a
        // missing configuration apart from a VM with no cards.
        if(VerifyUtil.isEmpty(recoveryNetworks))
        {
            logger.error(vmName +" get net configuration failed " ,90160758786989L);
            return null;
        }
        logger.info("Virtaul machine[%s] recovery network is %s",vmName,networkSetting);
        
        Map<String, VsNetWork> vmNetworkMap = buildNetWorkInfo(virtualMachine , recoveryNetworks);
        return vmNetworkMap;
    }
    
    /**
    * 构建虚拟机网卡与恢复网络的映射
    * @param virtualMachine 虚拟机
    * @param recoveryNetworks 恢复网络配置
    * @return 网卡名称与恢复网络的映射
    */
   private static Map<String, VsNetWork> buildNetWorkInfo(VsphereVirtualMachine virtualMachine ,Collection<RecoveryNetwork> recoveryNetworks)
   {
   	// Each card on the VM gets an entry keyed by its adapter name. A card on a source network with
   	// no recovery mapping is stored with a null network.
   	Collection<VsVirtualEthernetCard> vmNetCardsInfo = virtualMachine. getVirtualEthernetCardList();
   	Map<String, VsNetWork> vmNetworkMap = new HashMap<String, VsNetWork>();
   	for (VsVirtualEthernetCard virtualEthernetCard : vmNetCardsInfo) {
   		String vmNetworAdapaterName = virtualEthernetCard.getEthernetCardName();
   		String hostNetUuid = virtualEthernetCard.getNetWorkUuid();
   		//获取远端网络信息
   		VsNetWork remoteNetwork =  getRecoveryNetwork(recoveryNetworks, hostNetUuid);
   		vmNetworkMap.put(vmNetworAdapaterName, remoteNetwork);
   	}
   	return vmNetworkMap;
   }
   
   /**
    * 根据源网络uuid查找对应的恢复网络
    * @param recoveryNetworks 恢复网络配置
    * @param hostNetUuid 源网络uuid
    * @return 恢复网络，未找到时为null
    */
   private static VsNetWork getRecoveryNetwork (final Collection<RecoveryNetwork> recoveryNetworks, final String hostNetUuid)
   {
	   logger.debug("getRemoteNetwork hostNetUuid=%s",hostNetUuid);
   	VsNetWork network = null;
   	// The first RecoveryNetwork whose source id equals the card's network UUID wins, and its
   	// target network is loaded by uuid.
   	for(RecoveryNetwork recoveryNetwork : recoveryNetworks)
   	{
   		String srcNetUuid = recoveryNetwork.getSrcNetworkId();
   		if (hostNetUuid.equals(srcNetUuid))
   		{
   			String remoteNetworkId = recoveryNetwork.getRemoteNetworkId();
   			network
   			=(VsNetWork)CommonDAOLocator.getMoDao().getMo(VsNetWork.class,"uuid",remoteNetworkId);
   			break;
   		}
   	}
   	return network;
   }
    
    /**
     * 刷新replica之后，重置相关虚拟机信息（操作系统版本，hostname）到新的对象中
     * @param context 上下文
     * @param procType 流程类型
     * @param appType 应用类型
     */
    public void resetProtectObjectAfterRefresh(RecoveryProcessorContext context, 
                                                     int procType, 
                                                     int appType)
    {
        // Reloads the protect group from the protect group service, so the guest details below are
        // applied to the group's stored version and not to the copy held in the context.
        ProtectGroup pg = ((IProtectGroupService)ServiceLocator.getInstance().getService(IProtectGroupService.class)).getProtectGroupByID(context.getProtectGroup().getUuid(),false);
        //重置保护对象信息
        RecoveryToolsUtil.getInstance().resetProtectObject(context, procType, appType, pg);
        resetVirtualMachineInfo(context, pg);
    }
    
    /**
     * 重置虚拟机信息
     * @param context 上下文 
     * @param pg 最新的保护组信息
     */
    private void resetVirtualMachineInfo(RecoveryProcessorContext context, ProtectGroup pg)
    {
        //获取replica中原保护组的保护对象列表
        Set<ProtectObject> protectObjects = context.getRecoveryProtectObjects();
        // If the replica carries no protect objects, the method returns without copying anything
        // or saving the group.
        if(VerifyUtil.isEmpty(protectObjects))
        {
            logger.error("protectObjects in replica is empty.");
            return;
        }
        // Indexes the replica's protect objects by UUID so each refreshed object can find its
        // earlier version.
        Map<String, ProtectObject> oldProtectObjectMap = new HashMap<String, ProtectObject>();
        for(ProtectObject object : protectObjects)
        {
            oldProtectObjectMap.put(object.getUuid(), object);
        }
        for(ProtectObject protectObject : pg.getPolist())
        {
            ProtectObject oldProtectObject = oldProtectObjectMap.get(protectObject.getUuid());
            String guestFamily = protectObject.getProperty(GUEST_FAMILY_KEY);
            // A guest family of UNKNOW or empty means the refresh did not report the OS, so the
            // value from the earlier protect object is kept.
            if(UNKNOWN_GUEST_FAMILY_KEY.equals(guestFamily) 
                || VerifyUtil.isEmpty(guestFamily))
            {
                setNewPropertyValue(GUEST_FAMILY_KEY, oldProtectObject, protectObject);
            }
            String hostName = protectObject.getProperty(HOSTNAME_KEY);
            // The hostname is copied only when empty; unlike the guest family there is no
            // placeholder value to check.
            if(VerifyUtil.isEmpty(hostName))
            {
                setNewPropertyValue(HOSTNAME_KEY, oldProtectObject, protectObject);
            }
        }
        // Saves the reloaded group whenever the replica had protect objects, even if no property
        // was changed.
        CommonDAOLocator.getBaseDao().getHibernateTemplate().saveOrUpdate(pg);
    }
    
    /**
     * 设置对象属性
     * @param key 属性key
     * @param oldProtectObject 旧保护对象
     * @param newProtectObject 新保护对象
     */
    private void setNewPropertyValue(String key, ProtectObject oldProtectObject, ProtectObject newProtectObject)
    {
        // An object that did not exist in the replica keeps its refreshed values unchanged.
        if(null == oldProtectObject)
        {
            return;
        }
        String value = oldProtectObject.getProperty(key);
        // An empty earlier value is never copied, so this step can fill a property but never
        // clears one.
        if(!VerifyUtil.isEmpty(value))
        {
            newProtectObject.setProperty(key, value);
        }
    }
}
