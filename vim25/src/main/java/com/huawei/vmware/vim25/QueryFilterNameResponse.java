package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * {@code <complexType>}
 * {@code  <complexContent>}
 * {@code    <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">}
 * {@code      <sequence>}
 * {@code        <element name="returnval" type="{http://www.w3.org/2001/XMLSchema}string"/>}
 * {@code      </sequence>}
 * {@code    </restriction>}
 * {@code  </complexContent>}
 * {@code</complexType>}
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"returnval"})
@XmlRootElement(name = "QueryFilterNameResponse")
public class QueryFilterNameResponse {

  // This is the root element's only child. A null value is left out when marshalled. A missing
  // element leaves it null after unmarshalling, since required is not checked without schema
  // validation.
  @XmlElement(required = true)
  protected String returnval;

  /**
   * Gets the value of the returnval property.
   *
   * @return possible object is {@link String }
   */
  public String getReturnval() {
    return returnval;
  }

  /**
   * Sets the value of the returnval property.
   *
   * @param value allowed object is {@link String }
   */
  public void setReturnval(String value) {
    this.returnval = value;
  }

}
