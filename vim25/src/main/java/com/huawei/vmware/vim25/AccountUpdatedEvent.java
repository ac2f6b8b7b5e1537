/*
 * Extends HostEvent with an account spec, a group flag and a prior description. These are
 * marshalled after the inherited elements, in the order that propOrder lists.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AccountUpdatedEvent", propOrder = {
    "spec",
    "group",
    "prevDescription"
})
public class AccountUpdatedEvent extends HostEvent {

    @XmlElement(required = true)
    protected HostAccountSpec spec;
    // As a primitive boolean, this reads false when the element is missing from the XML or was
    // never set.
    protected boolean group;
    // Not marked required; null means the element was absent or never set.
    protected String prevDescription;

    public HostAccountSpec getSpec() {
        return spec;
    }

    public void setSpec(HostAccountSpec value) {
        this.spec = value;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean value) {
        this.group = value;
    }

    public String getPrevDescription() {
        return prevDescription;
    }

    public void setPrevDescription(String value) {
        this.prevDescription = value;
    }

}
