package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for ListVStorageObjectRequestType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ListVStorageObjectRequestType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="_this" type="{urn:vim25}ManagedObjectReference"/>
 *         &lt;element name="datastore" type="{urn:vim25}ManagedObjectReference"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListVStorageObjectRequestType", propOrder = {
                                                              "_this",
                                                              "datastore"
})
public class ListVStorageObjectRequestType {

  // Both references are required and propOrder writes _this before datastore. The field name
  // "_this" is the wire name, and the accessors drop the underscore only because "this" is
  // reserved.
  @XmlElement(required = true)
  protected ManagedObjectReference _this;
  // FIELD access names this element "datastore" after the field. Renaming it or reordering
  // propOrder changes the request XML.
  @XmlElement(required = true)
  protected ManagedObjectReference datastore;

  /** Gets the value of the this property. */
  public ManagedObjectReference getThis() {
    // This is null until set, and nothing checks it before marshalling.
    return _this;
  }

  /** Sets the value of the this property. */
  public void setThis(ManagedObjectReference value) {
    this._this = value;
  }

  /** Gets the value of the datastore property. */
  public ManagedObjectReference getDatastore() {
    // This is null until set. A null value leaves the datastore element out of the request.
    return datastore;
  }

  /** Sets the value of the datastore property. */
  public void setDatastore(ManagedObjectReference value) {
    this.datastore = value;
  }

}
