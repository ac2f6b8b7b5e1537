package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>anonymous complex type的 Java 类。
 * 
 * <p>以下模式片段指定包含在此类中的预期内容。
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="returnval" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "returnval"
})
@XmlRootElement(name = "CheckLicenseFeatureResponse")
public class CheckLicenseFeatureResponse {

    // A primitive boolean defaults to false. An instance that was never given a value therefore
    // reads as false and cannot be told apart from an explicit false. The element is always
    // written when marshalling.
    protected boolean returnval;

    /**
     * 获取returnval属性的值。
     * 
     */
    public boolean isReturnval() {
        return returnval;
    }

    /**
     * 设置returnval属性的值。
     * 
     */
    public void setReturnval(boolean value) {
        this.returnval = value;
    }

}
