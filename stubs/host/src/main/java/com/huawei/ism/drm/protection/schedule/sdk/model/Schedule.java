// Stands in for the host server's Schedule (a protection schedule of a policy template).
package com.huawei.ism.drm.protection.schedule.sdk.model;

import com.huawei.lego.core.sdk.exception.LegoCheckedException;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.MapKeyColumn;
import javax.persistence.Table;

/**
 * A schedule of a policy template: where and what it protects, its period, whether the copies
 * are application consistent, and extra parameters.
 */
@Entity
@Table(name = "ti_schedule")
public class Schedule {
    @Id
    @GeneratedValue
    private Long id;

    private int protectLocation;

    private int protectedType;

    private Boolean appConsistent;

    private long periodInterval;

    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "ti_schedule_extparam", joinColumns = @JoinColumn(name = "SCHEDULEID"))
    @MapKeyColumn(name = "PARAMKEY")
    @Column(name = "PARAMVALUE", length = 4000)
    private Map<String, String> extParameters = new HashMap<>();

    public Long getId() {
        return id;
    }

    public int getProtectLocation() {
        return protectLocation;
    }

    public void setProtectLocation(int protectLocation) {
        this.protectLocation = protectLocation;
    }

    public int getProtectedType() {
        return protectedType;
    }

    public void setProtectedType(int protectedType) {
        this.protectedType = protectedType;
    }

    public Boolean isAppConsistent() {
        return appConsistent;
    }

    public void setAppConsistent(Boolean appConsistent) {
        this.appConsistent = appConsistent;
    }

    public long getPeriodInterval() {
        return periodInterval;
    }

    public void setPeriodInterval(long periodInterval) {
        this.periodInterval = periodInterval;
    }

    public Map<String, String> getExtParameters() {
        return extParameters;
    }

    public void setExtParameters(Map<String, String> extParameters) {
        this.extParameters = extParameters;
    }

    /**
     * Checks the period: it must be positive.
     */
    public void checkPeriodInterval() {
        if (periodInterval <= 0) {
            throw new LegoCheckedException(1073947393L, String.valueOf(periodInterval));
        }
    }
}
