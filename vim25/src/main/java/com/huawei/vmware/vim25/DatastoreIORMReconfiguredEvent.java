package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This event records successful reconfiguration of the DatastoreIORM
 *     
 * 
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatastoreIORMReconfiguredEvent")
public class DatastoreIORMReconfiguredEvent
    extends DatastoreEvent
{


}
