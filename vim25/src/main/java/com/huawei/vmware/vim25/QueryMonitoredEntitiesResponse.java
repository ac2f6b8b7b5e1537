package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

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
 * {@code        <element name="returnval" type="{urn:vim25}ManagedObjectReference" maxOccurs="unbounded" minOccurs="0"/>}
 * {@code      </sequence>}
 * {@code    </restriction>}
 * {@code  </complexContent>}
 * {@code</complexType>}
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"returnval"})
@XmlRootElement(name = "QueryMonitoredEntitiesResponse")
public class QueryMonitoredEntitiesResponse {

  // Has no setter. Unmarshalling adds each returnval element to this list in document order,
  // creating the list if needed.
  protected List<ManagedObjectReference> returnval;

  /**
   * Gets the value of the returnval property.
   *
   * <p>
   * This accessor method returns a reference to the live list,
   * not a snapshot. Therefore any modification you make to the
   * returned list will be present inside the JAXB object.
   * This is why there is not a <CODE>set</CODE> method for the returnval property.
   *
   * <p>
   * For example, to add a new item, do as follows:
   * <pre>
   *    getReturnval().add(newItem);
   * </pre>
   *
   *
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link ManagedObjectReference }
   */
  public List<ManagedObjectReference> getReturnval() {
    // Ensures a non-null list, so a reply with zero references reads as empty rather than null.
    if (returnval == null) {
      returnval = new ArrayList<ManagedObjectReference>();
    }
    // Duplicate references are kept as received.
    return this.returnval;
  }

}
