package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The fault 'InaccessibleDatastore' specifies that a datastore is inaccessible.
 * To enable more fine grained error handling in specific cases a more specific
 * inaccessible general datastore fault is introduced. This datastore is
 * inaccessible and might contain Fault Tolerance metadata.
 * 
 * 
 * <p>
 * Java class for InaccessibleFTMetadataDatastore complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="InaccessibleFTMetadataDatastore">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}InaccessibleDatastore">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InaccessibleFTMetadataDatastore")
public class InaccessibleFTMetadataDatastore extends InaccessibleDatastore {

}
