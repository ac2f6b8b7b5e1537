package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Migration resource error.
 *
 * <p>Java class for MigrationResourceErrorEvent complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MigrationResourceErrorEvent")
public class MigrationResourceErrorEvent
    extends MigrationEvent
{


}
