// Stands in for the host server's class of this name: a resource registered to a DR site.
package com.huawei.ism.drm.site.sdk.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Site resource: database id, device serial number, site, name, status, address, version, an
 * extra property text and the parent resource (e.g. the vCenter of a host).
 */
@Entity
@Table(name = "TI_DR_RESOURCE")
@Inheritance(strategy = InheritanceType.JOINED)
public class DrResource implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private String dbId;

    private String deviceSn;

    private String siteId;

    private String name;

    private String status;

    private String ipAddress;

    private String version;

    @Column(length = 8000)
    private String extProperty;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "PARENT_DB_ID")
    private DrResource parentDrResource;

    public String getDbId() {
        return dbId;
    }

    public void setDbId(String dbId) {
        this.dbId = dbId;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getExtProperty() {
        return extProperty;
    }

    public void setExtProperty(String extProperty) {
        this.extProperty = extProperty;
    }

    public DrResource getParentDrResource() {
        return parentDrResource;
    }

    public void setParentDrResource(DrResource parentDrResource) {
        this.parentDrResource = parentDrResource;
    }
}
