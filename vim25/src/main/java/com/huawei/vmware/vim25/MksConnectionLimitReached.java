/*
 * JAXB binding for an InvalidState fault that adds one integer, connectionLimit, bound directly
 * through its field.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MksConnectionLimitReached", propOrder = {
    "connectionLimit"
})
public class MksConnectionLimitReached
    extends InvalidState
{

    // As a primitive int, this field holds 0 until it is set or unmarshalled, and it is never
    // null.
    protected int connectionLimit;

    /**
     * Ruft den Wert der connectionLimit-Eigenschaft ab.
     * 
     */
    public int getConnectionLimit() {
        return connectionLimit;
    }

    /**
     * Legt den Wert der connectionLimit-Eigenschaft fest.
     * 
     */
    public void setConnectionLimit(int value) {
        this.connectionLimit = value;
    }

}
