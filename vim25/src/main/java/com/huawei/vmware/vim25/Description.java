package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Label and summary of an item.
 *
 * <p>Java class for Description complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Description", propOrder = {
    "label",
    "summary"
})
public class Description
    extends DynamicData
{

    // label and summary are both required by the schema and are written label first, per
    // propOrder. Nulls pass through the setters unchecked and are left out when marshalled.
    @XmlElement(required = true)
    protected String label;
    @XmlElement(required = true)
    protected String summary;

    /**
     * Gets the value of the label property.
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the value of the label property.
     */
    public void setLabel(String value) {
        this.label = value;
    }

    /**
     * Gets the value of the summary property.
     */
    public String getSummary() {
        return summary;
    }

    /**
     * Sets the value of the summary property.
     */
    public void setSummary(String value) {
        this.summary = value;
    }

}
