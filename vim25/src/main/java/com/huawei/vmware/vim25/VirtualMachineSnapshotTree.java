package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A snapshot and its child snapshots.
 *
 * <p>Java class for VirtualMachineSnapshotTree complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualMachineSnapshotTree", propOrder = {
    "snapshot",
    "vm",
    "name",
    "description",
    "id",
    "createTime",
    "state",
    "quiesced",
    "childSnapshotList"
})
public class VirtualMachineSnapshotTree
    extends DynamicData
{

    // This type is recursive: childSnapshotList holds further VirtualMachineSnapshotTree nodes. A
    // recursive walker's depth follows the depth of the tree.
    @XmlElement(required = true)
    protected ManagedObjectReference snapshot;
    @XmlElement(required = true)
    protected ManagedObjectReference vm;
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String description;
    // Integer rather than int, so id is null when the element is absent, whereas quiesced falls
    // back to false.
    protected Integer id;
    // Bound to xsd:dateTime. setCreateTime keeps the caller's object, not a copy, so later changes
    // to it show through here. It also accepts null.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar createTime;
    // A snapshot's state reuses VirtualMachinePowerState and must be one of its three wire
    // strings.
    @XmlElement(required = true)
    protected VirtualMachinePowerState state;
    // This is a primitive, so an absent element reads as false.
    protected boolean quiesced;
    protected List<VirtualMachineSnapshotTree> childSnapshotList;

    /**
     * Gets the value of the snapshot property.
     */
    public ManagedObjectReference getSnapshot() {
        return snapshot;
    }

    /**
     * Sets the value of the snapshot property.
     */
    public void setSnapshot(ManagedObjectReference value) {
        this.snapshot = value;
    }

    /**
     * Gets the value of the vm property.
     */
    public ManagedObjectReference getVm() {
        return vm;
    }

    /**
     * Sets the value of the vm property.
     */
    public void setVm(ManagedObjectReference value) {
        this.vm = value;
    }

    /**
     * Gets the value of the name property.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the description property.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the id property.
     */
    public Integer getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     */
    public void setId(Integer value) {
        this.id = value;
    }

    /**
     * Gets the value of the createTime property.
     */
    public XMLGregorianCalendar getCreateTime() {
        return createTime;
    }

    /**
     * Sets the value of the createTime property.
     */
    public void setCreateTime(XMLGregorianCalendar value) {
        this.createTime = value;
    }

    /**
     * Gets the value of the state property.
     */
    public VirtualMachinePowerState getState() {
        return state;
    }

    /**
     * Sets the value of the state property.
     */
    public void setState(VirtualMachinePowerState value) {
        this.state = value;
    }

    /**
     * Gets the value of the quiesced property.
     */
    public boolean isQuiesced() {
        return quiesced;
    }

    /**
     * Sets the value of the quiesced property.
     */
    public void setQuiesced(boolean value) {
        this.quiesced = value;
    }

    /**
     * Gets the value of the childSnapshotList property: the live list, created on first use.
     */
    public List<VirtualMachineSnapshotTree> getChildSnapshotList() {
        // Lazily created, live, and never null. A leaf node returns an empty list, and merely
        // reading it on a fresh node creates one.
        if (childSnapshotList == null) {
            childSnapshotList = new ArrayList<VirtualMachineSnapshotTree>();
        }
        return this.childSnapshotList;
    }

}
