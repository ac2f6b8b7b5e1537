package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Fault indicating that a specified or detected host is not compatible with replication.
 * 
 * <p>Java class for ReplicationNotSupportedOnHost complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ReplicationNotSupportedOnHost">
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
@XmlType(name = "ReplicationNotSupportedOnHost")
public class ReplicationNotSupportedOnHost
    extends ReplicationFault
{


}
