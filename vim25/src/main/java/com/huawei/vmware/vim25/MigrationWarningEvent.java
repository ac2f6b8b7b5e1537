/*
 * JAXB binding for the MigrationWarningEvent XML type; it inherits all of its content from
 * MigrationEvent.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MigrationWarningEvent")
public class MigrationWarningEvent
    extends MigrationEvent
{


}
