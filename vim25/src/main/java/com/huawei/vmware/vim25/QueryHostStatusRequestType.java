package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QueryHostStatusRequestType complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * {@code <complexType name="QueryHostStatusRequestType">}
 * {@code  <complexContent>}
 * {@code    <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">}
 * {@code      <sequence>}
 * {@code        <element name="_this" type="{urn:vim25}ManagedObjectReference"/>}
 * {@code      </sequence>}
 * {@code    </restriction>}
 * {@code  </complexContent>}
 * {@code</complexType>}
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryHostStatusRequestType", propOrder = {"_this"})
public class QueryHostStatusRequestType {

  // JAXB binds this field directly under field access. getThis and setThis are plain accessors and
  // are bypassed when marshalling.
  @XmlElement(required = true)
  protected ManagedObjectReference _this;

  /**
   * Gets the value of the this property.
   *
   * @return possible object is {@link ManagedObjectReference }
   */
  public ManagedObjectReference getThis() {
    return _this;
  }

  /**
   * Sets the value of the this property.
   *
   * @param value allowed object is {@link ManagedObjectReference }
   */
  public void setThis(ManagedObjectReference value) {
    // No copy is made, so later changes to the passed reference show up in the request.
    this._this = value;
  }

}
