package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of all faults.
 *
 * <p>Java class for MethodFault complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MethodFault", propOrder = {
    "faultCause",
    "faultMessage"
})
@XmlSeeAlso({
    // Registers the direct subclasses. JAXB reaches deeper ones through the XmlSeeAlso lists on
    // those classes.
    InvalidCollectorVersion.class,
    InvalidProperty.class,
    RuntimeFault.class,
    VimFault.class
})
public class MethodFault
{

    // Optional nested cause. Null when the fault has none.
    protected LocalizedMethodFault faultCause;
    protected List<LocalizableMessage> faultMessage;

    /**
     * Gets the value of the faultCause property.
     */
    public LocalizedMethodFault getFaultCause() {
        return faultCause;
    }

    /**
     * Sets the value of the faultCause property.
     */
    public void setFaultCause(LocalizedMethodFault value) {
        this.faultCause = value;
    }

    /**
     * Gets the value of the faultMessage property: the live list, created on first use.
     */
    public List<LocalizableMessage> getFaultMessage() {
        // Created on first call and there is no setter. Callers add messages to the returned list,
        // which is never null.
        if (faultMessage == null) {
            faultMessage = new ArrayList<LocalizableMessage>();
        }
        return this.faultMessage;
    }

}
