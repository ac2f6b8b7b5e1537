package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the virtual switch bridges.
 *
 * <p>Java class for HostVirtualSwitchBridge complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostVirtualSwitchBridge")
@XmlSeeAlso({
    // Makes this subtype known to a JAXB context built on this base, for xsi:type unmarshalling.
    HostVirtualSwitchSimpleBridge.class
})
public class HostVirtualSwitchBridge
    extends DynamicData
{


}
