package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DeleteSnapshotRequestType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="DeleteSnapshotRequestType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="_this" type="{urn:vim25}ManagedObjectReference"/>
 *         &lt;element name="id" type="{urn:vim25}ID"/>
 *         &lt;element name="datastore" type="{urn:vim25}ManagedObjectReference"/>
 *         &lt;element name="snapshotId" type="{urn:vim25}ID"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeleteSnapshotRequestType", propOrder = {
    "_this",
    "id",
    "datastore",
    "snapshotId"
})
public class DeleteSnapshotRequestType {

    // Field order is fixed by propOrder: _this, id, datastore, snapshotId. Renaming or reordering
    // fields changes the XML sequence the schema expects. The leading underscore keeps the XML
    // name _this, while the accessors are named getThis and setThis because this is a Java
    // keyword.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // Required like every field in this type, so all four must be set before marshalling to
    // produce a message that matches the schema.
    @XmlElement(required = true)
    protected ID id;
    // Second reference in this request; it travels separately from _this and must not be left
    // null.
    @XmlElement(required = true)
    protected ManagedObjectReference datastore;
    // Same ID type as id but a separate element, so the two values are not interchangeable.
    @XmlElement(required = true)
    protected ID snapshotId;

    /**
     * Gets the value of the this property.
     *
     * @return
     *     possible object is
     *     {@link ManagedObjectReference }
     *
     */
    public ManagedObjectReference getThis() {
        // Returns the field directly with no copy, so changes to the returned object are visible
        // in this request.
        return _this;
    }

    /**
     * Sets the value of the this property.
     *
     * @param value
     *     allowed object is
     *     {@link ManagedObjectReference }
     *
     */
    public void setThis(ManagedObjectReference value) {
        // No null check is made; a null value omits the required _this element.
        this._this = value;
    }

    /**
     * Gets the value of the id property.
     *
     * @return
     *     possible object is
     *     {@link ID }
     *
     */
    public ID getId() {
        // May be null after unmarshalling a message that lacks id.
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value
     *     allowed object is
     *     {@link ID }
     *
     */
    public void setId(ID value) {
        // Stored as given; null omits the required id element.
        this.id = value;
    }

    /**
     * Gets the value of the datastore property.
     *
     * @return
     *     possible object is
     *     {@link ManagedObjectReference }
     *
     */
    public ManagedObjectReference getDatastore() {
        // May be null after unmarshalling a message that lacks datastore.
        return datastore;
    }

    /**
     * Sets the value of the datastore property.
     *
     * @param value
     *     allowed object is
     *     {@link ManagedObjectReference }
     *
     */
    public void setDatastore(ManagedObjectReference value) {
        // Stored as given; null omits the required datastore element.
        this.datastore = value;
    }

    /**
     * Gets the value of the snapshotId property.
     *
     * @return
     *     possible object is
     *     {@link ID }
     *
     */
    public ID getSnapshotId() {
        // May be null after unmarshalling a message that lacks snapshotId.
        return snapshotId;
    }

    /**
     * Sets the value of the snapshotId property.
     *
     * @param value
     *     allowed object is
     *     {@link ID }
     *
     */
    public void setSnapshotId(ID value) {
        // Stored as given; null omits the required snapshotId element.
        this.snapshotId = value;
    }

}
