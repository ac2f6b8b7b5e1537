package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Permission part of a host profile.
 *
 * <p>Java class for PermissionProfile complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PermissionProfile")
public class PermissionProfile
    extends ApplyProfile
{


}
