package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Resolve the extents of multiple VMFS volumes according to the provided resolution 
 * specification, which describes the original mount points and the volumes they should 
 * be resolved to mount. If any VMFS volumes are slated for re-signature, the host re-signatures 
 * the volumes, adds them to the same LVM clear cross-check list as the HostStorageSystem.UpdateSoftwareInternalSnapshots 
 * method, the updated host configuration is broadcast to the LVMd daemon to notify 
 * the volumes' status, and the volumes are forcibly renamed. 
 * 
 * For each mount, the host checks the following conditions. If either of these conditions 
 * holds, the mount is marked as a conflict, it gets skipped, and a message describing 
 * the conflict is added to the task result. 
 *  
 *  The VMFS volume being re-signatured or force-mounted is already present in this 
 * host.
 * The mount point for this mount is being used by some existing VMFS volume in this 
 * host. 
 * The preserved mode is used, and any other VMFS volume has already been mounted in 
 * this host with the UUID specified by this mount. 
 *  
 *  
 * 
 *  
 * For each mount, after conflict check, the resolution process follows the specification 
 * as below: 
 *  
 *  If this mount clears LVM cross-check and it intends to mount the VMFS volume as 
 * a non-resignatured VMFS volume, this mount is valid with preserved mode, and there 
 * already exists a resignatured VMFS volume with the same UUID, the new mount is skipped 
 * with a conflict. 
 *  
 *  If this mount clears LVM cross-check and it intends to mount the VMFS volume as 
 * a non-resignatured VMFS volume, the host checks whether the VMFS volume needs to be 
 * marked mounted by calling HostStorageSystem.UnresolvedVmfsVmfsResolutionSpec.MarkVmfsMountedOnVmfs. 
 * If so, it implicitly sets the needToMarkVmfsMounted field, which triggers a HostStorageSystem.MarkVmfsMounted 
 * operation on the Vmfs after it generates any assigned UUIDs. 
 *  
 *  
 * 
 *  
 * To verify that a given <code>extent</code> is re-signaturable, issue the QueryUnresolvedVmfsVolume 
 * method. 
 * 
 *  
 * If any other task is running when this operation is called, an exception will be 
 * raised. 
 * 
 * 
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="returnval" type="{urn:vim25}ManagedObjectReference"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "returnval"
})
@XmlRootElement(name = "ResolveMultipleUnresolvedVmfsVolumesEx_TaskResponse")
public class ResolveMultipleUnresolvedVmfsVolumesExTaskResponse {

    // The root element ResolveMultipleUnresolvedVmfsVolumesEx_TaskResponse keeps an underscore the
    // class name lacks and must not change with the class. The reply holds this single reference.
    // Per the class comment, per-mount conflicts and skipped mounts are reported in the task
    // result, not in this object. Field access fills the field directly when unmarshalling,
    // bypassing the setter. required = true is not enforced here.
    @XmlElement(required = true)
    protected ManagedObjectReference returnval;

    /**
     * Gets the value of the returnval property.
     * 
     * @return
     *     possible object is
     *     {@link ManagedObjectReference }
     *     
     */
    public ManagedObjectReference getReturnval() {
        return returnval;
    }

    /**
     * Sets the value of the returnval property.
     * 
     * @param value
     *     allowed object is
     *     {@link ManagedObjectReference }
     *     
     */
    public void setReturnval(ManagedObjectReference value) {
        // Stored as passed; null is accepted.
        this.returnval = value;
    }

}
