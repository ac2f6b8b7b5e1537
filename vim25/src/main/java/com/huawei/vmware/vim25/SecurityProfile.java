package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SecurityProfile complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SecurityProfile">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}ApplyProfile">
 *       &lt;sequence>
 *         &lt;element name="permission" type="{urn:vim25}PermissionProfile" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SecurityProfile", propOrder = {"permission"})
public class SecurityProfile
    extends ApplyProfile
{

    // Stays null until the getter is first called. JAXB fills it directly through field access
    // when unmarshalling.
    protected List<PermissionProfile> permission;

    /**
     * Gets the value of the permission property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the permission property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPermission().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PermissionProfile }
     * 
     * 
     */
    public List<PermissionProfile> getPermission() {
        // Lazy creation means callers never see null, even when the XML held no permission
        // elements (minOccurs is zero).
        if (permission == null) {
            permission = new ArrayList<PermissionProfile>();
        }
        // Returns the live list, so additions and removals change what is marshalled. There is
        // deliberately no setter, and replacing the list is only possible through this reference.
        return this.permission;
    }

}
