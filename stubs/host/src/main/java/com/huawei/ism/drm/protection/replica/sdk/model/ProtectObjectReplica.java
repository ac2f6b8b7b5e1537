// Stands in for the host server's ProtectObjectReplica (the copy of one protect object in a replica).
package com.huawei.ism.drm.protection.replica.sdk.model;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The copy of one protect object in a protect group replica: the storage copies made of its
 * storage and the metadata its provider recorded.
 */
public class ProtectObjectReplica {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private String id;

    private String poId;

    private String poMetadata;

    private ProtectObject protectObject;

    private ProtectGroupReplica pgReplica;

    private final Set<RelicaStorageInfo> storageInfos = new LinkedHashSet<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPoId() {
        return poId;
    }

    public void setPoId(String poId) {
        this.poId = poId;
    }

    public String getPoMetadata() {
        return poMetadata;
    }

    public void setPoMetadata(String poMetadata) {
        this.poMetadata = poMetadata;
    }

    public ProtectObject getProtectObject() {
        return protectObject;
    }

    public void setProtectObject(ProtectObject protectObject) {
        this.protectObject = protectObject;
    }

    public ProtectGroupReplica getPgReplica() {
        return pgReplica;
    }

    public void setPgReplica(ProtectGroupReplica pgReplica) {
        this.pgReplica = pgReplica;
    }

    public Set<RelicaStorageInfo> getStorageInfos() {
        return storageInfos;
    }

    /**
     * Adds a storage copy (linked to this replica).
     *
     * @param info the storage copy
     */
    public void addStorageInfo(RelicaStorageInfo info) {
        info.setPoReplica(this);
        storageInfos.add(info);
    }

    /**
     * The replica as JSON: ids, metadata and storage copies.
     *
     * @return JSON text
     */
    public String toJson() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        map.put("poId", poId);
        map.put("poMetadata", poMetadata);
        List<Map<String, String>> infos = new ArrayList<>();
        for (RelicaStorageInfo info : storageInfos) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("protectObjectStorageWwn", info.getProtectObjectStorageWwn());
            item.put("srcStorageProviderSN", info.getSrcStorageProviderSN());
            item.put("srcStorageId", info.getSrcStorageId());
            item.put("storageProviderSN", info.getStorageProviderSN());
            item.put("storageId", info.getStorageId());
            infos.add(item);
        }
        map.put("storageInfos", infos);
        try {
            return MAPPER.writeValueAsString(map);
        } catch (JsonProcessingException e) {
            throw new LegoCheckedException("replica not writable as JSON", e);
        }
    }
}
