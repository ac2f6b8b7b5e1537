package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This fault indicates that some system setting is in such a way that the
 * operation cannot complete. It could be because a resource setting is
 * unsuitable for the object being created or reconfigured.
 * 
 * @remarks In some cases, restrictions may be placed on settings in order to
 *          maintain QoS. For example, a high priority VM may limit the
 *          priorities of child pools.
 * 
 * 
 *          <p>
 *          Java class for IncompatibleSetting complex type.
 * 
 *          <p>
 *          The following schema fragment specifies the expected content
 *          contained within this class.
 * 
 *          <pre>
 * &lt;complexType name="IncompatibleSetting">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}InvalidArgument">
 *       &lt;sequence>
 *         &lt;element name="conflictingProperty" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IncompatibleSetting", propOrder = { "conflictingProperty" })
public class IncompatibleSetting extends InvalidArgument {

    // Required by the schema, so the element appears on marshalling even when null. JAXB only
    // enforces presence on input when schema validation is enabled.
    @XmlElement(required = true)
    protected String conflictingProperty;

    /**
     * Gets the value of the conflictingProperty property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getConflictingProperty() {
        // May be null if the fault XML lacked this element and was read without validation.
        return conflictingProperty;
    }

    /**
     * Sets the value of the conflictingProperty property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setConflictingProperty(String value) {
        // The value is stored unchecked; a null or empty string is kept as given and only schema
        // validation would catch a missing value.
        this.conflictingProperty = value;
    }

}
