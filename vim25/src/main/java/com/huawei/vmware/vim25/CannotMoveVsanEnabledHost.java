package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * A host with host-local shared storage enabled cannot be moved.
 *
 * <p>Java class for CannotMoveVsanEnabledHost complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CannotMoveVsanEnabledHost")
@XmlSeeAlso({
    // The subtype is listed so JAXB can unmarshal it where this type is declared.
    DestinationVsanDisabled.class
})
public class CannotMoveVsanEnabledHost
    extends VimFault
{


}
