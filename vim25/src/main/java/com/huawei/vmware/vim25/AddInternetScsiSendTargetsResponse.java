/*
 * Maps the empty AddInternetScsiSendTargetsResponse root element; an instance has no fields to
 * read.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "AddInternetScsiSendTargetsResponse")
public class AddInternetScsiSendTargetsResponse {


}
