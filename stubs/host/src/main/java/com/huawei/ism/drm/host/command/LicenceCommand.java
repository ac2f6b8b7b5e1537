/*
 * Host stand-in's start (no host class of this name): the licence steps of protect group changes and the licence use count.
 */
package com.huawei.ism.drm.host.command;

import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.common.sdk.model.MessageEvent;
import com.huawei.ism.drm.common.sdk.service.IObjectObserver;
import com.huawei.ism.drm.host.Host;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.virtualization.sdk.service.IVirtualizationLicenseUseInter;

import org.hibernate.Session;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * {@code licence check <create|change|delete> <pgId> [vm...]}: tells the protect group observers of the change
 * (before, then after when nothing refused it); "change" adds the given VMs to a copy of the stored group.
 * {@code licence count [mountedVmUuid...]}: each application's count of the licensed VMs.
 */
public class LicenceCommand implements HostCommand {
    private static final int CREATE = 0;

    private static final int DELETE = 2;

    private static final int CHANGE = 3;

    @Override
    public String name() {
        return "licence";
    }

    @Override
    public String usage() {
        return "licence check <create|change|delete> <pgId> [vm...] | licence count [mountedVmUuid...]"
            + " - licence steps of a protect group change / licensed VM count";
    }

    @Override
    public String run(Host host, String[] args) throws Exception {
        if (args.length >= 1 && "count".equals(args[0])) {
            List<String> mounted = new ArrayList<>(Arrays.asList(args).subList(1, args.length));
            List<String> lines = new ArrayList<>();
            for (IVirtualizationLicenseUseInter use
                : host.getContext().getBeansOfType(IVirtualizationLicenseUseInter.class).values()) {
                try (Session session = CommonDAOLocator.getSessionFactory().openSession()) {
                    lines.add(use.getVmType() + " " + use.getUseCount(mounted, session));
                }
            }
            return String.join(System.lineSeparator(), lines);
        }
        if (args.length < 3 || !"check".equals(args[0])) {
            return usage();
        }
        ProtectGroup pg = PgCommand.load(args[2]);
        int type;
        switch (args[1]) {
            case "create":
                type = CREATE;
                break;
            case "delete":
                type = DELETE;
                break;
            case "change":
                type = CHANGE;
                pg = withVms(pg, Arrays.asList(args).subList(3, args.length));
                break;
            default:
                return usage();
        }
        MessageEvent event = new MessageEvent(type, Collections.singletonList(pg));
        List<IObjectObserver> observers = new ArrayList<>();
        for (IObjectObserver observer : host.getContext().getBeansOfType(IObjectObserver.class).values()) {
            if (ProtectGroup.class.getName().equals(observer.getObserverType())) {
                observers.add(observer);
            }
        }
        for (IObjectObserver observer : observers) {
            observer.before(event);
        }
        for (IObjectObserver observer : observers) {
            observer.after(event);
        }
        return "licence checks passed for " + pg.getName() + " (" + pg.getPoCount() + " objects)";
    }

    private static ProtectGroup withVms(ProtectGroup stored, List<String> vms) {
        ProtectGroup changed = new ProtectGroup();
        changed.setUuid(stored.getUuid());
        changed.setName(stored.getName());
        changed.setPoType(stored.getPoType());
        changed.setPoProviderSN(stored.getPoProviderSN());
        changed.setTemplate(stored.getTemplate());
        Set<ProtectObject> pos = new LinkedHashSet<>(stored.getPolist());
        for (String vm : vms) {
            ProtectObject po = new ProtectObject();
            po.setPoType(stored.getPoType());
            po.setMoUuid(PgCommand.findVm(vm) == null ? vm : PgCommand.findVm(vm).getUuid());
            pos.add(po);
        }
        changed.setPolist(pos);
        return changed;
    }
}
