/*
 * Fault bean that adds an optional disk number to what VimFault carries, for XML binding.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>ShrinkDiskFault complex type sources code.</p>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShrinkDiskFault", propOrder = {
    "diskId"
})
public class ShrinkDiskFault
    extends VimFault
{

    // Boxed Integer, so null means absent and no diskId element is written.
    protected Integer diskId;


    public Integer getDiskId() {
        return diskId;
    }


    public void setDiskId(Integer value) {
        this.diskId = value;
    }

}
