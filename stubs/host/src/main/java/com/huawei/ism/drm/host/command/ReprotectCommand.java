/*
 * Host stand-in's start (no host class of this name): reprotect of a recovery plan after a planned migration
 * or a disaster recovery, through the plug-in's reprotect provider (BaseRefactorConfigurationProvider).
 */
package com.huawei.ism.drm.host.command;

import com.fasterxml.jackson.databind.JsonNode;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoverySetting;
import com.huawei.ism.drm.host.Host;
import com.huawei.ism.drm.host.JsonArgs;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.group.sdk.service.IProtectGroupService;
import com.huawei.ism.drm.recovery.framework.engine.RecoveryPlanRegistry;
import com.huawei.ism.drm.recovery.framework.provider.BaseRefactorConfigurationProvider;
import com.huawei.lego.core.sdk.common.ServiceLocator;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * {@code reprotect <planId|plan.json> [reversed]}: turns the plan's protect groups round for the other
 * direction, as the host does after a planned migration or a disaster recovery: a new plan and new groups
 * are made from the stored ones and the provider's refactor run reverses them (a group's provider = the
 * recovery vCenter of setting PG_DISASTER_HOST, its datastore group and objects on that side, its policy
 * template, the WWN map and local replicas against its replication replica) and updates the stored plan,
 * groups and objects from the new ones; the groups are saved, the production site of a group becomes the
 * plan's DISASTER_SITE_ID. {@code reversed} = true when the protection goes back to its first direction.
 * Prints the groups, the WWN map and the plan's settings afterwards.
 */
public class ReprotectCommand implements HostCommand {
    @Override
    public String name() {
        return "reprotect";
    }

    @Override
    public String usage() {
        return "reprotect <planId|plan.json> [reversed] - turns the plan's protect groups round after a planned"
            + " migration or disaster recovery, prints the groups";
    }

    @Override
    public String run(Host host, String[] args) throws Exception {
        if (args.length < 1) {
            return usage();
        }
        RecoveryPlan plan = RecoveryPlanRegistry.getInstance().getRecoveryPlan(args[0]);
        if (plan == null) {
            JsonNode file = JsonArgs.mapper().readTree(JsonArgs.text(args[0]));
            plan = RecoverCommand.loadPlan(file);
        }
        BaseRefactorConfigurationProvider provider = host.getContext()
            .getBeansOfType(BaseRefactorConfigurationProvider.class).values().iterator().next();
        Map<String, String> disasterHosts = new HashMap<>();
        for (RecoverySetting setting : plan.getRecoverySettings()) {
            if ("PG_DISASTER_HOST".equals(setting.getName())) {
                disasterHosts.put(setting.getOwnerId(), setting.getValue());
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("PG_DISASTER_HOST", disasterHosts);
        params.put(BaseRefactorConfigurationProvider.REVERSED_KEY, args.length > 1 ? args[1] : "false");

        RecoveryPlan newPlan = new RecoveryPlan();
        newPlan.setPlanId(plan.getPlanId());
        newPlan.setName(plan.getName());
        newPlan.setPlanType(plan.getPlanType());
        newPlan.getGlobalSettings().putAll(plan.getGlobalSettings());
        for (RecoverySetting setting : plan.getRecoverySettings()) {
            RecoverySetting copy = new RecoverySetting(setting.getOwnerId(), setting.getName(), setting.getValue());
            copy.setRecoveryPlan(plan);
            newPlan.getRecoverySettings().add(copy);
        }
        for (ProtectGroup pg : plan.getProtectGroups()) {
            newPlan.getProtectGroups().add(copy(pg));
        }
        provider.refactor(plan, newPlan, params);
        String disasterSite = plan.getGlobalSettings().get("DISASTER_SITE_ID");
        IProtectGroupService pgService = ServiceLocator.getInstance().getService(IProtectGroupService.class);
        for (ProtectGroup pg : plan.getProtectGroups()) {
            if (disasterSite != null) {
                pg.setProductSiteId(disasterSite);
            }
            pgService.saveProtectGroup(pg);
        }

        StringBuilder out = new StringBuilder("reprotect of plan " + plan.getPlanId() + ": OK\n");
        for (ProtectGroup pg : plan.getProtectGroups()) {
            out.append("group ").append(pg.getUuid()).append(" provider ").append(pg.getPoProviderSN())
                .append(" site ").append(pg.getProductSiteId()).append(" dsgId ").append(pg.getProps().get("dsgId"))
                .append(" template ").append(pg.getTemplate().getType()).append(' ')
                .append(new TreeMap<>(pg.getTemplate().getProps())).append('\n');
            for (ProtectObject po : pg.getPolist()) {
                out.append("  ").append(po.getName()).append(' ').append(po.getMoUuid()).append('\n');
            }
        }
        Object wwnMap = params.get(BaseRefactorConfigurationProvider.WWN_MAP_KEY);
        if (wwnMap != null) {
            out.append("wwn map ").append(new TreeMap<>((Map<?, ?>) wwnMap)).append('\n');
        }
        for (RecoverySetting setting : plan.getRecoverySettings()) {
            out.append("setting ").append(setting.getOwnerId()).append(' ').append(setting.getName()).append('=')
                .append(setting.getValue()).append('\n');
        }
        return out.toString().trim();
    }

    /** A new group with the stored group's attributes and copies of its objects. */
    private static ProtectGroup copy(ProtectGroup pg) {
        ProtectGroup newPg = new ProtectGroup();
        newPg.setUuid(pg.getUuid());
        newPg.setName(pg.getName());
        newPg.setPoType(pg.getPoType());
        newPg.setPoProviderSN(pg.getPoProviderSN());
        newPg.setProductSiteId(pg.getProductSiteId());
        newPg.setStatus(pg.getStatus());
        newPg.setTemplate(pg.getTemplate());
        newPg.setProps(new HashMap<>(pg.getProps()));
        newPg.setReplicaList(pg.getReplicaList());
        Set<ProtectObject> pos = new LinkedHashSet<>();
        for (ProtectObject po : pg.getPolist()) {
            ProtectObject newPo = new ProtectObject();
            newPo.setUuid(po.getUuid());
            newPo.setName(po.getName());
            newPo.setMoUuid(po.getMoUuid());
            newPo.setPoType(po.getPoType());
            newPo.setProviderSN(po.getProviderSN());
            newPo.setProps(new HashMap<>(po.getProps()));
            newPo.getUsedStorageResourceSet().addAll(po.getUsedStorageResourceSet());
            pos.add(newPo);
        }
        newPg.setPolist(pos);
        return newPg;
    }
}
