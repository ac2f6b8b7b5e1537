package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>InstallSmartCardTrustAnchorRequestType complex type的 Java 类。
 * 
 * <p>以下模式片段指定包含在此类中的预期内容。
 * 
 * <pre>
 * &lt;complexType name="InstallSmartCardTrustAnchorRequestType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="_this" type="{urn:vim25}ManagedObjectReference"/>
 *         &lt;element name="cert" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InstallSmartCardTrustAnchorRequestType", propOrder = {
    "_this",
    "cert"
})
public class InstallSmartCardTrustAnchorRequestType {

    // The field is named _this because this is a Java keyword; propOrder lists _this first, so it
    // is written before cert.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // Required, and ordered after _this by propOrder; reordering propOrder changes the element
    // sequence the schema expects.
    @XmlElement(required = true)
    protected String cert;

    /**
     * 获取this属性的值。
     * 
     * @return
     *     possible object is
     *     {@link ManagedObjectReference }
     *     
     */
    public ManagedObjectReference getThis() {
        // Exposed as getThis since the field name cannot be this; returns null if never set.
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
        // Accepts null without complaint even though the element is required.
        this._this = value;
    }

    /**
     * 获取cert属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCert() {
        // Plain string as unmarshalled; no format or content check is applied here.
        return cert;
    }

    /**
     * 设置cert属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCert(String value) {
        // Stored verbatim; an empty string and null are both accepted.
        this.cert = value;
    }

}
