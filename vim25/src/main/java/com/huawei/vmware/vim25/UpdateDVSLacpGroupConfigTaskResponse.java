/*
 * Holds the reply to the UpdateDVSLacpGroupConfig_Task call. JAXB maps the root element of that
 * name onto this class. Because field access is chosen, JAXB fills the single returnval field
 * directly, and the getter and setter serve only Java callers.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * =============================================================================
 * Title: UpdateDVSLacpGroupConfigTaskResponse Description: Update LACP group
 * config
 * =============================================================================
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "returnval" })
@XmlRootElement(name = "UpdateDVSLacpGroupConfig_TaskResponse")
public class UpdateDVSLacpGroupConfigTaskResponse {
    // Declared required, so the element is expected in the reply XML, yet setReturnval stores null
    // without any check.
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
