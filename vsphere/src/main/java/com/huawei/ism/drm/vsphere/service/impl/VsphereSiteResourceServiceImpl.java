/*
 * Turns vSphere vCenter managed objects and their ESXi hosts into DR resource records tied to a
 * site, and keeps those records current. For a type 0 site, the given serial numbers are looked up
 * as managed objects, converted by getDrResourceByMo (which also stores each host's FC and iSCSI
 * adapter identities as JSON), and saved in one Hibernate transaction. For a type 1 (remote) site,
 * the vCenter list is fetched over REST and replaces the site's stored records; refreshResouce
 * repeats only this remote path. The remaining methods read stored DrVsphereCenter rows by serial,
 * site or site type, count them per user scope, and reject a vCenter still referenced by a protect
 * group or recovery plan.
 */
package com.huawei.ism.drm.vsphere.service.impl;

import com.huawei.ism.base.sdk.model.NetworkEntity;
import com.huawei.ism.cbb.base.dao.IBaseDao;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.base.util.DBOperationUtil;
import com.huawei.ism.drm.base.util.DrmObjectSerializableUtil;
import com.huawei.ism.drm.base.util.SiteUtil;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryPlanService;
import com.huawei.ism.drm.rest.client.RestClient;
import com.huawei.ism.drm.site.resource.sdk.service.IResourceService;
import com.huawei.ism.drm.site.sdk.model.DrResource;
import com.huawei.ism.drm.site.sdk.model.Site;
import com.huawei.ism.drm.site.sdk.service.ISiteResourceService;
import com.huawei.ism.drm.site.sdk.service.ISiteService;
import com.huawei.ism.drm.site.util.ScopeManagerUtil;
import com.huawei.ism.drm.site.util.SiteResourceManagerUtil;
import com.huawei.ism.drm.vsphere.sdk.model.DrHostSystem;
import com.huawei.ism.drm.vsphere.sdk.model.DrVsphereCenter;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereCenter;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereHostSystem;
import com.huawei.ism.drm.vsphere.sdk.model.VspherePhysicalStorageDevice;
import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;
import com.huawei.lego.core.sdk.base.annotation.ServiceBoundInfo;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * @desc	Vsphere管理服务
 */
@ServiceBoundInfo(methodName =   "onBind", targetBeanName = "siteResourceServiceProxy",
    properties = "resType:ism.drm.deviceType.drvsphere.mainType")
public class VsphereSiteResourceServiceImpl implements ISiteResourceService {

    private static Log logger = LogFactory.getInstance(VsphereSiteResourceServiceImpl.class);


    /**
     * Returns quietly when the managed object or its DR record no longer exists, so only a
     * registered vCenter is checked; a null id throws instead.
     */
    public void isResourceUsed(Long moId) {
        logger.debug("isResourceUsed start");
        if (null == moId) {
            throw new LegoCheckedException(1073947393L);
        }

        ManagedObject ob = (ManagedObject) CommonDAOLocator.getMoDao().get(moId);
        if (null == ob) {
            return;
        }

        DrResource resource = SiteResourceManagerUtil.getDrResourceByMoId(moId);
        if (null == resource) {
            return;
        }

        // 检测Vsphere(主机)是否被PG或恢复计划使用了
        this.isVsphereUsed(resource.getDeviceSn());
    }

    @Override
    public void registerResource(Site site, String[] sns) {

        if (null == site) {
            throw new LegoCheckedException(1073947393L);
        }

        // A type 0 site with no serials has nothing to save and returns early; a type 1 site
        // ignores sns and always re-syncs from the remote side.
        if (0 == site.getSiteType() && VerifyUtil.isEmpty(sns)) {
            return;
        }

        switch (site.getSiteType()) {
            case 0:
                this.saveVsphereIntoDB(site, sns);
                break;
            case 1:
                this.registerVsphereCentersOfRemoteSite(site);
                break;
            default:
                logger.error("the type is error:" + site.getSiteType(), 90160758787071L);
                throw new LegoCheckedException(1073947393L);
        }

    }

    /**
     * Every serial must resolve to a stored managed object, or the whole call fails before
     * anything is written; entities that are not VsphereCenter are then skipped without error.
     */
    private void saveVsphereIntoDB(Site site, String[] resSns) {
        if (VerifyUtil.isEmpty(site) || VerifyUtil.isEmpty(resSns)) {
            return;
        }

        List<DrVsphereCenter> drVspheres = new ArrayList<DrVsphereCenter>(resSns.length);

        List<DrResource> drEsxis = new ArrayList<DrResource>();

        Map<String, Object> props = new HashMap<String, Object>();
        props.put("sn", resSns);
        List<NetworkEntity> networkList =
            CommonDAOLocator.getMoDao().findMoBy(NetworkEntity.class, props);
        // Any serial with no matching entity makes the counts differ; for example, three serials
        // with two found entities throws.
        if (networkList.size() != resSns.length) {
            logger.error("the entity is not existed:", 90160758787071L);
            throw new LegoCheckedException(1073947394L);
        }

        for (NetworkEntity network : networkList) {
            if (!(network instanceof VsphereCenter)) {
                continue;
            }
            // A serial already registered as a DR vSphere resource aborts the whole batch, so no
            // partial registration happens.
            IResourceService resService =
                (IResourceService) ServiceLocator.getInstance().getService(
                    IResourceService.class);
            DrResource dr =
                resService.getDrResourceBySn(network.getSn(), "ism.drm.deviceType.drvsphere.mainType");
            if (null != dr) {
                logger.error("the storage has been registered:" + network.getSn(),
                    90160758787071L);
                throw new LegoCheckedException(1073947671L);
            }

            // The new vCenter record and each host child record get the site id, and the children
            // are collected so they can be saved after all parents.
            DrVsphereCenter drVsphere = (DrVsphereCenter) this.getDrResourceByMo(network);
            drVsphere.setSiteId(site.getSiteId());
            for (DrResource child : drVsphere.getChildResources()) {
                child.setSiteId(site.getSiteId());
                drEsxis.add(child);
            }

            drVspheres.add(drVsphere);
        }

        // A private session with an explicit transaction makes the batch all-or-nothing: any
        // failure rolls back every save and rethrows, and the session is closed in every case.
        Session session = null;
        Transaction t = null;
        try {
            session =
                CommonDAOLocator.getMoDao().getHibernateTemplate().getSessionFactory()
                    .openSession();
            t = session.beginTransaction();
            // Parents are saved before children so the children's parent reference points to a
            // persisted vCenter.
            for (DrResource drVcenter : drVspheres) {
                session.saveOrUpdate(drVcenter);
            }
            for (DrResource resource : drEsxis) {
                session.save(resource);
            }
            t.commit();
        }
        catch (Exception e) {
            DBOperationUtil.rollbackSession(session);
            ExceptionUtil.rethrowException(e, "Batch save resource failed.", -1L,
                null, logger);
        }
        finally {
            DBOperationUtil.closeSession(session);
        }

    }

    private void registerVsphereCentersOfRemoteSite(Site site) {
        logger.debug("registerVsphereCentersOfRemoteSite start");

        // The fresh list is fetched before the old records are removed, so a failed remote call
        // leaves the site's records as they were.
        List<DrVsphereCenter> vcs = this.getVsphereCentersOfRemoteSite(site);
        // Old records of this site are removed child-first, then the vCenters themselves, before
        // the fetched list is stored.
        IBaseDao<?, ?> baseDao = CommonDAOLocator.getBaseDao();
        @SuppressWarnings("unchecked")
        List<DrVsphereCenter> oldvcs =
            (List<DrVsphereCenter>) baseDao
                .getHibernateTemplate()
                .find("from DrVsphereCenter where siteId=?", new Object[] {site.getSiteId()});
        if (null != oldvcs) {
            for (DrVsphereCenter oldvc : oldvcs) {
                for (DrResource resource : oldvc.getChildResources()) {
                    baseDao.getHibernateTemplate().delete(resource);
                }
            }
        }
        baseDao.getHibernateTemplate().deleteAll(oldvcs);

        for (DrVsphereCenter vc : vcs) {
            // A fetched vCenter whose serial is already registered is skipped, so the same device
            // is not recorded twice.
            if (SiteResourceManagerUtil.isResourceExists(vc.getDeviceSn())) {
                continue;
            }
            Set<DrResource> childresources = vc.getChildResources();

            // The parent is saved first and each child is re-linked to the fetched parent object
            // before its own save.
            baseDao.getHibernateTemplate().saveOrUpdate(vc);
            for (DrResource resource : childresources) {
                resource.setParentDrResource(vc);
                baseDao.getHibernateTemplate().saveOrUpdate(resource);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private List<DrVsphereCenter> getVsphereCentersOfRemoteSite(Site site) {
        logger.debug("getVsphereCentersOfRemoteSite start");

        RestClient client = SiteUtil.initClient(site);
        // The site id is substituted into the path and the resource type is appended; for site id
        // "s1" this gives "/ws/sites/s1/resources?resType=ism.drm.deviceType.drvsphere.mainType".
        String url =
            "/ws/sites/{siteId}/resources?resType=".replace("{siteId}", site.getSiteId())
                + "ism.drm.deviceType.drvsphere.mainType";
        List<DrVsphereCenter> drVsphereCenters = new ArrayList<DrVsphereCenter>();

        // An empty or null response gives an empty list, and the caller then removes the old records.
        String responseString = (String) client.getSerializableObject(url);
        if (VerifyUtil.isEmpty(responseString)) {
            return drVsphereCenters;
        }
        // The response is deserialized as a List, and every element is cast to DrVsphereCenter, so
        // an element of any other type throws ClassCastException.
        List<Object> objects =
            (List<Object>) DrmObjectSerializableUtil.reverseeObj(responseString, List.class);
        for (Object object : objects) {
            drVsphereCenters.add((DrVsphereCenter) object);
        }

        return drVsphereCenters;
    }

    public void refreshResouce(Site site) {
        if (null == site) {
            throw new LegoCheckedException(1073947393L);
        }

        // Type 0 sites keep the records written at registration, so there is nothing to refresh;
        // any type other than 0 or 1 throws.
        if (0 == site.getSiteType()) {
            return;
        }

        if (1 == site.getSiteType()) {
            this.registerVsphereCentersOfRemoteSite(site);
            return;
        }

        logger.error("the type is error:" + site.getSiteType(), 90160758787071L);
        throw new LegoCheckedException(1073947393L);
    }

    /**
     * Counts this site's vCenter records visible to the user. Sites that are missing or not type 0
     * return the raw count; for a type 0 site the serials are filtered by the user's scope, so
     * three records with two in scope give 2.
     */
    public int sum(String siteId, Long userId) {
        logger.debug("sum start");
        if (VerifyUtil.isEmpty(siteId)) {
            return 0;
        }

        List<DrResource> resources = this.getDrResourceBySite(siteId);
        if (VerifyUtil.isEmpty(resources)) {
            return 0;
        }

        ISiteService service =
            (ISiteService) ServiceLocator.getInstance().getService(ISiteService.class);
        Site site = service.getSiteById(siteId);
        if (VerifyUtil.isEmpty(site) || site.getSiteType() != 0) {
            return resources.size();
        }

        List<String> sns = new ArrayList<String>();
        for (DrResource drResource : resources) {
            sns.add(drResource.getDeviceSn());
        }

        sns = this.filterDrResourceSN(sns, userId);
        return sns.size();
    }

    /**
     * Throws if any protect group has this device serial as its provider, or if the recovery plan
     * service reports the serial as used by a host group.
     */
    private void isVsphereUsed(String uuid) {
        String hql = "from ProtectGroup as pg where poProviderSN = ?";

        List<?> pgs = CommonDAOLocator.getBaseDao().getHibernateTemplate().find(hql, new Object[] {uuid});
        if (null != pgs && !pgs.isEmpty()) {
            logger.error("Vsphere(" + uuid + ") has been used by protectgroup.Failed to unRegister.",
                90160777660712L);
            throw new LegoCheckedException(1073947694L);
        }

        IRecoveryPlanService recoveryPlanService =
            (IRecoveryPlanService) ServiceLocator.getInstance().getService(
                IRecoveryPlanService.class);
        boolean isUsed = recoveryPlanService.isUsedHostGroupByRp(uuid);

        if (isUsed) {
            logger.error("vCenter(" + uuid + ") has been used by recoveryplan.Failed to unRegister.",
                90160777660712L);
            throw new LegoCheckedException(1073947694L);
        }
    }

	@Override
	public <T extends ManagedObject> DrResource getDrResourceByMo(T mo) {
	    logger.debug("getDrResourceByMo start");
	    if (null == mo) {
    		return null;
    	}
    	
    	// Only VsphereCenter objects are accepted; any other managed object type throws
    	// ClassCastException.
    	VsphereCenter ne = (VsphereCenter) mo;

        DrVsphereCenter vc = new DrVsphereCenter();
        vc.setDeviceSn(ne.getSn());
        vc.setIpAddress(ne.getLinkIp());
		vc.setName(ne.getName());
		vc.setStatus(String.valueOf(ne.getStatus()));
		vc.setVersion(ne.getVersion());
		// A fresh UUID is generated on each call, so converting the same managed object twice
		// yields two distinct records.
		vc.setDbId(UUIDGenerator.getUUID());

		// Each ESXi host below the vCenter becomes a DrHostSystem child, keyed by the host's uuid
		// rather than a serial.
		List<VsphereHostSystem> esxiHosts = 
				CommonDAOLocator.getMoDao().getAllSubMo(mo.getMoId(), VsphereHostSystem.class);
		
		if (null != esxiHosts && !esxiHosts.isEmpty()) {
			for (VsphereHostSystem esxiHost : esxiHosts) {

				DrHostSystem drEsxiHost = new DrHostSystem();
				drEsxiHost.setDbId(UUIDGenerator.getUUID());
				drEsxiHost.setDeviceSn(esxiHost.getUuid());
				drEsxiHost.setName(esxiHost.getName());
				drEsxiHost.setStatus(String.valueOf(esxiHost.getStatus()));
				
				// 记录HBA、ISCSI信息
				String hbaString = this.getHbaJsonInfo(esxiHost);
				drEsxiHost.setExtProperty(hbaString);
				
				// 级联关系建立
				drEsxiHost.setParentDrResource(vc);
				vc.addChildResource(drEsxiHost);
			}
		}
		
		return vc;
	}

    /**
     * Builds {"HBA":[{"TYPE":"FC","IDENTITY":wwn},{"TYPE":"ISCSI","IDENTITY":wwn}]} from the
     * host's storage devices; devices of any other type are left out, and a host with none gives
     * an empty array.
     */
    private String getHbaJsonInfo(VsphereHostSystem esxiHost) {
        JSONObject jsonObj = new JSONObject();
        JSONArray jsonArry = new JSONArray();
        
        List<VspherePhysicalStorageDevice> hbas = CommonDAOLocator.getMoDao().getAllSubMo(
                esxiHost.getMoId(), VspherePhysicalStorageDevice.class);
        try {
            for (VspherePhysicalStorageDevice hba : hbas) {
                if ("FibreChannelHba".equals(hba.getDeviceType())) {

                    JSONObject jsonHba = new JSONObject();
                    jsonHba.put("TYPE", "FC");
                    jsonHba.put("IDENTITY", hba.getStorageWwn());
                    jsonArry.add(jsonHba);
                }
                else if ("InternetScsiHba".equals(hba.getDeviceType())) {
                    JSONObject jsonHba = new JSONObject();
                    jsonHba.put("TYPE", "ISCSI");
                    jsonHba.put("IDENTITY", hba.getStorageWwn());
                    jsonArry.add(jsonHba);
                }
            }
            jsonObj.put("HBA", jsonArry);
        }
        catch (LegoCheckedException e) {
            logger.error("create json error.", e, 90160758787071L);
        }
        String hbaString = jsonObj.toString();
        return hbaString;
    }

    
    /**
     * Serials are expected to be unique; if several rows match, only the first one returned by the
     * query is used.
     */
    @Override
	public DrResource getDrResourceBySn(String devSN) {
		logger.debug("getDrResourceBySn start");
		@SuppressWarnings("unchecked")
		List<DrVsphereCenter> drVsphereCenters  = (List<DrVsphereCenter>)
		        CommonDAOLocator.getBaseDao().getHibernateTemplate().
		            find("from DrVsphereCenter where deviceSn=?", new Object[]{devSN});
    	if (null != drVsphereCenters && !drVsphereCenters.isEmpty()) {
			return drVsphereCenters.get(0);
    	}
		return null;
	}

	/**
	 * Selects vCenters of every site whose type matches via a subquery; the result is never null,
	 * only empty.
	 */
	public List<DrResource> getDrResourceBySite(Integer siteType) {
	    logger.debug("getDrResourceBySite start");
        @SuppressWarnings("unchecked")
        List<DrVsphereCenter> drVsphereCenters = (List<DrVsphereCenter>) CommonDAOLocator
                .getBaseDao()
                .getHibernateTemplate()
                .find("from DrVsphereCenter where siteId in "
                                + "(select siteId from Site where siteType = ?)",
                new Object[] {siteType});
    	List<DrResource> result = new ArrayList<DrResource>();
    	if (null != drVsphereCenters) {
    	    result.addAll(drVsphereCenters);
    	}
    	return result;
	}

	/**
	 * Returns a new list, empty when nothing matches, so callers can test it without a null check.
	 */
	public List<DrResource> getDrResourceBySite(String siteId) {
	    logger.debug("getDrResourceBySite start:siteId=" + siteId);
	    List<DrResource> result = new ArrayList<DrResource>();
	    @SuppressWarnings("unchecked")
	    List<DrVsphereCenter> vsphereCenters = (List<DrVsphereCenter>)
                CommonDAOLocator.getBaseDao().getHibernateTemplate()
                    .find("from DrVsphereCenter where siteId=?", new Object[] {siteId});
    	if (null == vsphereCenters) {
    	    return result;
    	}
    	
    	for (DrVsphereCenter vc : vsphereCenters) {
    	    result.add((DrResource) vc);
    	}
    	
    	return result;
	}
	
	/**
	 * Keeps only serials whose network entities fall within the user's scope, and returns each
	 * visible entity's serial from the filter result rather than the input list.
	 */
	private List<String> filterDrResourceSN(List<String> sns, Long userId) {
	    logger.debug("filterDrResourceSN start");
        if (sns.isEmpty()) {
            return new ArrayList<String>();
        }

        List<NetworkEntity> filterEntities =
            ScopeManagerUtil.filterManagedObjectByScope(sns, userId, NetworkEntity.class);
        if (filterEntities.isEmpty()) {
            return new ArrayList<String>();
        }

        List<String> fiterSns = new ArrayList<String>();
        for (NetworkEntity entity : filterEntities) {
            fiterSns.add(entity.getSn());
        }
        return fiterSns;
    }
	
}
