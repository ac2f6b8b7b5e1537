package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the guest name settings.
 *
 * <p>Java class for CustomizationName complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomizationName")
@XmlSeeAlso({
    // Registers the fixed name subtype so JAXB can read it by xsi:type through this base.
    CustomizationFixedName.class
})
public class CustomizationName
    extends DynamicData
{


}
