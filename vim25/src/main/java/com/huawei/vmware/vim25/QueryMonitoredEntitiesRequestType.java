package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QueryMonitoredEntitiesRequestType complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * {@code <complexType name="QueryMonitoredEntitiesRequestType">}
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
@XmlType(name = "QueryMonitoredEntitiesRequestType", propOrder = {"_this", "providerId"})
public class QueryMonitoredEntitiesRequestType {

  // JAXB binds the field, not the accessors, so changing getThis or setThis has no effect on the
  // XML.
  @XmlElement(required = true)
  protected ManagedObjectReference _this;
  // Second in the sequence per propOrder. A null value is left out when marshalling rather than
  // rejected, though the schema requires it.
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
    return providerId;
  }

  /**
   * Sets the value of the providerId property.
   *
   * @param value allowed object is {@link String }
   */
  public void setProviderId(String value) {
    // An empty string is sent as an empty element, unlike null.
    this.providerId = value;
  }

}
