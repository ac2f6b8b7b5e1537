// Stands in for the host server's interface of this name: a device type's site resource service (a plug-in implements it).
package com.huawei.ism.drm.site.sdk.service;

import com.huawei.ism.drm.site.sdk.model.DrResource;
import com.huawei.ism.drm.site.sdk.model.Site;
import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;

/**
 * Registers a device type's managed devices as resources of a site.
 */
public interface ISiteResourceService {
    /** Registers the devices (serial numbers) to the site. */
    void registerResource(Site site, String[] resSns);

    /** The site resource made from the managed object. */
    <T extends ManagedObject> DrResource getDrResourceByMo(T mo);

    /** The registered resource with the serial number, or null. */
    DrResource getDrResourceBySn(String devSn);
}
