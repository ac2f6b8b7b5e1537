package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Option of a shares setting.
 *
 * <p>Java class for SharesOption complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SharesOption")
public class SharesOption
    extends DynamicData
{


}
