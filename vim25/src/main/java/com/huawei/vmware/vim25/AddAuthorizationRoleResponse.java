/*
 * Maps the AddAuthorizationRoleResponse root element to a single integer return value.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "returnval"
})
@XmlRootElement(name = "AddAuthorizationRoleResponse")
public class AddAuthorizationRoleResponse {

    // Primitive int, so a missing returnval reads as 0 rather than null.
    protected int returnval;

    public int getReturnval() {
        return returnval;
    }

    public void setReturnval(int value) {
        this.returnval = value;
    }

}
