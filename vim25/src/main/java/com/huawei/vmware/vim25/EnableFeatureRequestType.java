/*
 * Holds the parameters of one request as a JAXB-bound bean. With FIELD access, marshalling reads
 * and writes the fields directly rather than going through the accessors, and propOrder fixes the
 * element order as _this, host, featureKey.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnableFeatureRequestType", propOrder = {"_this", "host", "featureKey"})
public class EnableFeatureRequestType {

    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // Not marked required, unlike its neighbours, so it may stay null; a null field is left out of
    // the marshalled XML.
    protected ManagedObjectReference host;
    @XmlElement(required = true)
    protected String featureKey;

    public ManagedObjectReference getThis() {
        return this._this;
    }

    public void setThis(ManagedObjectReference value) {
        this._this = value;
    }

    public ManagedObjectReference getHost() {
        return this.host;
    }

    public void setHost(ManagedObjectReference host) {
        this.host = host;
    }

    public String getFeatureKey() {
        return this.featureKey;
    }

    public void setFeatureKey(String featureKey) {
        this.featureKey = featureKey;
    }

}
