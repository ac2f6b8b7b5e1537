package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An NFS volume.
 *
 * <p>Java class for HostNasVolume complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostNasVolume", propOrder = {
    "remoteHost",
    "remotePath"
})
public class HostNasVolume
    extends HostFileSystemVolume
{

    // Both fields are required by the schema, but the setters do not check for null. In XML these
    // elements follow those of HostFileSystemVolume, since JAXB writes superclass properties
    // first.
    @XmlElement(required = true)
    protected String remoteHost;
    @XmlElement(required = true)
    protected String remotePath;

    /**
     * Gets the value of the remoteHost property.
     */
    public String getRemoteHost() {
        return remoteHost;
    }

    /**
     * Sets the value of the remoteHost property.
     */
    public void setRemoteHost(String value) {
        this.remoteHost = value;
    }

    /**
     * Gets the value of the remotePath property.
     */
    public String getRemotePath() {
        return remotePath;
    }

    /**
     * Sets the value of the remotePath property.
     */
    public void setRemotePath(String value) {
        this.remotePath = value;
    }

}
