// Stands in for the host server's PolicyTemplate (a protection policy: type, properties, schedules).
package com.huawei.ism.drm.protection.template.sdk.model;

import com.huawei.ism.drm.protection.schedule.sdk.model.Schedule;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.MapKeyColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * A protection policy: its type number (replication, snapshot, HyperMetro, ...), properties and
 * schedules.
 */
@Entity
@Table(name = "ti_policytemplate")
public class PolicyTemplate {
    @Id
    @Column(name = "PTID")
    private String uuid;

    private String name;

    private int type;

    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "ti_policytemplate_props", joinColumns = @JoinColumn(name = "PTID"))
    @MapKeyColumn(name = "PROPKEY")
    @Column(name = "PROPVALUE", length = 4000)
    private Map<String, String> props = new HashMap<>();

    @OneToMany(cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
    @JoinColumn(name = "PTID")
    private Set<Schedule> schedules = new LinkedHashSet<>();

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Map<String, String> getProps() {
        return props;
    }

    public void setProps(Map<String, String> props) {
        this.props = props;
    }

    public Set<Schedule> getSchedules() {
        return schedules;
    }
}
