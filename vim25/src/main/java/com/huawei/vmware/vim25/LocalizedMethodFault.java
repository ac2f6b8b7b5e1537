package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A fault with its localized message.
 *
 * <p>Java class for LocalizedMethodFault complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LocalizedMethodFault", propOrder = {
    "fault",
    "localizedMessage"
})
public class LocalizedMethodFault
    extends DynamicData
{

    // Required. Holds the fault itself; its runtime type is the concrete MethodFault subclass
    // named in the XML.
    @XmlElement(required = true)
    protected MethodFault fault;
    // Optional. Null when the server sent no localized text.
    protected String localizedMessage;

    /**
     * Gets the value of the fault property.
     */
    public MethodFault getFault() {
        return fault;
    }

    /**
     * Sets the value of the fault property.
     */
    public void setFault(MethodFault value) {
        this.fault = value;
    }

    /**
     * Gets the value of the localizedMessage property.
     */
    public String getLocalizedMessage() {
        return localizedMessage;
    }

    /**
     * Sets the value of the localizedMessage property.
     */
    public void setLocalizedMessage(String value) {
        this.localizedMessage = value;
    }

}
