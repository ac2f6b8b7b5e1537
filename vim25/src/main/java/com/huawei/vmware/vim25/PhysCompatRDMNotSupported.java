package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A physical compatibility raw disk mapping is not supported.
 *
 * <p>Java class for PhysCompatRDMNotSupported complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PhysCompatRDMNotSupported")
public class PhysCompatRDMNotSupported
    extends RDMNotSupported
{


}
