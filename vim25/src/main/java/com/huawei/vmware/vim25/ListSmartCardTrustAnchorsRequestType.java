package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for ListSmartCardTrustAnchorsRequestType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ListSmartCardTrustAnchorsRequestType">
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
@XmlType(name = "ListSmartCardTrustAnchorsRequestType", propOrder = {
                                                                     "_this"
})
public class ListSmartCardTrustAnchorsRequestType {

  // The element name "_this" comes from this field under FIELD access, so its underscore cannot be
  // dropped. The accessor names omit it only because "this" is a Java keyword.
  @XmlElement(required = true)
  protected ManagedObjectReference _this;

  /** Gets the value of the this property. */
  public ManagedObjectReference getThis() {
    // This is null until set. A null value produces a request with no _this element.
    return _this;
  }

  /** Sets the value of the this property. */
  public void setThis(ManagedObjectReference value) {
    this._this = value;
  }

}
