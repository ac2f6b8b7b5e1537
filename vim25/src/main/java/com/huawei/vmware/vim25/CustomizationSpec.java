package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Guest customization settings.
 *
 * <p>Java class for CustomizationSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomizationSpec", propOrder = {
    "options",
    "identity",
    "globalIPSettings",
    "nicSettingMap"
})
public class CustomizationSpec
    extends DynamicData
{

    // Optional because it has no required mark, so it may stay null and is then left out of the
    // XML.
    protected CustomizationOptions options;
    // Required by the schema, but nothing here checks it. A null is written as a missing element.
    @XmlElement(required = true)
    protected CustomizationIdentitySettings identity;
    @XmlElement(required = true)
    protected CustomizationGlobalIPSettings globalIPSettings;
    // There is no setter. JAXB fills this field directly, and callers add entries through the list
    // the getter returns.
    protected List<CustomizationAdapterMapping> nicSettingMap;

    /**
     * Gets the value of the options property.
     */
    public CustomizationOptions getOptions() {
        return options;
    }

    /**
     * Sets the value of the options property.
     */
    public void setOptions(CustomizationOptions value) {
        this.options = value;
    }

    /**
     * Gets the value of the identity property.
     */
    public CustomizationIdentitySettings getIdentity() {
        return identity;
    }

    /**
     * Sets the value of the identity property.
     */
    public void setIdentity(CustomizationIdentitySettings value) {
        this.identity = value;
    }

    /**
     * Gets the value of the globalIPSettings property.
     */
    public CustomizationGlobalIPSettings getGlobalIPSettings() {
        return globalIPSettings;
    }

    /**
     * Sets the value of the globalIPSettings property.
     */
    public void setGlobalIPSettings(CustomizationGlobalIPSettings value) {
        this.globalIPSettings = value;
    }

    /**
     * Gets the value of the nicSettingMap property: the live list, created on first use.
     */
    public List<CustomizationAdapterMapping> getNicSettingMap() {
        // The list is created on first call, so until then the field stays null. An empty list
        // writes no elements.
        if (nicSettingMap == null) {
            nicSettingMap = new ArrayList<CustomizationAdapterMapping>();
        }
        return this.nicSettingMap;
    }

}
