package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A performance counter.
 *
 * <p>Java class for PerfCounterInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PerfCounterInfo")
public class PerfCounterInfo
    extends DynamicData
{


}
