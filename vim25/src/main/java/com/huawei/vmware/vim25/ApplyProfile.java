/*
 * Maps the ApplyProfile XML type to a base class with no fields of its own, so that the profile
 * types listed below can be bound as its subclasses.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the host profile parts.
 *
 * <p>Java class for ApplyProfile complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ApplyProfile")
@XmlSeeAlso({
    // JAXB adds each listed class to any context that binds ApplyProfile, so an element typed as
    // one of them unmarshals to that subclass.
    ActiveDirectoryProfile.class,
    DateTimeProfile.class,
    FirewallProfile.class,
    FirewallProfileRulesetProfile.class,
    IpAddressProfile.class,
    LinkProfile.class,
    PermissionProfile.class,
    PortGroupProfile.class,
    SecurityProfile.class
})
public class ApplyProfile
    extends DynamicData
{


}
