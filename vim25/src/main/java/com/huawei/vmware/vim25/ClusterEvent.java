package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the cluster events.
 *
 * <p>Java class for ClusterEvent complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClusterEvent")
@XmlSeeAlso({
    // This registers the subtype so JAXB can unmarshal it by xsi:type.
    InsufficientFailoverResourcesEvent.class
})
public class ClusterEvent
    extends Event
{


}
