package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the guest identity settings.
 *
 * <p>Java class for CustomizationIdentitySettings complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomizationIdentitySettings")
@XmlSeeAlso({
    // This registers the subtype so an xsi:type naming it can be unmarshalled.
    CustomizationLinuxPrep.class
})
public class CustomizationIdentitySettings
    extends DynamicData
{


}
