package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Reset permissions of an entity. This API provides a way to clean up all the permissions 
 * of an entity. Such a functionality is useful in circumstances where one likes to 
 * start over and clear all access. The reset operation fails with an InvalidRequest 
 * fault if the entity does not already have permission set. For consumptions of this 
 * operation, an explicit fault is provided, i.e. EntityPermissionNotFound, to allow 
 * the caller of the operation to know that there are no permissions to reset.  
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
@XmlRootElement(name = "ResetEntityPermissionsResponse")
public class ResetEntityPermissionsResponse {


}
