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
 *         &lt;element name="returnval" type="{http://www.w3.org/2001/XMLSchema}int"/>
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
@XmlRootElement(name = "QueryVirtualDiskFragmentationResponse")
public class QueryVirtualDiskFragmentationResponse {

    // A primitive int, so a reply with no returnval element unmarshals to 0 and cannot be told
    // apart from a real 0. Primitives are treated as required anyway.
    protected int returnval;

    /**
     * 获取returnval属性的值。
     * 
     */
    public int getReturnval() {
        return returnval;
    }

    /**
     * 设置returnval属性的值。
     * 
     */
    public void setReturnval(int value) {
        this.returnval = value;
    }

}
