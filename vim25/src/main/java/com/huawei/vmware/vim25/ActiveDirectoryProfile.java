/*
 * Profile type that extends ApplyProfile and adds no elements of its own.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActiveDirectoryProfile")
public class ActiveDirectoryProfile
    extends ApplyProfile
{


}
