package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Guest credentials by user name and password.
 *
 * <p>Java class for NamePasswordAuthentication complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NamePasswordAuthentication", propOrder = {
    "username",
    "password"
})
public class NamePasswordAuthentication
    extends GuestAuthentication
{

    // Both fields are required and are written in propOrder order, username before password.
    @XmlElement(required = true)
    protected String username;
    // Held as a plain String and written as element text exactly as set. Nothing here encodes it.
    @XmlElement(required = true)
    protected String password;

    /**
     * Gets the value of the username property.
     */
    public String getUsername() {
        return username;
    }

    /**
     * Sets the value of the username property.
     */
    public void setUsername(String value) {
        this.username = value;
    }

    /**
     * Gets the value of the password property.
     */
    public String getPassword() {
        return password;
    }

    /**
     * Sets the value of the password property.
     */
    public void setPassword(String value) {
        this.password = value;
    }

}
