/*
 * Host stand-in's start (no host class of this name): shows and edits the stored connection settings of a
 * vCenter through the plug-in's resource manager.
 */
package com.huawei.ism.drm.host.command;

import com.huawei.ism.base.sdk.model.NeMgrProtocolExtend;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.host.Host;
import com.huawei.ism.drm.site.resource.sdk.service.IResourceManager;
import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;

import java.util.HashMap;
import java.util.Map;

/**
 * {@code vcenter get <vcUuid>} prints the stored IP, port and user; {@code vcenter edit <vcUuid> <ip> <port>
 * <user> <password>} validates and stores new ones (IResourceManager of the vCenter type: getMgrProtocol,
 * validate, updateMgrProtocol).
 */
public class VcenterCommand implements HostCommand {
    private static final String VCENTER_TYPE = "ism.drm.deviceType.drvsphere.mainType";

    @Override
    public String name() {
        return "vcenter";
    }

    @Override
    public String usage() {
        return "vcenter get <vcUuid> | vcenter edit <vcUuid> <ip> <port> <user> <password> - shows / edits a vCenter's connection";
    }

    @Override
    public String run(Host host, String[] args) {
        boolean edit = args.length == 6 && "edit".equals(args[0]);
        if (!edit && !(args.length == 2 && "get".equals(args[0]))) {
            return usage();
        }
        IResourceManager manager = null;
        for (IResourceManager candidate : host.getContext().getBeansOfType(IResourceManager.class).values()) {
            if (VCENTER_TYPE.equals(candidate.getResourceType())) {
                manager = candidate;
            }
        }
        ManagedObject vc = CommonDAOLocator.getMoDao().getMoByUuid(args[1], true);
        if (manager == null || vc == null) {
            throw new LegoCheckedException("no vCenter " + args[1]);
        }
        if (edit) {
            NeMgrProtocolExtend view = new NeMgrProtocolExtend();
            view.setMoId(vc.getMoId());
            view.setNetworkIpAddress(args[2]);
            view.setNetworkUserName(args[4]);
            view.setNetworkPassword(args[5]);
            Map<String, String> params = new HashMap<>();
            params.put("port", args[3]);
            view.setExtendParams(params);
            manager.validate(view);
            manager.updateMgrProtocol(view);
        }
        NeMgrProtocolExtend stored = manager.getMgrProtocol(vc.getMoId());
        return vc.getUuid() + " ip " + stored.getNetworkIpAddress() + " port " + stored.getExtendParams().get("port")
            + " user " + stored.getNetworkUserName();
    }
}
