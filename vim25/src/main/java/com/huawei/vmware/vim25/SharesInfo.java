package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Shares of a resource.
 *
 * <p>Java class for SharesInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SharesInfo", propOrder = {
    "shares",
    "level"
})
public class SharesInfo
    extends DynamicData
{

    // A primitive, so an absent element leaves 0 and a value is always written; 0 cannot be told
    // apart from unset.
    protected int shares;
    // Null is not rejected here.
    @XmlElement(required = true)
    protected SharesLevel level;

    /**
     * Gets the value of the shares property.
     */
    public int getShares() {
        return shares;
    }

    /**
     * Sets the value of the shares property.
     */
    public void setShares(int value) {
        this.shares = value;
    }

    /**
     * Gets the value of the level property.
     */
    public SharesLevel getLevel() {
        return level;
    }

    /**
     * Sets the value of the level property.
     */
    public void setLevel(SharesLevel value) {
        this.level = value;
    }

}
