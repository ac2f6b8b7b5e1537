package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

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
 * {@code        <element name="returnval" type="{urn:vim25}PerfCounterInfo" maxOccurs="unbounded"/>}
 * {@code      </sequence>}
 * {@code    </restriction>}
 * {@code  </complexContent>}
 * {@code</complexType>}
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"returnval"})
@XmlRootElement(name = "QueryPerfCounterByLevelResponse")
public class QueryPerfCounterByLevelResponse {

  // The schema requires at least one returnval, since minOccurs defaults to 1. Nothing here
  // enforces that, and an empty reply still yields an empty list.
  @XmlElement(required = true)
  protected List<PerfCounterInfo> returnval;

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
   * {@link PerfCounterInfo }
   */
  public List<PerfCounterInfo> getReturnval() {
    // Lazy creation means getReturnval never returns null, so callers can iterate without a null
    // check.
    if (returnval == null) {
      returnval = new ArrayList<PerfCounterInfo>();
    }
    // Entries keep the order of the returnval elements in the reply.
    return this.returnval;
  }

}
