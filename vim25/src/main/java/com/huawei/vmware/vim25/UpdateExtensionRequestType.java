/*
 * Carries the arguments of an update-extension request as a named XML type. Its elements are
 * written in propOrder order: _this first, then extension. JAXB reads and writes both fields
 * directly, and the accessors let Java code fill the request before it is marshalled.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * =============================================================================
 * Title: UpdateExtensionRequestType Description: Update extension request type
 * =============================================================================
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UpdateExtensionRequestType", propOrder = { "_this", "extension" })
public class UpdateExtensionRequestType {
    // Reference to the managed object the request is addressed to. It is marked required, though
    // setThis accepts null unchecked.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // Also required. The Extension is kept as the same instance passed to setExtension, so later
    // changes to it show in the request.
    @XmlElement(required = true)
    protected Extension extension;

    // methods
    // get this
    public ManagedObjectReference getThis() {
        return _this;
    }

    // set this
    public void setThis(ManagedObjectReference value) {
        this._this = value;
    }

    // get extension
    public Extension getExtension() {
        return extension;
    }

    // set extension
    public void setExtension(Extension value) {
        this.extension = value;
    }
}
