/*
 * Answers vSphere inventory queries for disaster recovery: registered vCenters per site, virtual
 * machines, networks, compute resources and the protection groups of a VM. Disaster-recovery
 * records such as DrVsphereCenter, Site and ProtectObject are read through the base DAO
 * (Hibernate). Inventory objects such as VMs, hosts, networks and pools are read through the MO
 * DAO. The compute-resource and network lookups first resolve a vCenter serial to its
 * DrVsphereCenter and then to its Site. When the site type is 1 they forward the request to that
 * site via VsphereRecoveryUtils; otherwise they build the JSON from local data. The class holds no
 * state besides its static logger.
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
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereRecoveryUtils;
import com.huawei.ism.drm.vsphere.sdk.model.DrVsphereCenter;
import com.huawei.ism.drm.vsphere.sdk.model.VsNetWork;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereCenter;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereComputeResource;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereHostSystem;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereResourcePool;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.ism.drm.vsphere.sdk.service.IVsphereService;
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

/**
 * VsphereService实现类
 */
@Service(Name = "com.huawei.ism.drm.vsphere.sdk.service.IVsphereService", Desc = "", Interface = IVsphereService.class)
public class VsphereServiceImpl extends BaseService implements IVsphereService
{
    /** logger */
    private static Log logger = LogFactory.getInstance(VsphereServiceImpl.class);

    /**
     * An empty Page is returned when userId is null, when the site has no DrVsphereCenter serials,
     * when the Site row is missing, or when scope filtering leaves no serial. The final paged
     * query restricts on both the remaining serials and siteId.
     */
    public Page pageQueryAllVsphereBySiteId(String siteId, String orderBy, int pageNo, int pageSize,
            boolean isAsc, Long userId)
    {
        if (null == userId)
        {
            return new Page();
        }
        List<String> sns = null;
        try
        {
            // Any DataAccessException from this lookup is logged and rethrown as a
            // LegoCheckedException with code -1, so callers see one exception type.
            sns = CommonDAOLocator.getBaseDao().getHibernateTemplate().find(
                    "select deviceSn from DrVsphereCenter where siteId=?", new String[] { siteId });
        }
        catch (DataAccessException ex)
        {
            logger.error("failed to get sn:" + siteId, ex, 90160758786874L);
            throw new LegoCheckedException(-1L, ex);
        }

        if (null != sns && !sns.isEmpty())
        {
            // 增加域过滤
            Site site = (Site) CommonDAOLocator.getBaseDao().getHibernateTemplate().get(Site.class, siteId);
            if (null == site)
            {
                return new Page();
            }
            // Only site type 0 has its serials cut down to the user's scope; every other type
            // keeps all serials found for the site.
            if (0 == site.getSiteType())
            {
                sns = this.filterDrResourceSN(sns, userId);
            }
            // This check is reached only after filtering can have emptied the list; passing an
            // empty array into the serial condition is avoided by returning early.
            if (sns.isEmpty())
            {
                return new Page();
            }
            List<QueryCondition> queryCondition = new ArrayList<QueryCondition>();
            QueryCondition condition = new QueryCondition("deviceSn", sns.toArray());
            QueryCondition siteIdCondition = new QueryCondition("siteId", siteId);
            queryCondition.add(condition);
            queryCondition.add(siteIdCondition);
            try
            {
                List<Criterion> criterionList = CommonDAOLocator.getBaseDao().translatePropsToCriterions(queryCondition);
                Page page = CommonDAOLocator.getBaseDao().pagedQuery(DrVsphereCenter.class, pageNo, pageSize,
                        criterionList, orderBy, isAsc);
                return page;
            }
            catch (LegoCheckedException e)
            {
                logger.error("pageQueryRessources Exception.", 90160758787071L);
                throw e;
            }
        }
        return new Page();
    }

    /**
     * Matches VMs whose direct parent MO uuid equals the serial, sorted by name. Null or empty
     * input yields an empty list rather than an error.
     */
    public List<VsphereVirtualMachine> getVirtualMachinesByVsphere(String vsphereSn)
    {
        logger.debug("getVirtualMachinesByVsphere start");
        if (null == vsphereSn || vsphereSn.isEmpty())
        {
            return new ArrayList<VsphereVirtualMachine>();
        }
        List<VsphereVirtualMachine> result = CommonDAOLocator.getMoDao().find(
                "from VsphereVirtualMachine where parentMo.uuid = ? order by name",
                new Object[] { vsphereSn });
        return result;
    }

    /**
     * Hands the serials to ScopeManagerUtil and returns the serials of the NetworkEntity objects
     * it keeps, so the order follows that result. Empty input, or nothing in scope, gives a new
     * empty list.
     */
    private List<String> filterDrResourceSN(List<String> sns, Long userId)
    {
        logger.debug("filterDrResourceSN start");
        if (sns.isEmpty())
        {
            return new ArrayList<String>();
        }
        List<NetworkEntity> filterEntities = ScopeManagerUtil.filterManagedObjectByScope(sns,
                userId, NetworkEntity.class);
        if (filterEntities.isEmpty())
        {
            return new ArrayList<String>();
        }
        List<String> fiterSns = new ArrayList<String>();
        for (NetworkEntity entity : filterEntities)
        {
            fiterSns.add(entity.getSn());
        }
        return fiterSns;
    }

    /**
     * An empty serial raises error 1073947393. Otherwise the result comes straight from getMo, so
     * it may be null when no VsphereCenter has that uuid.
     */
    public VsphereCenter getVsphereCenter(String vsphereSn)
    {
        if (null == vsphereSn || vsphereSn.isEmpty())
        {
            // Error：vsphereSn is empty.
            logger.error("vsphereSn is empty.", 90160758786989L);
            throw new LegoCheckedException(1073947393L);
        }
        VsphereCenter vCenter = (VsphereCenter) CommonDAOLocator.getMoDao().getMo(VsphereCenter.class, "uuid", vsphereSn);
        return vCenter;
    }
    
    /**
     * 
     * 查看VSphere实体对象（DrVsphereCenter中）
     * 
     * @param vcenterUuid
     * @return
     */
    @Override
    public DrVsphereCenter getDrVsphereCenter(String vcenterUuid) {
        if (VerifyUtil.isEmpty(vcenterUuid)) {
            
            // 输入参数不合法
            
            // Error：vsphereSn is empty.
            logger.error("vsphereSn is empty.", 90160758786989L);
            throw new LegoCheckedException(1073947393L);
        }
        // Matches on deviceSn, not on a primary key. If several rows share the serial, the first
        // one returned wins; with no rows the method returns null instead of throwing.
        List<DrVsphereCenter> drVcenterList = CommonDAOLocator.getBaseDao().find("from DrVsphereCenter where deviceSn=?",
                new Object[] { vcenterUuid });
        if (VerifyUtil.isEmpty(drVcenterList)) {
            return null;
        }
        return drVcenterList.get(0);
    }

    /**
     * 分页查询主Vsphere下的虚拟机信息
     * 
     * @param vsphereSn 主Vsphere的uuid
     * @return Page 封装后的查询参数，其中result为VsphereVirtualMachine实体对象
     */
    public Page pageQueryVirtualMachinesByVsphere(String vsphereSn, String orderBy, int pageNo,
            int pageSize, boolean isAsc, String filterName, String filterValue)
    {
        // Returns an empty Page for an empty serial. A missing orderBy falls back to sorting by
        // name.
        if (null == vsphereSn || vsphereSn.isEmpty())
        {
            return new Page();
        }
        if (null == orderBy || orderBy.isEmpty())
        {
            orderBy = "name";
        }
        List<QueryCondition> queryCondition = new ArrayList<QueryCondition>();
        // Filters on topMoUuid, the vCenter at the top of the MO tree, so nested VMs are included.
        // getVirtualMachinesByVsphere instead matches only direct children through parentMo.uuid.
        QueryCondition condition = new QueryCondition("topMoUuid", vsphereSn);
        queryCondition.add(condition);
        // A filterName of "name" matches the VM name, and "status" converts the value with
        // CommUtil.convertToInteger and matches osStatus. Any other filterName, or an empty value,
        // adds no filter. filterValue is only dereferenced after the name check succeeds.
        if ("name".equalsIgnoreCase(filterName) && !filterValue.isEmpty())
        {
            QueryCondition conditionValue = new QueryCondition("name", filterValue);
            queryCondition.add(conditionValue);
        }
        else if ("status".equalsIgnoreCase(filterName) && !filterValue.isEmpty())
        {
            int filterValueInt = CommUtil.convertToInteger(filterValue);
            QueryCondition conditionValue = new QueryCondition("osStatus", filterValueInt);
            queryCondition.add(conditionValue);
        }
        try
        {
            List<Criterion> criterionList = CommonDAOLocator.getBaseDao().translatePropsToCriterions(queryCondition);
            Page page = CommonDAOLocator.getBaseDao().pagedQuery(VsphereVirtualMachine.class, pageNo, pageSize,
                    criterionList, orderBy, isAsc);
            return page;
        }
        catch (LegoCheckedException e)
        {
            logger.error("pageQueryRessources Exception.", 90160758787071L);
            throw e;
        }
    }

    /**
     * Returns networks whose topMoUuid is the vCenter, sorted by name. A LegoCheckedException is
     * logged and rethrown unchanged; any other exception goes through
     * ExceptionUtil.rethrowException with code -1. A null DAO result becomes an empty list.
     */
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
            result = CommonDAOLocator.getMoDao().find(hql, new Object[] { vCenterSn });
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
        return null == result ? new ArrayList<VsNetWork>() : result;
    }

    /**
     * Resolves the vCenter to its Site through getDrVsphereCenter and ISiteService. A missing
     * vCenter or site raises 1073947393. For site type 1 the remote site's response string is
     * returned as is. Otherwise each local compute resource becomes {name, uuid, type}; for
     * example a cluster and a standalone host give [{..."type":"Cluster"},{..."type":"Host"}].
     */
    public String getAllComputeResByVcenterUuid(String vcenterUuid)
    {
        if (VerifyUtil.isEmpty(vcenterUuid))
        {
            // Error：vCenterUuid or siteid is empty.
            logger.error("vCenterUuid or siteid is empty.", 90160758786989L);
            throw new LegoCheckedException(1073947393L);
        }
        DrVsphereCenter vcenter = getDrVsphereCenter(vcenterUuid);
        if (null == vcenter)
        {
            logger.error("vCenter is null:" + vcenterUuid, 90160758786989L);
            throw new LegoCheckedException(1073947393L);
        }
        ISiteService siteservice = (ISiteService) ServiceLocator.getInstance().getService(ISiteService.class);
        Site site = siteservice.getSiteById(vcenter.getSiteId());
        if (null == site)
        {
            logger.error("site is null:" + vcenter.getSiteId(),
                    90160758786989L);
            throw new LegoCheckedException(1073947393L);
        }
        int siteType = site.getSiteType();
        if (1 == siteType)
        {
            // 远程访问
            VsphereRecoveryUtils util = VsphereRecoveryUtils.getInstance();
            // The key matches the {vCenterUuid} placeholder in the remote path template passed
            // below.
            Map<String, Object> params = new HashMap<>();
            params.put("vCenterUuid", vcenterUuid);
            return util.getInfoFromRemoteSite(site,
                    "/ws/vcenters/{vCenterUuid}/action/getAllHostOrCluster", params);
        }
        else
        {
            List<VsphereComputeResource> comResList = CommonDAOLocator.getMoDao().getMoList(
                    VsphereComputeResource.class, "topMoUuid", vcenterUuid);
            JSONArray array = new JSONArray();

            for (VsphereComputeResource comres : comResList)
            {
                String type = "Host";
                if (comres.getIsCluster())
                {
                    type = "Cluster";
                }
                JSONObject obj = new JSONObject();
                obj.put("name", comres.getName());
                obj.put("uuid", comres.getUuid());
                obj.put("type", type);
                array.add(obj);
            }
            return array.toString();
        }
    }

    /**
     * Works in two steps. First it finds the resource pools by uuid and collects their parentId
     * values into a set, then it fetches the compute resources whose moId is in that set. For
     * example, pools p1 and p2 under moId 10 and p3 under moId 20 give the set {10, 20}, so two
     * compute resources come back. Unknown pool uuids simply match nothing.
     */
    public List<VsphereComputeResource> getCompResByResPools(Set<String> resPoolUuidSet)
    {
        logger.debug("getCompResByResPools start");
        Map<String, Object> props = new HashMap<String, Object>();
        String[] resPoolUuidStrings = resPoolUuidSet
                .toArray(new String[resPoolUuidSet.size()]);
        props.put("uuid", resPoolUuidStrings);
        List<VsphereResourcePool> poolList = CommonDAOLocator.getMoDao().findMoBy(VsphereResourcePool.class, props);
        Set<Long> poolParentIdSet = new HashSet<Long>();
        for (VsphereResourcePool pool : poolList)
        {
            poolParentIdSet.add(pool.getParentId());
        }
        props.clear();
        Long[] parentIds = poolParentIdSet
                .toArray(new Long[poolParentIdSet.size()]);
        props.put("moId", parentIds);
        List<VsphereComputeResource> compResList = CommonDAOLocator.getMoDao().findMoBy(
                VsphereComputeResource.class, props);
        return compResList;
    }

    /**
     * Resolves vCenter and site the same way as getAllComputeResByVcenterUuid. For remote sites
     * hostOrClusterId is sent only when non-empty. Locally, an empty hostOrClusterId returns every
     * network with hosts, not only this vCenter's networks; otherwise only networks reachable from
     * that host or cluster are returned.
     */
    public String getNetWorkByHostOrClusterId(String vcenterUuid, String hostOrClusterId)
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
        
        ISiteService siteservice = (ISiteService) ServiceLocator.getInstance().getService(ISiteService.class);
        Site site = siteservice.getSiteById(vcenter.getSiteId());
        if (null == site)
        {
            logger.error("site is null:" + vcenter.getSiteId(), 90160758786989L);
            throw new LegoCheckedException(1073947393L);
        }
        int siteType = site.getSiteType();

        if (1 == siteType)
        {
            // 远程访问
            VsphereRecoveryUtils util = VsphereRecoveryUtils.getInstance();
            Map<String, Object> params = new HashMap<>();
            params.put("vcenterUuid", vcenterUuid);
            if (!VerifyUtil.isEmpty(hostOrClusterId)) {
                params.put("hostOrClusterId", hostOrClusterId);
            }
            return util.getInfoFromRemoteSite(site,
                    "/ws/vcenters/networks?vcenterUuid={vcenterUuid}&hostOrClusterId={hostOrClusterId}", params);
        }
        
        if (VerifyUtil.isEmpty(hostOrClusterId)) {
            return getAllVCenterNetWorks();
        }
        
        return getNetWorkByLocalHostOrCluster(vcenterUuid, hostOrClusterId);
    }
    
    /**
     * 获取所有VC网络
     */
    private String getAllVCenterNetWorks() {
        // Loads every VsNetWork in the store, with no vCenter filter. Networks with an empty
        // hostUuids are skipped, and retList.contains keeps networks that are equal to one already
        // added from being emitted twice.
        List<VsNetWork> networkList = CommonDAOLocator.getMoDao().getAllMo(VsNetWork.class);
        List<VsNetWork> retList = new ArrayList<VsNetWork>();
        JSONArray array = new JSONArray();
        for (VsNetWork network : networkList) {
            String hostUuids = network.getHostUuids();
            if (!VerifyUtil.isEmpty(hostUuids) && !retList.contains(network)) {
                retList.add(network);
                JSONObject obj = new JSONObject();
                obj.put("remoteNetworkId", network.getUuid());
                obj.put("remoteNetworkName", network.getName());
                // The value is the text produced by queryUsedVirtualMachines, a JSON array
                // serialized to a string, so each entry holds it as a string field.
                obj.put("usedVirtualMachines", this.queryUsedVirtualMachines(network.getVmUuids()));
                array.add(obj);
            }
        }
        return array.toString();
    }
    
    /**
     * 获取某个主机或者集群所对应的VC网络的描述
     */
    private String getNetWorkByLocalHostOrCluster(String vcenterUuid, String hostOrClusterId) {
        logger.debug("getNetWorkByLocalHostOrCluster start:hostOrClusterId=" + hostOrClusterId);
        // Hosts are fetched by computeResourceUuid, and the full network list is loaded once so it
        // can be scanned for every host.
        List<VsphereHostSystem> hostList = CommonDAOLocator.getMoDao().getMoList(VsphereHostSystem.class, "computeResourceUuid", hostOrClusterId);
        List<VsNetWork> networkList = CommonDAOLocator.getMoDao().getAllMo(VsNetWork.class);
        List<VsNetWork> retList = new ArrayList<VsNetWork>();
        JSONArray array = new JSONArray();
        for (VsphereHostSystem host : hostList) {
            // 只处理属于该vCenter且状态为0的主机
            if (!vcenterUuid.equals(host.getTopMoUuid()) || host.getStatus() != 0) {
                continue;
            }
            String hostUuid = host.getUuid();
            for (VsNetWork network : networkList) {
                String hostUuids = network.getHostUuids();
                // hostUuids is a delimited string tested with contains, which is a substring
                // match, not a token match. A network shared by several qualifying hosts is added
                // only on its first match because of the retList check. The cost grows as hosts
                // times networks.
                if (!VerifyUtil.isEmpty(hostUuids) && hostUuids.contains(hostUuid) && !retList.contains(network)) {
                    retList.add(network);
                    JSONObject obj = new JSONObject();
                    obj.put("remoteNetworkId", network.getUuid());
                    obj.put("remoteNetworkName", network.getName());
                    obj.put("usedVirtualMachines", this.queryUsedVirtualMachines(network.getVmUuids()));
                    array.add(obj);
                }
            }
        }
        return array.toString();
    }
    
    /**
     * 解析正在使用该网络的虚机列表
     * 
     * @param vmUuids 以分号分隔的虚机uuid
     * @return 虚机列表的JSON字符串
     */
    private String queryUsedVirtualMachines(String vmUuids)
    {
        // Null or empty input, or no matching VMs, yields "[]".
        if (VerifyUtil.isEmpty(vmUuids))
        {
            logger.debug("vmUuids is null");
            return new JSONArray().toString();
        }
        // The ids are split on ';', so "a;b" becomes a uuid condition with values [a, b]. The
        // output fields come from getVmUuid and getName, which are not the uuid matched here.
        QueryCondition condition = new QueryCondition("uuid", vmUuids.split(";"));
        List<QueryCondition> conditions = new ArrayList<QueryCondition>();
        conditions.add(condition);
        List<VsphereVirtualMachine> vmList = CommonDAOLocator.getMoDao().findMoBy(VsphereVirtualMachine.class,
                conditions);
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
     * Selects the protection group uuid and name of every ProtectObject whose moUuid is the VM
     * uuid. Each row becomes a ProtectGroup with only those two fields set. Rows that are not
     * two-element Object arrays are skipped. A VM protected in two groups yields two entries, and
     * duplicates are not removed.
     */
    public List<ProtectGroup> getProtectGroupByVmUuid(String vmUuid) {
        logger.debug("getProtectGroupByVmUuid start:vmUuid=" + vmUuid);
        List<ProtectGroup> result = new ArrayList<ProtectGroup>();
        if (VerifyUtil.isEmpty(vmUuid)) {
            return result;
        }
        List<?> list = CommonDAOLocator.getBaseDao().getHibernateTemplate().find("select protectGroup.uuid, protectGroup.name from ProtectObject where moUuid=?", new Object[] { vmUuid });
        for (Object object : list)
        {
            if (!(object instanceof Object[]))
            {
                continue;
            }
            Object[] values = (Object[]) object;
            if (2 != values.length)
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
     * An empty uuid raises 1073947393. Otherwise getMo looks up the compute resource by uuid, so
     * the result may be null when none matches.
     */
    public VsphereComputeResource getVsphereComputeResource(String clusterUuid) {
        if (VerifyUtil.isEmpty(clusterUuid)) {
            logger.error("clusterUuid is empty.", 90160758786989L);
            throw new LegoCheckedException(1073947393L);
        }
        return (VsphereComputeResource) CommonDAOLocator.getMoDao().getMo(VsphereComputeResource.class,
                "uuid", clusterUuid);
    }
}
