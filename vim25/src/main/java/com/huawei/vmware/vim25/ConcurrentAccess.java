package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The object was changed by another client at the same time.
 *
 * <p>Java class for ConcurrentAccess complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConcurrentAccess")
public class ConcurrentAccess
    extends VimFault
{


}
