/*
 * Request body that holds only the managed object reference the operation runs against, stored in
 * _this and mapped by field access.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fetchSoftwarePackagesRequestType", propOrder = {
    "_this"
})
public class FetchSoftwarePackagesRequestType {

    // Named _this because this is a Java keyword. With no explicit element name, the XML element
    // takes the field name, which is why _this also appears in propOrder.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;

    
    public ManagedObjectReference getThis() {
        return _this;
    }

    
    public void setThis(ManagedObjectReference value) {
        this._this = value;
    }

}
