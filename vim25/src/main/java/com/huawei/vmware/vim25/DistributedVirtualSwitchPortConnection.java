package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Connection to a distributed switch port group.
 *
 * <p>Java class for DistributedVirtualSwitchPortConnection complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DistributedVirtualSwitchPortConnection", propOrder = {
    "switchUuid",
    "portgroupKey"
})
public class DistributedVirtualSwitchPortConnection
    extends DynamicData
{

    // Required by the schema, though nothing here checks it for null.
    @XmlElement(required = true)
    protected String switchUuid;
    // Optional, unlike switchUuid: a null leaves this element out of the XML.
    protected String portgroupKey;

    /**
     * Gets the value of the switchUuid property.
     */
    public String getSwitchUuid() {
        return switchUuid;
    }

    /**
     * Sets the value of the switchUuid property.
     */
    public void setSwitchUuid(String value) {
        this.switchUuid = value;
    }

    /**
     * Gets the value of the portgroupKey property.
     */
    public String getPortgroupKey() {
        return portgroupKey;
    }

    /**
     * Sets the value of the portgroupKey property.
     */
    public void setPortgroupKey(String value) {
        this.portgroupKey = value;
    }

}
