package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * This fault indicates a datastore is inaccessible. The fault
 * 'InvalidDatastore' is a unspecific datastore is not available. To enable more
 * fine grained error handling, two more specific cases are introduced.
 * 
 * 
 * <p>
 * Java class for InaccessibleDatastore complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="InaccessibleDatastore">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}InvalidDatastore">
 *       &lt;sequence>
 *         &lt;element name="detail" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InaccessibleDatastore", propOrder = { "detail" })
@XmlSeeAlso(InaccessibleFTMetadataDatastore.class)
public class InaccessibleDatastore extends InvalidDatastore {

    // Optional element (minOccurs 0), so a null detail is omitted from the XML. Subclasses such as
    // InaccessibleFTMetadataDatastore inherit this field, which XmlSeeAlso makes known to the JAXB
    // context.
    protected String detail;

    /**
     * Gets the value of the detail property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDetail() {
        // Returns null when the fault carried no detail text.
        return detail;
    }

    /**
     * Sets the value of the detail property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setDetail(String value) {
        // Null clears the detail so it is left out when marshalled.
        this.detail = value;
    }

}
