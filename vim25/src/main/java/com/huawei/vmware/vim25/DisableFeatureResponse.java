/*
 * Root element "DisableFeatureResponse" carrying one boolean returnval.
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
@XmlRootElement(name = "DisableFeatureResponse")
public class DisableFeatureResponse {

    // A primitive, so it defaults to false; if the element is missing when unmarshalled, callers
    // read false, indistinguishable from an explicit false.
    protected boolean returnval;

    /**
     * 获取returnval属性的值。
     * 
     */
    public boolean isReturnval() {
        return returnval;
    }

    /**
     * 设置returnval属性的值。
     * 
     */
    public void setReturnval(boolean value) {
        this.returnval = value;
    }

}
