/*
 * Fault subtype of FileFault with no added fields, binding the FileNotFound XML type.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FileNotFound")
public class FileNotFound
    extends FileFault
{


}
