package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the customization options.
 *
 * <p>Java class for CustomizationOptions complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomizationOptions")
@XmlSeeAlso({
    // Registers the Linux subtype so JAXB can read it by xsi:type through this base.
    CustomizationLinuxOptions.class
})
public class CustomizationOptions
    extends DynamicData
{


}
