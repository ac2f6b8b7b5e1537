/*
 * Adds nothing to its parent and groups the file backing options under one XML type.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Option of a file backing.
 *
 * <p>Java class for VirtualDeviceFileBackingOption complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualDeviceFileBackingOption")
@XmlSeeAlso({
    // Makes JAXB bind these two subclasses whenever this class is bound.
    VirtualParallelPortFileBackingOption.class,
    VirtualSerialPortFileBackingOption.class
})
public class VirtualDeviceFileBackingOption
    extends VirtualDeviceBackingOption
{


}
