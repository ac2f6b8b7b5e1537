package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This event records the deletion of a
 *         file from a Datastore.
 * 
 * 
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatastoreFileDeletedEvent")
public class DatastoreFileDeletedEvent
    extends DatastoreFileEvent
{


}
