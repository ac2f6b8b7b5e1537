// Stands in for the host server's interface of this name: the DR sites.
package com.huawei.ism.drm.site.sdk.service;

import com.huawei.ism.drm.site.sdk.model.Site;

/**
 * DR sites.
 */
public interface ISiteService {
    /** The site, or null. */
    Site getSiteById(String siteId);
}
