/*
 * Host stand-in's start (no host class of this name): the vCenter type's site resource service (the bean the
 * plug-in binds to siteResourceServiceProxy).
 */
package com.huawei.ism.drm.host.command;

import com.huawei.ism.drm.host.Host;
import com.huawei.ism.drm.site.sdk.model.DrResource;
import com.huawei.ism.drm.site.sdk.model.Site;
import com.huawei.ism.drm.site.sdk.service.ISiteResourceService;
import com.huawei.ism.drm.site.sdk.service.ISiteService;
import com.huawei.ism.drm.site.util.SiteResourceServiceProxy;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.lego.core.sdk.common.ServiceLocator;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * {@code site-resource register <siteId> <sn...> | refresh <siteId> | used <moUuid> | sum <siteId> <userId> |
 * sn <sn> | mo <moUuid> | site <siteId> | type <siteType>}: the service's registerResource, refreshResouce,
 * isResourceUsed, sum and getDrResourceBy*; resources print one line each, their children indented.
 */
public class SiteResourceCommand implements HostCommand {
    private static final String VCENTER_TYPE = "ism.drm.deviceType.drvsphere.mainType";

    @Override
    public String name() {
        return "site-resource";
    }

    @Override
    public String usage() {
        return "site-resource register <siteId> <sn...> | refresh <siteId> | used <moUuid> | sum <siteId> <userId> | "
            + "sn <sn> | mo <moUuid> | site <siteId> | type <siteType> - vCenters registered to DR sites";
    }

    @Override
    public String run(Host host, String[] args) throws Exception {
        if (args.length < 2) {
            return usage();
        }
        ISiteResourceService service = SiteResourceServiceProxy.getInstance().getSiteResourceService(VCENTER_TYPE);
        Site site = ServiceLocator.getInstance().getService(ISiteService.class).getSiteById(args[1]);
        Class<?> type = service.getClass();
        switch (args[0]) {
            case "register":
                service.registerResource(site, Arrays.copyOfRange(args, 2, args.length));
                return lines(call(service, "getDrResourceBySite", String.class, args[1]));
            case "refresh":
                type.getMethod("refreshResouce", Site.class).invoke(service, site);
                return lines(call(service, "getDrResourceBySite", String.class, args[1]));
            case "used":
                type.getMethod("isResourceUsed", Long.class).invoke(service, moId(args[1]));
                return args[1] + " not used";
            case "sum":
                return String.valueOf(type.getMethod("sum", String.class, Long.class).invoke(service, args[1],
                    args.length > 2 ? Long.valueOf(args[2]) : null));
            case "sn":
                return lines(Collections.singletonList(service.getDrResourceBySn(args[1])));
            case "mo":
                return lines(Collections.singletonList(service.getDrResourceByMo(
                    CommonDAOLocator.getMoDao().getMoByUuid(args[1], true))));
            case "site":
                return lines(call(service, "getDrResourceBySite", String.class, args[1]));
            case "type":
                return lines(call(service, "getDrResourceBySite", Integer.class, Integer.valueOf(args[1])));
            default:
                return usage();
        }
    }

    private static Long moId(String uuid) {
        com.huawei.lego.cbb.resource.sdk.model.ManagedObject mo = CommonDAOLocator.getMoDao().getMoByUuid(uuid, true);
        return mo == null ? null : mo.getMoId();
    }

    private static Collection<?> call(Object service, String method, Class<?> argType, Object arg) throws Exception {
        return (Collection<?>) service.getClass().getMethod(method, argType).invoke(service, arg);
    }

    /** One line per resource: type, name, serial number, site, status, IP or extra properties; children indented. */
    private static String lines(Collection<?> resources) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Object o : resources) {
            if (o == null) {
                continue;
            }
            line(sb, "", (DrResource) o);
            try {
                for (Object child : (Collection<?>) o.getClass().getMethod("getChildResources").invoke(o)) {
                    line(sb, "  ", (DrResource) child);
                }
            } catch (NoSuchMethodException e) {
                // no children
            }
        }
        return sb.length() == 0 ? "none" : sb.toString().trim();
    }

    private static void line(StringBuilder sb, String indent, DrResource r) {
        sb.append(indent).append(r.getClass().getSimpleName()).append(' ').append(r.getName()).append(" sn=")
            .append(r.getDeviceSn()).append(" site=").append(r.getSiteId()).append(" status=").append(r.getStatus())
            .append(r.getExtProperty() == null ? " ip=" + r.getIpAddress() : " ext=" + r.getExtProperty()).append('\n');
    }
}
