// Part of the host stand-in (no host class of this name): sites and site resources over the host database.
package com.huawei.ism.drm.site.service;


import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.site.resource.sdk.service.IResourceService;
import com.huawei.ism.drm.site.sdk.model.DrResource;
import com.huawei.ism.drm.site.sdk.model.Site;
import com.huawei.ism.drm.site.sdk.service.ISiteService;
import com.huawei.ism.drm.site.util.SiteResourceManagerUtil;
import com.huawei.ism.drm.site.util.SiteResourceServiceProxy;

/**
 * Reads sites and registered resources from the database. A resource type that names a device
 * main type is looked up through that type's ISiteResourceService; otherwise rows of any
 * DrResource class match.
 */
public class SiteService implements ISiteService, IResourceService {
    /** Site type of a local site. */
    public static final int LOCAL_SITE = 0;

    @Override
    public Site getSiteById(String siteId) {
        return siteId == null ? null : CommonDAOLocator.getBaseDao().getHibernateTemplate().get(Site.class, siteId);
    }

    /** Stores a site. */
    public void saveSite(Site site) {
        CommonDAOLocator.getBaseDao().getHibernateTemplate().saveOrUpdate(site);
    }

    @Override
    public DrResource getDrResourceBySn(String deviceSn) {
        return SiteResourceManagerUtil.getDrResourceBySn(deviceSn);
    }

    @Override
    public DrResource getDrResourceBySn(String deviceSn, String resType) {
        if (SiteResourceServiceProxy.getInstance().getSiteResourceService(resType) != null) {
            return SiteResourceServiceProxy.getInstance().getSiteResourceService(resType).getDrResourceBySn(deviceSn);
        }
        return getDrResourceBySn(deviceSn);
    }

    @Override
    public DrResource getDrResourceBySnInLocalSite(String deviceSn, String resType) {
        DrResource resource = getDrResourceBySn(deviceSn, resType);
        Site site = resource == null ? null : getSiteById(resource.getSiteId());
        return site != null && site.getSiteType() == LOCAL_SITE ? resource : null;
    }
}
