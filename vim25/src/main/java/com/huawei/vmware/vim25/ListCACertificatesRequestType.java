package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for ListCACertificatesRequestType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ListCACertificatesRequestType">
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
@XmlType(name = "ListCACertificatesRequestType", propOrder = {
                                                              "_this"
})
public class ListCACertificatesRequestType {

  // The underscore belongs to the element name "_this", taken from this field under FIELD access.
  // The getter and setter omit it because "this" is reserved in Java.
  @XmlElement(required = true)
  protected ManagedObjectReference _this;

  /** Gets the value of the this property. */
  public ManagedObjectReference getThis() {
    // This is null until set. A null value marshals with no _this element, despite required.
    return _this;
  }

  /** Sets the value of the this property. */
  public void setThis(ManagedObjectReference value) {
    this._this = value;
  }

}
