/*
 * Binds the EstimateStorageForConsolidateSnapshots_TaskResponse root element, whose underscore
 * differs from the class name. The element's single required returnval is a managed object
 * reference.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"returnval"})
@XmlRootElement(name = "EstimateStorageForConsolidateSnapshots_TaskResponse")
public class EstimateStorageForConsolidateSnapshotsTaskResponse {

    // Declared required for the schema, but nothing here enforces it; a null value would simply be
    // omitted from the output.
    @XmlElement(required = true)
    protected ManagedObjectReference returnval;

    public ManagedObjectReference getReturnval() {
        return this.returnval;
    }

    public void setReturnval(ManagedObjectReference returnval) {
        this.returnval = returnval;
    }

}
