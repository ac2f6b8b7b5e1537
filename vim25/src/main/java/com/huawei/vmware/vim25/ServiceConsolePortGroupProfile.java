package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The ServiceConsolePortGroupProfile contains IP configuration properties
 * 
 * <p>Java class for ServiceConsolePortGroupProfile complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ServiceConsolePortGroupProfile">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}PortGroupProfile">
 *       &lt;sequence>
 *         &lt;element name="ipConfig" type="{urn:vim25}IpAddressProfile"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceConsolePortGroupProfile", propOrder = {"ipConfig"})
public class ServiceConsolePortGroupProfile
    extends PortGroupProfile
{

    // Required by the schema, yet nothing enforces it. A null ipConfig marshals as a profile with
    // no IP configuration element.
    @XmlElement(required = true)
    protected IpAddressProfile ipConfig;

    /**
     * Gets the value of the ipConfig property.
     * 
     * @return
     *     possible object is
     *     {@link IpAddressProfile }
     *     
     */
    public IpAddressProfile getIpConfig() {
        // Returns the stored object itself, not a copy, so edits to it change this profile.
        return ipConfig;
    }

    /**
     * Sets the value of the ipConfig property.
     * 
     * @param value
     *     allowed object is
     *     {@link IpAddressProfile }
     *     
     */
    public void setIpConfig(IpAddressProfile value) {
        // Keeps the caller's object by reference, and null is accepted.
        this.ipConfig = value;
    }

}
