package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * References to the service-wide managed objects.
 *
 * <p>Java class for ServiceContent complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceContent", propOrder = {
    "rootFolder",
    "propertyCollector",
    "viewManager",
    "about",
    "setting",
    "sessionManager",
    "customizationSpecManager",
    "searchIndex",
    "fileManager",
    "virtualDiskManager",
    "guestOperationsManager"
})
public class ServiceContent
    extends DynamicData
{

    // Under FIELD access the field names are the XML element names, and propOrder fixes their
    // order, so renaming or reordering a field changes the wire format.
    @XmlElement(required = true)
    protected ManagedObjectReference rootFolder;
    // Required only in the schema sense; JAXB itself does not refuse a null here when marshalling
    // or unmarshalling.
    @XmlElement(required = true)
    protected ManagedObjectReference propertyCollector;
    // Without required, a missing element leaves this reference null, so callers must check it
    // before use.
    protected ManagedObjectReference viewManager;
    @XmlElement(required = true)
    protected AboutInfo about;
    // From here on every reference is optional and stays null when the service does not return
    // that element.
    protected ManagedObjectReference setting;
    protected ManagedObjectReference sessionManager;
    protected ManagedObjectReference customizationSpecManager;
    protected ManagedObjectReference searchIndex;
    protected ManagedObjectReference fileManager;
    protected ManagedObjectReference virtualDiskManager;
    // Last in propOrder; a new property added after it keeps the order of the existing elements.
    protected ManagedObjectReference guestOperationsManager;

    /**
     * Gets the value of the rootFolder property.
     */
    public ManagedObjectReference getRootFolder() {
        // Returns the stored reference itself, so changes made through it show in this object.
        return rootFolder;
    }

    /**
     * Sets the value of the rootFolder property.
     */
    public void setRootFolder(ManagedObjectReference value) {
        // No check is made: null is accepted and the element is then left out when marshalled.
        this.rootFolder = value;
    }

    /**
     * Gets the value of the propertyCollector property.
     */
    public ManagedObjectReference getPropertyCollector() {
        return propertyCollector;
    }

    /**
     * Sets the value of the propertyCollector property.
     */
    public void setPropertyCollector(ManagedObjectReference value) {
        this.propertyCollector = value;
    }

    /**
     * Gets the value of the viewManager property.
     */
    public ManagedObjectReference getViewManager() {
        return viewManager;
    }

    /**
     * Sets the value of the viewManager property.
     */
    public void setViewManager(ManagedObjectReference value) {
        this.viewManager = value;
    }

    /**
     * Gets the value of the about property.
     */
    public AboutInfo getAbout() {
        return about;
    }

    /**
     * Sets the value of the about property.
     */
    public void setAbout(AboutInfo value) {
        this.about = value;
    }

    /**
     * Gets the value of the setting property.
     */
    public ManagedObjectReference getSetting() {
        return setting;
    }

    /**
     * Sets the value of the setting property.
     */
    public void setSetting(ManagedObjectReference value) {
        this.setting = value;
    }

    /**
     * Gets the value of the sessionManager property.
     */
    public ManagedObjectReference getSessionManager() {
        return sessionManager;
    }

    /**
     * Sets the value of the sessionManager property.
     */
    public void setSessionManager(ManagedObjectReference value) {
        this.sessionManager = value;
    }

    /**
     * Gets the value of the customizationSpecManager property.
     */
    public ManagedObjectReference getCustomizationSpecManager() {
        return customizationSpecManager;
    }

    /**
     * Sets the value of the customizationSpecManager property.
     */
    public void setCustomizationSpecManager(ManagedObjectReference value) {
        this.customizationSpecManager = value;
    }

    /**
     * Gets the value of the searchIndex property.
     */
    public ManagedObjectReference getSearchIndex() {
        return searchIndex;
    }

    /**
     * Sets the value of the searchIndex property.
     */
    public void setSearchIndex(ManagedObjectReference value) {
        this.searchIndex = value;
    }

    /**
     * Gets the value of the fileManager property.
     */
    public ManagedObjectReference getFileManager() {
        return fileManager;
    }

    /**
     * Sets the value of the fileManager property.
     */
    public void setFileManager(ManagedObjectReference value) {
        this.fileManager = value;
    }

    /**
     * Gets the value of the virtualDiskManager property.
     */
    public ManagedObjectReference getVirtualDiskManager() {
        return virtualDiskManager;
    }

    /**
     * Sets the value of the virtualDiskManager property.
     */
    public void setVirtualDiskManager(ManagedObjectReference value) {
        this.virtualDiskManager = value;
    }

    /**
     * Gets the value of the guestOperationsManager property.
     */
    public ManagedObjectReference getGuestOperationsManager() {
        return guestOperationsManager;
    }

    /**
     * Sets the value of the guestOperationsManager property.
     */
    public void setGuestOperationsManager(ManagedObjectReference value) {
        this.guestOperationsManager = value;
    }

}
