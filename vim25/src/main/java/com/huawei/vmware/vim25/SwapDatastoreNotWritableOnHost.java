package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The swap datastore is not writable on the host.
 *
 * <p>Java class for SwapDatastoreNotWritableOnHost complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SwapDatastoreNotWritableOnHost")
public class SwapDatastoreNotWritableOnHost
    extends DatastoreNotWritableOnHost
{


}
