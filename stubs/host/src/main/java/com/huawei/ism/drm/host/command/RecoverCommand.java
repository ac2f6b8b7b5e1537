/*
 * Host stand-in's start (no host class of this name): runs a recovery flow of a recovery plan through the
 * plug-in's recovery process provider and the recovery engine.
 */
package com.huawei.ism.drm.host.command;

import com.fasterxml.jackson.databind.JsonNode;
import com.huawei.ism.array.sdk.model.Lun;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.constant.DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessDefinition;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.model.RecoverySetting;
import com.huawei.ism.drm.host.Host;
import com.huawei.ism.drm.host.JsonArgs;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObjectStorageInfo;
import com.huawei.ism.drm.protection.group.sdk.service.IProtectGroupService;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectGroupReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectObjectReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.RelicaStorageInfo;
import com.huawei.ism.drm.recovery.framework.engine.RecoveryPlanRegistry;
import com.huawei.ism.drm.recovery.framework.provider.BaseRecoveryProcessProvider;
import com.huawei.ism.drm.recovery.framework.task.RecoveryProcessSerialExecutor;
import com.huawei.ism.drm.recovery.task.RecoveryTask;
import com.huawei.ism.drm.storage.manager.array.StorageArray;
import com.huawei.ism.drm.site.sdk.model.DrResource;
import com.huawei.ism.drm.storage.sdk.model.NFSShare;
import com.huawei.ism.drm.storage.sdk.model.ReplicationPair;
import com.huawei.ism.drm.storage.sdk.model.Snapshot;
import com.huawei.ism.unistor.sdk.model.NasFileSystem;
import com.huawei.lego.cbb.user.sdk.model.User;
import com.huawei.lego.core.sdk.common.ServiceLocator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * {@code recover <plan.json> <TYPE>}: registers the plan (protect groups with their objects, storage and
 * replicas; recovery settings), the array stand-in's devices, LUNs, host mappings, file systems and shares and
 * the plan's storage recovery tasks given in the file (arrays with a siteId are registered to that site; snapshots
 * are those already on the arrays, with the WWN the hosts see; snapshotWwns are the WWNs the arrays give to the
 * snapshots made during the run, in order; pairs are replication pairs); then, as the host does, checks the
 * recovery settings,
 * encrypts the secret ones, checks the caller's context ({@code context} of the file) with the provider, finds
 * the recovery site, decrypts the settings and runs the flow (from the replica {@code replicaId} of the file, for a
 * disaster recovery by default from a replication replica of the first protect group). Prints each step with its status and sub-steps.
 * A plan already registered under the same id is kept as it is (its groups and settings carry what earlier flows
 * changed) unless the file says {@code "reload": true}.
 */
public class RecoverCommand implements HostCommand {
    @Override
    public String name() {
        return "recover";
    }

    @Override
    public String usage() {
        return "recover <plan.json> <PLANED_MOTION|DISASTER_RECOVERY|DRILLING|CLEAN_DRILLING|SNAPSHOT_ROLLBACK|"
            + "MOUNT_REPLICA|UMOUNT_REPLICA|...> [flow.json] - runs a recovery flow of the plan (flow.json: the flow"
            + " definition of the type from now on), prints the steps and statuses";
    }

    @Override
    public String run(Host host, String[] args) throws Exception {
        if (args.length < 2) {
            return usage();
        }
        JsonNode file = JsonArgs.mapper().readTree(JsonArgs.text(args[0]));
        RECOVERY_PLAN_EXECUTE_TYPE_E type = RECOVERY_PLAN_EXECUTE_TYPE_E.valueOf(args[1]);
        if (args.length > 2) {
            RecoveryProcessDefinition flow = JsonArgs.mapper().readValue(JsonArgs.text(args[2]),
                RecoveryProcessDefinition.class);
            flow.setExecuteType(type.getValue());
            host.getRecoveryEngine().addDefinition(flow);
        }
        registerArray(file.path("array"));
        RecoveryPlan plan = loadPlan(file);
        List<RecoveryTask> tasks = new ArrayList<>();
        for (JsonNode task : file.path("recoveryTasks")) {
            tasks.add(JsonArgs.mapper().treeToValue(task, RecoveryTask.class));
        }
        RecoveryPlanRegistry.getInstance().setRecoveryTasks(plan.getPlanId(), tasks);

        Map<String, String> context = new LinkedHashMap<>();
        Iterator<Map.Entry<String, JsonNode>> fields = file.path("context").fields();
        while (fields.hasNext()) {
            Map.Entry<String, JsonNode> field = fields.next();
            JsonNode value = field.getValue();
            context.put(field.getKey(), value.isTextual() ? value.asText() : value.toString());
        }
        User operator = new User(file.path("operatorId").asLong(Host.OPERATOR_ID), file.path("operatorName").asText("admin"));

        Map<String, BaseRecoveryProcessProvider> providers = host.getContext()
            .getBeansOfType(BaseRecoveryProcessProvider.class);
        if (providers.isEmpty()) {
            throw new IllegalStateException("no recovery process provider loaded");
        }
        BaseRecoveryProcessProvider provider = providers.values().iterator().next();
        provider.checkRecoverySettings(new ArrayList<>(plan.getRecoverySettings()));
        provider.encryptProperties(plan);
        Map<String, Object> checked = provider.checkRecoveryContext(plan.getPlanId(), type, context, operator);
        String siteId = provider.getRecoverySiteId(plan.getPlanId(), type, context);
        provider.decryptPropreties(plan);
        Map<String, Object> input = new LinkedHashMap<>(checked);
        if (siteId != null) {
            input.putIfAbsent("DISASTER_SITE_ID", siteId);
        }
        ProtectGroupReplica replica = replica(plan, file.path("replicaId").asText(null), type);
        if (replica != null) {
            input.put("Recovery_PgReplica", replica);
        }
        List<RecoveryProcessor> steps = host.getRecoveryEngine().run(plan, type, input);

        StringBuilder out = new StringBuilder();
        out.append(type).append(" of plan ").append(plan.getPlanId()).append(" (recovery site ").append(siteId)
            .append("): ").append(status(overall(steps))).append('\n');
        int index = 1;
        for (RecoveryProcessor step : steps) {
            print(out, step, String.valueOf(index++) + ". ", "   ");
        }
        return out.toString().trim();
    }

    static RecoveryPlan loadPlan(JsonNode file) throws Exception {
        RecoveryPlan plan = JsonArgs.mapper().treeToValue(file.path("plan"), RecoveryPlan.class);
        RecoveryPlan registered = RecoveryPlanRegistry.getInstance().getRecoveryPlan(plan.getPlanId());
        if (registered != null && !file.path("reload").asBoolean(false)) {
            return registered;
        }
        for (ProtectGroup pg : plan.getProtectGroups()) {
            pg.setPolist(new java.util.LinkedHashSet<>(pg.getPolist()));
            for (ProtectObject po : pg.getPolist()) {
                for (ProtectObjectStorageInfo info : po.getUsedStorageResourceSet()) {
                    info.setProtectObject(po);
                }
            }
            for (ProtectGroupReplica replica : pg.getReplicaList()) {
                replica.setPg(pg);
                for (ProtectObjectReplica poReplica : replica.getReplicas()) {
                    poReplica.setPgReplica(replica);
                    for (ProtectObject po : pg.getPolist()) {
                        if (po.getUuid().equals(poReplica.getPoId())) {
                            poReplica.setProtectObject(po);
                        }
                    }
                    for (RelicaStorageInfo info : poReplica.getStorageInfos()) {
                        info.setPoReplica(poReplica);
                    }
                }
            }
        }
        for (RecoverySetting setting : plan.getRecoverySettings()) {
            setting.setRecoveryPlan(plan);
        }
        for (ProtectGroup pg : plan.getProtectGroups()) {
            if (pg.getTemplate() != null) {
                CommonDAOLocator.getBaseDao().getHibernateTemplate().saveOrUpdate(pg.getTemplate());
            }
            ServiceLocator.getInstance().getService(IProtectGroupService.class).saveProtectGroup(pg);
        }
        RecoveryPlanRegistry.getInstance().addPlan(plan);
        return plan;
    }

    /** The replica the run recovers from: the one named in the file, else for a failover a replication replica. */
    private static ProtectGroupReplica replica(RecoveryPlan plan, String replicaId, RECOVERY_PLAN_EXECUTE_TYPE_E type) {
        ProtectGroup pg = plan.getProtectGroup();
        if (pg == null) {
            return null;
        }
        for (ProtectGroupReplica replica : pg.getReplicaList()) {
            if (replica.getId() != null && replica.getId().equals(replicaId)) {
                return replica;
            }
        }
        return type == RECOVERY_PLAN_EXECUTE_TYPE_E.DISASTER_RECOVERY ? pg.getAnyoneReplicationReplica() : null;
    }

    private static void registerArray(JsonNode array) throws Exception {
        StorageArray storage = StorageArray.getInstance();
        for (JsonNode device : array.path("devices")) {
            storage.registerDevice(device.path("sn").asText(), device.path("name").asText(),
                device.path("type").asText(null));
            if (device.hasNonNull("siteId")) {
                DrResource resource = new DrResource();
                resource.setDbId(device.path("sn").asText());
                resource.setDeviceSn(device.path("sn").asText());
                resource.setName(device.path("name").asText());
                resource.setSiteId(device.path("siteId").asText());
                CommonDAOLocator.getBaseDao().getHibernateTemplate().saveOrUpdate(resource);
            }
        }
        for (JsonNode lun : array.path("luns")) {
            Lun registered = storage.getLunBySnAndLunId(lun.path("devSn").asText(), lun.path("lunId").asText());
            if (registered == null) {
                storage.registerLun(lun.path("devSn").asText(), lun.path("lunId").asText(), lun.path("name").asText(),
                    lun.path("wwn").asText());
            }
        }
        for (JsonNode snap : array.path("snapshots")) {
            Snapshot wanted = new Snapshot();
            wanted.setLunId(snap.path("lunId").asText());
            wanted.setName(snap.path("name").asText());
            if (storage.getSnapshot(snap.path("devSn").asText(), wanted).isEmpty()) {
                storage.createSnapshot(snap.path("devSn").asText(), wanted.getLunId(), wanted.getName(), null)
                    .setWwn(snap.path("wwn").asText());
            }
        }
        for (JsonNode wwn : array.path("snapshotWwns")) {
            storage.addFreeWwn(wwn.asText());
        }
        for (JsonNode pair : array.path("pairs")) {
            storage.registerReplicationPair(JsonArgs.mapper().treeToValue(pair, ReplicationPair.class));
        }
        for (JsonNode mapping : array.path("mappings")) {
            storage.mapLun(mapping.path("devSn").asText(), mapping.path("lunId").asText(),
                mapping.path("hostId").asText());
        }
        for (JsonNode fs : array.path("fileSystems")) {
            storage.registerFileSystem(JsonArgs.mapper().treeToValue(fs, NasFileSystem.class));
        }
        for (JsonNode share : array.path("shares")) {
            NFSShare wanted = JsonArgs.mapper().treeToValue(share, NFSShare.class);
            if (storage.getNFSShare(wanted.getDevSn(), wanted.getFileSystemId(), wanted.getVstoreId()) == null) {
                storage.registerShare(wanted);
            }
        }
    }

    private static int overall(List<RecoveryProcessor> steps) {
        int result = DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue();
        for (RecoveryProcessor step : steps) {
            if (step.getIsEnabled() && step.getProcStatus() != result) {
                return step.getProcStatus();
            }
        }
        return result;
    }

    private static String status(int value) {
        for (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E e : DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.values()) {
            if (e.getValue() == value) {
                return value == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.OTHER.getValue() ? "NOT_RUN" : e.name();
            }
        }
        return String.valueOf(value);
    }

    private static void print(StringBuilder out, RecoveryProcessor step, String prefix, String indent) {
        out.append(prefix).append(step.getClass().getSimpleName()).append(' ').append(status(step.getProcStatus()));
        if (step.getProcDetail() != null) {
            out.append(" (").append(step.getProcDetail()).append(')');
        }
        out.append('\n');
        if (step.getChildProc() != null) {
            for (RecoveryProcessor child : RecoveryProcessSerialExecutor.sortByLinks(step.getChildProc())) {
                print(out, child, indent + "- ", indent + "  ");
            }
        }
    }
}
