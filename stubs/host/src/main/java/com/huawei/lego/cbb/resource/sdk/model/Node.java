// Stands in for the host server's class of this name: a discovered network node before it becomes an MO.
package com.huawei.lego.cbb.resource.sdk.model;

/**
 * Discovered node: address and system object id (device kind).
 */
public class Node {
    private String ip;

    private String sysOid;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getSysOid() {
        return sysOid;
    }

    public void setSysOid(String sysOid) {
        this.sysOid = sysOid;
    }
}
