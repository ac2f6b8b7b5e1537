package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Same shape as MigrationHostErrorEvent but a distinct XML type, so the two are not
 * interchangeable on the wire.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MigrationHostWarningEvent", propOrder = {
    "dstHost"
})
public class MigrationHostWarningEvent
    extends MigrationEvent
{

    // Required by the schema; unmarshalling input that lacks the element leaves this null.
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
