/*
 * Reply holder carrying the overhead memory figure as a primitive long in returnval.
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
@XmlRootElement(name = "LookupVmOverheadMemoryResponse")
public class LookupVmOverheadMemoryResponse {

    // Primitive rather than boxed, so a reply lacking this element leaves it at 0, and absent
    // cannot be told apart from zero.
    protected long returnval;

    public long getReturnval() {
        return returnval;
    }

    public void setReturnval(long value) {
        this.returnval = value;
    }

}
