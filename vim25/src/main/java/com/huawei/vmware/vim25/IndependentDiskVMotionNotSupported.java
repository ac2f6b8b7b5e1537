package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Raised when a virtual machine has independent disks attached but the
 * destination environment does not support independent disks.
 * 
 * 
 * <p>
 * Java class for IndependentDiskVMotionNotSupported complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="IndependentDiskVMotionNotSupported">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}MigrationFeatureNotSupported">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IndependentDiskVMotionNotSupported")
public class IndependentDiskVMotionNotSupported extends
        MigrationFeatureNotSupported {

}
