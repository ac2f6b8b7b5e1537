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
@XmlRootElement(name = "LoginByTokenResponse")
public class LoginByTokenResponse {

  // The field name is the XML element name under FIELD access, so renaming it breaks the mapping.
  // required is reflected only in the schema.
  @XmlElement(required = true)
  protected UserSession returnval;

  /** Gets the value of the returnval property. */
  public UserSession getReturnval() {
    // This may be null when the reply lacked returnval, because unmarshalling does not enforce
    // required.
    return returnval;
  }

  /** Sets the value of the returnval property. */
  public void setReturnval(UserSession value) {
    this.returnval = value;
  }

}
