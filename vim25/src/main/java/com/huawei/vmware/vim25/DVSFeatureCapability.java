package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Features of a distributed switch.
 *
 * <p>Java class for DVSFeatureCapability complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DVSFeatureCapability")
public class DVSFeatureCapability
    extends DynamicData
{


}
