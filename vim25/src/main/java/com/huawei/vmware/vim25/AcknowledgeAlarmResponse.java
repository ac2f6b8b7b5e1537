/*
 * Maps the empty AcknowledgeAlarmResponse root element. An instance carries no fields, so
 * receiving it only signals that a reply arrived.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "AcknowledgeAlarmResponse")
public class AcknowledgeAlarmResponse {


}
