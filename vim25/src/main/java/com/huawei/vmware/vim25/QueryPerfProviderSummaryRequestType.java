package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QueryPerfProviderSummaryRequestType complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * {@code <complexType name="QueryPerfProviderSummaryRequestType">}
 * {@code  <complexContent>}
 * {@code    <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">}
 * {@code      <sequence>}
 * {@code        <element name="_this" type="{urn:vim25}ManagedObjectReference"/>}
 * {@code        <element name="entity" type="{urn:vim25}ManagedObjectReference"/>}
 * {@code      </sequence>}
 * {@code    </restriction>}
 * {@code  </complexContent>}
 * {@code</complexType>}
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryPerfProviderSummaryRequestType", propOrder = {"_this", "entity"})
public class QueryPerfProviderSummaryRequestType {

  // propOrder fixes _this before entity. The names there must match these field names exactly, or
  // JAXB rejects the class.
  @XmlElement(required = true)
  protected ManagedObjectReference _this;
  // Stored without a copy. A null entity is dropped from the output instead of raising an error,
  // even though it is required.
  @XmlElement(required = true)
  protected ManagedObjectReference entity;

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
   * Gets the value of the entity property.
   *
   * @return possible object is {@link ManagedObjectReference }
   */
  public ManagedObjectReference getEntity() {
    return entity;
  }

  /**
   * Sets the value of the entity property.
   *
   * @param value allowed object is {@link ManagedObjectReference }
   */
  public void setEntity(ManagedObjectReference value) {
    // Overwrites the previous entity. Nothing ties it to _this.
    this.entity = value;
  }

}
