package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The disk with the virtual IDE device cannot be hot removed. The disk with the
 * virtual IDE device can only be removed by a VMDirectPath Migration operation.
 * The disk with the virtual IDE device cannot be plugged and Un-plugged by any
 * operation.
 * 
 * 
 * <p>
 * Java class for IDEDiskNotSupported complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="IDEDiskNotSupported">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}DiskNotSupported">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IDEDiskNotSupported")
public class IDEDiskNotSupported extends DiskNotSupported {

}
