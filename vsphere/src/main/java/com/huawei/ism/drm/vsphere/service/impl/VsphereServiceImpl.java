/*
 * Serves vSphere inventory queries for the disaster-recovery layer. It reads DR vCenter records,
 * sites and protect objects through the base DAO, and managed objects (VMs, hosts, compute
 * resources, resource pools, networks) through the MO DAO. List and page queries return DAO
 * results. Compute-resource and network lookups are returned as JSON array strings. For a site
 * whose type is 1, those two lookups are forwarded through VsphereRecoveryUtils to a REST path on
 * that site, and its string reply is returned. Several methods resolve a vCenter with
 * getDrVsphereCenter first and then read its site.
 */
package com.huawei.ism.drm.vsphere.service.impl;

import com.huawei.ism.base.sdk.model.NetworkEntity;
import com.huawei.ism.cbb.base.sdk.bo.Page;
import com.huawei.ism.cbb.base.sdk.bo.QueryCondition;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.site.sdk.model.Site;
import com.huawei.ism.drm.site.sdk.service.ISiteService;
import com.huawei.ism.drm.site.util.ScopeManagerUtil;
import com.huawei.ism.drm.util.CommUtil;
import com.huawei.ism.drm.virtualization.sdk.model.PhysicalStorageDevice;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereRecoveryUtils;
import com.huawei.ism.drm.vsphere.sdk.model.DrVsphereCenter;
import com.huawei.ism.drm.vsphere.sdk.model.VsNetWork;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereCenter;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereComputeResource;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereHostSystem;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereResourcePool;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.ism.drm.vsphere.sdk.service.IVsphereService;
import com.huawei.ism.drm.vsphere.sdk.vo.QueryViews;
import com.huawei.lego.core.sdk.base.BaseService;
import com.huawei.lego.core.sdk.base.annotation.Service;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.JSONArray;
import com.huawei.lego.core.sdk.util.JSONObject;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.criterion.Criterion;
import org.springframework.dao.DataAccessException;

@Service(Name = "com.huawei.ism.drm.vsphere.sdk.service.IVsphereService",
    Desc = "", Interface = IVsphereService.class)
public class VsphereServiceImpl extends BaseService implements
        IVsphereService
{
    
    /**
     * The only field, so no state is kept between calls; each method depends only on its arguments
     * and the DAOs.
     */
    private static Log logger = LogFactory.getInstance(VsphereServiceImpl.class);
    
    /**
     * Pages the DrVsphereCenter rows of one site. A null userId, a site with no device SNs, a
     * missing site, or an SN list emptied by the scope filter each yield an empty Page instead of
     * an error.
     */
    @Override
    public Page pageQueryAllVsphereBySiteId(String siteId, String orderBy,
        int pageNo, int pageSize, boolean isAsc,Long userId)
    {
        if(null == userId){
            return new Page();
        }
        
        List<String> sns;
        // Positional HQL parameter bound to siteId; selects only the deviceSn column, so the
        // result is a list of SN strings.
        String SN_QUERY_SQL = "select deviceSn from DrVsphereCenter where siteId=?";  
        try {
            sns =CommonDAOLocator
            .getBaseDao()
            .getHibernateTemplate()
            .find(SN_QUERY_SQL,new String[]{siteId});
        } catch (DataAccessException e) {
            logger.error("failed to get sn:" + siteId, e, 90160758786874L);
            // Data-access failures are logged with the site id and rethrown as a
            // LegoCheckedException with code -1.
            throw new LegoCheckedException(-1L,e);
        }
        
        if(null == sns || sns.isEmpty()){
            return new Page();
        }
        // Primary-key load of the site; its type decides whether the user's scope filter applies.
        Site site = (Site) CommonDAOLocator
        .getBaseDao()
        .getHibernateTemplate()
        .get(Site.class, siteId);
        if(null == site){
            return new Page();
        }
        if(0 == site.getSiteType()){
            //站点类型为0时根据用户权限筛选对应的sn
            sns = filterDrResourceSN(sns, userId);
        }
        // The scope filter can remove every SN, so emptiness is checked again before building the
        // query.
        if(sns.isEmpty()){
            return new Page();
        }
                
        List<QueryCondition> queryCondition = new ArrayList<QueryCondition>();
        // The final query combines two conditions: deviceSn against the (possibly filtered) SN
        // array, and the site id.
        QueryCondition condition = new QueryCondition("deviceSn", sns.toArray());
        QueryCondition siteIdCondition = new QueryCondition("siteId", siteId);
        queryCondition.add(condition);
        queryCondition.add(siteIdCondition);
        try
        {
            List<Criterion> criterionList = CommonDAOLocator.getBaseDao()
                .translatePropsToCriterions(queryCondition);
            // Paging, sort column and direction come straight from the caller; a
            // LegoCheckedException from the DAO is logged and rethrown unchanged.
            Page page = CommonDAOLocator.getBaseDao().pagedQuery(
                DrVsphereCenter.class, pageNo, pageSize, criterionList, orderBy,
                isAsc);
            return page;
        }
        catch (LegoCheckedException e)
        {
            logger.error("pageQueryRessources Exception.", 90160758787071L);
            throw e;
        }
    }

    /**
     * Returns the VMs whose parent MO has the given uuid, sorted by name; a null or empty SN gives
     * an empty list without a query.
     */
    @Override
    public List<VsphereVirtualMachine> getVirtualMachinesByVsphere(
        String vsphereSn)
    {
        logger.debug("getVirtualMachinesByVsphere start");
        
        if (null == vsphereSn || vsphereSn.isEmpty())
        {
            return new ArrayList<VsphereVirtualMachine>();
        }
        
        String hql = "from VsphereVirtualMachine where parentMo.uuid = ? order by name";
        List<VsphereVirtualMachine> vms = CommonDAOLocator.getMoDao().find(hql,
            new Object[]{vsphereSn});
        
        return vms;
    }
    
    /**
     * Keeps only the SNs whose NetworkEntity the user's scope allows, in the order the scope
     * filter returns them; empty input or an empty filter result gives a new empty list.
     */
    private List<String> filterDrResourceSN(List<String> sns, Long userId){
        logger.debug("filterDrResourceSN start");
        if(sns.isEmpty()){
            return new ArrayList<String>();
        }
        List<NetworkEntity> filterEntities = ScopeManagerUtil.filterManagedObjectByScope(sns, userId, NetworkEntity.class);
        if(filterEntities.isEmpty()){
            return new ArrayList<String>();
        }
        List<String> fiterSns =new ArrayList<String>();
        for(NetworkEntity entity : filterEntities){
            fiterSns.add(entity.getSn());
        }
        return fiterSns;
    }
   
    /**
     * Null or empty SN is rejected with error code 1073947393; otherwise the VsphereCenter MO
     * whose uuid equals the SN is fetched.
     */
    @Override
    public VsphereCenter getVsphereCenter(String vsphereSn)
    {
        if(null == vsphereSn || vsphereSn.isEmpty()){
            logger.error("vsphereSn is empty.", 90160758786989L);
            throw new LegoCheckedException(1073947393L);
        }
        
        VsphereCenter vCenter = (VsphereCenter) CommonDAOLocator.getMoDao().getMo(VsphereCenter.class, "uuid", vsphereSn);
        return vCenter;
    }
    
    /**
     * Matches the argument against deviceSn and returns the first matching DrVsphereCenter, or
     * null when none matches; an empty argument throws 1073947393.
     */
    @Override
    public DrVsphereCenter getDrVsphereCenter(String vcenterUuid)
    {
        if(VerifyUtil.isEmpty(vcenterUuid))
        {
            logger.error("vsphereSn is empty.", 90160758786989L);
            throw new LegoCheckedException(1073947393L);
        }
        
        List<DrVsphereCenter> drVcenterList = CommonDAOLocator.getBaseDao()
            .find("from DrVsphereCenter where deviceSn=?", new Object[]{vcenterUuid});
        
        if(VerifyUtil.isEmpty(drVcenterList))
        {
            return null;
        }
        
        return drVcenterList.get(0);
    }

    /**
     * Pages a vCenter's VMs, default sort by name. The filter branches form an else-if chain, so
     * at most one of name, status or host/cluster applies. Example: filterName "status",
     * filterValue "1", hostOrClusterId "h1" produces only topMoUuid and osStatus=1; "h1" is
     * ignored.
     */
    public Page pageQueryVirtualMachinesByVsphere(String vsphereSn,
        String hostOrClusterId, String orderBy, int pageNo, int pageSize,
        boolean isAsc, String filterName, String filterValue)
    {
        if (null == vsphereSn || vsphereSn.isEmpty())
        {
            return new Page();
        }
        
        if(null == orderBy || orderBy.isEmpty()){
            orderBy = "name";
        }
        
        List<QueryCondition> queryCondition = new ArrayList<QueryCondition>();
        QueryCondition condition = new QueryCondition("topMoUuid", vsphereSn);
        queryCondition.add(condition);
        
        // filterValue must be non-null whenever filterName is "name" or "status", because isEmpty
        // is called on it directly.
        if ( "name".equalsIgnoreCase(filterName) && !filterValue.isEmpty())
        {
            QueryCondition conditionValue = new QueryCondition("name", filterValue);
            queryCondition.add(conditionValue);
        }
        else if ( "status".equalsIgnoreCase(filterName) && !filterValue.isEmpty())
        {
            int filterValueInt = CommUtil.convertToInteger(filterValue);
            QueryCondition conditionValue = new QueryCondition("osStatus", filterValueInt);
            queryCondition.add(conditionValue);
        }
        else if(!VerifyUtil.isEmpty(hostOrClusterId))
        {
        	// May throw when the host/cluster is unknown or belongs to another vCenter. If it has
        	// no resource pools, no pool condition is added and every VM of the vCenter is paged.
        	Object[] poolIds = queryResourcePoolIdsByHostOrClusterId(vsphereSn, hostOrClusterId);
        	if(!VerifyUtil.isEmpty(poolIds))
        	{
                queryCondition.add(new QueryCondition("resourcePoolUuid", poolIds));
        	}
        }
        
        try
        {
            List<Criterion> criterionList = CommonDAOLocator.getBaseDao()
                .translatePropsToCriterions(queryCondition);
            Page page = CommonDAOLocator.getBaseDao().pagedQuery(
                VsphereVirtualMachine.class, pageNo, pageSize, criterionList,
                orderBy, isAsc);
            return page;
        }
        catch (LegoCheckedException e)
        {
            logger.error("pageQueryRessources Exception.", 90160758787071L);
            throw e;
        }
    }

    /**
     * <br>功能简述:根据vcenter,host/cluster查询下面的资源池
     */
	private String[] queryResourcePoolIdsByHostOrClusterId(String vCenterId,
			String hostOrClusterId) 
	{
		// The compute resource must exist and its topMoUuid must equal vCenterId; otherwise error
		// 1073947393 carries both ids in its message.
		VsphereComputeResource compRes = (VsphereComputeResource)CommonDAOLocator.getMoDao().getMo(VsphereComputeResource.class, "uuid", hostOrClusterId);
		if(VerifyUtil.isEmpty(compRes)||!compRes.getTopMoUuid().equals(vCenterId))
		{
			throw new LegoCheckedException(1073947393L, "computeResource does not exist or not match vCenter: vCenterId="+vCenterId+", hostOrClusterId="+hostOrClusterId);
		}
		
		// Collects the VsphereResourcePool sub-MOs under the compute resource's moId; none gives a
		// zero-length array.
		List<VsphereResourcePool> resPoolList = CommonDAOLocator.getMoDao().getAllSubMo(compRes.getMoId(), VsphereResourcePool.class);
		if(VerifyUtil.isEmpty(resPoolList))
		{
			return new String[0];
		}
		
		// Copies the pool uuids in list order into the array used as the resourcePoolUuid
		// condition.
		String[] poolIds = new String[resPoolList.size()];
		for(int i = 0;i<resPoolList.size();i++)
		{
			poolIds[i]=resPoolList.get(i).getUuid();
		}
		return poolIds;
	}

	/**
	 * Returns the networks of a vCenter sorted by name. A blank SN or a null DAO result gives an
	 * empty list.
	 */
	@Override
	public List<VsNetWork> getRecoveryVirtualNetWorkByVsphere(String vCenterSn) 
	{
		List<VsNetWork> result = new ArrayList<VsNetWork>();
		if (VerifyUtil.isEmpty(vCenterSn)) 
		{
            return result;
        }
		

        String hql = "from VsNetWork where topMoUuid = ? order by name asc";
        try
        {
        	result = CommonDAOLocator.getMoDao().find(hql, new Object[]{vCenterSn});
        }
        catch (LegoCheckedException e)
        {
            logger.error("pageQueryRessources Exception.", 90160758787071L);
            throw e;
        }
        catch (Exception e)
        {
            ExceptionUtil.rethrowException(e, "pageQueryRessources Exception.", -1L, null, logger);
        }
        return null == result?new ArrayList<VsNetWork>():result;
	}
	
	
	/**
	 * Produces a JSON array string of the vCenter's compute resources. An empty uuid, an unknown
	 * DR vCenter, or a missing site each throw 1073947393.
	 */
	@Override
	public String getAllComputeResByVcenterUuid(String vcenterUuid) 
	{
		if(VerifyUtil.isEmpty(vcenterUuid))
        {
            logger.error("vCenterUuid or siteid is empty.", 90160758786989L);
            throw new LegoCheckedException(1073947393L);
        }
		
		DrVsphereCenter vcenter = getDrVsphereCenter(vcenterUuid);
		if(null == vcenter)
        {
            logger.error("vCenter is null:"+vcenterUuid, 90160758786989L);
            throw new LegoCheckedException(1073947393L);
        }
		
		// Site lookup goes through ISiteService from the ServiceLocator, not a direct DAO load.
		ISiteService siteService =  ((ISiteService) ServiceLocator.getInstance().getService(ISiteService.class));
		Site site = siteService.getSiteById(vcenter.getSiteId());
		
		if(null == site)
        {
            logger.error("site is null:"+vcenter.getSiteId(), 90160758786989L);
            throw new LegoCheckedException(1073947393L);
        }
		
		int siteType = site.getSiteType();
		// For a type-1 site the list comes from the remote site's getAllHostOrCluster action, with
		// vCenterUuid filling the path template.
		if(1 == siteType)
		{
			VsphereRecoveryUtils util = VsphereRecoveryUtils.getInstance();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("vCenterUuid", vcenterUuid);
            return util.getInfoFromRemoteSite(site, "/ws/vcenters/{vCenterUuid}/action/getAllHostOrCluster",params);
		}
		
		//根据vcenterId查找所有的计算资源（Cluster和Host）
        List<VsphereComputeResource> comResList = CommonDAOLocator.getMoDao().getMoList(VsphereComputeResource.class, "topMoUuid", vcenterUuid);
        JSONArray array = new JSONArray();
        // Each compute resource becomes {name, uuid, type}; type is "Cluster" when getIsCluster is
        // true, otherwise "Host". Example: cluster c1 gives
        // {"name":"c1","uuid":…,"type":"Cluster"}.
        for(VsphereComputeResource comres:comResList)
        {
            String type = "Host";
            if(comres.getIsCluster())
            {
                type="Cluster";
            }
            JSONObject obj = new JSONObject();
            obj.put("name", comres.getName());
            obj.put("uuid", comres.getUuid());
            obj.put("type", type);
            array.add(obj);
        }
        return  array.toString();
    }

	/**
	 * Two-step lookup. First the pools are found by uuid, then their parent MOs as compute
	 * resources by moId. Example: pools p1 and p2, both with parentId 7, lead to one query for
	 * moId {7}, because the HashSet drops the duplicate.
	 */
	@Override
	public List<VsphereComputeResource> getCompResByResPools(
			Set<String> resPoolUuidSet) 
	{
		logger.debug("getCompResByResPools start");
		Map<String, Object> props =  new HashMap<String, Object>();
		props.put("uuid", resPoolUuidSet.toArray(new String[resPoolUuidSet.size()]));
		List<VsphereResourcePool> poolList = CommonDAOLocator.getMoDao().findMoBy(VsphereResourcePool.class, props);
		
		Set<Long> poolParentIdSet = new HashSet<Long>();
		for (VsphereResourcePool pool : poolList) 
		{
			poolParentIdSet.add(pool.getParentId());
		}
		
		// The same map is reused for the second query, so it is cleared first; otherwise the uuid
		// condition would also constrain the compute-resource lookup.
		props.clear();
		props.put("moId", poolParentIdSet.toArray(new Long[poolParentIdSet.size()]));
		
		List<VsphereComputeResource> compResList = CommonDAOLocator.getMoDao().findMoBy(VsphereComputeResource.class, props);
		
		return compResList;
	}

	/**
	 * Returns a JSON array string of networks. For a type-1 site the query is forwarded to the
	 * remote site. Locally, an empty hostOrClusterId lists every host-attached network of the
	 * vCenter; otherwise only networks reachable from that host or cluster are listed.
	 */
	@Override
	public String getNetWorkByHostOrClusterId(String vcenterUuid,
			String hostOrClusterId) 
	{
		if (VerifyUtil.isEmpty(vcenterUuid))
		{
			logger.error("vcenterUuid is empty.", 90160758786989L);
			throw new LegoCheckedException(1073947393L);
		}
		DrVsphereCenter vcenter = getDrVsphereCenter(vcenterUuid);
		if (null == vcenter) 
		{
			logger.error("vcenter is not existed.", 90160758786989L);
			throw new LegoCheckedException(1073947393L);
		}

		ISiteService siteService = ((ISiteService) ServiceLocator.getInstance().getService(ISiteService.class));
		Site site = siteService.getSiteById(vcenter.getSiteId());
		int siteType = site.getSiteType();
		//站点类型为1时从远端站点获取
		if (1 == siteType) 
		{
			VsphereRecoveryUtils util = VsphereRecoveryUtils.getInstance();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("vcenterUuid", vcenterUuid);
			// hostOrClusterId is added to the remote parameters only when non-empty, though the
			// path template names both placeholders.
			if(!VerifyUtil.isEmpty(hostOrClusterId))
			{
				params.put("hostOrClusterId", hostOrClusterId);
			}
			return util.getInfoFromRemoteSite(site,
					"/ws/vcenters/networks?vcenterUuid={vcenterUuid}&hostOrClusterId={hostOrClusterId}",
					params);
		}
		
		// clusterId为空，返回所有关联了主机的网络
		if (VerifyUtil.isEmpty(hostOrClusterId))
		{
			return getAllVCenterNetWorks(vcenterUuid);
		}
		// 获取这个compResource下可以用的网络
		return getNetWorkByLocalHostOrCluster(vcenterUuid, hostOrClusterId);
	}

	/**
	 * Lists each vCenter network with a non-empty hostUuids value once. Duplicates are detected
	 * with retList.contains, which depends on VsNetWork equality.
	 */
	private String getAllVCenterNetWorks(String vcenterUuid)
	{
		// Only the networks of the given vCenter are listed.
		List<VsNetWork> networkList = CommonDAOLocator.getMoDao().getMoList(VsNetWork.class, "topMoUuid", vcenterUuid);
		List<VsNetWork> retList = new ArrayList<VsNetWork>();
		JSONArray array = new JSONArray();
		for (VsNetWork network : networkList) 
		{
			String hostUuids = network.getHostUuids();
			if ((!VerifyUtil.isEmpty(hostUuids)) && (!retList.contains(network))) 
			{
				retList.add(network);

				JSONObject obj = new JSONObject();
				obj.put("remoteNetworkId", network.getUuid());
				obj.put("remoteNetworkName", network.getName());
				// usedVirtualMachines holds the JSON text returned by queryUsedVirtualMachines, a
				// string value rather than a nested array object.
				obj.put("usedVirtualMachines",queryUsedVirtualMachines(network.getVmUuids()));
				array.add(obj);
			}
		}
		return array.toString();
	}

	/**
	 * Walks the hosts of the compute resource and, for each one, scans every network MO in the
	 * system. A network is kept when its hostUuids text contains the host's uuid.
	 */
	private String getNetWorkByLocalHostOrCluster(String vcenterUuid, String hostOrClusterId) 
	{
		logger.debug("getNetWorkByLocalHostOrCluster start:hostOrClusterId="+ hostOrClusterId);
		List<VsphereHostSystem> hostList = CommonDAOLocator.getMoDao().getMoList(VsphereHostSystem.class, "computeResourceUuid", hostOrClusterId);
		List<VsNetWork> networkList = CommonDAOLocator.getMoDao().getAllMo(VsNetWork.class);
		List<VsNetWork> retList = new ArrayList<VsNetWork>();
		JSONArray array = new JSONArray();
		for (VsphereHostSystem host : hostList) 
		{
			// Skips hosts from another vCenter and hosts whose status is not 0.
			if (!vcenterUuid.equals(host.getTopMoUuid()) || 0 != host.getStatus()) 
			{
				continue;
			}
			String hostUuid = host.getUuid();
			for (VsNetWork network : networkList) 
			{
				String hostUuids = network.getHostUuids();
				// retList spans all hosts, so a network shared by several hosts is emitted once.
				// Example: hostUuids "h1;h2" matches both h1 and h2 but appears only for h1.
				if ((VerifyUtil.isEmpty(hostUuids)) || (!hostUuids.contains(hostUuid)) || (retList.contains(network))) 
				{
					continue;
				}
				retList.add(network);
				JSONObject obj = new JSONObject();
				obj.put("remoteNetworkId", network.getUuid());
				obj.put("remoteNetworkName", network.getName());
				obj.put("usedVirtualMachines",
						queryUsedVirtualMachines(network.getVmUuids()));
				array.add(obj);
			}
		}
		return array.toString();
	}

	/**
	 * vmUuids is a semicolon-separated list. For example, "a;b" becomes a uuid condition on
	 * ["a","b"]. Rows are matched on the uuid field, but the output reports getVmUuid, a separate
	 * field, as vmUuid. Empty input or no matches give "[]".
	 */
	private String queryUsedVirtualMachines(String vmUuids) 
	{
		if (VerifyUtil.isEmpty(vmUuids)) 
		{
			logger.debug("vmUuids is null");
			return new JSONArray().toString();
		}

		QueryCondition condition = new QueryCondition("uuid", vmUuids.split(";"));
		List<QueryCondition> conditions = new ArrayList<QueryCondition>();
		conditions.add(condition);
		List<VsphereVirtualMachine> vmList = CommonDAOLocator.getMoDao().findMoBy(VsphereVirtualMachine.class, conditions);
		
		if (VerifyUtil.isEmpty(vmList)) 
		{
			logger.debug("vmList is null");
			return new JSONArray().toString();
		}

		JSONArray vms = new JSONArray();
		for (Iterator<VsphereVirtualMachine> iterator = vmList.iterator(); iterator.hasNext();) 
		{
			VsphereVirtualMachine vsphereVirtualMachine = iterator.next();
			JSONObject vm = new JSONObject();
			vm.put("vmUuid", vsphereVirtualMachine.getVmUuid());
			vm.put("vmName", vsphereVirtualMachine.getName());
			vms.add(vm);
		}
		return vms.toString();
	}

	/**
	 * Finds protect groups containing the MO with this uuid through the ProtectObject link. An
	 * empty vmUuid returns an empty list without a query.
	 */
	@Override
	public List<ProtectGroup> getProtectGroupByVmUuid(String vmUuid)
	{
		logger.debug("getProtectGroupByVmUuid start:vmUuid="+ vmUuid);
		
		String hql = "select protectGroup.uuid, protectGroup.name from ProtectObject where moUuid=?";
		List<ProtectGroup> result = new ArrayList<ProtectGroup>();
		
		if(VerifyUtil.isEmpty(vmUuid))
		{
			return result;
		}
		// The projection query yields Object[] rows of (group uuid, group name). Rows of any other
		// shape are skipped, and each ProtectGroup built carries only those two fields.
		@SuppressWarnings("unchecked")
		List<?> list = CommonDAOLocator.getBaseDao().getHibernateTemplate().find(hql, new Object[]{vmUuid});
		for(Object object : list)
		{
			if(!(object instanceof Object[]))
			{
				continue;
			}
			
			Object[] values = (Object[])object;
			if(2 != values.length)
			{
				continue;
			}
			
			ProtectGroup protectGroup = new ProtectGroup();
			protectGroup.setUuid(CommUtil.convertToString(values[0]));
			protectGroup.setName(CommUtil.convertToString(values[1]));
			result.add(protectGroup);
		}
		
		return result;
	}

	/**
	 * Empty uuid throws 1073947393; otherwise the compute resource with that uuid is fetched by MO
	 * lookup.
	 */
	@Override
	public VsphereComputeResource getVsphereComputeResource(String clusterUuid) 
	{
		if(VerifyUtil.isEmpty(clusterUuid)){
            logger.error("clusterUuid is empty.", 90160758786989L);
            throw new LegoCheckedException(1073947393L);
        }
		
		return (VsphereComputeResource) CommonDAOLocator.getMoDao().getMo(VsphereComputeResource.class, "uuid", clusterUuid);
	}

	/**
	 * Sets the host's nvme value and copies it as storageWwn onto every NVMe_over_RoCE device
	 * (case-insensitive) under the host. Each device is saved before the host itself. Returns
	 * false only when no host has that uuid.
	 */
	@Override
	public boolean modifVsphereHostSystem(String hostUuid, String nvme) 
	{
		VsphereHostSystem host = (VsphereHostSystem) CommonDAOLocator.getMoDao().getMo(VsphereHostSystem.class, "uuid", hostUuid);
		if(VerifyUtil.isEmpty(host))
		{
			return false;
		}
		
		host.setNvme(nvme);
		
		List<PhysicalStorageDevice> physicalDevices = CommonDAOLocator.getMoDao().getAllSubMo(host.getMoId(), PhysicalStorageDevice.class);
		for(PhysicalStorageDevice physicalStorageDevice : physicalDevices)
		{
			if("NVMe_over_RoCE".equalsIgnoreCase(physicalStorageDevice.getDeviceType()))
			{
				physicalStorageDevice.setStorageWwn(nvme);
				CommonDAOLocator.getMoDao().saveOrUpdateMo(physicalStorageDevice);
			}
		}
		
		CommonDAOLocator.getMoDao().saveOrUpdateMo(host);
		
		return true;
	}

	/**
	 * Pages the hosts of a vCenter; queryViews must be non-null. An nvme or ipAddress filter is
	 * added only when the filter value is non-empty and the filter name matches
	 * case-insensitively.
	 */
	@Override
	public Page getHostByVCenter(String vCenterUuid, int pageNo, int pageSize, QueryViews queryViews) 
	{
		if (VerifyUtil.isEmpty(vCenterUuid)) 
		{
            return new Page();
        }
		
		List<QueryCondition> queryConditions = new ArrayList<QueryCondition>();
		QueryCondition condition = new QueryCondition("topMoUuid", vCenterUuid);
		queryConditions.add(condition);
		if(!VerifyUtil.isEmpty(queryViews.getFilterValue()))
		{
			if("NVME".equalsIgnoreCase(queryViews.getFilterName()))
			{
				QueryCondition conditionValue = new QueryCondition("nvme", queryViews.getFilterValue());
				queryConditions.add(conditionValue);
			}
			if("IPADDRESS".equalsIgnoreCase(queryViews.getFilterName()))
			{
				QueryCondition conditionValue = new QueryCondition("ipAddress", queryViews.getFilterValue());
				queryConditions.add(conditionValue);
			}
		}
		
		try
        {
            List<Criterion> criterionList = CommonDAOLocator.getBaseDao()
                .translatePropsToCriterions(queryConditions);
            Page page = CommonDAOLocator.getBaseDao().pagedQuery(
                VsphereHostSystem.class, pageNo, pageSize, criterionList,
                queryViews.getOrderBy(), queryViews.isAsc());
            List<VsphereHostSystem> vms= new ArrayList<VsphereHostSystem>();
            for(VsphereHostSystem vm:(List<VsphereHostSystem>)(List)page.getResult()){
            	if(VerifyUtil.isEmpty(vm.getIpAddress())){
            		continue;
            	}
            	vm.setIpAddress(vm.getIpAddress().split(";")[0]);
            	vms.add(vm);
            }
            page.setResult(vms);
            return page;
        }
        catch (LegoCheckedException e)
        {
            logger.error("pageQueryRessources Exception.", "90160758787071");
            throw e;
        }
	}



}
