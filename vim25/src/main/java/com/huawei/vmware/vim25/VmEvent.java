package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the virtual machine events.
 *
 * <p>Java class for VmEvent complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VmEvent")
@XmlSeeAlso({
    // Registering the subclass lets an event held as this base type keep its own class through
    // binding.
    MigrationEvent.class
})
public class VmEvent
    extends Event
{


}
