package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Information of an NFS datastore.
 *
 * <p>Java class for NasDatastoreInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NasDatastoreInfo", propOrder = {
    "nas"
})
public class NasDatastoreInfo
    extends DatastoreInfo
{

    // Optional in the schema. It may be null, so check it before reading the volume details.
    protected HostNasVolume nas;

    /**
     * Gets the value of the nas property.
     */
    public HostNasVolume getNas() {
        return nas;
    }

    /**
     * Sets the value of the nas property.
     */
    public void setNas(HostNasVolume value) {
        this.nas = value;
    }

}
