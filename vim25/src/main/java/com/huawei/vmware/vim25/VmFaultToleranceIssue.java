package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the fault tolerance issues.
 *
 * <p>Java class for VmFaultToleranceIssue complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VmFaultToleranceIssue")
@XmlSeeAlso({
    // The subclass is registered here so it binds as itself wherever this base type is declared.
    SecondaryVmNotRegistered.class
})
public class VmFaultToleranceIssue
    extends VimFault
{


}
