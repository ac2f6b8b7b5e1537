package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>InvalidController complex type的 Java 类。
 * 
 * <p>以下模式片段指定包含在此类中的预期内容。
 * 
 * <pre>
 * &lt;complexType name="InvalidController">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}InvalidDeviceSpec">
 *       &lt;sequence>
 *         &lt;element name="controllerKey" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvalidController", propOrder = {
    "controllerKey"
})
public class InvalidController
    extends InvalidDeviceSpec
{

    // Primitive int, so an absent element unmarshals as 0 and cannot be told apart from a real key
    // of 0.
    protected int controllerKey;

    /**
     * 获取controllerKey属性的值。
     * 
     */
    public int getControllerKey() {
        // Returns 0 when never set.
        return controllerKey;
    }

    /**
     * 设置controllerKey属性的值。
     * 
     */
    public void setControllerKey(int value) {
        this.controllerKey = value;
    }

}
