package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Verify all Virtual Flash (VFFS) managed LUNs for disk signature change. Look for 
 * additional VFFS extents to be added that were not initially discovered during host 
 * bootstrapping. New extents will only be detected if they are associated with currently 
 * attached physical storage. If the host is added to a new cluster or additional SSD 
 * storage is attached to the host while it is running, VFFS LUNs next step is to update 
 * HostScsiTopology using rescan API and call this API to detect VFFS level change. 
 * 
 * Prior to calling this method, issue a HostStorageSystem.RescanAllHba to discover the 
 * LUNs so that they can be accessed later on for including new device extents. Any new 
 * VFFS extents found during rescan will not automatically be consumed by the VFFS volume, 
 * therefore an expandVffs API call should be made to make them a part of the datastore. 
 * 
 * This API should be used with caution in ESXi. This may cause ESXi to hang. The timeout 
 * of this task can be extended with the use of vpxd cfg, 
 * "vpxd.task.hostStorageSystem.storageChangeTimeoutInSec". Care should be taken to set 
 * this timeout, failing to which virtual center will time out on the tasks and will be 
 * out of sync with the ESXi.
 * 
 * This method will carry out a full bus rescan which is a potentially long and expensive 
 * operation. Using HostStorageSystem.RescanVffs is considerably more efficient however 
 * the calling client needs to ensure that the LUNs it wishes to act upon are already 
 * discovered.  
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
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "RescanVffsResponse")
public class RescanVffsResponse {


}
