package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Result of a resignature.
 *
 * <p>Java class for HostResignatureRescanResult complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostResignatureRescanResult", propOrder = {
    "result"
})
public class HostResignatureRescanResult
    extends DynamicData
{

    // Required by the schema. JAXB sets the field directly, so null after unmarshalling means the
    // element was missing from the input.
    @XmlElement(required = true)
    protected ManagedObjectReference result;

    /**
     * Gets the value of the result property.
     */
    public ManagedObjectReference getResult() {
        return result;
    }

    /**
     * Sets the value of the result property.
     */
    public void setResult(ManagedObjectReference value) {
        this.result = value;
    }

}
