/*
 * Request body for a search by DNS name. It carries the required target reference _this, an
 * optional datacenter, the required dnsName and the vmSearch flag, marshalled in that order. All
 * four are plain fields with matching getters and setters, and nothing checks the required ones
 * before marshalling.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FindAllByDnsNameRequestType", propOrder = {
    "_this",
    "datacenter",
    "dnsName",
    "vmSearch"
})
public class FindAllByDnsNameRequestType {

    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // Not marked required, so a null datacenter is simply left out of the XML.
    protected ManagedObjectReference datacenter;
    @XmlElement(required = true)
    protected String dnsName;
    // Primitive boolean, so it defaults to false and is always sent. Unlike a Boolean, it cannot
    // be left unset.
    protected boolean vmSearch;

    
    public ManagedObjectReference getThis() {
        return _this;
    }

    
    public void setThis(ManagedObjectReference value) {
        this._this = value;
    }

    
    public ManagedObjectReference getDatacenter() {
        return datacenter;
    }

    
    public void setDatacenter(ManagedObjectReference value) {
        this.datacenter = value;
    }

    
    public String getDnsName() {
        return dnsName;
    }

    
    public void setDnsName(String value) {
        this.dnsName = value;
    }

    
    public boolean isVmSearch() {
        return vmSearch;
    }

    
    public void setVmSearch(boolean value) {
        this.vmSearch = value;
    }

}
