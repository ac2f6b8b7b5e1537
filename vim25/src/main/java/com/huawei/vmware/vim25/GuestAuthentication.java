package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Credentials for operations in a guest.
 *
 * <p>Java class for GuestAuthentication complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GuestAuthentication", propOrder = {
    "interactiveSession"
})
@XmlSeeAlso({
    // Lets the JAXB context resolve an xsi:type naming this subclass when unmarshalling.
    NamePasswordAuthentication.class
})
public class GuestAuthentication
    extends DynamicData
{

    // Primitive, so it is always marshalled and is false when never set.
    protected boolean interactiveSession;

    /**
     * Gets the value of the interactiveSession property.
     */
    public boolean isInteractiveSession() {
        return interactiveSession;
    }

    /**
     * Sets the value of the interactiveSession property.
     */
    public void setInteractiveSession(boolean value) {
        this.interactiveSession = value;
    }

}
