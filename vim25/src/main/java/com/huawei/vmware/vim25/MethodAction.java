package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Alarm action that calls a method.
 *
 * <p>Java class for MethodAction complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MethodAction")
public class MethodAction
    extends Action
{


}
