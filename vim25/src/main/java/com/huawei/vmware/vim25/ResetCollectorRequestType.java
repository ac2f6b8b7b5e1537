package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Clear the history of events in the event collector. An event collector maintains a 
 * history of events that are passed on to the client. This history is infinite. If the 
 * client wants to clear this history, this method can be used. In particular, it allows 
 * the client to clear the history without disturbing any existing filter. The reset 
 * operation atomically removes events; that is, if a read and reset operation have been 
 * called in parallel, there would be no loss of events. 
 * 
 * Events are returned to the client as web service data objects. So, as events happen, 
 * they are saved into the collector and then dropped.
 * 
 * 
 * <p>Java class for ResetCollectorRequestType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ResetCollectorRequestType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="_this" type="{urn:vim25}ManagedObjectReference"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResetCollectorRequestType", propOrder = {
    "_this"
})
public class ResetCollectorRequestType {

    // Field access makes _this the element name, so renaming the field breaks the request on the
    // wire. The reference is the only content. The reset takes no filter or range, so per the
    // class comment the whole history is cleared while existing filters stay. required = true is
    // not enforced here.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;

    /**
     * Gets the value of the this property.
     * 
     * @return
     *     possible object is
     *     {@link ManagedObjectReference }
     *     
     */
    public ManagedObjectReference getThis() {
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
        // Accepts null without complaint.
        this._this = value;
    }

}
