/*
 * Host stand-in's start (no host class of this name): runs the topology poller of a vCenter.
 */
package com.huawei.ism.drm.host.command;

import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.host.Host;
import com.huawei.ism.drm.topo.manager.TopoPollerManager;
import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;

/**
 * {@code topo-poll <vcUuid>}: polls a vCenter with the poller bound as "topoPoller-vsphere" and prints the
 * stored status of its ESXi hosts.
 */
public class TopoPollCommand implements HostCommand {
    private static final String POLLER_TYPE = "topoPoller-vsphere";

    @Override
    public String name() {
        return "topo-poll";
    }

    @Override
    public String usage() {
        return "topo-poll <vcUuid> - refreshes the status of a vCenter's ESXi hosts, prints each host's status";
    }

    @Override
    public String run(Host host, String[] args) throws Exception {
        if (args.length < 1) {
            return usage();
        }
        host.getBean("topoPollerManager", TopoPollerManager.class).poll(POLLER_TYPE, args[0]);
        ManagedObject vc = CommonDAOLocator.getMoDao().getMoByUuid(args[0], false);
        if (vc == null) {
            return "no vCenter " + args[0] + ": nothing polled";
        }
        StringBuilder out = new StringBuilder("vCenter " + vc.getName() + " (moId " + vc.getMoId() + ")");
        for (ManagedObject mo : CommonDAOLocator.getMoDao().getAllSubMo(vc.getMoId(), ManagedObject.class)) {
            if ("VsphereHostSystem".equals(mo.getClass().getSimpleName())) {
                out.append(System.lineSeparator()).append("  host ").append(mo.getName()).append(' ').append(mo.getUuid())
                    .append(" status=").append(mo.getStatus()).append(" health=").append(mo.getHealthStatus());
            }
        }
        return out.toString();
    }
}
