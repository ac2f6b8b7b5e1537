package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Option of a boolean setting.
 *
 * <p>Java class for BoolOption complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BoolOption")
public class BoolOption
    extends DynamicData
{


}
