package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Selection of distributed port groups.
 *
 * <p>Java class for DVPortgroupSelection complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DVPortgroupSelection")
public class DVPortgroupSelection
    extends SelectionSet
{


}
