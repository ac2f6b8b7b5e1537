package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QueryHealthUpdateInfosRequestType complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * {@code <complexType name="QueryHealthUpdateInfosRequestType">}
 * {@code  <complexContent>}
 * {@code    <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">}
 * {@code      <sequence>}
 * {@code        <element name="_this" type="{urn:vim25}ManagedObjectReference"/>}
 * {@code        <element name="providerId" type="{http://www.w3.org/2001/XMLSchema}string"/>}
 * {@code      </sequence>}
 * {@code    </restriction>}
 * {@code  </complexContent>}
 * {@code</complexType>}
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryHealthUpdateInfosRequestType", propOrder = {"_this", "providerId"})
public class QueryHealthUpdateInfosRequestType {

  // Must stay first in propOrder. The schema declares a sequence, so element order in the request
  // follows that list, not field order.
  @XmlElement(required = true)
  protected ManagedObjectReference _this;
  // A null providerId is left out of the marshalled request even though the element is required.
  // The setter does not guard against it.
  @XmlElement(required = true)
  protected String providerId;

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
    this._this = value;
  }

  /**
   * Gets the value of the providerId property.
   *
   * @return possible object is {@link String }
   */
  public String getProviderId() {
    // Returns the raw field, which is null until set.
    return providerId;
  }

  /**
   * Sets the value of the providerId property.
   *
   * @param value allowed object is {@link String }
   */
  public void setProviderId(String value) {
    this.providerId = value;
  }

}
