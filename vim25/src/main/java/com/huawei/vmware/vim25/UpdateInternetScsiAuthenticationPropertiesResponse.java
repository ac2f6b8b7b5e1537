package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * =============================================================================
 * Title: UpdateInternetScsiAuthenticationPropertiesResponse Description: Set
 * the authentication properties for an iSCSI Adapter.
 * =============================================================================
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "UpdateInternetScsiAuthenticationPropertiesResponse")
public class UpdateInternetScsiAuthenticationPropertiesResponse {
}
