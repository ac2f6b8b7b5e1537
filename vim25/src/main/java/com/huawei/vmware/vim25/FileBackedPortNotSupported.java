/*
 * Fault subtype of DeviceNotSupported that adds no fields and only gives the
 * FileBackedPortNotSupported XML type its own class.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FileBackedPortNotSupported")
public class FileBackedPortNotSupported
    extends DeviceNotSupported
{


}
