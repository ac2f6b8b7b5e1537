package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Where to fetch a file from a guest.
 *
 * <p>Java class for FileTransferInformation complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FileTransferInformation", propOrder = {
    "size",
    "url"
})
public class FileTransferInformation
    extends DynamicData
{

    // Primitive long, so an absent size element reads as 0 rather than as missing.
    protected long size;
    // Required in the schema, but setUrl accepts null and nothing here checks it.
    @XmlElement(required = true)
    protected String url;

    /**
     * Gets the value of the size property.
     */
    public long getSize() {
        return size;
    }

    /**
     * Sets the value of the size property.
     */
    public void setSize(long value) {
        this.size = value;
    }

    /**
     * Gets the value of the url property.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Sets the value of the url property.
     */
    public void setUrl(String value) {
        this.url = value;
    }

}
