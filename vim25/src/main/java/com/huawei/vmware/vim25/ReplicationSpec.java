package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The <code>ReplicationSpec</code> class encapsulates information about replication capable entities. 
 * 
 * <p>Java class for ReplicationSpec complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ReplicationSpec">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}DynamicData">
 *       &lt;sequence>
 *         &lt;element name="replicationGroupId" type="{urn:vim25}ReplicationGroupId"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReplicationSpec", propOrder = {
    "replicationGroupId"
})
public class ReplicationSpec
    extends DynamicData
{

    // Field access binds this field under its own name, so renaming it changes the
    // replicationGroupId element on the wire. required = true is a schema mark only, and nothing
    // in this class rejects null.
    @XmlElement(required = true)
    protected ReplicationGroupId replicationGroupId;

    /**
     * Gets the value of the replicationGroupId property.
     * 
     * @return
     *     possible object is
     *     {@link ReplicationGroupId }
     *     
     */
    public ReplicationGroupId getReplicationGroupId() {
        return replicationGroupId;
    }

    /**
     * Sets the value of the replicationGroupId property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReplicationGroupId }
     *     
     */
    public void setReplicationGroupId(ReplicationGroupId value) {
        // Keeps the caller's object itself rather than a copy, and accepts null unchecked.
        this.replicationGroupId = value;
    }

}
