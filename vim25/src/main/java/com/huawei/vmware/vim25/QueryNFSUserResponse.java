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
 * {@code        <element name="returnval" type="{urn:vim25}HostNasVolumeUserInfo"/>}
 * {@code      </sequence>}
 * {@code    </restriction>}
 * {@code  </complexContent>}
 * {@code</complexType>}
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"returnval"})
@XmlRootElement(name = "QueryNFSUserResponse")
public class QueryNFSUserResponse {

  // Not marked required, so a missing element simply leaves this null. Callers must check for null
  // before reading the returned info.
  protected HostNasVolumeUserInfo returnval;

  /**
   * Gets the value of the returnval property.
   *
   * @return possible object is {@link HostNasVolumeUserInfo }
   */
  public HostNasVolumeUserInfo getReturnval() {
    return returnval;
  }

  /**
   * Sets the value of the returnval property.
   *
   * @param value allowed object is {@link HostNasVolumeUserInfo }
   */
  public void setReturnval(HostNasVolumeUserInfo value) {
    // Stored by reference, so later changes to the passed object are visible here.
    this.returnval = value;
  }

}
