/*
 * Carries an update-lockdown-exceptions request. The elements are _this followed by the users
 * list, in propOrder order. JAXB fills both fields directly. Java callers change users by editing
 * the list that getUsers returns.
 */
package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * =============================================================================
 * Title: UpdateLockdownExceptionsRequestType Description: Update lockdown
 * exception request type
 * =============================================================================
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UpdateLockdownExceptionsRequestType", propOrder = { "_this", "users" })
public class UpdateLockdownExceptionsRequestType {
    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // Not marked required, so it may be absent in the XML. It can be null until getUsers first
    // runs.
    protected List<String> users;

    // methods
    // get this
    public ManagedObjectReference getThis() {
        return _this;
    }

    // set this
    public void setThis(ManagedObjectReference value) {
        this._this = value;
    }

    // get users, creating the list on first access
    public List<String> getUsers() {
        // Lazy creation means getUsers never returns null. Each call after the first returns the
        // same list, so calling getUsers().add twice leaves two entries in the request.
        if (users == null) {
            users = new ArrayList<String>();
        }
        return users;
    }
}
