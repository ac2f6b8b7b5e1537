/*
 * Host stand-in's start (no host class of this name): runs the ping poller of a stored vCenter once.
 */
package com.huawei.ism.drm.host.command;

import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.cbb.discover.poll.PollControllerLocator;
import com.huawei.ism.drm.host.Host;
import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;

/**
 * {@code ping <vcUuid>}: the ping poller the discovery registered (its template runs the plug-in's
 * PingProcessor); prints the stored status of the vCenter (0 online, -1 offline).
 */
public class PingCommand implements HostCommand {
    @Override
    public String name() {
        return "ping";
    }

    @Override
    public String usage() {
        return "ping <vcUuid> - checks that a discovered vCenter answers, prints its stored status (0 online, -1 offline)";
    }

    @Override
    public String run(Host host, String[] args) {
        if (args.length != 1) {
            return usage();
        }
        if (!PollControllerLocator.getInstance().getPingController().pollOnce(args[0])) {
            return "no ping poller ran for " + args[0];
        }
        ManagedObject vc = CommonDAOLocator.getMoDao().getMoByUuid(args[0], true);
        return vc.getUuid() + " status " + vc.getStatus() + (vc.getStatus() == 0 ? " online" : " offline");
    }
}
