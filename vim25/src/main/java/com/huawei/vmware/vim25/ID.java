package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Identifier of a virtual storage object.
 *
 * <p>Java class for ID complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ID")
public class ID
    extends DynamicData
{


}
