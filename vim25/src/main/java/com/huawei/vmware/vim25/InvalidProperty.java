package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A property name is not valid for the object type.
 *
 * <p>Java class for InvalidProperty complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvalidProperty")
public class InvalidProperty
    extends MethodFault
{


}
