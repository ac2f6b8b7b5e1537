package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the vim25 data object types.
 *
 * <p>Java class for DynamicData complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DynamicData")
public class DynamicData
{


}
