package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * An unmanaged workload was detected on a datastore.
 *
 * <p>Java class for NonVIWorkloadDetectedOnDatastoreEvent complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NonVIWorkloadDetectedOnDatastoreEvent")
public class NonVIWorkloadDetectedOnDatastoreEvent
    extends DatastoreEvent
{


}
