package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * =============================================================================
 * Title: UpdateInternetScsiDiscoveryPropertiesResponse Description: Set the
 * discovery properties on an iSCSI Adapter.
 * =============================================================================
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "UpdateInternetScsiDiscoveryPropertiesResponse")
public class UpdateInternetScsiDiscoveryPropertiesResponse {
}
