// Stands in for the host server's class of this name: the base of every managed object (MO) kept in the database.
package com.huawei.lego.cbb.resource.sdk.model;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrePersist;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Managed object: moId (the generated key; the plug-in's SQL joins t_managedobject.moid and
 * parent_id), unique uuid, name, parent and the in-memory children a discovery builds (persisted
 * through their parent link).
 */
@Entity
@Table(name = "T_MANAGEDOBJECT")
@Inheritance(strategy = InheritanceType.JOINED)
@DiscriminatorColumn(name = "discriminator")
public class ManagedObject implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue
    private Long moId;

    @Column(unique = true, nullable = false)
    private String uuid;

    private String name;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "PARENT_ID")
    private ManagedObject parentMo;

    @Transient
    private Set<ManagedObject> childMos = new LinkedHashSet<>();

    @Column(name = "TOP_MO_UUID")
    private String topMoUuid;

    private Integer status;

    private Integer healthStatus;

    private String version;

    private String osType;

    private String ipAddress;

    /** Gives a random uuid to an object that has none (called before it is first stored). */
    @PrePersist
    public void assignUuid() {
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
        }
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Long getMoId() {
        return moId;
    }

    public void setMoId(Long moId) {
        this.moId = moId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ManagedObject getParentMo() {
        return parentMo;
    }

    public void setParentMo(ManagedObject parentMo) {
        this.parentMo = parentMo;
    }

    public Set<ManagedObject> getChildMos() {
        return childMos;
    }

    /** The children of the given type. */
    public <T extends ManagedObject> Set<T> getChildMos(Class<T> type) {
        return childMos.stream().filter(type::isInstance).map(type::cast)
            .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    public void setChildMos(Set<? extends ManagedObject> childMos) {
        this.childMos = childMos == null ? new LinkedHashSet<>() : new LinkedHashSet<>(childMos);
    }

    /** Adds a child and makes this object its parent. */
    public void addChildMo(ManagedObject child) {
        child.setParentMo(this);
        childMos.add(child);
    }

    public String getTopMoUuid() {
        return topMoUuid;
    }

    public void setTopMoUuid(String topMoUuid) {
        this.topMoUuid = topMoUuid;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getHealthStatus() {
        return healthStatus;
    }

    public void setHealthStatus(Integer healthStatus) {
        this.healthStatus = healthStatus;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }
}
