package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for LockerMisconfiguredEvent complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LockerMisconfiguredEvent">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}Event">
 *       &lt;sequence>
 *         &lt;element name="datastore" type="{urn:vim25}DatastoreEventArgument"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LockerMisconfiguredEvent", propOrder = {
                                                         "datastore"
})
public class LockerMisconfiguredEvent extends Event {

  // The inherited Event content is marshalled before this element. FIELD access takes the element
  // name "datastore" from the field, which propOrder must match.
  @XmlElement(required = true)
  protected DatastoreEventArgument datastore;

  /** Gets the value of the datastore property. */
  public DatastoreEventArgument getDatastore() {
    // This may be null after unmarshalling, since required only marks the schema.
    return datastore;
  }

  /** Sets the value of the datastore property. */
  public void setDatastore(DatastoreEventArgument value) {
    this.datastore = value;
  }

}
