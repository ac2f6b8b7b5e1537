package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="returnval" type="{urn:vim25}UserSession"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
                                 "returnval"
})
@XmlRootElement(name = "LoginBySSPIResponse")
public class LoginBySSPIResponse {

  // Under FIELD access the field name sets the element name "returnval". The required flag shapes
  // the schema but is not checked when reading a reply.
  @XmlElement(required = true)
  protected UserSession returnval;

  /** Gets the value of the returnval property. */
  public UserSession getReturnval() {
    // This is null if the reply carried no returnval element.
    return returnval;
  }

  /** Sets the value of the returnval property. */
  public void setReturnval(UserSession value) {
    this.returnval = value;
  }

}
