package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The operation is not supported.
 *
 * <p>Java class for NotSupported complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NotSupported")
public class NotSupported
    extends RuntimeFault
{


}
