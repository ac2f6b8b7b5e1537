package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the faults about guest customization.
 *
 * <p>Java class for CustomizationFault complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomizationFault")
@XmlSeeAlso({
    // These subtypes are listed so JAXB can read each one by xsi:type where this type is declared.
    LinuxVolumeNotClean.class,
    MissingLinuxCustResources.class,
    MissingWindowsCustResources.class
})
public class CustomizationFault
    extends VimFault
{


}
