package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>InvalidDatastorePath complex type的 Java 类。
 * 
 * <p>以下模式片段指定包含在此类中的预期内容。
 * 
 * <pre>
 * &lt;complexType name="InvalidDatastorePath">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}InvalidDatastore">
 *       &lt;sequence>
 *         &lt;element name="datastorePath" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvalidDatastorePath", propOrder = {
    "datastorePath"
})
public class InvalidDatastorePath
    extends InvalidDatastore
{

    // Required string element; null still marshals without error unless validation is on.
    @XmlElement(required = true)
    protected String datastorePath;

    /**
     * 获取datastorePath属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDatastorePath() {
        // May be null after unmarshalling a message without datastorePath.
        return datastorePath;
    }

    /**
     * 设置datastorePath属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDatastorePath(String value) {
        this.datastorePath = value;
    }

}
