package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * =============================================================================
 * Title: UpdateDefaultPolicyResponse Description: Update the host wide default
 * storage policy
 * =============================================================================
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "UpdateDefaultPolicyResponse")
public class UpdateDefaultPolicyResponse {
}
