package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * =============================================================================
 * Title: UpdateDateTimeConfigResponse Description: Update the date and time
 * configurations
 * =============================================================================
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "UpdateDateTimeConfigResponse")
public class UpdateDateTimeConfigResponse {
}
