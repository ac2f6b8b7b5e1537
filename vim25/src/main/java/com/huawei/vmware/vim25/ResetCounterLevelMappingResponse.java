package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Resets the mapping of performance counter level to performance counter ids and the 
 * mapping gets broadcasted to all the available VPX Ds. This API resets pre-existing mappings 
 * and replaces with the new mappings. The interval ids for which mappings previously existed 
 * are bound to change in future queries. The new mappings can be checked with RetrieveServiceContent 
 * API. This API can be invoked only for config error since the other errors requires 
 * retry that can be handled automatically.  
 * 
 * 
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "ResetCounterLevelMappingResponse")
public class ResetCounterLevelMappingResponse {


}
