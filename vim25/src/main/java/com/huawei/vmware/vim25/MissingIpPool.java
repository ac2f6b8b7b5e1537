/*
 * JAXB binding for the MissingIpPool XML type; it extends VAppPropertyFault and adds no fields.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MissingIpPool")
public class MissingIpPool
    extends VAppPropertyFault
{


}
