package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QueryHostConnectionInfoRequestType complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * {@code <complexType name="QueryHostConnectionInfoRequestType">}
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
@XmlType(name = "QueryHostConnectionInfoRequestType", propOrder = {"_this"})
public class QueryHostConnectionInfoRequestType {

  // This class has no root element annotation. To be marshalled on its own it must be wrapped in a
  // JAXBElement or nested in another bound type.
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
    // Null is accepted and leaves the required element missing from the output.
    this._this = value;
  }

}
