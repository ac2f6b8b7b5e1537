/*
 * Tags a datastore event by type only; DatastoreEvent lists it under XmlSeeAlso, so JAXB can bind
 * it as a subtype.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatastoreDuplicatedEvent")
public class DatastoreDuplicatedEvent
    extends DatastoreEvent
{


}
