/*
 * Host stand-in's start (no host class of this name): runs a protection task of a protect group.
 */
package com.huawei.ism.drm.host.command;

import com.huawei.ism.drm.host.Host;
import com.huawei.ism.drm.protection.framework.engine.ProtectionEngine;
import com.huawei.ism.drm.protection.framework.engine.action.AbstractBaseProtectAction;
import com.huawei.ism.drm.protection.framework.engine.action.BaseAsyncReplicateAction;
import com.huawei.ism.drm.protection.framework.engine.action.CreateHyperCDPAction;
import com.huawei.ism.drm.protection.framework.engine.action.CreateNasSnapshotAction;
import com.huawei.ism.drm.protection.framework.engine.action.CreateSanSnapshotAction;
import com.huawei.ism.drm.protection.framework.engine.action.HyperVaultManualBackUpAction;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.task.sdk.model.ProtectionTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * {@code protect <pgId> <san|nas|hypercdp|hypervault|replication>}: one protection task of the group under its
 * policy's schedule: the application's actions (VM snapshot preparation and creation), then the policy's storage
 * step (the application's action that stands in for the host's one of that name, else the host's), run by the
 * protection engine; prints each action's result and stores the group with its new replica.
 */
public class ProtectCommand implements HostCommand {
    private static final Map<String, String> STORAGE_STEPS = new LinkedHashMap<>();

    static {
        STORAGE_STEPS.put("san", CreateSanSnapshotAction.class.getName());
        STORAGE_STEPS.put("nas", CreateNasSnapshotAction.class.getName());
        STORAGE_STEPS.put("hypercdp", CreateHyperCDPAction.class.getName());
        STORAGE_STEPS.put("hypervault", HyperVaultManualBackUpAction.class.getName());
        STORAGE_STEPS.put("replication", BaseAsyncReplicateAction.class.getName());
    }

    @Override
    public String name() {
        return "protect";
    }

    @Override
    public String usage() {
        return "protect <pgId> <san|nas|hypercdp|hypervault|replication> - runs a protection task (VM snapshots"
            + " around the storage step)";
    }

    @Override
    public String run(Host host, String[] args) throws Exception {
        if (args.length < 2 || !STORAGE_STEPS.containsKey(args[1])) {
            return usage();
        }
        ProtectGroup pg = PgCommand.load(args[0]);
        Collection<AbstractBaseProtectAction> actions = host.getContext()
            .getBeansOfType(AbstractBaseProtectAction.class).values();
        List<String> names = new ArrayList<>();
        for (AbstractBaseProtectAction action : actions) {
            if (!STORAGE_STEPS.containsValue(action.getName())) {
                names.add(action.getName());
            }
        }
        names.add(STORAGE_STEPS.get(args[1]));
        ProtectionTask task = new ProtectionTask(pg.getTemplate().getSchedules().iterator().next());
        List<ProtectionEngine.ActionResult> results = ProtectionEngine.run(pg, task,
            ProtectionEngine.resolveChain(names, actions));
        PgCommand.service().saveProtectGroup(pg);
        List<String> lines = new ArrayList<>();
        for (ProtectionEngine.ActionResult result : results) {
            lines.add(result.toString());
        }
        return String.join(System.lineSeparator(), lines);
    }
}
