package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * A disk is not supported.
 *
 * <p>Java class for DiskNotSupported complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DiskNotSupported")
@XmlSeeAlso({
    // Registers the IDE subtype so JAXB can read it by xsi:type.
    IDEDiskNotSupported.class
})
public class DiskNotSupported
    extends VimFault
{


}
