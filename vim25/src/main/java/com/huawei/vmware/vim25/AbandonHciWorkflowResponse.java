/*
 * Maps the empty AbandonHciWorkflowResponse root element. With no fields, an unmarshalled instance
 * carries no data; only its presence matters.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "AbandonHciWorkflowResponse")
public class AbandonHciWorkflowResponse {


}
