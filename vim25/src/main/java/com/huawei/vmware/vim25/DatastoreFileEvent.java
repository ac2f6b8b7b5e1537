package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the datastore file events.
 *
 * <p>Java class for DatastoreFileEvent complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatastoreFileEvent")
@XmlSeeAlso({
    // Registers the deleted file subtype so JAXB can read it by xsi:type through this base.
    DatastoreFileDeletedEvent.class
})
public class DatastoreFileEvent
    extends DatastoreEvent
{


}
