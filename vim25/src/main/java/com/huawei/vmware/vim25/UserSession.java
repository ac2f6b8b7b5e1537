package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A logged-in session.
 *
 * <p>Java class for UserSession complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UserSession", propOrder = {
    "key",
    "userName",
    "fullName",
    "loginTime",
    "lastActiveTime",
    "locale",
    "messageLocale"
})
public class UserSession
    extends DynamicData
{

    // All seven fields are schema-required, yet JAXB keeps whatever it reads, so a missing element
    // still leaves null.
    @XmlElement(required = true)
    protected String key;
    @XmlElement(required = true)
    protected String userName;
    @XmlElement(required = true)
    protected String fullName;
    // Read from XML dateTime text; the calendar keeps the zone offset written there, or leaves it
    // undefined when none is given.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar loginTime;
    // Same type as loginTime. Compare the two with XMLGregorianCalendar.compare, which can return
    // INDETERMINATE when only one has a zone.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar lastActiveTime;
    // Plain strings, not java.util.Locale; no format check happens when they are set.
    @XmlElement(required = true)
    protected String locale;
    @XmlElement(required = true)
    protected String messageLocale;

    /**
     * Gets the value of the key property.
     */
    public String getKey() {
        return key;
    }

    /**
     * Sets the value of the key property.
     */
    public void setKey(String value) {
        this.key = value;
    }

    /**
     * Gets the value of the userName property.
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Sets the value of the userName property.
     */
    public void setUserName(String value) {
        this.userName = value;
    }

    /**
     * Gets the value of the fullName property.
     */
    public String getFullName() {
        return fullName;
    }

    /**
     * Sets the value of the fullName property.
     */
    public void setFullName(String value) {
        this.fullName = value;
    }

    /**
     * Gets the value of the loginTime property.
     */
    public XMLGregorianCalendar getLoginTime() {
        // Returns the stored calendar, which is mutable, so changing it changes this session's
        // value.
        return loginTime;
    }

    /**
     * Sets the value of the loginTime property.
     */
    public void setLoginTime(XMLGregorianCalendar value) {
        this.loginTime = value;
    }

    /**
     * Gets the value of the lastActiveTime property.
     */
    public XMLGregorianCalendar getLastActiveTime() {
        return lastActiveTime;
    }

    /**
     * Sets the value of the lastActiveTime property.
     */
    public void setLastActiveTime(XMLGregorianCalendar value) {
        this.lastActiveTime = value;
    }

    /**
     * Gets the value of the locale property.
     */
    public String getLocale() {
        return locale;
    }

    /**
     * Sets the value of the locale property.
     */
    public void setLocale(String value) {
        this.locale = value;
    }

    /**
     * Gets the value of the messageLocale property.
     */
    public String getMessageLocale() {
        return messageLocale;
    }

    /**
     * Sets the value of the messageLocale property.
     */
    public void setMessageLocale(String value) {
        this.messageLocale = value;
    }

}
