package com.huawei.ism.drm.vsphere.sdk.model;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Link of a VM to a LUN it uses, through a VMFS datastore or as an RDM disk; its id is the pair
 * (VM uuid, LUN WWN), and two links with the same pair are equal.
 */
@Entity
@Table(name = "ti_vs_vmdatastore")
public class VmDataStore implements Serializable {
    private static final long serialVersionUID = 1L;

    @EmbeddedId
    private VmDataStoreId id;

    /**
     * The datastore, type and RDM name are not part of identity. Two links with the same VM and
     * LUN are equal, so a set keeps only one.
     */
    private String dataStoreUuid;

    /**
     * A VSPHERE_VIRTUALDISK_TYPE_E value
     */
    private int type;

    private String rdmDiskName;

    /**
     * This constructor is for JPA. It leaves id null, and any two such instances compare equal.
     */
    protected VmDataStore() {
    }

    /**
     * The id is fixed here and has no setter, so equals and hashCode stay stable while the object
     * sits in a hash set.
     */
    public VmDataStore(String vmUuid, String lunWwn) {
        this.id = new VmDataStoreId(vmUuid, lunWwn);
    }

    public VmDataStoreId getId() {
        return id;
    }

    public String getDataStoreUuid() {
        return dataStoreUuid;
    }

    public void setDataStoreUuid(String dataStoreUuid) {
        this.dataStoreUuid = dataStoreUuid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRdmDiskName() {
        return rdmDiskName;
    }

    public void setRdmDiskName(String rdmDiskName) {
        this.rdmDiskName = rdmDiskName;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof VmDataStore && Objects.equals(id, ((VmDataStore) obj).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    /**
     * Id of a VmDataStore: VM uuid and LUN WWN.
     */
    @Embeddable
    public static class VmDataStoreId implements Serializable {
        private static final long serialVersionUID = 1L;

        private String vmUuid;

        private String lunWwn;

        protected VmDataStoreId() {
        }

        /**
         * This constructor is package-private, so ids are normally made through the VmDataStore
         * constructor.
         */
        VmDataStoreId(String vmUuid, String lunWwn) {
            this.vmUuid = vmUuid;
            this.lunWwn = lunWwn;
        }

        public String getVmUuid() {
            return vmUuid;
        }

        public String getLunWwn() {
            return lunWwn;
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof VmDataStoreId && Objects.equals(vmUuid, ((VmDataStoreId) obj).vmUuid)
                && Objects.equals(lunWwn, ((VmDataStoreId) obj).lunWwn);
        }

        @Override
        public int hashCode() {
            return Objects.hash(vmUuid, lunWwn);
        }
    }
}
