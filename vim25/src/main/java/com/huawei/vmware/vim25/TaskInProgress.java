package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The object is busy with another task.
 *
 * <p>Java class for TaskInProgress complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskInProgress", propOrder = {
    "task"
})
public class TaskInProgress
    extends VimFault
{

    // The task keeping the object busy. It is required in the schema only, so a fault built in
    // code may still carry null here.
    @XmlElement(required = true)
    protected ManagedObjectReference task;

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
        this.task = value;
    }

}
