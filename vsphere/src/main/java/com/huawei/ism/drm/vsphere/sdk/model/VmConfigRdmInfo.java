/*
 * Carries the inputs for mapping one LUN to a VM as a raw device mapping disk. It holds the VM,
 * the disk, the datastore and data center of the mapping file, the LUN's WWN and the file name. It
 * is a mutable holder with no logic.
 */
package com.huawei.ism.drm.vsphere.sdk.model;

/**
 * One RDM disk to configure on a VM: the VM, the disk, the LUN (by WWN) to map, the mapping file
 * and the datastore and data center that hold it.
 */
public class VmConfigRdmInfo {

    private VsphereVirtualMachine virtualMachine;

    private VmVirtualDisk vmVirtualDisk;

    private VsphereDataStore dataStore;

    private String dcMoId;

    /**
     * The WWN that picks the LUN to map, rather than a datastore or LUN uuid.
     */
    private String storageResourceWwn;

    private String rdmDiskFileName;

    /**
     * A primitive int, so it reads 0 until set; it is kept apart from the diskType of
     * vmVirtualDisk.
     */
    private int diskType;

    public VsphereVirtualMachine getVirtualMachine() {
        return virtualMachine;
    }

    public void setVirtualMachine(VsphereVirtualMachine virtualMachine) {
        this.virtualMachine = virtualMachine;
    }

    public VmVirtualDisk getVmVirtualDisk() {
        return vmVirtualDisk;
    }

    public void setVmVirtualDisk(VmVirtualDisk vmVirtualDisk) {
        this.vmVirtualDisk = vmVirtualDisk;
    }

    public VsphereDataStore getDataStore() {
        return dataStore;
    }

    public void setDataStore(VsphereDataStore dataStore) {
        this.dataStore = dataStore;
    }

    public String getDcMoId() {
        return dcMoId;
    }

    public void setDcMoId(String dcMoId) {
        this.dcMoId = dcMoId;
    }

    public String getStorageResourceWwn() {
        return storageResourceWwn;
    }

    public void setStorageResourceWwn(String storageResourceWwn) {
        this.storageResourceWwn = storageResourceWwn;
    }

    public String getRdmDiskFileName() {
        return rdmDiskFileName;
    }

    public void setRdmDiskFileName(String rdmDiskFileName) {
        this.rdmDiskFileName = rdmDiskFileName;
    }

    public int getDiskType() {
        return diskType;
    }

    public void setDiskType(int diskType) {
        this.diskType = diskType;
    }
}
