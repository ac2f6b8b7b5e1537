package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Selection of a distributed switch.
 *
 * <p>Java class for DVSSelection complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DVSSelection")
public class DVSSelection
    extends SelectionSet
{


}
