package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>InsufficientHostCapacityFault complex type的 Java 类。
 * 
 * <p>以下模式片段指定包含在此类中的预期内容。
 * 
 * <pre>
 * &lt;complexType name="InsufficientHostCapacityFault">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}InsufficientResourcesFault">
 *       &lt;sequence>
 *         &lt;element name="host" type="{urn:vim25}ManagedObjectReference" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InsufficientHostCapacityFault", propOrder = {
    "host"
})
@XmlSeeAlso({
    // Lists subtypes so the JAXB context knows them and can unmarshal an xsi:type of any of these
    // into the matching class instead of this base.
    InsufficientPerCpuCapacity.class,
    InsufficientHostMemoryCapacityFault.class,
    InsufficientHostCpuCapacityFault.class
})
public class InsufficientHostCapacityFault
    extends InsufficientResourcesFault
{

    // Optional (minOccurs 0), so no required flag; null means the element is omitted on
    // marshalling.
    protected ManagedObjectReference host;

    /**
     * 获取host属性的值。
     * 
     * @return
     *     possible object is
     *     {@link ManagedObjectReference }
     *     
     */
    public ManagedObjectReference getHost() {
        // Null is a normal value here, meaning no host was given.
        return host;
    }

    /**
     * 设置host属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link ManagedObjectReference }
     *     
     */
    public void setHost(ManagedObjectReference value) {
        this.host = value;
    }

}
