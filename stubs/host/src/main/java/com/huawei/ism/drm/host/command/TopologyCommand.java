/*
 * Host stand-in's start (no host class of this name): builds a protect group's topology.
 */
package com.huawei.ism.drm.host.command;

import com.huawei.ism.drm.host.Host;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.service.IProtectGroupService;
import com.huawei.ism.drm.topo.manager.TopoBuilderManager;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;

/**
 * {@code topology <type> <pgId>}: builds the topology of a protect group with the builder bound under the
 * type (e.g. ProtectGroup-10, Global-Topology-vSphere) and prints its nodes and links.
 */
public class TopologyCommand implements HostCommand {
    @Override
    public String name() {
        return "topology";
    }

    @Override
    public String usage() {
        return "topology <type> <pgId> - builds a protect group's topology (ProtectGroup-10, Global-Topology-vSphere),"
            + " prints nodes and links";
    }

    @Override
    public String run(Host host, String[] args) throws Exception {
        if (args.length < 2) {
            return usage();
        }
        ProtectGroup pg = ServiceLocator.getInstance().getService(IProtectGroupService.class).getProtectGroupByID(args[1]);
        if (pg == null) {
            throw new LegoCheckedException("unknown protect group " + args[1]);
        }
        return host.getBean("topoBuilderManager", TopoBuilderManager.class).build(args[0], pg).toString();
    }
}
