package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A virtual machine whose power-on was started.
 *
 * <p>Java class for ClusterAttemptedVmInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClusterAttemptedVmInfo", propOrder = {
    "vm",
    "task"
})
public class ClusterAttemptedVmInfo
    extends DynamicData
{

    // Marked required in the schema. The setter still accepts null.
    @XmlElement(required = true)
    protected ManagedObjectReference vm;
    // Optional, so null means no task element is written.
    protected ManagedObjectReference task;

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
     * Gets the value of the task property.
     */
    public ManagedObjectReference getTask() {
        return task;
    }

    /**
     * Sets the value of the task property.
     */
    public void setTask(ManagedObjectReference value) {
        // Null is accepted and drops the element from the XML.
        this.task = value;
    }

}
