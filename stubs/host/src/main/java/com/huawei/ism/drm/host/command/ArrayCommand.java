/*
 * Host stand-in's start (no host class of this name): registers storage in the array stand-in.
 */
package com.huawei.ism.drm.host.command;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.host.Host;
import com.huawei.ism.drm.host.JsonArgs;
import com.huawei.ism.drm.storage.manager.array.StorageArray;
import com.huawei.ism.drm.storage.sdk.model.DrStorage;
import com.huawei.ism.drm.storage.sdk.model.NFSShare;
import com.huawei.ism.drm.storage.sdk.model.ReplicationPair;
import com.huawei.ism.drm.storage.sdk.model.Snapshot;
import com.huawei.ism.unistor.sdk.model.NasFileSystem;

import java.util.ArrayList;
import java.util.List;

/**
 * {@code array add <json>}: registers arrays, LUNs (by the WWN the hosts see), file systems, NFS shares and
 * replication pairs: {"devices":[{sn,name,type[,siteId]}] (with siteId also a resource of that DR site),
 * "luns":[{devSn,lunId,name,wwn}], "fileSystems":[NasFileSystem],
 * "shares":[NFSShare], "pairs":[ReplicationPair]}. A NAS array is registered under the address that serves its
 * NFS shares (the plug-in finds shares by it). {@code array snapshots <devSn>}: the snapshots on an array.
 */
public class ArrayCommand implements HostCommand {
    @Override
    public String name() {
        return "array";
    }

    @Override
    public String usage() {
        return "array add <json> | array snapshots <devSn> - registers storage in the array stand-in / lists snapshots";
    }

    @Override
    public String run(Host host, String[] args) throws Exception {
        if (args.length < 2) {
            return usage();
        }
        StorageArray array = StorageArray.getInstance();
        if ("snapshots".equals(args[0])) {
            List<String> lines = new ArrayList<>();
            for (Snapshot snapshot : array.getSnapshot(args[1], new Snapshot())) {
                lines.add(snapshot.getSnapshotId() + " " + snapshot.getName() + " of " + snapshot.getLunId());
            }
            return String.join(System.lineSeparator(), lines);
        }
        ObjectMapper mapper = JsonArgs.mapper();
        JsonNode json = mapper.readTree(JsonArgs.text(args[1]));
        int count = 0;
        for (JsonNode device : json.path("devices")) {
            array.registerDevice(device.path("sn").asText(), device.path("name").asText(), device.path("type").asText(null));
            if (device.has("siteId")) {
                registerToSite(device);
            }
            count++;
        }
        for (JsonNode lun : json.path("luns")) {
            array.registerLun(lun.path("devSn").asText(), lun.path("lunId").asText(), lun.path("name").asText(),
                lun.path("wwn").asText());
            count++;
        }
        for (JsonNode fs : json.path("fileSystems")) {
            array.registerFileSystem(mapper.treeToValue(fs, NasFileSystem.class));
            count++;
        }
        for (JsonNode share : json.path("shares")) {
            array.registerShare(mapper.treeToValue(share, NFSShare.class));
            count++;
        }
        for (JsonNode pair : json.path("pairs")) {
            array.registerReplicationPair(mapper.treeToValue(pair, ReplicationPair.class));
            count++;
        }
        return "registered " + count;
    }

    /** Registers an array as a resource of a DR site (what the global topology draws hosts' storage from). */
    private static void registerToSite(JsonNode device) {
        DrStorage storage = new DrStorage();
        storage.setDbId(device.path("sn").asText());
        storage.setDeviceSn(device.path("sn").asText());
        storage.setName(device.path("name").asText());
        storage.setSiteId(device.path("siteId").asText());
        storage.setStatus(device.path("status").asText("0"));
        storage.setDeviceType(device.path("type").asText(null));
        CommonDAOLocator.getBaseDao().getHibernateTemplate().saveOrUpdate(storage);
    }
}
