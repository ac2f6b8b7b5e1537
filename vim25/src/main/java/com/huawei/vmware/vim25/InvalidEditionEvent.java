package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The licence edition is not valid.
 *
 * <p>Java class for InvalidEditionEvent complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvalidEditionEvent")
public class InvalidEditionEvent
    extends LicenseEvent
{


}
