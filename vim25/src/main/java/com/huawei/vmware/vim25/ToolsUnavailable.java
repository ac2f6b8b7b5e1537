package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The guest tools are not running.
 *
 * <p>Java class for ToolsUnavailable complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ToolsUnavailable")
public class ToolsUnavailable
    extends VimFault
{


}
