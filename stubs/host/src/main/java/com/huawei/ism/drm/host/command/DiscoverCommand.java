/*
 * Host stand-in's start (no host class of this name): discovers a device the way the host's discovery
 * does it: the plug-in's type filter, node editor, parameter validator and synchronizer.
 */
package com.huawei.ism.drm.host.command;

import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.host.Host;
import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;
import com.huawei.lego.cbb.resource.sdk.model.Node;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.mediation.synchronize.AbstractSynchronizer;
import com.huawei.lego.core.sdk.mediation.synchronize.model.SynchronizeParameter;
import com.huawei.lego.nem.discover.sdk.model.DiscParamVilidateResult;
import com.huawei.lego.nem.discover.sdk.model.DiscoveryPolicy;
import com.huawei.lego.nem.discover.sdk.service.IDeviceTypeFilter;
import com.huawei.lego.nem.discover.sdk.service.IDisParamValidator;
import com.huawei.lego.nem.discover.sdk.service.INodeEditor;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * {@code discover <ip> <port> <user> <password> [siteId]}: the device type offered by the plug-in's type
 * filter, its node editor's sysOid, its parameter validator, then its synchronizer (the discover template);
 * prints the stored device and every stored object below it, one line each.
 */
public class DiscoverCommand implements HostCommand {
    @Override
    public String name() {
        return "discover";
    }

    @Override
    public String usage() {
        return "discover <ip> <port> <user> <password> [siteId] - discovers a vCenter into a site, prints what was stored";
    }

    @Override
    public String run(Host host, String[] args) {
        if (args.length < 4) {
            return usage();
        }
        Map<String, Set<String>> types = new LinkedHashMap<>();
        for (IDeviceTypeFilter filter : host.getContext().getBeansOfType(IDeviceTypeFilter.class).values()) {
            types = filter.filterDeviceType(types);
        }
        DiscoveryPolicy policy = new DiscoveryPolicy();
        policy.setDeviceType(types.isEmpty() ? null : types.keySet().iterator().next());
        policy.setLocation(args.length > 4 ? args[4] : null);
        policy.setOperatorId(Host.OPERATOR_ID);
        Map<String, String> params = new HashMap<>();
        params.put("port", args[1]);
        params.put("username", args[2]);
        params.put("password", args[3]);
        policy.setParamMap(params);

        Node node = new Node();
        node.setIp(args[0]);
        for (INodeEditor editor : host.getContext().getBeansOfType(INodeEditor.class).values()) {
            node = editor.editNode(node, policy);
        }
        if (node.getSysOid() == null) {
            throw new LegoCheckedException("no plug-in discovers device type " + policy.getDeviceType());
        }
        for (IDisParamValidator validator : host.getContext().getBeansOfType(IDisParamValidator.class).values()) {
            if (validator.getValidatorKey().equals(policy.getDeviceType())) {
                DiscParamVilidateResult result = validator.validate(policy);
                if (!result.isResult()) {
                    throw new LegoCheckedException(result.getErrorCode(), "discovery parameters refused");
                }
            }
        }
        for (AbstractSynchronizer sync : host.getContext().getBeansOfType(AbstractSynchronizer.class).values()) {
            sync.synchronize(new SynchronizeParameter(args[0], policy));
        }
        return stored(args[0]);
    }

    /** The stored device whose link IP is the address, and the objects below it. */
    static String stored(String ip) {
        List<ManagedObject> devices = CommonDAOLocator.getBaseDao()
            .find("from NetworkEntity where linkIp = ? and isTopMo = true", ip);
        StringBuilder sb = new StringBuilder();
        for (ManagedObject device : devices) {
            line(sb, device);
            for (Object mo : CommonDAOLocator.getMoDao().getAllSubMo(device.getMoId(), ManagedObject.class)) {
                line(sb, (ManagedObject) mo);
            }
        }
        return sb.length() == 0 ? "nothing stored for " + ip : sb.toString().trim();
    }

    private static void line(StringBuilder sb, ManagedObject mo) {
        sb.append(mo.getClass().getSimpleName()).append(' ').append(mo.getName()).append(' ').append(mo.getUuid())
            .append('\n');
    }
}
