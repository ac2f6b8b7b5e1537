// Stands in for the host server's ProtectObject (one protected object, e.g. a VM, of a protect group).
package com.huawei.ism.drm.protection.group.sdk.model;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.ism.drm.common.sdk.model.DRMObject;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.CascadeType;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapKeyColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * A protected object: the managed object it stands for (moUuid), its provider, status, properties
 * and the storage it uses. Stored in ti_protectobject (key column POID).
 */
@Entity
@Table(name = "ti_protectobject")
@AttributeOverride(name = "uuid", column = @Column(name = "POID"))
public class ProtectObject extends DRMObject {
    private static final long serialVersionUID = 1L;

    private static final ObjectMapper MAPPER =
            new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @Column(name = "PONAME")
    private String name;

    @Column(name = "MOUUID")
    private String moUuid;

    @Column(name = "POTYPE")
    private int poType;

    @Column(name = "PROVIDERSN")
    private String providerSN;

    private String providerName;

    private int poStatus;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "PGID")
    private ProtectGroup protectGroup;

    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "ti_protectobject_props", joinColumns = @JoinColumn(name = "POID"))
    @MapKeyColumn(name = "PROPKEY")
    @Column(name = "PROPVALUE", length = 65535)
    private Map<String, String> props = new HashMap<>();

    @OneToMany(mappedBy = "protectObject", cascade = CascadeType.ALL, orphanRemoval = true,
            fetch = FetchType.EAGER)
    private Set<ProtectObjectStorageInfo> usedStorageResourceSet = new LinkedHashSet<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoUuid() {
        return moUuid;
    }

    public void setMoUuid(String moUuid) {
        this.moUuid = moUuid;
    }

    public int getPoType() {
        return poType;
    }

    public void setPoType(int poType) {
        this.poType = poType;
    }

    public String getProviderSN() {
        return providerSN;
    }

    public void setProviderSN(String providerSN) {
        this.providerSN = providerSN;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public int getPoStatus() {
        return poStatus;
    }

    public void setPoStatus(int poStatus) {
        this.poStatus = poStatus;
    }

    public ProtectGroup getProtectGroup() {
        return protectGroup;
    }

    public void setProtectGroup(ProtectGroup protectGroup) {
        this.protectGroup = protectGroup;
    }

    public Map<String, String> getProps() {
        return props;
    }

    public void setProps(Map<String, String> props) {
        this.props = props;
    }

    /**
     * A property value.
     *
     * @param key property key
     * @return value or null
     */
    public String getProperty(String key) {
        return props.get(key);
    }

    /**
     * Sets a property value.
     *
     * @param key property key
     * @param value value
     */
    public void setProperty(String key, String value) {
        props.put(key, value);
    }

    /**
     * A property holding a JSON array, read as objects of the given class.
     *
     * @param key property key
     * @param type element class
     * @param <T> element type
     * @return the elements (empty when the property is absent)
     */
    public <T> Collection<T> getProperties(String key, Class<T> type) {
        String json = props.get(key);
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            return MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(ArrayList.class, type));
        } catch (JsonProcessingException e) {
            throw new LegoCheckedException("property " + key + " is not a JSON array", e);
        }
    }

    public Set<ProtectObjectStorageInfo> getUsedStorageResourceSet() {
        return usedStorageResourceSet;
    }

    /**
     * Adds a storage resource the object uses.
     *
     * @param info storage info
     */
    public void addHostStorageResourceInfo(ProtectObjectStorageInfo info) {
        info.setProtectObject(this);
        usedStorageResourceSet.add(info);
    }

    /**
     * The object as JSON (identity, provider, status, properties).
     *
     * @return JSON text
     */
    public String toJSONString() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("uuid", getUuid());
        map.put("name", name);
        map.put("moUuid", moUuid);
        map.put("poType", poType);
        map.put("providerSN", providerSN);
        map.put("poStatus", poStatus);
        map.put("props", props);
        try {
            return MAPPER.writeValueAsString(map);
        } catch (JsonProcessingException e) {
            throw new LegoCheckedException("protect object not writable as JSON", e);
        }
    }

    @Override
    public String toString() {
        return "ProtectObject[" + name + ", " + moUuid + "]";
    }
}
