package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DatastoreOption complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DatastoreOption">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}DynamicData">
 *       &lt;sequence>
 *         &lt;element name="unsupportedVolumes" type="{urn:vim25}VirtualMachineDatastoreVolumeOption" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatastoreOption", propOrder = {
    "unsupportedVolumes"
})
public class DatastoreOption
    extends DynamicData
{

    // Stays null until getUnsupportedVolumes is first called. There is no setter, so callers fill
    // the list through the getter.
    protected List<VirtualMachineDatastoreVolumeOption> unsupportedVolumes;

    /**
     * Gets the value of the unsupportedVolumes property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the unsupportedVolumes property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getUnsupportedVolumes().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link VirtualMachineDatastoreVolumeOption }
     * 
     * 
     */
    public List<VirtualMachineDatastoreVolumeOption> getUnsupportedVolumes() {
        // Created lazily, so callers never get null. A message with no unsupportedVolumes elements
        // reads as an empty list.
        if (unsupportedVolumes == null) {
            unsupportedVolumes = new ArrayList<VirtualMachineDatastoreVolumeOption>();
        }
        // Returns the live list, so changes made by the caller are marshalled with this object.
        return this.unsupportedVolumes;
    }

}
