/*
 * Stores one vCenter network as a JPA entity whose row joins its inherited ManagedObject row
 * through the mo_id key. The network type, port group key and switch uuid are single values. The
 * hosts and VMs on the network are each kept as one joined string rather than as separate rows, so
 * callers must split and join them themselves.
 */
package com.huawei.ism.drm.vsphere.sdk.model;

import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

/**
 * A network (standard or distributed port group) of a vCenter, with the uuids of the hosts and
 * VMs on it as comma-joined lists.
 */
@Entity
@Table(name = "ti_vs_network")
@PrimaryKeyJoinColumn(name = "mo_id")
public class VsNetWork extends ManagedObject {
    private static final long serialVersionUID = 1L;

    private String networkType;

    private String portGroupKey;

    private String vswitchUuid;

    /**
     * The column is widened to 65535 characters because the text grows with every host uuid on the
     * network.
     */
    @Column(length = 65535)
    private String hostUuids;

    /**
     * The column has the same width as hostUuids, since a network with many VMs gives a long
     * joined string.
     */
    @Column(length = 65535)
    private String vmUuids;

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getPortGroupKey() {
        return portGroupKey;
    }

    public void setPortGroupKey(String portGroupKey) {
        this.portGroupKey = portGroupKey;
    }

    public String getVswitchUuid() {
        return vswitchUuid;
    }

    public void setVswitchUuid(String vswitchUuid) {
        this.vswitchUuid = vswitchUuid;
    }

    public String getHostUuids() {
        return hostUuids;
    }

    public void setHostUuids(String hostUuids) {
        this.hostUuids = hostUuids;
    }

    public String getVmUuids() {
        return vmUuids;
    }

    public void setVmUuids(String vmUuids) {
        this.vmUuids = vmUuids;
    }
}
