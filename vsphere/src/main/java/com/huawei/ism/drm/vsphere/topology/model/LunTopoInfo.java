/*
 * Mutable holder for four string identifiers of a LUN in topology data, set and read through plain
 * accessors with no validation.
 */
package com.huawei.ism.drm.vsphere.topology.model;

public class LunTopoInfo {
    /**
     * Each field stays null until its setter runs; null is accepted.
     */
    private String moId;

    private String lunWwn;

    private String devSn;

    private String lunId;

    public String getMoId() {
        return moId;
    }

    public void setMoId(String moId) {
        this.moId = moId;
    }

    public String getLunWwn() {
        return lunWwn;
    }

    public void setLunWwn(String lunWwn) {
        this.lunWwn = lunWwn;
    }

    public String getDevSn() {
        return devSn;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

    public String getLunId() {
        return lunId;
    }

    public void setLunId(String lunId) {
        this.lunId = lunId;
    }
}
