/*
 * Carries no fields beyond DynamicData and serves as the XML parent type for the device option
 * classes.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the device options.
 *
 * <p>Java class for VirtualDeviceOption complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualDeviceOption")
@XmlSeeAlso({
    // Binding this class also binds each listed subclass, so a value typed as this base can be
    // read as the concrete option its xsi:type names.
    VirtualEthernetCardOption.class,
    VirtualPCIPassthroughOption.class,
    VirtualParallelPortOption.class,
    VirtualPointingDeviceOption.class,
    VirtualPrecisionClockOption.class,
    VirtualSCSIPassthroughOption.class,
    VirtualSerialPortOption.class,
    VirtualSoundCardOption.class
})
public class VirtualDeviceOption
    extends DynamicData
{


}
