package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * No permission in Active Directory.
 *
 * <p>Java class for NoPermissionOnAD complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NoPermissionOnAD")
public class NoPermissionOnAD
    extends ActiveDirectoryFault
{


}
