/*
 * Binds the EnableFeatureResponse root element, whose single returnval child is read into a
 * boolean field.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"returnval"})
@XmlRootElement(name = "EnableFeatureResponse")
public class EnableFeatureResponse {

    // Primitive, so a response without a returnval element leaves this false rather than null.
    protected boolean returnval;

    public boolean isReturnval() {
        return this.returnval;
    }

    public void setReturnval(boolean returnval) {
        this.returnval = returnval;
    }

}
