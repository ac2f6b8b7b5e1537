package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QueryFirmwareConfigUploadURLRequestType complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * {@code <complexType name="QueryFirmwareConfigUploadURLRequestType">}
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
@XmlType(name = "QueryFirmwareConfigUploadURLRequestType", propOrder = {"_this"})
public class QueryFirmwareConfigUploadURLRequestType {

  // Renaming this field changes the element name on the wire. The new name must be mirrored in
  // propOrder, or building the JAXB context fails.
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
    // Stores the reference as given. A null value yields a request without the required element
    // rather than an error here.
    this._this = value;
  }

}
