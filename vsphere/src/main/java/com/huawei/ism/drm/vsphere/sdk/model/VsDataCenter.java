package com.huawei.ism.drm.vsphere.sdk.model;

import java.util.HashSet;
import java.util.Set;

/**
 * A data center of a vCenter: its moId, name and the uuids of its datastores and networks.
 */
public class VsDataCenter {

    /**
     * The data center's managed object id in its vCenter. The recovery service passes it as the
     * datacenter id when it looks up a VM by path.
     */
    private String moId;

    private String name;

    private Set<String> dataStores = new HashSet<String>();

    /**
     * getDatacenterId checks the part after the ':' of a network uuid against this set, so entries
     * must be in that bare form.
     */
    private Set<String> netWorks = new HashSet<String>();

    public String getMoId() {
        return moId;
    }

    public void setMoId(String moId) {
        this.moId = moId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Set<String> getDataStores() {
        return dataStores;
    }

    public Set<String> getNetWorks() {
        return netWorks;
    }
}
