package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the device controllers.
 *
 * <p>Java class for VirtualController complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualController")
@XmlSeeAlso({
    // Lists the subtypes so JAXB can bind them wherever a VirtualController is expected, such as
    // through xsi:type.
    VirtualPS2Controller.class,
    VirtualSATAController.class,
    VirtualSIOController.class
})
public class VirtualController
    extends VirtualDevice
{


}
