package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Thrown when an attempt is made to configure, assign, unassign, enable or
 * disable an in use feature, where defined by the product (This fault is not
 * thrown in every product, check the product documentation for details).
 * 
 * 
 * <p>
 * Java class for InUseFeatureManipulationDisallowed complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="InUseFeatureManipulationDisallowed">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}NotEnoughLicenses">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InUseFeatureManipulationDisallowed")
public class InUseFeatureManipulationDisallowed extends NotEnoughLicenses {

}
