package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The data object type describing a simple bridge connecting a virtual switch
 * to a physical NIC.
 * 
 * 
 * <p>
 * Java class for HostVirtualSwitchSimpleBridge complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="HostVirtualSwitchSimpleBridge">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}HostVirtualSwitchBridge">
 *       &lt;sequence>
 *         &lt;element name="nicDevice" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostVirtualSwitchSimpleBridge", propOrder = { "nicDevice" })
public class HostVirtualSwitchSimpleBridge extends HostVirtualSwitchBridge {

    // Required by the schema, so the element is always written when marshalling even if null. JAXB
    // does not reject a missing nicDevice on unmarshal unless schema validation is switched on, so
    // a null value here is possible.
    @XmlElement(required = true)
    protected String nicDevice;

    /**
     * Gets the value of the nicDevice property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getNicDevice() {
        // May return null when the incoming XML omitted the element and no schema validation ran.
        return nicDevice;
    }

    /**
     * Sets the value of the nicDevice property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setNicDevice(String value) {
        // No check is made here; a null value is kept as is and only caught by a validating
        // marshaller.
        this.nicDevice = value;
    }

}
