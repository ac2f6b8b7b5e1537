package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Datacenter named by an event.
 *
 * <p>Java class for DatacenterEventArgument complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatacenterEventArgument")
public class DatacenterEventArgument
    extends EntityEventArgument
{


}
