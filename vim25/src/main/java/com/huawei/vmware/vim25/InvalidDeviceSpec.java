/*
 * Binds the InvalidDeviceSpec XML type with JAXB: it extends InvalidVmConfig and adds one required
 * int element, deviceIndex. Field access lets JAXB read and write the field directly, while the
 * listed subclasses let JAXB marshal and unmarshal those subtypes through this type.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>InvalidDeviceSpec complex type的 Java 类。
 * 
 * <p>以下模式片段指定包含在此类中的预期内容。
 * 
 * <pre>
 * &lt;complexType name="InvalidDeviceSpec">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}InvalidVmConfig">
 *       &lt;sequence>
 *         &lt;element name="deviceIndex" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvalidDeviceSpec", propOrder = {
    "deviceIndex"
})
@XmlSeeAlso({
    // Listing these subclasses brings them into the JAXB context with this class, so their
    // xsi:type values can be recognised when unmarshalling.
    DisallowedDiskModeChange.class,
    DeviceNotFound.class,
    DeviceHotPlugNotSupported.class,
    InvalidDeviceOperation.class,
    MissingController.class,
    DeviceUnsupportedForVmVersion.class,
    InvalidDeviceBacking.class,
    DeviceUnsupportedForVmPlatform.class,
    InvalidController.class
})
public class InvalidDeviceSpec
    extends InvalidVmConfig
{

    // Because the field is a primitive int, a missing element leaves 0, which cannot be told apart
    // from an explicit index of 0.
    protected int deviceIndex;

    /**
     * 获取deviceIndex属性的值。
     * 
     */
    public int getDeviceIndex() {
        // Returns 0 if the value was never set or unmarshalled.
        return deviceIndex;
    }

    /**
     * 设置deviceIndex属性的值。
     * 
     */
    public void setDeviceIndex(int value) {
        // Stores any int unchecked, including negative values.
        this.deviceIndex = value;
    }

}
