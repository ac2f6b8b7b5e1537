package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Alarm action that runs a script.
 *
 * <p>Java class for RunScriptAction complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RunScriptAction")
public class RunScriptAction
    extends Action
{


}
