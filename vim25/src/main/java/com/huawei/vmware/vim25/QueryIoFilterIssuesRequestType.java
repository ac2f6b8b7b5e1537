package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QueryIoFilterIssuesRequestType complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * {@code <complexType name="QueryIoFilterIssuesRequestType">}
 * {@code  <complexContent>}
 * {@code    <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">}
 * {@code      <sequence>}
 * {@code        <element name="_this" type="{urn:vim25}ManagedObjectReference"/>}
 * {@code        <element name="filterId" type="{http://www.w3.org/2001/XMLSchema}string"/>}
 * {@code        <element name="compRes" type="{urn:vim25}ManagedObjectReference"/>}
 * {@code      </sequence>}
 * {@code    </restriction>}
 * {@code  </complexContent>}
 * {@code</complexType>}
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryIoFilterIssuesRequestType", propOrder = {"_this", "filterId", "compRes"})
public class QueryIoFilterIssuesRequestType {

  // propOrder fixes the element order as _this, filterId, compRes regardless of declaration order.
  // Each name there must match a field name exactly.
  @XmlElement(required = true)
  protected ManagedObjectReference _this;
  // Null leaves this element out of the request. An empty string is still written as an empty
  // element.
  @XmlElement(required = true)
  protected String filterId;
  // Required like the other two fields. A null value is not rejected here, and the element is
  // simply omitted.
  @XmlElement(required = true)
  protected ManagedObjectReference compRes;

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
   * Gets the value of the filterId property.
   *
   * @return possible object is {@link String }
   */
  public String getFilterId() {
    return filterId;
  }

  /**
   * Sets the value of the filterId property.
   *
   * @param value allowed object is {@link String }
   */
  public void setFilterId(String value) {
    this.filterId = value;
  }

  /**
   * Gets the value of the compRes property.
   *
   * @return possible object is {@link ManagedObjectReference }
   */
  public ManagedObjectReference getCompRes() {
    return compRes;
  }

  /**
   * Sets the value of the compRes property.
   *
   * @param value allowed object is {@link ManagedObjectReference }
   */
  public void setCompRes(ManagedObjectReference value) {
    // Stored as passed, with no check.
    this.compRes = value;
  }

}
