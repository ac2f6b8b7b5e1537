package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A recommendation of the cluster.
 *
 * <p>Java class for ClusterRecommendation complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClusterRecommendation", propOrder = {
    "target"
})
public class ClusterRecommendation
    extends DynamicData
{

    // Optional, so a null target is left out of the XML.
    protected ManagedObjectReference target;

    /**
     * Gets the value of the target property.
     */
    public ManagedObjectReference getTarget() {
        return target;
    }

    /**
     * Sets the value of the target property.
     */
    public void setTarget(ManagedObjectReference value) {
        // Null is accepted and removes the element.
        this.target = value;
    }

}
