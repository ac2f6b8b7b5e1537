package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A datastore was renamed.
 *
 * <p>Java class for DatastoreRenamedEvent complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatastoreRenamedEvent")
public class DatastoreRenamedEvent
    extends DatastoreEvent
{


}
