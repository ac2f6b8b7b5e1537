package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Verify all VMware File System (VMFS) managed physical disks for new physical disk 
 * partitions or changes in existing disk partitions. If new partitions are created on 
 * a physical disk, notify VMFS to prepare these so that they can be used for VMFS datastores. 
 * If an existing partition is removed or changed in physical disk, unlink the corresponding 
 * VMFS datastore if the datastore has been created on it. If an existing partition is 
 * enlarged, update datastore metadata to reflect the new length of the underlying block 
 * device. Prior to calling this method, issue a HostStorageSystem.RescanAllHba to discover 
 * the physical disks so that they can be accessed later on MUST BE CALLED, 
 * if new LUNs are added to the host. Otherwise, the computeDiskPartitionInfo portion of 
 * this API will not work. If ESXi is booted from a LUN, making a change on that LUN, 
 * (i.e. calling createVmfsDatastore on that Lun will hang ESXi.
 * 
 * The calling client should ensure that no VMFS datastore is being created by other management 
 * agents on the host before calling this API, as the diskPartitions information of the VmfsDatastoreInfo 
 * will be out of date once this change has been made. This API should be used with 
 * caution in ESXi because a datastore orphaned due to an incorrect call toHostStorageSystem.RescanVMFS 
 * will not be recoverable. A datastore is orphaned when the backing storage is removed. 
 * Before removing a datastore to the Service Console, unmount the datastore usingHostDatastoreSystem.RemoveDatastore, 
 * move offline files out of the datastore using the vmkfstools -Y command, and then call
 * HostDatastoreSystem.RescanVmfs.
 * 
 * The timeout of this task can be extended with the use of vpxd cfg, "vpxd.task.hostStorageSystem.storageChangeTimeoutInSec". 
 * Care should be taken to set this timeout, failing to which virtual center will time 
 * out on the tasks and will be out of sync with the ESXi.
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
@XmlRootElement(name = "RescanVmfsResponse")
public class RescanVmfsResponse {


}
