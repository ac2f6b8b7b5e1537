package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This event is posted to record successful change
 *         of datastore principal.
 * 
 * 
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatastorePrincipalConfigured", propOrder = {
    "datastorePrincipal"
})
public class DatastorePrincipalConfigured
    extends HostEvent
{

    // The schema requires this plain string. The setter does not check for null or empty values,
    // so any string is marshalled as given.
    @XmlElement(required = true)
    protected String datastorePrincipal;

    /**
     * The name of the datastore principal.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDatastorePrincipal() {
        return datastorePrincipal;
    }

    /**
     * Sets the value of the datastorePrincipal property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDatastorePrincipal(String value) {
        this.datastorePrincipal = value;
    }

}
