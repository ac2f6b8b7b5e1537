/*
 * Host stand-in's start (no host class of this name): protect groups built by the application's provider.
 */
package com.huawei.ism.drm.host.command;

import com.fasterxml.jackson.databind.JsonNode;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.base.util.AlarmReporter;
import com.huawei.ism.drm.host.Host;
import com.huawei.ism.drm.host.JsonArgs;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObjectStorageInfo;
import com.huawei.ism.drm.protection.group.sdk.service.IProtectGroupService;
import com.huawei.ism.drm.protection.provider.sdk.service.IProtectObjectProvider;
import com.huawei.ism.drm.protection.provider.sdk.service.IProtectObjectProviderDelegate;
import com.huawei.ism.drm.protection.schedule.sdk.model.Schedule;
import com.huawei.ism.drm.protection.template.sdk.model.PolicyTemplate;
import com.huawei.ism.drm.protection.template.sdk.service.IPolicyTemplateManager;
import com.huawei.ism.drm.site.sdk.model.DrResource;
import com.huawei.ism.drm.site.util.SiteResourceManagerUtil;
import com.huawei.ism.drm.virtualization.proxy.VirtualMachineAdapterProxy;
import com.huawei.ism.drm.virtualization.service.impl.VirtualizationServiceHelper;
import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * {@code pg create <json>}: a protect group of VMs under a new policy template, built by the provider of its
 * object type and stored: {"name", "poType" (default 10), "vms": [VM names or uuids], "template": {"type",
 * "appConsistent", "continueAppConsistentFailure", "periodInterval"}, "props": {...}}. {@code pg show <pgId>},
 * {@code pg available <providerSn> <extCond json>}, {@code pg templates <pgId>}, {@code pg update <pgId>} (refreshes
 * the objects' properties), {@code pg remove-vm <pgId> <vm...>} (the removed objects are reported by the VM
 * manager's alarm).
 */
public class PgCommand implements HostCommand {
    /** Object type of a vSphere VM. */
    static final int VSPHERE_VM = 10;

    static {
        // the host's protection type of each policy template type (ProtectionTypeEnum values)
        int[][] types = {{1, 2, 14}, {2, 0, 1, 3, 4, 5, 6, 18, 20, 23, 24, 26, 27, 35, 36, 38, 39}, {3, 15, 19, 28},
            {4, 17, 30, 31, 32}};
        for (int[] group : types) {
            for (int i = 1; i < group.length; i++) {
                VirtualizationServiceHelper.getInstance().registerTemplateType(group[i], group[0]);
            }
        }
    }

    @Override
    public String name() {
        return "pg";
    }

    @Override
    public String usage() {
        return "pg create <json> | show <pgId> | available <providerSn> <json> | templates <pgId> | update <pgId>"
            + " | remove-vm <pgId> <vm...> - protect groups built by the plug-in's provider";
    }

    @Override
    public String run(Host host, String[] args) throws Exception {
        if (args.length < 2) {
            return usage();
        }
        switch (args[0]) {
            case "create":
                return describe(create(JsonArgs.mapper().readTree(JsonArgs.text(args[1]))));
            case "show":
                return describe(load(args[1]));
            case "available":
                Map<String, Object> cond = args.length > 2 ? JsonArgs.toMap(args[2]) : new LinkedHashMap<>();
                List<String> lines = new ArrayList<>();
                for (ProtectObject po : provider(VSPHERE_VM).getAvailableProtectObject(args[1], cond)) {
                    lines.add(po.toJSONString());
                }
                return String.join(System.lineSeparator(), lines);
            case "templates":
                ProtectGroup pg = load(args[1]);
                List<String> templates = new ArrayList<>();
                for (PolicyTemplate t : provider(pg.getPoType()).getSupportPolicyTemplate(new ArrayList<>(pg.getPolist()))) {
                    templates.add(t.getUuid() + " " + t.getName() + " type " + t.getType());
                }
                return String.join(System.lineSeparator(), templates);
            case "update":
                ProtectGroup updated = load(args[1]);
                provider(updated.getPoType()).updateProtectObjectsProps(updated);
                service().saveProtectGroup(updated);
                return describe(updated);
            case "remove-vm":
                return removeVms(load(args[1]), new HashSet<>(List.of(args).subList(2, args.length)));
            default:
                return usage();
        }
    }

    private static ProtectGroup create(JsonNode json) {
        int poType = json.path("poType").asInt(VSPHERE_VM);
        IProtectObjectProvider provider = provider(poType);
        PolicyTemplate template = new PolicyTemplate();
        JsonNode t = json.path("template");
        template.setUuid(UUID.randomUUID().toString());
        template.setName(json.path("name").asText() + "_policy");
        template.setType(t.path("type").asInt());
        Schedule schedule = new Schedule();
        schedule.setAppConsistent(t.path("appConsistent").asBoolean(false));
        schedule.setPeriodInterval(t.path("periodInterval").asLong(3600));
        schedule.setProtectedType(t.path("protectedType").asInt(0));
        schedule.getExtParameters().put("continueAppConsistentFailure",
            String.valueOf(t.path("continueAppConsistentFailure").asBoolean(false)));
        template.getSchedules().add(schedule);
        provider.checkPolicyProps(template);
        ServiceLocator.getInstance().getService(IPolicyTemplateManager.class).saveTemplate(template);

        ProtectGroup pg = new ProtectGroup();
        pg.setUuid(UUID.randomUUID().toString());
        pg.setName(json.path("name").asText());
        pg.setPoType(poType);
        pg.setTemplate(template);
        json.path("props").fields().forEachRemaining(e -> pg.getProps().put(e.getKey(), e.getValue().asText()));
        Set<ProtectObject> pos = new LinkedHashSet<>();
        for (JsonNode vm : json.path("vms")) {
            ProtectObject po = new ProtectObject();
            po.setPoType(poType);
            ManagedObject mo = findVm(vm.asText());
            po.setMoUuid(mo == null ? vm.asText() : mo.getUuid());
            if (mo != null && pg.getPoProviderSN() == null) {
                pg.setPoProviderSN(mo.getTopMoUuid());
            }
            pos.add(po);
        }
        pg.setPolist(pos);
        DrResource vcenter = SiteResourceManagerUtil.getDrResourceBySn(pg.getPoProviderSN());
        if (vcenter != null) {
            pg.setProductSiteId(vcenter.getSiteId());
        }
        provider.checkProtectObjectsInProtectGroup(pg);
        provider.buildProtectObjects(pg);
        service().saveProtectGroup(pg);
        return pg;
    }

    private static String removeVms(ProtectGroup pg, Set<String> vms) {
        Set<ProtectObject> removed = new HashSet<>();
        for (ProtectObject po : pg.getPolist()) {
            if (vms.contains(po.getName()) || vms.contains(po.getMoUuid())) {
                removed.add(po);
            }
        }
        if (removed.isEmpty()) {
            throw new LegoCheckedException(1073947394L, String.join(",", vms));
        }
        pg.getPolist().removeAll(removed);
        service().saveProtectGroup(pg);
        VirtualMachineAdapterProxy.getInstance().getAppManager(pg.getPoType()).sendVmDeleteAlarm(pg, removed);
        return describe(pg) + System.lineSeparator() + "alarms: " + AlarmReporter.getActiveAlarms();
    }

    /** A VM managed object by uuid or by name, or null. */
    static ManagedObject findVm(String nameOrUuid) {
        ManagedObject mo = CommonDAOLocator.getMoDao().getMoByUuid(nameOrUuid, false);
        if (mo != null) {
            return mo;
        }
        List<ManagedObject> named = CommonDAOLocator.getMoDao().find("from ManagedObject where name = ?", nameOrUuid);
        for (ManagedObject candidate : named) {
            if ("VsphereVirtualMachine".equals(candidate.getClass().getSimpleName())) {
                return candidate;
            }
        }
        return null;
    }

    /** The provider of an object type. */
    static IProtectObjectProvider provider(int poType) {
        IProtectObjectProvider provider = ServiceLocator.getInstance().getService(IProtectObjectProviderDelegate.class)
            .getProviderByAppType(poType);
        if (provider == null) {
            throw new LegoCheckedException("no protect object provider for type " + poType);
        }
        return provider;
    }

    /** The protect group service. */
    static IProtectGroupService service() {
        return ServiceLocator.getInstance().getService(IProtectGroupService.class);
    }

    /** A stored protect group; unknown ids are refused. */
    static ProtectGroup load(String pgId) {
        ProtectGroup pg = service().getProtectGroupByID(pgId);
        if (pg == null) {
            throw new LegoCheckedException(1073947394L, pgId);
        }
        return pg;
    }

    /** One line for the group, one per protect object (status, storage, properties). */
    static String describe(ProtectGroup pg) {
        StringBuilder text = new StringBuilder("pg ").append(pg.getUuid()).append(' ').append(pg.getName())
            .append(" provider ").append(pg.getPoProviderSN()).append(" template type ")
            .append(pg.getTemplate().getType()).append(" props ").append(pg.getProps());
        List<ProtectObject> pos = new ArrayList<>(pg.getPolist());
        Collections.sort(pos, (a, b) -> String.valueOf(a.getName()).compareTo(String.valueOf(b.getName())));
        for (ProtectObject po : pos) {
            List<String> storage = new ArrayList<>();
            for (ProtectObjectStorageInfo info : po.getUsedStorageResourceSet()) {
                storage.add(info.getResourceProviderSN() + "/" + info.getResourceId() + " (" + info.getLunWWN() + ")");
            }
            text.append(System.lineSeparator()).append("  po ").append(po.getUuid()).append(' ').append(po.getName())
                .append(" vm ").append(po.getMoUuid()).append(" status ").append(po.getPoStatus())
                .append(" storage ").append(storage).append(" props ").append(po.getProps());
        }
        return text.toString();
    }
}
