/*
 * Names a datastore event by its XML type alone; its only data is the datastore argument inherited
 * from DatastoreEvent.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatastoreDestroyedEvent")
public class DatastoreDestroyedEvent extends DatastoreEvent {

}
