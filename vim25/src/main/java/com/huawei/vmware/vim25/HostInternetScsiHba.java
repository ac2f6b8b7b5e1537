package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * iSCSI adapter.
 *
 * <p>Java class for HostInternetScsiHba complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostInternetScsiHba", propOrder = {
    "iScsiName"
})
public class HostInternetScsiHba
    extends HostHostBusAdapter
{

    // JAXB binds the field directly, so the getIScsiName spelling has no effect on the XML element
    // name.
    @XmlElement(required = true)
    protected String iScsiName;

    /**
     * Gets the value of the iScsiName property.
     */
    public String getIScsiName() {
        return iScsiName;
    }

    /**
     * Sets the value of the iScsiName property.
     */
    public void setIScsiName(String value) {
        this.iScsiName = value;
    }

}
