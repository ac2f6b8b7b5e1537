package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A performance metric.
 *
 * <p>Java class for PerfMetricId complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PerfMetricId")
public class PerfMetricId
    extends DynamicData
{


}
