// Stands in for the host server's class of this name: a DR site (local or remote).
package com.huawei.ism.drm.site.sdk.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Site: id, name, type, and the address of its management server for remote calls.
 */
@Entity
@Table(name = "TI_SITE")
public class Site implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private String siteId;

    private String name;

    private int siteType;

    private String ipAddress;

    private int port;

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

    public int getSiteType() {
        return siteType;
    }

    public void setSiteType(int siteType) {
        this.siteType = siteType;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
