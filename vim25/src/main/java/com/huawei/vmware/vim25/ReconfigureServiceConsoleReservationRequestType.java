package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>ReconfigureServiceConsoleReservationRequestType complex type的 Java 类。
 * 
 * <p>以下模式片段指定包含在此类中的预期内容。
 * 
 * <pre>
 * &lt;complexType name="ReconfigureServiceConsoleReservationRequestType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="_this" type="{urn:vim25}ManagedObjectReference"/>
 *         &lt;element name="cfgBytes" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReconfigureServiceConsoleReservationRequestType", propOrder = {
    "_this",
    "cfgBytes"
})
public class ReconfigureServiceConsoleReservationRequestType {

    // Marked required, so the schema expects a _this element, but JAXB does not refuse a null here
    // when marshalling; whoever builds the request must set it before sending.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // A primitive long, so it is never null and starts at 0; an unset value is sent as 0, not left
    // out.
    protected long cfgBytes;

    /**
     * 获取this特性的值。
     * 
     * @return
     *     possible object is
     *     {@link ManagedObjectReference }
     *     
     */
    public ManagedObjectReference getThis() {
        // Returns the stored reference itself, so changes made through it show up in this request.
        return _this;
    }

    /**
     * 设置this特性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link ManagedObjectReference }
     *     
     */
    public void setThis(ManagedObjectReference value) {
        this._this = value;
    }

    /**
     * 获取cfgBytes特性的值。
     * 
     */
    public long getCfgBytes() {
        return cfgBytes;
    }

    /**
     * 设置cfgBytes特性的值。
     * 
     */
    public void setCfgBytes(long value) {
        // Any long is stored as given, including zero or negative values; no range check is made
        // here.
        this.cfgBytes = value;
    }

}
