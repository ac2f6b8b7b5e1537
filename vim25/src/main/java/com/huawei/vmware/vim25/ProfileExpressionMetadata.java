package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Metadata of a profile expression.
 *
 * <p>Java class for ProfileExpressionMetadata complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProfileExpressionMetadata")
public class ProfileExpressionMetadata
    extends DynamicData
{


}
