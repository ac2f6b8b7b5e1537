package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The datastore capacity grew.
 *
 * <p>Java class for DatastoreCapacityIncreasedEvent complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatastoreCapacityIncreasedEvent")
public class DatastoreCapacityIncreasedEvent
    extends DatastoreEvent
{


}
