/*
 * Request body with a single required reference, _this, naming the object the call is sent to,
 * bound through the field.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FetchSystemEventLogRequestType", propOrder = {
    "_this"
})
public class FetchSystemEventLogRequestType {

    // Required by the schema, yet nothing here enforces it. Marshalling with a null value proceeds
    // and omits the element, so set it before sending.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;

    
    public ManagedObjectReference getThis() {
        return _this;
    }

    
    public void setThis(ManagedObjectReference value) {
        this._this = value;
    }

}
