package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A user outside Active Directory is required.
 *
 * <p>Java class for NonADUserRequired complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NonADUserRequired")
public class NonADUserRequired
    extends ActiveDirectoryFault
{


}
