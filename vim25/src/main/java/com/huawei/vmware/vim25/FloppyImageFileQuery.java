/*
 * Subtype of FileQuery with no fields of its own, binding the FloppyImageFileQuery XML type.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FloppyImageFileQuery")
public class FloppyImageFileQuery
    extends FileQuery
{


}
