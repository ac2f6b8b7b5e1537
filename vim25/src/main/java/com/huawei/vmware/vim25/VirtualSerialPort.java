/*
 * Extends VirtualDevice with one yieldOnPoll flag that JAXB binds on the field itself, placed
 * after the inherited elements.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualSerialPort", propOrder = {
    "yieldOnPoll"
})
public class VirtualSerialPort
    extends VirtualDevice
{

    // Primitive boolean, so it defaults to false and is always marshalled; unlike the option
    // type's BoolOption it can never be absent.
    protected boolean yieldOnPoll;

    /**
     * 获取yieldOnPoll属性的值。
     * 
     */
    public boolean isYieldOnPoll() {
        return yieldOnPoll;
    }

    /**
     * 设置yieldOnPoll属性的值。
     * 
     */
    public void setYieldOnPoll(boolean value) {
        this.yieldOnPoll = value;
    }

}
