/*
 * Host stand-in's start (no host class of this name): refreshes a stored vCenter through the plug-in's
 * discovery service and waits for its background task.
 */
package com.huawei.ism.drm.host.command;

import com.huawei.ism.base.sdk.model.NetworkEntity;
import com.huawei.ism.cbb.base.task.BackTaskHandler;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.host.Host;
import com.huawei.lego.cbb.backtask.sdk.model.BackTask;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;

/**
 * {@code refresh <vcUuid> [userName]}: IVsphereDiscoveryService.refreshVsphere, then waits for the refresh
 * task; prints its state and the stored vCenter with every object below it, one line each.
 */
public class RefreshCommand implements HostCommand {
    @Override
    public String name() {
        return "refresh";
    }

    @Override
    public String usage() {
        return "refresh <vcUuid> [userName] - re-discovers a stored vCenter, prints the task state and what is stored";
    }

    @Override
    public String run(Host host, String[] args) throws Exception {
        if (args.length < 1) {
            return usage();
        }
        Class<?> type = host.getServices().get("com.huawei.ism.drm.vsphere.sdk.service.IVsphereDiscoveryService");
        Object service = ServiceLocator.getInstance().getService(type);
        type.getMethod("refreshVsphere", String.class, String.class).invoke(service, args[0],
            args.length > 1 ? args[1] : "admin");
        BackTaskHandler.getInstance().getFuture(args[0]).get();
        BackTask task = BackTaskHandler.getInstance().getTask(args[0]).getBackTask();
        if (BackTask.FAILED.equals(task.getState())) {
            throw new LegoCheckedException("refresh failed: " + task.getErrorMessage());
        }
        NetworkEntity vc = (NetworkEntity) CommonDAOLocator.getMoDao().getMoByUuid(args[0], true);
        return "refresh " + task.getState() + "\n" + DiscoverCommand.stored(vc.getLinkIp());
    }
}
