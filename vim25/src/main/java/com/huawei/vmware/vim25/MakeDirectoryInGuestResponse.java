/*
 * Empty root element for the in-guest make-directory reply; with no fields it marshals to an
 * element without content.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "MakeDirectoryInGuestResponse")
public class MakeDirectoryInGuestResponse {


}
