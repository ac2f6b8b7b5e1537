package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QueryIORMConfigOptionRequestType complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * {@code <complexType name="QueryIORMConfigOptionRequestType">}
 * {@code  <complexContent>}
 * {@code    <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">}
 * {@code      <sequence>}
 * {@code        <element name="_this" type="{urn:vim25}ManagedObjectReference"/>}
 * {@code        <element name="host" type="{urn:vim25}ManagedObjectReference"/>}
 * {@code      </sequence>}
 * {@code    </restriction>}
 * {@code  </complexContent>}
 * {@code</complexType>}
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryIORMConfigOptionRequestType", propOrder = {"_this", "host"})
public class QueryIORMConfigOptionRequestType {

  // Both references are required by the schema, but marshalling simply omits a null element
  // instead of rejecting it.
  @XmlElement(required = true)
  protected ManagedObjectReference _this;
  // Its position after _this is fixed by propOrder. Swapping the names there changes the element
  // sequence the schema expects.
  @XmlElement(required = true)
  protected ManagedObjectReference host;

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
   * Gets the value of the host property.
   *
   * @return possible object is {@link ManagedObjectReference }
   */
  public ManagedObjectReference getHost() {
    return host;
  }

  /**
   * Sets the value of the host property.
   *
   * @param value allowed object is {@link ManagedObjectReference }
   */
  public void setHost(ManagedObjectReference value) {
    // Stored as given, with no copy and no null check.
    this.host = value;
  }

}
