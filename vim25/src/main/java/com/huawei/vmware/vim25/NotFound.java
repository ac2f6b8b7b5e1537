package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The object was not found.
 *
 * <p>Java class for NotFound complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NotFound")
public class NotFound
    extends VimFault
{


}
