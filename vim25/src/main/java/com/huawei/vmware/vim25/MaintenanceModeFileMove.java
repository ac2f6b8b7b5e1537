/*
 * Migration fault subtype that adds no fields; only its XML type name sets it apart from
 * MigrationFault.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MaintenanceModeFileMove")
public class MaintenanceModeFileMove
    extends MigrationFault
{


}
