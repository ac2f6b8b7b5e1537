package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Firewall ruleset part of a host profile.
 *
 * <p>Java class for FirewallProfileRulesetProfile complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FirewallProfileRulesetProfile")
public class FirewallProfileRulesetProfile
    extends ApplyProfile
{


}
