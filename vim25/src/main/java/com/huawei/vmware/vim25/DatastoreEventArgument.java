package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatastoreEventArgument", propOrder = {
    "datastore"
})
public class DatastoreEventArgument
    extends EntityEventArgument
{

    // Bound by field name as datastore and written after any inherited elements. The schema
    // requires it, but the setter accepts null.
    @XmlElement(required = true)
    protected ManagedObjectReference datastore;

    /**
     * This is the
     *         MoRef to the datastore.
     * 
     * @return
     *     possible object is
     *     {@link ManagedObjectReference }
     *     
     */
    public ManagedObjectReference getDatastore() {
        return datastore;
    }

    /**
     * Sets the value of the datastore property.
     * 
     * @param value
     *     allowed object is
     *     {@link ManagedObjectReference }
     *     
     */
    public void setDatastore(ManagedObjectReference value) {
        this.datastore = value;
    }

}
