package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Scan the host bus adapter for new storage devices or new paths to known storage devices. 
 * If new storage or paths are found, modify the list returned by HostConfigManager.StorageSystem.GetStorageDeviceInfo.
 * 
 * Once called, the SAN configuration remain the same until rescan is completed. Some 
 * dangling paths cannot be determined to be transport related swiftly, and thus they 
 * will be retried for certain number of times during rescan. The caller will receive 
 * InvalidState fault during a the rescan. If retry on the device or path exceeds number 
 * of times, they will be reported as dangling paths to be checked byHostConfigManager.StorageSystem.QueryUnresolvedVmfsVolume.
 * 
 * To perform a full rescan on all adapters in one use the HostConfigManager.StorageSystem.RescanAllHba method.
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
@XmlRootElement(name = "RescanHbaResponse")
public class RescanHbaResponse {


}
