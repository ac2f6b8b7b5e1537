package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for ListCACertificateRevocationListsRequestType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ListCACertificateRevocationListsRequestType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="_this" type="{urn:vim25}ManagedObjectReference"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListCACertificateRevocationListsRequestType", propOrder = {
                                                                            "_this"
})
public class ListCACertificateRevocationListsRequestType {

  // The leading underscore is part of the element name "_this", which FIELD access takes from the
  // field. The accessors drop it only because "this" is a Java keyword. Renaming the field changes
  // the name sent on the wire.
  @XmlElement(required = true)
  protected ManagedObjectReference _this;

  /** Gets the value of the this property. */
  public ManagedObjectReference getThis() {
    // This is null until set. A request marshalled with null has no _this element even though the
    // schema requires one.
    return _this;
  }

  /** Sets the value of the this property. */
  public void setThis(ManagedObjectReference value) {
    this._this = value;
  }

}
