/*
 * Holds a VM's stored attributes together with transient working data that discovery and recovery
 * fill in. The stored vmConfig JSON can be turned back into disk objects on demand. The transient
 * disk set answers whether the VM uses RDM disks, and the transient adapter list gives a
 * MAC-to-label map. The moId comes from the explicit field or, failing that, from the uuid. Only
 * the non-transient fields are persisted.
 */
package com.huawei.ism.drm.vsphere.sdk.model;

import com.huawei.ism.drm.vsphere.sdk.util.DrmVsphereEnumDefine;
import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;
import com.huawei.lego.core.sdk.util.JSONArray;
import com.huawei.lego.core.sdk.util.JSONObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A VM of a vCenter; its uuid is "vcenterUuid:vmMoId". vmConfig keeps its network adapters and
 * disks as a JSON array (entries with "devType" "VirtualEthernetCard" or "VirtualDisk"). The
 * disks, adapters, data center and props are working data of discovery and recovery, not stored.
 */
@Entity
@Table(name = "ti_vs_virtualmachine")
@PrimaryKeyJoinColumn(name = "mo_id")
public class VsphereVirtualMachine extends ManagedObject {
    private static final long serialVersionUID = 1L;

    /**
     * This may stay null; getVmMoId then derives the moId from the uuid instead.
     */
    private String vmMoId;

    private String vmUuid;

    private String vmPath;

    private String hostUuid;

    private String hostName;

    private String resourcePoolUuid;

    private String guestFamily;

    private String guestFullName;

    private Integer osStatus;

    /**
     * Unlike isVApp, this is a Boolean, so it can be null when the template flag is unknown, while
     * isVApp defaults to false.
     */
    private Boolean isTemplate;

    private boolean isVApp;

    @Column(length = 65535)
    private String vmConfig;

    @Transient
    private String dcMoId;

    @Transient
    private Map<String, String> props;

    /**
     * The set starts empty, so containRdmDisk returns false until disks are set.
     */
    @Transient
    private Set<VmVirtualDisk> virtualDisk = new HashSet<VmVirtualDisk>();

    /**
     * This stays null until it is set, and getNetworkAdapterInfo then returns null, which keeps
     * "unknown" apart from "no adapters".
     */
    @Transient
    private Collection<VsVirtualEthernetCard> virtualEthernetCardList;

    /**
     * Whether one of the VM's disks is an RDM disk (by disk type, or by compatibility mode for
     * disks read from vCenter).
     */
    public boolean containRdmDisk() {
        for (VmVirtualDisk disk : virtualDisk) {
            // Any one test is enough. For example, diskType 1 (PHYSICALRDM) or storageType
            // "virtualMode" each count as RDM, while a diskType 0 (VMFS) disk whose storageType is
            // neither mode does not.
            if (disk.getDiskType() == DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.PHYSICALRDM.getValue()
                || disk.getDiskType() == DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.VIRTUALRDM.getValue()
                || "physicalMode".equals(disk.getStorageType()) || "virtualMode".equals(disk.getStorageType())) {
                // The loop stops at the first RDM disk, so later disks are not checked.
                return true;
            }
        }
        return false;
    }

    /**
     * The disks recorded in vmConfig; empty without a config.
     */
    public Set<VmVirtualDisk> getVirtualDiskFromConfig() {
        Set<VmVirtualDisk> disks = new HashSet<VmVirtualDisk>();
        // A null or empty config yields an empty set, never null. Every call builds a new set, so
        // changing it leaves the VM untouched.
        if (null == vmConfig || vmConfig.isEmpty()) {
            return disks;
        }
        // vmConfig must hold a JSON array; each element is read as an object.
        JSONArray devices = JSONArray.fromObject(vmConfig);
        for (int i = 0; i < devices.size(); i++) {
            JSONObject device = devices.getJSONObject(i);
            // Entries with another devType, or with no devType at all (text gives null), are
            // skipped.
            if (!"VirtualDisk".equals(text(device, "devType"))) {
                continue;
            }
            VmVirtualDisk disk = new VmVirtualDisk();
            disk.setUuid(text(device, "uuid"));
            disk.setStorageType(text(device, "storageType"));
            disk.setDataStoreOrLunUuid(text(device, "storageUuid"));
            disk.setContentDataStoreUuid(text(device, "contentDataStoreUuid"));
            disk.setStorageFileName(text(device, "storageFileName"));
            disk.setDatastoreId(text(device, "datastoreId"));
            disk.setSharing(text(device, "sharing"));
            // unitNumber is null when the key is missing or its value is not a number.
            disk.setUnitNumber(number(device, "unitNumber"));
            Integer devKey = number(device, "devKey");
            // A missing or non-numeric devKey becomes 0.
            disk.setDeviceKey(null == devKey ? 0 : devKey);
            disks.add(disk);
        }
        return disks;
    }

    /**
     * Any non-null value goes through toString, so a numeric 5 comes back as "5".
     */
    private static String text(JSONObject json, String key) {
        Object value = json.get(key);
        return null == value ? null : value.toString();
    }

    private static Integer number(JSONObject json, String key) {
        Object value = json.get(key);
        // Only Number values count: the string "3" yields null, and intValue truncates 2.9 to 2.
        return value instanceof Number ? ((Number) value).intValue() : null;
    }

    /**
     * MAC address to adapter label of each network adapter; null when the adapters are unknown.
     */
    public Map<String, String> getNetworkAdapterInfo() {
        if (null == virtualEthernetCardList) {
            return null;
        }
        Map<String, String> adapters = new HashMap<String, String>();
        for (VsVirtualEthernetCard card : virtualEthernetCardList) {
            // If two cards share a MAC, the later card's label replaces the earlier one.
            adapters.put(card.getMacAddress(), card.getEthernetCardName());
        }
        return adapters;
    }

    /**
     * The VM's managed object id: the one set, else the part of the uuid after the ':'.
     */
    public String getVmMoId() {
        // An explicitly set moId wins. A null moId with a null uuid returns null.
        if (null != vmMoId || null == getUuid()) {
            return vmMoId;
        }
        // The text after the first ':' is returned, so "vc1:vm-42" gives "vm-42". A uuid without
        // ':' gives indexOf -1, and the whole uuid is returned.
        return getUuid().substring(getUuid().indexOf(':') + 1);
    }

    public void setVmMoId(String vmMoId) {
        this.vmMoId = vmMoId;
    }

    public String getVmUuid() {
        return vmUuid;
    }

    public void setVmUuid(String vmUuid) {
        this.vmUuid = vmUuid;
    }

    public String getVmPath() {
        return vmPath;
    }

    public void setVmPath(String vmPath) {
        this.vmPath = vmPath;
    }

    public String getHostUuid() {
        return hostUuid;
    }

    public void setHostUuid(String hostUuid) {
        this.hostUuid = hostUuid;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getResourcePoolUuid() {
        return resourcePoolUuid;
    }

    public void setResourcePoolUuid(String resourcePoolUuid) {
        this.resourcePoolUuid = resourcePoolUuid;
    }

    public String getGuestFamily() {
        return guestFamily;
    }

    public void setGuestFamily(String guestFamily) {
        this.guestFamily = guestFamily;
    }

    public String getGuestFullName() {
        return guestFullName;
    }

    public void setGuestFullName(String guestFullName) {
        this.guestFullName = guestFullName;
    }

    public Integer getOsStatus() {
        return osStatus;
    }

    public void setOsStatus(Integer osStatus) {
        this.osStatus = osStatus;
    }

    public Boolean getIsTemplate() {
        return isTemplate;
    }

    public void setIsTemplate(Boolean isTemplate) {
        this.isTemplate = isTemplate;
    }

    public boolean getIsVApp() {
        return isVApp;
    }

    public void setIsVApp(boolean isVApp) {
        this.isVApp = isVApp;
    }

    public String getVmConfig() {
        return vmConfig;
    }

    public void setVmConfig(String vmConfig) {
        this.vmConfig = vmConfig;
    }

    public String getDcMoId() {
        return dcMoId;
    }

    public void setDcMoId(String dcMoId) {
        this.dcMoId = dcMoId;
    }

    public Map<String, String> getProps() {
        return props;
    }

    public void setProps(Map<String, String> props) {
        this.props = props;
    }

    public Set<VmVirtualDisk> getVirtualDisk() {
        return virtualDisk;
    }

    public void setVirtualDisk(Set<VmVirtualDisk> virtualDisk) {
        this.virtualDisk = virtualDisk;
    }

    public Collection<VsVirtualEthernetCard> getVirtualEthernetCardList() {
        return virtualEthernetCardList;
    }

    public void setVirtualEthernetCardList(Collection<VsVirtualEthernetCard> virtualEthernetCardList) {
        this.virtualEthernetCardList = virtualEthernetCardList;
    }
}
