package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A virtual machine whose power-on was not started.
 *
 * <p>Java class for ClusterNotAttemptedVmInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClusterNotAttemptedVmInfo", propOrder = {
    "vm",
    "fault"
})
public class ClusterNotAttemptedVmInfo
    extends DynamicData
{

    // Both vm and fault are marked required in the schema. The setters do not check for null.
    @XmlElement(required = true)
    protected ManagedObjectReference vm;
    // The fault is carried as a LocalizedMethodFault, written after vm as propOrder says.
    @XmlElement(required = true)
    protected LocalizedMethodFault fault;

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
     * Gets the value of the fault property.
     */
    public LocalizedMethodFault getFault() {
        return fault;
    }

    /**
     * Sets the value of the fault property.
     */
    public void setFault(LocalizedMethodFault value) {
        this.fault = value;
    }

}
