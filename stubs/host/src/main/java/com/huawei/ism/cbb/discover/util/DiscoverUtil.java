// Stands in for the host server's class of this name: helpers of device discovery.
package com.huawei.ism.cbb.discover.util;

import java.util.List;

import com.huawei.ism.base.sdk.model.NetworkEntity;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.security.sdk.service.IBizScopeManager;
import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;
import com.huawei.lego.core.sdk.common.ServiceLocator;

/**
 * Discovery helpers: grants, device status.
 */
public final class DiscoverUtil {
    /** Status of an offline object. */
    public static final int OFFLINE = -1;

    private DiscoverUtil() {
    }

    /** Grants the device (its serial number) to the user in the operator scope. */
    public static void grantUserNeAuthority(NetworkEntity device, Long userId) {
        IBizScopeManager scope = ServiceLocator.getInstance().getService(IBizScopeManager.class);
        if (scope != null) {
            scope.grantUserObject(userId, device.getSn());
        }
    }

    /** Marks the stored objects below the device offline. */
    public static void setMosOffline(ManagedObject device) {
        if (device.getMoId() == null) {
            return;
        }
        List<ManagedObject> subs = CommonDAOLocator.getMoDao().getAllSubMo(device.getMoId(), ManagedObject.class);
        for (ManagedObject mo : subs) {
            mo.setStatus(OFFLINE);
        }
        CommonDAOLocator.getMoDao().saveOrUpdateMoList(subs);
    }

    /** Sets and stores the status of the device. */
    public static void updateNetworkEntityStatus(NetworkEntity device, int status) {
        device.setStatus(status);
        CommonDAOLocator.getMoDao().saveOrUpdateMo(device);
    }
}
