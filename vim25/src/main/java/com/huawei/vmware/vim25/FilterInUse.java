/*
 * Fault extending ResourceInUse that adds a list of VirtualDiskId values, written as repeated disk
 * elements after the inherited ones.
 */
package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FilterInUse", propOrder = {
    "disk"
})
public class FilterInUse
    extends ResourceInUse
{

    protected List<VirtualDiskId> disk;

    
    // Builds the list on the first call and returns the same instance afterwards, so changes made
    // through it stay on the fault.
    public List<VirtualDiskId> getDisk() {
        if (disk == null) {
            disk = new ArrayList<VirtualDiskId>();
        }
        return this.disk;
    }

}
