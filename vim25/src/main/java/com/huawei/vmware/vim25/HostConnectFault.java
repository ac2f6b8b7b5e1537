package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the faults about connecting a host.
 *
 * <p>Java class for HostConnectFault complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostConnectFault")
@XmlSeeAlso({
    // Registers the subclass so a fault naming it by xsi:type unmarshals to that type.
    ReadHostResourcePoolTreeFailed.class
})
public class HostConnectFault
    extends VimFault
{


}
