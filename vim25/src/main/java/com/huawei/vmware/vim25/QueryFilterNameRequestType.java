package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QueryFilterNameRequestType complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * {@code <complexType name="QueryFilterNameRequestType">}
 * {@code  <complexContent>}
 * {@code    <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">}
 * {@code      <sequence>}
 * {@code        <element name="_this" type="{urn:vim25}ManagedObjectReference"/>}
 * {@code        <element name="filterId" type="{http://www.w3.org/2001/XMLSchema}string"/>}
 * {@code      </sequence>}
 * {@code    </restriction>}
 * {@code  </complexContent>}
 * {@code</complexType>}
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryFilterNameRequestType", propOrder = {"_this", "filterId"})
public class QueryFilterNameRequestType {

  // The field name becomes the element name and must match the "_this" entry in propOrder. The
  // underscore stays because this is a Java keyword.
  @XmlElement(required = true)
  protected ManagedObjectReference _this;
  // JAXB reads this field directly under field access. A null here is left out of the output
  // rather than rejected, even though the element is required.
  @XmlElement(required = true)
  protected String filterId;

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
    // Null is accepted here and only shows up as a missing element once marshalled.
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

}
