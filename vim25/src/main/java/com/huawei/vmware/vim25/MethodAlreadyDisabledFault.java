package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fault whose single own element, sourceId, follows whatever RuntimeFault serializes first.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MethodAlreadyDisabledFault", propOrder = {
    "sourceId"
})
public class MethodAlreadyDisabledFault
    extends RuntimeFault
{

    // Required by the schema, but never checked here; setting null leaves the element out on
    // marshal.
    @XmlElement(required = true)
    protected String sourceId;

    /**
     * Ruft den Wert der sourceId-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSourceId() {
        return sourceId;
    }

    /**
     * Legt den Wert der sourceId-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSourceId(String value) {
        this.sourceId = value;
    }

}
