package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
 *         &lt;element name="returnval" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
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
@XmlRootElement(name = "ListCACertificatesResponse")
public class ListCACertificatesResponse {

  // This stays null until first access or until unmarshalling fills it through the field.
  // minOccurs="0" means an empty reply is valid.
  protected List<String> returnval;

  /**
   * Gets the value of the returnval property.
   * 
   * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification
   * you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the returnval property.
   * 
   * <p>For example, to add a new item, do as follows:
   * 
   * <pre>
   * getReturnval().add(newItem);
   * </pre>
   * 
   * 
   * <p>Objects of the following type(s) are allowed in the list String.
   * 
   */
  public List<String> getReturnval() {
    // Lazy creation guarantees a non-null result. A reply without returnval elements yields an
    // empty list rather than null.
    if (returnval == null) {
      returnval = new ArrayList<String>();
    }
    // The same list is handed out on every later call, so changes made by one caller are seen by
    // all.
    return this.returnval;
  }

}
