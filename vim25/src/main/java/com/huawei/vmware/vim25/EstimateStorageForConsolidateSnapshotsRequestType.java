/*
 * Wraps the one required _this reference of the request. FIELD access means JAXB uses the field,
 * not getThis or setThis, during marshalling.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EstimateStorageForConsolidateSnapshotsRequestType", propOrder = {"_this"})
public class EstimateStorageForConsolidateSnapshotsRequestType {

    @XmlElement(required = true)
    protected ManagedObjectReference _this;

    public ManagedObjectReference getThis() {
        return this._this;
    }

    public void setThis(ManagedObjectReference value) {
        this._this = value;
    }

}
