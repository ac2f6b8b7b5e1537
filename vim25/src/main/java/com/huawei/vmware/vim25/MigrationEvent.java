package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Only fault is declared here; subclasses append their own elements after the ones inherited from
 * VmEvent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MigrationEvent", propOrder = {
    "fault"
})
@XmlSeeAlso({
    // These subtypes are listed so JAXB knows them when binding MigrationEvent and can unmarshal
    // an xsi:type naming any of them; a subtype left off this list cannot be read through this
    // base type.
    MigrationErrorEvent.class,
    MigrationHostWarningEvent.class,
    MigrationHostErrorEvent.class,
    MigrationResourceWarningEvent.class,
    MigrationWarningEvent.class,
    MigrationResourceErrorEvent.class
})
public class MigrationEvent
    extends VmEvent
{

    // Required by the schema, but null is accepted by the setter and is not rejected on marshal.
    @XmlElement(required = true)
    protected LocalizedMethodFault fault;

    /**
     * Ruft den Wert der fault-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link LocalizedMethodFault }
     *     
     */
    public LocalizedMethodFault getFault() {
        return fault;
    }

    /**
     * Legt den Wert der fault-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link LocalizedMethodFault }
     *     
     */
    public void setFault(LocalizedMethodFault value) {
        this.fault = value;
    }

}
