package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
 * {@code        <element name="returnval" type="{urn:vim25}VirtualNicManagerNetConfig"/>}
 * {@code      </sequence>}
 * {@code    </restriction>}
 * {@code  </complexContent>}
 * {@code</complexType>}
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"returnval"})
@XmlRootElement(name = "QueryNetConfigResponse")
public class QueryNetConfigResponse {

  // Null when the reply has no returnval element. A null value is likewise skipped when
  // marshalling, so the root element is written empty.
  protected VirtualNicManagerNetConfig returnval;

  /**
   * Gets the value of the returnval property.
   *
   * @return possible object is {@link VirtualNicManagerNetConfig }
   */
  public VirtualNicManagerNetConfig getReturnval() {
    return returnval;
  }

  /**
   * Sets the value of the returnval property.
   *
   * @param value allowed object is {@link VirtualNicManagerNetConfig }
   */
  public void setReturnval(VirtualNicManagerNetConfig value) {
    // Keeps the passed object itself, so changes made to it afterwards appear in this response.
    this.returnval = value;
  }

}
