/*
 * Binds the DeviceNotSupported fault type as a VimFault subclass with no fields of its own,
 * serving as the shared parent of the narrower device faults.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * A device is not supported.
 *
 * <p>Java class for DeviceNotSupported complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeviceNotSupported")
@XmlSeeAlso({
    // Each listed subclass joins the JAXB context, so an incoming fault binds to its most specific
    // class.
    DeviceBackingNotSupported.class,
    DeviceControllerNotSupported.class,
    DigestNotSupported.class,
    FileBackedPortNotSupported.class,
    RDMNotSupported.class,
    RawDiskNotSupported.class,
    SharedBusControllerNotSupported.class
})
public class DeviceNotSupported
    extends VimFault
{


}
