package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Replication depends on the host having certain features that are incompatible with those required by 
 * fault tolerance. 
 * 
 * <p>Java class for ReplicationIncompatibleWithFT complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ReplicationIncompatibleWithFT">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}ReplicationFault">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReplicationIncompatibleWithFT")
public class ReplicationIncompatibleWithFT
    extends ReplicationFault
{


}
