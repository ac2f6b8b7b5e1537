/*
 * Binds the EsxAgentHostManagerUpdateConfigResponse root element to a fieldless class, so the
 * response carries no content.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "EsxAgentHostManagerUpdateConfigResponse")
public class EsxAgentHostManagerUpdateConfigResponse {

}
