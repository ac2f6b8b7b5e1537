// Part of the host stand-in (no host class of this name): registers the base layer's services.
package com.huawei.ism.cbb.base.util;

import com.huawei.ism.cbb.base.sdk.service.IManagementProtocolService;
import com.huawei.ism.cbb.discover.NeMgrProtocolExtendServiceImpl;
import com.huawei.ism.cbb.discover.sdk.service.INeMgrProtocolExtendService;
import com.huawei.ism.drm.license.LicenseControl;
import com.huawei.ism.drm.license.sdk.ILicenseControl;
import com.huawei.ism.drm.security.BizScopeManager;
import com.huawei.ism.drm.security.sdk.service.IBizScopeManager;
import com.huawei.ism.drm.site.resource.sdk.service.IResourceService;
import com.huawei.ism.drm.site.sdk.service.ISiteService;
import com.huawei.ism.drm.site.service.SiteService;
import com.huawei.lego.core.sdk.common.ServiceLocator;

/**
 * Opens the database and registers the base services in the ServiceLocator: protocol settings,
 * sites and site resources, operator scope and the (always refusing) licence check.
 */
public final class HostBaseServices {
    private HostBaseServices() {
    }

    /** Registers the base services (call once at start). */
    public static void register() {
        CommonDAOLocator.getSessionFactory();
        ServiceLocator locator = ServiceLocator.getInstance();
        NeMgrProtocolExtendServiceImpl protocols = new NeMgrProtocolExtendServiceImpl();
        locator.register(INeMgrProtocolExtendService.class, protocols);
        locator.register(IManagementProtocolService.class, protocols);
        SiteService sites = new SiteService();
        locator.register(ISiteService.class, sites);
        locator.register(IResourceService.class, sites);
        locator.register(IBizScopeManager.class, new BizScopeManager());
        locator.register(ILicenseControl.class, new LicenseControl());
    }
}
