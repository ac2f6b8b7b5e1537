// Part of the host stand-in (no host class of this name): a licence server stand-in that always refuses.
package com.huawei.ism.drm.license;

import com.huawei.ism.drm.base.util.AlarmReporter;
import com.huawei.ism.drm.license.sdk.ILicenseControl;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.nem.fault.sdk.model.FaultEnum;

/**
 * Licence check of the host stand-in: there is no licence here, so every check refuses.
 */
public class LicenseControl implements ILicenseControl {
    /** Error code: no valid licence. */
    public static final long NO_LICENSE = 1073947680L;

    /** Alarm id: licence out of control. */
    public static final long LICENSE_ALARM = 52625408L;

    @Override
    public void checkLicenseOutOfControlAlarm() {
        checkLicenseOutOfControlAlarm(false);
    }

    @Override
    public void checkLicenseOutOfControlAlarm(boolean sendAlarm) {
        if (sendAlarm) {
            AlarmReporter.sendAlarm(LICENSE_ALARM, "license", "license", FaultEnum.AlarmSeverity.MAJOR,
                new String[] {"license"});
        }
        throw new LegoCheckedException(NO_LICENSE, "no valid license");
    }

    @Override
    public void checkLicense(int templateType, int count) {
        throw new LegoCheckedException(NO_LICENSE, "no valid license", String.valueOf(templateType),
            String.valueOf(count));
    }
}
