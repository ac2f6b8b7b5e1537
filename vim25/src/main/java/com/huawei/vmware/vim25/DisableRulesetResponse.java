/*
 * Binds the empty "DisableRulesetResponse" root element; no reply values exist, so the anonymous
 * type declares no fields.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "DisableRulesetResponse")
public class DisableRulesetResponse {


}
