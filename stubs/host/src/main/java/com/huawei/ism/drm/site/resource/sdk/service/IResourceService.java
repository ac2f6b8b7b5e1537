// Stands in for the host server's interface of this name: the registered site resources.
package com.huawei.ism.drm.site.resource.sdk.service;

import com.huawei.ism.drm.site.sdk.model.DrResource;

/**
 * Registered site resources by serial number.
 */
public interface IResourceService {
    /** The resource with the serial number, or null. */
    DrResource getDrResourceBySn(String deviceSn);

    /** The resource with the serial number of the resource type (a class name or a device main type), or null. */
    DrResource getDrResourceBySn(String deviceSn, String resType);

    /** The resource with the serial number (and type) in a local site (site type 0), or null. */
    DrResource getDrResourceBySnInLocalSite(String deviceSn, String resType);
}
