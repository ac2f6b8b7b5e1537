package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the faults about a host's configuration.
 *
 * <p>Java class for HostConfigFault complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostConfigFault")
@XmlSeeAlso({
    // Each listed subclass is registered with the JAXB context, so a fault naming it unmarshals to
    // that type.
    AdminDisabled.class,
    AdminNotDisabled.class,
    ClockSkew.class,
    DisableAdminNotSupported.class,
    InvalidHostName.class,
    PlatformConfigFault.class
})
public class HostConfigFault
    extends VimFault
{


}
