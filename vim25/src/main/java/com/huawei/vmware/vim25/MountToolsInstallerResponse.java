/*
 * Maps the MountToolsInstallerResponse root element. The class has no fields, so the element
 * carries no child content.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "MountToolsInstallerResponse")
public class MountToolsInstallerResponse {


}
