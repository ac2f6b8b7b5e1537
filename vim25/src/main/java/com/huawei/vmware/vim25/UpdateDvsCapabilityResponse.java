package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * =============================================================================
 * Title: UpdateDvsCapabilityResponse Description: Update DVS capabilities
 * =============================================================================
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "UpdateDvsCapabilityResponse")
public class UpdateDvsCapabilityResponse {
}
