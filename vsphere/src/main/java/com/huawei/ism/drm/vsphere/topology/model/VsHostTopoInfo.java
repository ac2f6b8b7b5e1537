/*
 * Plain data holder for one ESX host in the global topology: two identifiers, a display name, a
 * version string and two integer states. Every field is private and is stored exactly as passed to
 * its setter, with no checks.
 */
package com.huawei.ism.drm.vsphere.topology.model;

/**
 * An ESX host as drawn in the global topology: identity, version and its two states.
 */
public class VsHostTopoInfo {

    private String computeResourceUuid;

    private String uuid;

    private String name;

    /**
     * Both states are plain ints with no range check, and they read 0 until their setters run.
     */
    private int status;

    private int healthStatus;

    private String version;

    public void setComputeResourceUuid(String computeResourceUuid) {
        this.computeResourceUuid = computeResourceUuid;
    }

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getHealthStatus() {
        return healthStatus;
    }

    public void setHealthStatus(int healthStatus) {
        this.healthStatus = healthStatus;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
