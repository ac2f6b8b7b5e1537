/*
 * JAXB binding for the MissingLinuxCustResources XML type; it extends CustomizationFault and adds
 * no fields.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MissingLinuxCustResources")
public class MissingLinuxCustResources
    extends CustomizationFault
{


}
