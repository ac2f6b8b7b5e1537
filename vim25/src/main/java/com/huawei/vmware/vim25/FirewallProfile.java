/*
 * Profile type extending ApplyProfile with a list of FirewallProfileRulesetProfile entries,
 * written as repeated ruleset elements.
 */
package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FirewallProfile", propOrder = {
    "ruleset"
})
public class FirewallProfile
    extends ApplyProfile
{

    protected List<FirewallProfileRulesetProfile> ruleset;

    
    // Lazily creates the list and returns the same live instance each time. Rulesets are added
    // through it, since there is no setter.
    public List<FirewallProfileRulesetProfile> getRuleset() {
        if (ruleset == null) {
            ruleset = new ArrayList<FirewallProfileRulesetProfile>();
        }
        return this.ruleset;
    }

}
