/*
 * Holds a target object reference and a path name as JAXB-bound request parameters, written to XML
 * in the order _this, then pathName.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnableMultipathPathRequestType", propOrder = {"_this", "pathName"})
public class EnableMultipathPathRequestType {

    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // Both fields are declared required in the mapping, but each setter stores whatever it is
    // given, including null.
    @XmlElement(required = true)
    protected String pathName;

    public ManagedObjectReference getThis() {
        return this._this;
    }

    public void setThis(ManagedObjectReference value) {
        this._this = value;
    }

    public String getPathName() {
        return this.pathName;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

}
