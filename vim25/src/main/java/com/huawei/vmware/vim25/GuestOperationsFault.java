package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the faults about operations in a guest.
 *
 * <p>Java class for GuestOperationsFault complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GuestOperationsFault")
@XmlSeeAlso({
    // Registers the subclass so the JAXB context can unmarshal it by xsi:type.
    InvalidGuestLogin.class
})
public class GuestOperationsFault
    extends VimFault
{


}
