/*
 * Subtype of FileInfo with no added fields, giving the FloppyImageFileInfo XML type its own class.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FloppyImageFileInfo")
public class FloppyImageFileInfo
    extends FileInfo
{


}
