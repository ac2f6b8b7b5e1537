package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for ListKmipServersRequestType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ListKmipServersRequestType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="_this" type="{urn:vim25}ManagedObjectReference"/>
 *         &lt;element name="limit" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListKmipServersRequestType", propOrder = {
                                                           "_this",
                                                           "limit"
})
public class ListKmipServersRequestType {

  // The field name "_this" is the element name under FIELD access, and the accessors drop the
  // underscore only to avoid the keyword. propOrder sends it before limit.
  @XmlElement(required = true)
  protected ManagedObjectReference _this;
  // A boxed Integer lets null mean the optional element is left out (minOccurs="0"). A primitive
  // int would always be marshalled, sending 0 when unset.
  protected Integer limit;

  /** Gets the value of the this property. */
  public ManagedObjectReference getThis() {
    return _this;
  }

  /** Sets the value of the this property. */
  public void setThis(ManagedObjectReference value) {
    this._this = value;
  }

  /** Gets the value of the limit property. */
  public Integer getLimit() {
    // This is null when no limit was given, which is distinct from an explicit 0.
    return limit;
  }

  /** Sets the value of the limit property. */
  public void setLimit(Integer value) {
    // Pass null to omit the element. Any number, including 0 or a negative value, is sent as
    // given.
    this.limit = value;
  }

}
