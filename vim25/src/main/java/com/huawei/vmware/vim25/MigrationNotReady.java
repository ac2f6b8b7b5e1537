package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fault that adds one reason string after the fields inherited from MigrationFault.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MigrationNotReady", propOrder = {
    "reason"
})
public class MigrationNotReady
    extends MigrationFault
{

    // Required element; it holds whatever text was sent, with no check for an empty value.
    @XmlElement(required = true)
    protected String reason;

    /**
     * Ruft den Wert der reason-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReason() {
        return reason;
    }

    /**
     * Legt den Wert der reason-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReason(String value) {
        this.reason = value;
    }

}
