package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * dstHost comes after the elements inherited from MigrationEvent in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MigrationHostErrorEvent", propOrder = {
    "dstHost"
})
public class MigrationHostErrorEvent
    extends MigrationEvent
{

    // Required element; JAXB does not enforce this, so a null value is simply omitted when
    // marshalling.
    @XmlElement(required = true)
    protected HostEventArgument dstHost;

    /**
     * Ruft den Wert der dstHost-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link HostEventArgument }
     *     
     */
    public HostEventArgument getDstHost() {
        return dstHost;
    }

    /**
     * Legt den Wert der dstHost-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link HostEventArgument }
     *     
     */
    public void setDstHost(HostEventArgument value) {
        this.dstHost = value;
    }

}
