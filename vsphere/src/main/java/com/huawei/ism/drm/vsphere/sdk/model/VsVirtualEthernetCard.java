package com.huawei.ism.drm.vsphere.sdk.model;

/**
 * A network adapter of a protected VM, as kept in the protect object's "VirtualEthernetCard"
 * property: its label, MAC address and the network it is connected to.
 */
public class VsVirtualEthernetCard {

    private String ethernetCardName;

    /**
     * This value is the key in VsphereVirtualMachine.getNetworkAdapterInfo. If two cards share a
     * MAC, only the later card's label is kept.
     */
    private String macAddress;

    /**
     * The recovery service reads this field back as "netWorkUuid" from the stored JSON and uses
     * only the part after the first ':'.
     */
    private String netWorkUuid;

    private String netWorkName;

    public String getEthernetCardName() {
        return ethernetCardName;
    }

    public void setEthernetCardName(String ethernetCardName) {
        this.ethernetCardName = ethernetCardName;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getNetWorkUuid() {
        return netWorkUuid;
    }

    public void setNetWorkUuid(String netWorkUuid) {
        this.netWorkUuid = netWorkUuid;
    }

    public String getNetWorkName() {
        return netWorkName;
    }

    public void setNetWorkName(String netWorkName) {
        this.netWorkName = netWorkName;
    }
}
