package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QueryPerfCounterByLevelRequestType complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * {@code <complexType name="QueryPerfCounterByLevelRequestType">}
 * {@code  <complexContent>}
 * {@code    <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">}
 * {@code      <sequence>}
 * {@code        <element name="_this" type="{urn:vim25}ManagedObjectReference"/>}
 * {@code        <element name="level" type="{http://www.w3.org/2001/XMLSchema}int"/>}
 * {@code      </sequence>}
 * {@code    </restriction>}
 * {@code  </complexContent>}
 * {@code</complexType>}
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryPerfCounterByLevelRequestType", propOrder = {"_this", "level"})
public class QueryPerfCounterByLevelRequestType {

  // Comes before level in the sequence set by propOrder.
  @XmlElement(required = true)
  protected ManagedObjectReference _this;
  // A primitive int is always written, so an unset level goes out as 0. It cannot be omitted, and
  // no range check is made.
  protected int level;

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
   * Gets the value of the level property.
   */
  public int getLevel() {
    return level;
  }

  /**
   * Sets the value of the level property.
   */
  public void setLevel(int value) {
    // Any int, including a negative one, is stored as given.
    this.level = value;
  }

}
