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
 * {@code        <element name="returnval" type="{urn:vim25}ManagedObjectReference"/>}
 * {@code      </sequence>}
 * {@code    </restriction>}
 * {@code  </complexContent>}
 * {@code</complexType>}
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"returnval"})
@XmlRootElement(name = "QueryHostPatch_TaskResponse")
public class QueryHostPatchTaskResponse {

  // The root element is QueryHostPatch_TaskResponse, with an underscore the class name lacks.
  // Unmarshalling matches on that element name, so the annotation, not the class name, must follow
  // the wire format.
  @XmlElement(required = true)
  protected ManagedObjectReference returnval;

  /**
   * Gets the value of the returnval property.
   *
   * @return possible object is {@link ManagedObjectReference }
   */
  public ManagedObjectReference getReturnval() {
    // Null if the reply carried no returnval element.
    return returnval;
  }

  /**
   * Sets the value of the returnval property.
   *
   * @param value allowed object is {@link ManagedObjectReference }
   */
  public void setReturnval(ManagedObjectReference value) {
    this.returnval = value;
  }

}
