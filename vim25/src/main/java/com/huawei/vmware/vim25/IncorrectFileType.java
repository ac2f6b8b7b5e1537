package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This fault is thrown when the file type given as a parameter is incorrect for
 * the given operation. For example, an ISO file given to copyDatastoreFile for
 * a VMDK operation.
 * 
 * 
 * <p>
 * Java class for IncorrectFileType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="IncorrectFileType">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}FileFault">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IncorrectFileType")
public class IncorrectFileType extends FileFault {

}
