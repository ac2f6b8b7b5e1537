// Stands in for the host server's interface of this name: which objects an operator may use.
package com.huawei.ism.drm.security.sdk.service;

/**
 * Operator scope: grants of objects (sites, devices by serial number) to users.
 */
public interface IBizScopeManager {
    /** Grants the object to the user. */
    void grantUserObject(Long userId, String objectId);

    /** Whether the object is granted to the user. */
    boolean isUserGranted(Long userId, String objectId);

    /** Throws LegoCheckedException when the object (e.g. a site) is not granted to the user. */
    void checkUserGrantedObject(Long userId, String objectId);

    /** Throws LegoCheckedException when the managed object (serial number) is not granted to the user. */
    void checkUserGrantedMOObject(Long userId, String moSn);
}
