/*
 * A FileFault subtype with no fields of its own, bound to the XML type "DirectoryNotEmpty".
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DirectoryNotEmpty")
public class DirectoryNotEmpty
    extends FileFault
{


}
