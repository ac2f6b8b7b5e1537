// Stands in for the host server's interface of this name: the host's licence check.
package com.huawei.ism.drm.license.sdk;

/**
 * Licence check.
 */
public interface ILicenseControl {
    /** Checks the licence; throws LegoCheckedException when it does not allow the use. */
    void checkLicenseOutOfControlAlarm();

    /** Checks the licence (raising the out-of-control alarm when asked); throws when it does not allow the use. */
    void checkLicenseOutOfControlAlarm(boolean sendAlarm);

    /** Checks that the licence allows count objects protected with the template type; throws when not. */
    void checkLicense(int templateType, int count);
}
