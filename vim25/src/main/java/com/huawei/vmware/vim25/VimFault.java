/*
 * Maps VimFault for JAXB as a MethodFault subtype with no fields of its own. It is the common
 * parent of the faults listed below, such as TaskInProgress and ToolsUnavailable, which their
 * wrapper exceptions carry as fault data.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the faults that methods declare.
 *
 * <p>Java class for VimFault complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VimFault")
@XmlSeeAlso({
    // JAXB follows these links when a context is built from VimFault. A new direct subtype must be
    // added here to be recognised by xsi:type on unmarshalling, unless the context learns of it
    // another way. Deeper subtypes are reached through their own parent's list, as SnapshotFault
    // does.
    ActiveDirectoryFault.class,
    AlreadyExists.class,
    CannotMoveVsanEnabledHost.class,
    ConcurrentAccess.class,
    CustomizationFault.class,
    DeviceNotSupported.class,
    DiskNotSupported.class,
    DuplicateName.class,
    FcoeFault.class,
    FileFault.class,
    GuestOperationsFault.class,
    HostConfigFault.class,
    HostConnectFault.class,
    InsufficientResourcesFault.class,
    InvalidAffinitySettingFault.class,
    InvalidBmcRole.class,
    InvalidDatastore.class,
    InvalidEvent.class,
    InvalidFolder.class,
    InvalidIpmiLoginInfo.class,
    InvalidLicense.class,
    InvalidLocale.class,
    InvalidLogin.class,
    InvalidName.class,
    InvalidState.class,
    LicenseEntityNotFound.class,
    LicenseServerUnavailable.class,
    LogBundlingFailed.class,
    MigrationFault.class,
    MissingBmcSupport.class,
    NotFound.class,
    OutOfBounds.class,
    RebootRequired.class,
    RecordReplayDisabled.class,
    RemoveFailed.class,
    ReplicationFault.class,
    ResourceInUse.class,
    ShrinkDiskFault.class,
    SnapshotFault.class,
    SsdDiskNotAvailable.class,
    TaskInProgress.class,
    ToolsUnavailable.class,
    VAppConfigFault.class,
    VmConfigFault.class,
    VmFaultToleranceIssue.class,
    VsanDiskFault.class
})
public class VimFault
    extends MethodFault
{


}
