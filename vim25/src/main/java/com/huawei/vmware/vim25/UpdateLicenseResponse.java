/*
 * Holds the reply to the UpdateLicense call. JAXB binds that root element to this class and sets
 * its single returnval field directly by field access. Callers read the returned license
 * information through getReturnval.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * =============================================================================
 * Title: UpdateLicenseResponse Description: Update the license key
 * =============================================================================
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "returnval" })
@XmlRootElement(name = "UpdateLicenseResponse")
public class UpdateLicenseResponse {
    // Required result element. It stays null until it is unmarshalled or assigned through
    // setReturnval.
    @XmlElement(required = true)
    protected LicenseManagerLicenseInfo returnval;

    // methods
    // get return value
    public LicenseManagerLicenseInfo getReturnval() {
        return returnval;
    }

    // set return value
    public void setReturnval(LicenseManagerLicenseInfo value) {
        this.returnval = value;
    }
}
