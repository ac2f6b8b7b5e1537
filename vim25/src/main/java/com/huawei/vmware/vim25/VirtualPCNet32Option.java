/*
 * Extends VirtualEthernetCardOption with one supportsMorphing flag that JAXB reads and writes
 * straight on the field, bypassing the accessors.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualPCNet32Option", propOrder = {
    "supportsMorphing"
})
public class VirtualPCNet32Option
    extends VirtualEthernetCardOption
{

    // A primitive, so it starts as false and is always written out; an option never set marshals
    // supportsMorphing as false, never omitted.
    protected boolean supportsMorphing;

    /**
     * 获取supportsMorphing属性的值。
     * 
     */
    public boolean isSupportsMorphing() {
        return supportsMorphing;
    }

    /**
     * 设置supportsMorphing属性的值。
     * 
     */
    public void setSupportsMorphing(boolean value) {
        this.supportsMorphing = value;
    }

}
