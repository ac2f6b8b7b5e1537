package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Linux customization options.
 *
 * <p>Java class for CustomizationLinuxOptions complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomizationLinuxOptions")
public class CustomizationLinuxOptions
    extends CustomizationOptions
{


}
