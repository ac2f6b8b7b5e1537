// Stands in for the host server's class of this name: the stored connection settings of a managed device.
package com.huawei.ism.base.sdk.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.CollectionTable;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.MapKeyColumn;
import javax.persistence.Column;
import javax.persistence.Table;

/**
 * Management protocol settings of a device, keyed by the device's moId: address, user, password
 * and extra parameters (e.g. port).
 */
@Entity
@Table(name = "T_NEMGRPROTOCOLEXTEND")
public class NeMgrProtocolExtend implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private Long moId;

    private String networkIpAddress;

    private String networkUserName;

    private String networkPassword;

    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "T_NEMGRPROTOCOLEXTEND_PARAM", joinColumns = @JoinColumn(name = "MO_ID"))
    @MapKeyColumn(name = "PARAM_KEY")
    @Column(name = "PARAM_VALUE", length = 4000)
    private Map<String, String> extendParams = new HashMap<>();

    public long getMoId() {
        return moId == null ? 0L : moId;
    }

    public void setMoId(Long moId) {
        this.moId = moId;
    }

    public String getNetworkIpAddress() {
        return networkIpAddress;
    }

    public void setNetworkIpAddress(String networkIpAddress) {
        this.networkIpAddress = networkIpAddress;
    }

    public String getNetworkUserName() {
        return networkUserName;
    }

    public void setNetworkUserName(String networkUserName) {
        this.networkUserName = networkUserName;
    }

    public String getNetworkPassword() {
        return networkPassword;
    }

    public void setNetworkPassword(String networkPassword) {
        this.networkPassword = networkPassword;
    }

    public Map<String, String> getExtendParams() {
        return extendParams;
    }

    public void setExtendParams(Map<String, String> extendParams) {
        this.extendParams = extendParams;
    }
}
