/*
 * JAXB binding for the MigrationDisabled XML type; it extends MigrationFault and adds no fields.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MigrationDisabled")
public class MigrationDisabled
    extends MigrationFault
{


}
