package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A registered extension.
 *
 * <p>Java class for Extension complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Extension")
public class Extension
    extends DynamicData
{


}
