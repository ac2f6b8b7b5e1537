/*
 * Carries the QueryAvailablePerfMetric reply as a JAXB root element whose single returnval element
 * holds a list of PerfMetricId values.
 */
package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "returnval" })
@XmlRootElement(name = "QueryAvailablePerfMetricResponse")
public class QueryAvailablePerfMetricResponse
{
    
    protected List<PerfMetricId> returnval;
    
    public List<PerfMetricId> getReturnval()
    {
        // The list is created on first access, so this never returns null; with no setter, callers
        // add entries through the returned list itself.
        if (returnval == null)
        {
            returnval = new ArrayList<PerfMetricId>();
        }
        return returnval;
    }
    
}
