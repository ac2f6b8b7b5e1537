/*
 * Holds the reply to the UpdateHostCustomizations_Task call. JAXB binds that root element to this
 * anonymous type and writes its one returnval field directly through field access. The getter and
 * setter exist for Java callers and do no checking.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * =============================================================================
 * Title: UpdateHostCustomizationsTaskResponse Description: Update host
 * customizations task response
 * =============================================================================
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "returnval" })
@XmlRootElement(name = "UpdateHostCustomizations_TaskResponse")
public class UpdateHostCustomizationsTaskResponse {
    // Required in the mapping. It holds the managed object reference returned by the call and is
    // null until it is unmarshalled or set.
    @XmlElement(required = true)
    protected ManagedObjectReference returnval;

    // methods
    // get return value
    public ManagedObjectReference getReturnval() {
        return returnval;
    }

    // set return value
    public void setReturnval(ManagedObjectReference value) {
        this.returnval = value;
    }
}
