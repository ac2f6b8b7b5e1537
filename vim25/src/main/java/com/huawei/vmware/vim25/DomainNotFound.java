package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The Active Directory domain was not found.
 *
 * <p>Java class for DomainNotFound complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DomainNotFound")
public class DomainNotFound
    extends ActiveDirectoryFault
{


}
