/*
 * JAXB binding for the MemoryHotPlugNotSupported XML type; it extends VmConfigFault and adds no
 * fields.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MemoryHotPlugNotSupported")
public class MemoryHotPlugNotSupported
    extends VmConfigFault
{


}
