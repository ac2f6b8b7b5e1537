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
@XmlRootElement(name = "QueryObjectsOnPhysicalVsanDiskResponse")
public class QueryObjectsOnPhysicalVsanDiskResponse {

  // The result is a single string, not a list. Required does not stop unmarshalling from leaving
  // it null when the element is absent.
  @XmlElement(required = true)
  protected String returnval;

  /**
   * Gets the value of the returnval property.
   *
   * @return possible object is {@link String }
   */
  public String getReturnval() {
    // May be empty rather than null if the element was present with no text.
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
