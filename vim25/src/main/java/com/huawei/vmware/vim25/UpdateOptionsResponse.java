/*
 * Binds the empty XML element UpdateOptionsResponse to a Java class through JAXB.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The class has no fields, so the element is read and written with no child content.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "UpdateOptionsResponse")
public class UpdateOptionsResponse {

}
