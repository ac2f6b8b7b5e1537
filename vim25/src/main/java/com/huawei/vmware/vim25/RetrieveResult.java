package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One page of retrieved objects; the token asks for the next page.
 *
 * <p>Java class for RetrieveResult complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RetrieveResult", propOrder = {
    "token",
    "objects"
})
public class RetrieveResult
    extends DynamicData
{

    // Nullable; when null the element is left out of the XML.
    protected String token;
    protected List<ObjectContent> objects;

    /**
     * Gets the value of the token property.
     */
    public String getToken() {
        return token;
    }

    /**
     * Sets the value of the token property.
     */
    public void setToken(String value) {
        this.token = value;
    }

    /**
     * Gets the value of the objects property: the live list, created on first use.
     */
    public List<ObjectContent> getObjects() {
        // Created on first use and then shared, so results added here stay in this object.
        if (objects == null) {
            objects = new ArrayList<ObjectContent>();
        }
        return this.objects;
    }

}
