// Stands in for the host server's class of this name: helpers of sites.
package com.huawei.ism.drm.base.util;

import com.huawei.ism.drm.rest.client.RestClient;
import com.huawei.ism.drm.site.sdk.model.Site;
import com.huawei.lego.core.sdk.util.Ipv6AddressUtil;

/**
 * Site helpers.
 */
public final class SiteUtil {
    private SiteUtil() {
    }

    /** A REST client of the site's server (https://address:port of the site). */
    public static RestClient initClient(Site site) {
        String ip = site.getIpAddress();
        String host = Ipv6AddressUtil.isIPv6Address(ip) ? Ipv6AddressUtil.convertIpv6(ip) : ip;
        return new RestClient("https://" + host + ":" + site.getPort());
    }
}
