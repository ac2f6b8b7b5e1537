package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * vSAN is not enabled in the destination cluster
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DestinationVsanDisabled", propOrder = {
    "destinationCluster"
})
public class DestinationVsanDisabled
    extends CannotMoveVsanEnabledHost
{

    // Required by the schema, but neither the setter nor JAXB on read prevents null. The propOrder
    // lists only this field, because inherited fields are ordered by the superclasses.
    @XmlElement(required = true)
    protected String destinationCluster;

    /**
     * The destination cluster name in which the operation is performed
     * 
     */
    public String getDestinationCluster() {
        // May be null if the fault message lacked destinationCluster.
        return destinationCluster;
    }

    /**
     * Sets the value of the destinationCluster property.
     */
    public void setDestinationCluster(String value) {
        // Stored as given, with no validation.
        this.destinationCluster = value;
    }

}
