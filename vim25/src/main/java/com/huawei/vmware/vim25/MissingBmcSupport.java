/*
 * JAXB binding for the MissingBmcSupport XML type; it extends VimFault and adds no fields.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MissingBmcSupport")
public class MissingBmcSupport
    extends VimFault
{


}
