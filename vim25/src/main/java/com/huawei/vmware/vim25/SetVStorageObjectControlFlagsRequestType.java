/*
 * JAXB bean for a control-flags request, written as _this, id, datastore and controlFlags in
 * propOrder order. Field access means JAXB reads and fills the fields directly, so the accessors
 * serve only Java callers.
 */
package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>SetVStorageObjectControlFlagsRequestType complex type sources code.</p>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SetVStorageObjectControlFlagsRequestType", propOrder = {
    "_this",
    "id",
    "datastore",
    "controlFlags"
})
public class SetVStorageObjectControlFlagsRequestType {

    // Required only in the schema mapping; setThis, setId and setDatastore accept null without
    // complaint.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    @XmlElement(required = true)
    protected ID id;
    @XmlElement(required = true)
    protected ManagedObjectReference datastore;
    // Stays null until getControlFlags is first called; a null or empty list produces no
    // controlFlags elements.
    protected List<String> controlFlags;


    public ManagedObjectReference getThis() {
        return _this;
    }


    public void setThis(ManagedObjectReference value) {
        this._this = value;
    }


    public ID getId() {
        return id;
    }


    public void setId(ID value) {
        this.id = value;
    }


    public ManagedObjectReference getDatastore() {
        return datastore;
    }


    public void setDatastore(ManagedObjectReference value) {
        this.datastore = value;
    }


    /**<p>The controlFlags for get method sources code.</p> */
    public List<String> getControlFlags() {
        // Creates the list on first call and keeps it in the field, so every later call returns
        // that same live list. With no setter, callers add flags to it directly.
        if (controlFlags == null) {
            controlFlags = new ArrayList<String>();
        }
        return this.controlFlags;
    }

}
