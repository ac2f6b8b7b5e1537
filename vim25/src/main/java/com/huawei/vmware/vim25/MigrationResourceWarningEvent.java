package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Migration resource warning.
 *
 * <p>Java class for MigrationResourceWarningEvent complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MigrationResourceWarningEvent")
public class MigrationResourceWarningEvent
    extends MigrationEvent
{


}
