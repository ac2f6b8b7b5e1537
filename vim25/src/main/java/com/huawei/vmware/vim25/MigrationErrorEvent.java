/*
 * JAXB binding for the MigrationErrorEvent XML type; it inherits everything from MigrationEvent.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MigrationErrorEvent")
public class MigrationErrorEvent
    extends MigrationEvent
{


}
