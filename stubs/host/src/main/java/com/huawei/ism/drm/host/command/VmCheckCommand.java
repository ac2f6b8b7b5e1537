/*
 * Host stand-in's start (no host class of this name): checks the VMs of a protect group with the application's VM manager.
 */
package com.huawei.ism.drm.host.command;

import com.fasterxml.jackson.databind.JsonNode;
import com.huawei.ism.drm.host.Host;
import com.huawei.ism.drm.host.JsonArgs;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.virtualization.proxy.VirtualMachineAdapterProxy;
import com.huawei.ism.drm.virtualization.sdk.service.IVirtualMachineManager;
import com.huawei.ism.drm.virtualization.service.impl.VirtualizationServiceHelper;
import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * {@code vm-check <pgId> [datastore...]}: the VM manager marks the group's unsupported VMs and the VMs using
 * datastores outside the group's (given by name or uuid, else the group's "pgDsInfo"), fills each object's
 * storage, and lists the VMs' datastores with their LUNs; the group is stored with the result.
 */
public class VmCheckCommand implements HostCommand {
    @Override
    public String name() {
        return "vm-check";
    }

    @Override
    public String usage() {
        return "vm-check <pgId> [datastore...] - marks unsupported/invalid VMs of a group, fills their storage";
    }

    @Override
    public String run(Host host, String[] args) throws Exception {
        if (args.length < 1) {
            return usage();
        }
        ProtectGroup pg = PgCommand.load(args[0]);
        IVirtualMachineManager manager = VirtualMachineAdapterProxy.getInstance().getAppManager(pg.getPoType());
        Set<String> vms = new LinkedHashSet<>();
        for (ProtectObject po : pg.getPolist()) {
            vms.add(po.getMoUuid());
        }
        Set<String> datastores = new LinkedHashSet<>();
        for (int i = 1; i < args.length; i++) {
            List<ManagedObject> named = CommonDAOLocator.getMoDao().find("from ManagedObject where name = ?", args[i]);
            datastores.add(named.isEmpty() ? args[i] : named.get(0).getUuid());
        }
        String pgDsInfo = pg.getProps().get("pgDsInfo");
        if (datastores.isEmpty() && pgDsInfo != null) {
            for (JsonNode ds : JsonArgs.mapper().readTree(pgDsInfo)) {
                datastores.add(ds.path("dataStoreUuid").asText());
            }
        }
        int templateType = pg.getTemplate().getType();
        Set<String> unsupported = manager.getUnsupportedVm(vms,
            VirtualizationServiceHelper.getInstance().getProtectTypeByTemplateType(templateType));
        Set<String> invalid = manager.getInvalidVm(vms, datastores, templateType);
        manager.updateProtectObjectInfo(pg, invalid, unsupported);
        manager.updateProtectObjectStorageInfo(new ArrayList<>(pg.getPolist()));
        PgCommand.service().saveProtectGroup(pg);
        return "unsupported " + unsupported + System.lineSeparator() + "invalid " + invalid + System.lineSeparator()
            + PgCommand.describe(pg) + System.lineSeparator() + "datastores "
            + JsonArgs.write(manager.getStorageResourceByVms(vms));
    }
}
