package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>StartProgramInGuestResponse complex type sources code.</p>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "returnval"
})
@XmlRootElement(name = "StartProgramInGuestResponse")
public class StartProgramInGuestResponse {

    // This is a primitive long, so it reads as 0 when the element is absent, and 0 cannot be told
    // apart from a missing value.
    protected long returnval;


    /**<p>The returnval for get method sources code.</p> */
    public long getReturnval() {
        return returnval;
    }


    /**<p>The returnval for set method sources code.</p> */
    public void setReturnval(long value) {
        this.returnval = value;
    }

}
