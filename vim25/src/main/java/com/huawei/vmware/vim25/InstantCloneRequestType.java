package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>InstantCloneRequestType complex type的 Java 类。
 * 
 * <p>以下模式片段指定包含在此类中的预期内容。
 * 
 * <pre>
 * &lt;complexType name="InstantCloneRequestType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="_this" type="{urn:vim25}ManagedObjectReference"/>
 *         &lt;element name="spec" type="{urn:vim25}VirtualMachineInstantCloneSpec"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InstantCloneRequestType", propOrder = {
    "_this",
    "spec"
})
public class InstantCloneRequestType {

    // Named _this because this is reserved; propOrder puts it before spec, matching the schema
    // sequence.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // Required element second in the sequence; the spec object is held by reference, not copied.
    @XmlElement(required = true)
    protected VirtualMachineInstantCloneSpec spec;

    /**
     * 获取this属性的值。
     * 
     * @return
     *     possible object is
     *     {@link ManagedObjectReference }
     *     
     */
    public ManagedObjectReference getThis() {
        // Returns null until set; no default reference exists.
        return _this;
    }

    /**
     * 设置this属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link ManagedObjectReference }
     *     
     */
    public void setThis(ManagedObjectReference value) {
        // Null is accepted here although the schema requires the element.
        this._this = value;
    }

    /**
     * 获取spec属性的值。
     * 
     * @return
     *     possible object is
     *     {@link VirtualMachineInstantCloneSpec }
     *     
     */
    public VirtualMachineInstantCloneSpec getSpec() {
        // Returns the same spec instance that was set, so changes to it are visible through this
        // object.
        return spec;
    }

    /**
     * 设置spec属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link VirtualMachineInstantCloneSpec }
     *     
     */
    public void setSpec(VirtualMachineInstantCloneSpec value) {
        // Stores the given instance directly; null passes unchecked.
        this.spec = value;
    }

}
