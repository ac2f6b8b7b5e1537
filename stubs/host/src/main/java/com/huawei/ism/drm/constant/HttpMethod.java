// Stands in for the host server's enum of this name: HTTP methods of site-to-site REST calls.
package com.huawei.ism.drm.constant;

/**
 * HTTP methods.
 */
public enum HttpMethod {
    /** GET. */
    GET,
    /** PUT. */
    PUT
}
