/*
 * Host stand-in's start (no host class of this name): delivers an internal message to the subscribers.
 */
package com.huawei.ism.drm.host.command;

import com.huawei.ism.base.sdk.model.NetworkEntity;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.host.Host;
import com.huawei.ism.drm.host.JsonArgs;
import com.huawei.ism.drm.protection.group.service.ProtectGroupRefreshDelegate;
import com.huawei.ism.drm.site.resource.sdk.service.IResourceService;
import com.huawei.ism.drm.site.sdk.model.DrResource;
import com.huawei.ism.drm.virtualization.sdk.service.IProtectGroupRefreshDelegate;
import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;
import com.huawei.lego.comm.internal.jms.IMessageCenter;
import com.huawei.lego.comm.internal.jms.MessageTopic;
import com.huawei.lego.comm.internal.jms.MessageUnit;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * {@code message <DATA|COMMAND> <code> <json>}: publishes a message through the message center. DATA: json =
 * array of managed object uuids, sent as their objects by moId; COMMAND: json = {"moId": status, ...}. Prints
 * the number of subscribers reached and, per managed object, its DR resource record (and for COMMAND the
 * protect groups last refreshed for it).
 */
public class MessageCommand implements HostCommand {
    @Override
    public String name() {
        return "message";
    }

    @Override
    public String usage() {
        return "message DATA <code> [\"moUuid\",...] | message COMMAND <code> {\"moId\":status,...} - delivers a message,"
            + " prints the DR records and refreshed protect groups";
    }

    @Override
    public String run(Host host, String[] args) throws Exception {
        if (args.length < 3) {
            return usage();
        }
        MessageTopic topic = MessageTopic.valueOf(args[0]);
        Map<Long, Object> payload = new LinkedHashMap<>();
        if (topic == MessageTopic.DATA) {
            for (Object uuid : JsonArgs.to(args[2], List.class)) {
                ManagedObject mo = CommonDAOLocator.getMoDao().getMoByUuid(String.valueOf(uuid), false);
                if (mo == null) {
                    throw new LegoCheckedException("unknown managed object " + uuid);
                }
                payload.put(mo.getMoId(), mo);
            }
        } else {
            for (Map.Entry<String, Object> e : JsonArgs.toMap(args[2]).entrySet()) {
                payload.put(Long.valueOf(e.getKey()), ((Number) e.getValue()).intValue());
            }
        }
        int count = ServiceLocator.getInstance().getService(IMessageCenter.class)
            .publish(new MessageUnit(topic, Long.parseLong(args[1]), payload));
        StringBuilder out = new StringBuilder("delivered to " + count + " subscriber(s)");
        for (Long moId : payload.keySet()) {
            ManagedObject mo = CommonDAOLocator.getMoDao().get(moId);
            if (mo == null) {
                out.append(System.lineSeparator()).append("  moId ").append(moId).append(": no managed object");
                continue;
            }
            String sn = mo instanceof NetworkEntity ? ((NetworkEntity) mo).getSn() : mo.getUuid();
            DrResource dr = ServiceLocator.getInstance().getService(IResourceService.class).getDrResourceBySn(sn);
            out.append(System.lineSeparator()).append("  ").append(mo.getName()).append(" (moId ").append(moId)
                .append("): DR record ").append(dr == null ? "none" : dr.getDbId() + " status " + dr.getStatus());
            if (topic == MessageTopic.COMMAND) {
                out.append(", protect groups refreshed ").append(((ProtectGroupRefreshDelegate) ServiceLocator
                    .getInstance().getService(IProtectGroupRefreshDelegate.class)).getRefreshed(sn));
            }
        }
        return out.toString();
    }
}
