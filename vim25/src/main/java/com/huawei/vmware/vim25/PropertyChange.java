package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One changed property.
 *
 * <p>Java class for PropertyChange complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropertyChange", propOrder = {
    "name",
    "op",
    "val"
})
public class PropertyChange
    extends DynamicData
{

    // name and op are required in the schema, but neither setter checks for null.
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected PropertyChangeOp op;
    // Optional and typed at runtime; the runtime class is written with xsi:type and must be known
    // to the context.
    protected Object val;

    /**
     * Gets the value of the name property.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the op property.
     */
    public PropertyChangeOp getOp() {
        return op;
    }

    /**
     * Sets the value of the op property.
     */
    public void setOp(PropertyChangeOp value) {
        this.op = value;
    }

    /**
     * Gets the value of the val property.
     */
    public Object getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     */
    public void setVal(Object value) {
        this.val = value;
    }

}
