package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for LicenseEntityNotFound complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LicenseEntityNotFound">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}VimFault">
 *       &lt;sequence>
 *         &lt;element name="entityId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LicenseEntityNotFound", propOrder = {
                                                      "entityId"
})
public class LicenseEntityNotFound extends VimFault {

  // Under FIELD access the field name is the element name, and it must appear in propOrder. If the
  // two disagree, JAXB rejects the class when the context is built.
  @XmlElement(required = true)
  protected String entityId;

  /** Gets the value of the entityId property. */
  public String getEntityId() {
    // This is null when the fault carried no entityId, since required is not checked by default.
    return entityId;
  }

  /** Sets the value of the entityId property. */
  public void setEntityId(String value) {
    this.entityId = value;
  }

}
