// Stands in for the host server's class of this name: a managed device reached over the network.
package com.huawei.ism.base.sdk.model;

import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;

/**
 * Network entity: a top managed object (device) with serial number, link address and type.
 */
@Entity
@Table(name = "T_NETWORKENTITY")
@PrimaryKeyJoinColumn(name = "MO_ID")
public class NetworkEntity extends ManagedObject {
    private static final long serialVersionUID = 1L;

    private String sn;

    private String linkIp;

    private String location;

    private String mainType;

    private String subType;

    private String productModel;

    private Boolean isTopMo;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getLinkIp() {
        return linkIp;
    }

    public void setLinkIp(String linkIp) {
        this.linkIp = linkIp;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMainType() {
        return mainType;
    }

    public void setMainType(String mainType) {
        this.mainType = mainType;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getProductModel() {
        return productModel;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    public Boolean getIsTopMo() {
        return isTopMo;
    }

    public void setIsTopMo(Boolean isTopMo) {
        this.isTopMo = isTopMo;
    }
}
