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
 * {@code        <element name="returnval" type="{http://www.w3.org/2001/XMLSchema}long"/>}
 * {@code      </sequence>}
 * {@code    </restriction>}
 * {@code  </complexContent>}
 * {@code</complexType>}
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"returnval"})
@XmlRootElement(name = "QueryMemoryOverheadResponse")
public class QueryMemoryOverheadResponse {

  // This primitive is always marshalled and defaults to 0 when never set. JAXB treats it as
  // required without the flag.
  protected long returnval;

  /**
   * Gets the value of the returnval property.
   */
  public long getReturnval() {
    return returnval;
  }

  /**
   * Sets the value of the returnval property.
   */
  public void setReturnval(long value) {
    // Negative values pass through unchecked.
    this.returnval = value;
  }

}
