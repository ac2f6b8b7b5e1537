package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Result of powering on several virtual machines.
 *
 * <p>Java class for ClusterPowerOnVmResult complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClusterPowerOnVmResult", propOrder = {
    "attempted",
    "notAttempted",
    "recommendations"
})
public class ClusterPowerOnVmResult
    extends DynamicData
{

    // All three lists are optional and have no setters. They are written in propOrder: attempted,
    // notAttempted, then recommendations.
    protected List<ClusterAttemptedVmInfo> attempted;
    protected List<ClusterNotAttemptedVmInfo> notAttempted;
    protected List<ClusterRecommendation> recommendations;

    /**
     * Gets the value of the attempted property: the live list, created on first use.
     */
    public List<ClusterAttemptedVmInfo> getAttempted() {
        // The list is created lazily so callers never get null. An empty list marshals to no
        // elements.
        if (attempted == null) {
            attempted = new ArrayList<ClusterAttemptedVmInfo>();
        }
        return this.attempted;
    }

    /**
     * Gets the value of the notAttempted property: the live list, created on first use.
     */
    public List<ClusterNotAttemptedVmInfo> getNotAttempted() {
        // Same rule as attempted: this returns the live list, so edits are marshalled.
        if (notAttempted == null) {
            notAttempted = new ArrayList<ClusterNotAttemptedVmInfo>();
        }
        return this.notAttempted;
    }

    /**
     * Gets the value of the recommendations property: the live list, created on first use.
     */
    public List<ClusterRecommendation> getRecommendations() {
        // This never returns null. Recommendations are added through the returned list.
        if (recommendations == null) {
            recommendations = new ArrayList<ClusterRecommendation>();
        }
        return this.recommendations;
    }

}
