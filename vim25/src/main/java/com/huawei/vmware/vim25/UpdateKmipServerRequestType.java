/*
 * Carries an update-KMIP-server request. The element order follows propOrder: _this, then server.
 * JAXB uses field access, so the two fields are read and written without going through the
 * accessors. Callers set both values before the request is marshalled.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * =============================================================================
 * Title: UpdateKmipServerRequestType Description: Update KMIP server
 * =============================================================================
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UpdateKmipServerRequestType", propOrder = { "_this", "server" })
public class UpdateKmipServerRequestType {
    // Target managed object of the call, marked required. setThis stores any value, including
    // null.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // KMIP server specification sent as the second element. It is declared required, but nothing
    // here rejects null.
    @XmlElement(required = true)
    protected KmipServerSpec server;

    // methods
    // get this
    public ManagedObjectReference getThis() {
        return _this;
    }

    // set this
    public void setThis(ManagedObjectReference value) {
        this._this = value;
    }

    // get KMIP server specification
    public KmipServerSpec getServer() {
        return server;
    }

    // set KMIP server specification
    public void setServer(KmipServerSpec value) {
        this.server = value;
    }
}
