/*
 * Declares the vim25 SOAP operations as a JAX-WS endpoint interface: the runtime builds a proxy
 * from it, and each call sends one request whose first element, _this, is the managed object the
 * operation acts on. Methods named ...Task return a Task reference at once rather than the
 * outcome, which is then read through the property collector. retrieveServiceContent and login
 * come first. A retrievePropertiesEx result may carry a token for continueRetrievePropertiesEx,
 * and waitForUpdatesEx takes the version string from the previous UpdateSet once createFilter has
 * set up a filter. Server faults arrive as the declared ...FaultMsg checked exceptions.
 */
package com.huawei.vmware.vim25;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * vim25 service endpoint interface: the operations the plug-in calls, Java names as the plug-in
 * calls them, wire names as vim25 has them. Wrapper classes of this package are named where they
 * exist; the runtime generates the others.
 * <p>
 * {@code @XmlSeeAlso} lists the classes that travel as property values (anyType) or as subclasses
 * of a declared type; a class missing here arrives as a DOM element or as its base class.
 */
@WebService(name = "VimPortType", targetNamespace = "urn:vim25")
@XmlSeeAlso({
    // The order of this list has no effect; only membership matters. The ArrayOf wrappers carry
    // list-valued properties, the enums and info types carry single-valued ones, the spec, device
    // and backing classes are subtypes of declared parameter types, and the fault classes let the
    // fault inside LocalizedMethodFault or a SOAP fault detail bind to its own type. When a new
    // property path or a new subtype is read, its class has to be added here.
    ArrayOfManagedObjectReference.class, ArrayOfDatastoreHostMount.class, ArrayOfScsiLun.class,
    ArrayOfVirtualDevice.class, ArrayOfTag.class, ArrayOfHostDatastoreBrowserSearchResults.class,
    ArrayOfHostHostBusAdapter.class, ArrayOfHostVirtualNic.class, ArrayOfOptionValue.class,
    VirtualMachineRuntimeInfo.class, VirtualMachineConfigInfo.class,
    VirtualMachineSnapshotInfo.class, GuestInfo.class, HostConfigManager.class,
    DatastoreSummary.class, HostResignatureRescanResult.class,
    HostDatastoreBrowserSearchResults.class, ClusterPowerOnVmResult.class,
    LocalizedMethodFault.class, VirtualMachinePowerState.class, VirtualMachineConnectionState.class,
    HostSystemPowerState.class, ManagedEntityStatus.class, TaskInfoState.class,
    TraversalSpec.class, NamePasswordAuthentication.class, DeviceBackedVirtualDiskSpec.class,
    VmfsDatastoreInfo.class, NasDatastoreInfo.class, HostFibreChannelHba.class,
    HostInternetScsiHba.class, HostScsiDisk.class, FolderFileInfo.class,
    CustomizationLinuxPrep.class, CustomizationLinuxOptions.class, CustomizationFixedName.class,
    CustomizationFixedIp.class, CustomizationDhcpIpGenerator.class, CustomizationFixedIpV6.class,
    CustomizationDhcpIpV6Generator.class, VirtualDisk.class, VirtualEthernetCard.class,
    VirtualPCNet32.class, VirtualDiskFlatVer2BackingInfo.class,
    VirtualDiskRawDiskMappingVer1BackingInfo.class, VirtualEthernetCardNetworkBackingInfo.class,
    VirtualEthernetCardDistributedVirtualPortBackingInfo.class,
    VirtualEthernetCardLegacyNetworkBackingInfo.class,
    AlreadyExists.class, CustomizationFault.class, DisallowedOperationOnFailoverHost.class,
    DuplicateName.class, FileFault.class, FileAlreadyExists.class, FileNotFound.class,
    HostConfigFault.class, InsufficientResourcesFault.class, NotAuthenticated.class,
    InvalidArgument.class, InvalidDatastore.class, InvalidLocale.class, InvalidLogin.class,
    InvalidName.class, InvalidPowerState.class, InvalidProperty.class, InvalidState.class,
    ManagedObjectNotFound.class, MigrationFault.class, NoDiskSpace.class, NotEnoughLicenses.class,
    NotFound.class, NotSupported.class, OutOfBounds.class, ResourceInUse.class, RuntimeFault.class,
    TaskInProgress.class, ToolsUnavailable.class, VmConfigFault.class
})
public interface VimPortType {
    /** Namespace of the vim25 elements. */
    String NS = "urn:vim25";

    /** SOAP action of every operation. */
    String ACTION = "urn:vim25/6.7";

    /** Package of the wrapper classes. */
    String PKG = "com.huawei.vmware.vim25.";

    /**
     * Answers the pending question of a virtual machine.
     */
    @WebMethod(operationName = "AnswerVM", action = ACTION)
    void answerVM(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "questionId", targetNamespace = NS) String questionId,
        @WebParam(name = "answerChoice", targetNamespace = NS) String answerChoice)
        throws RuntimeFaultFaultMsg;

    /**
     * Attaches a SCSI LUN to the host of the storage system.
     */
    @WebMethod(operationName = "AttachScsiLun", action = ACTION)
    void attachScsiLun(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "lunUuid", targetNamespace = NS) String lunUuid)
        throws HostConfigFaultFaultMsg, InvalidStateFaultMsg, NotFoundFaultMsg, RuntimeFaultFaultMsg;

    /**
     * Cancels a running task.
     */
    @WebMethod(operationName = "CancelTask", action = ACTION)
    void cancelTask(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this)
        throws RuntimeFaultFaultMsg;

    /**
     * Cancels a pending waitForUpdatesEx of the property collector.
     */
    @WebMethod(operationName = "CancelWaitForUpdates", action = ACTION)
    void cancelWaitForUpdates(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this)
        throws RuntimeFaultFaultMsg;

    /**
     * Fetches the next page of a retrievePropertiesEx result.
     */
    @WebMethod(operationName = "ContinueRetrievePropertiesEx", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    RetrieveResult continueRetrievePropertiesEx(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "token", targetNamespace = NS) String token)
        throws InvalidPropertyFaultMsg, RuntimeFaultFaultMsg;

    /**
     * Creates a view of the objects in a container.
     */
    @WebMethod(operationName = "CreateContainerView", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    ManagedObjectReference createContainerView(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "container", targetNamespace = NS) ManagedObjectReference container,
        @WebParam(name = "type", targetNamespace = NS) List<String> type,
        @WebParam(name = "recursive", targetNamespace = NS) boolean recursive)
        throws RuntimeFaultFaultMsg;

    /**
     * Creates a property filter on the property collector.
     */
    @WebMethod(operationName = "CreateFilter", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    ManagedObjectReference createFilter(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "spec", targetNamespace = NS) PropertyFilterSpec spec,
        @WebParam(name = "partialUpdates", targetNamespace = NS) boolean partialUpdates)
        throws InvalidPropertyFaultMsg, RuntimeFaultFaultMsg;

    /**
     * Mounts an NFS share as a datastore on the host.
     */
    @WebMethod(operationName = "CreateNasDatastore", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    ManagedObjectReference createNasDatastore(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "spec", targetNamespace = NS) HostNasVolumeSpec spec)
        throws AlreadyExistsFaultMsg, DuplicateNameFaultMsg, HostConfigFaultFaultMsg, RuntimeFaultFaultMsg;

    /**
     * Creates a private property collector.
     */
    @WebMethod(operationName = "CreatePropertyCollector", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    ManagedObjectReference createPropertyCollector(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this)
        throws RuntimeFaultFaultMsg;

    /**
     * Starts taking a snapshot of a virtual machine.
     */
    @WebMethod(operationName = "CreateSnapshot_Task", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    ManagedObjectReference createSnapshotTask(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "name", targetNamespace = NS) String name,
        @WebParam(name = "description", targetNamespace = NS) String description,
        @WebParam(name = "memory", targetNamespace = NS) boolean memory,
        @WebParam(name = "quiesce", targetNamespace = NS) boolean quiesce)
        throws RuntimeFaultFaultMsg;

    /**
     * Creates a temporary file in the guest and returns its path.
     */
    @WebMethod(operationName = "CreateTemporaryFileInGuest", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    String createTemporaryFileInGuest(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "vm", targetNamespace = NS) ManagedObjectReference vm,
        @WebParam(name = "auth", targetNamespace = NS) GuestAuthentication auth,
        @WebParam(name = "prefix", targetNamespace = NS) String prefix,
        @WebParam(name = "suffix", targetNamespace = NS) String suffix,
        @WebParam(name = "directoryPath", targetNamespace = NS) String directoryPath)
        throws RuntimeFaultFaultMsg;

    /**
     * Starts creating a virtual disk.
     */
    @WebMethod(operationName = "CreateVirtualDisk_Task", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    ManagedObjectReference createVirtualDiskTask(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "name", targetNamespace = NS) String name,
        @WebParam(name = "datacenter", targetNamespace = NS) ManagedObjectReference datacenter,
        @WebParam(name = "spec", targetNamespace = NS) VirtualDiskSpec spec)
        throws FileFaultFaultMsg, InvalidDatastoreFaultMsg, RuntimeFaultFaultMsg;

    /**
     * Returns the server's current time.
     */
    @WebMethod(operationName = "CurrentTime", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    XMLGregorianCalendar currentTime(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this)
        throws RuntimeFaultFaultMsg;

    /**
     * Starts customizing the guest of a virtual machine.
     */
    @WebMethod(operationName = "CustomizeVM_Task", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    ManagedObjectReference customizeVMTask(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "spec", targetNamespace = NS) CustomizationSpec spec)
        throws RuntimeFaultFaultMsg;

    /**
     * Deletes a file from a datastore through its browser.
     */
    @WebMethod(operationName = "DeleteFile", action = ACTION)
    @ResponseWrapper(localName = "DeleteFileResponse", targetNamespace = NS,
        className = PKG + "DeleteFileResponse")
    void deleteFile(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "datastorePath", targetNamespace = NS) String datastorePath)
        throws FileFaultFaultMsg, InvalidDatastoreFaultMsg, RuntimeFaultFaultMsg;

    /**
     * Deletes a file in the guest.
     */
    @WebMethod(operationName = "DeleteFileInGuest", action = ACTION)
    @RequestWrapper(localName = "DeleteFileInGuest", targetNamespace = NS,
        className = PKG + "DeleteFileInGuestRequestType")
    @ResponseWrapper(localName = "DeleteFileInGuestResponse", targetNamespace = NS,
        className = PKG + "DeleteFileInGuestResponse")
    void deleteFileInGuest(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "vm", targetNamespace = NS) ManagedObjectReference vm,
        @WebParam(name = "auth", targetNamespace = NS) GuestAuthentication auth,
        @WebParam(name = "filePath", targetNamespace = NS) String filePath)
        throws RuntimeFaultFaultMsg;

    /**
     * Destroys a property collector.
     */
    @WebMethod(operationName = "DestroyPropertyCollector", action = ACTION)
    @RequestWrapper(localName = "DestroyPropertyCollector", targetNamespace = NS,
        className = PKG + "DestroyPropertyCollectorRequestType")
    @ResponseWrapper(localName = "DestroyPropertyCollectorResponse", targetNamespace = NS,
        className = PKG + "DestroyPropertyCollectorResponse")
    void destroyPropertyCollector(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this)
        throws RuntimeFaultFaultMsg;

    /**
     * Destroys a property filter.
     */
    @WebMethod(operationName = "DestroyPropertyFilter", action = ACTION)
    @RequestWrapper(localName = "DestroyPropertyFilter", targetNamespace = NS,
        className = PKG + "DestroyPropertyFilterRequestType")
    @ResponseWrapper(localName = "DestroyPropertyFilterResponse", targetNamespace = NS,
        className = PKG + "DestroyPropertyFilterResponse")
    void destroyPropertyFilter(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this)
        throws RuntimeFaultFaultMsg;

    /**
     * Starts destroying a managed entity (a virtual machine with its files).
     */
    @WebMethod(operationName = "Destroy_Task", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    @ResponseWrapper(localName = "Destroy_TaskResponse", targetNamespace = NS,
        className = PKG + "DestroyTaskResponse")
    ManagedObjectReference destroyTask(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this)
        throws RuntimeFaultFaultMsg;

    /**
     * Destroys a view.
     */
    @WebMethod(operationName = "DestroyView", action = ACTION)
    @RequestWrapper(localName = "DestroyView", targetNamespace = NS,
        className = PKG + "DestroyViewRequestType")
    @ResponseWrapper(localName = "DestroyViewResponse", targetNamespace = NS,
        className = PKG + "DestroyViewResponse")
    void destroyView(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this)
        throws RuntimeFaultFaultMsg;

    /**
     * Detaches a SCSI LUN from the host of the storage system.
     */
    @WebMethod(operationName = "DetachScsiLun", action = ACTION)
    @RequestWrapper(localName = "DetachScsiLun", targetNamespace = NS,
        className = PKG + "DetachScsiLunRequestType")
    @ResponseWrapper(localName = "DetachScsiLunResponse", targetNamespace = NS,
        className = PKG + "DetachScsiLunResponse")
    void detachScsiLun(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "lunUuid", targetNamespace = NS) String lunUuid)
        throws InvalidStateFaultMsg, NotFoundFaultMsg, ResourceInUseFaultMsg, RuntimeFaultFaultMsg;

    /**
     * Finds a virtual machine by the datastore path of its configuration file.
     */
    @WebMethod(operationName = "FindByDatastorePath", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    @ResponseWrapper(localName = "FindByDatastorePathResponse", targetNamespace = NS,
        className = PKG + "FindByDatastorePathResponse")
    ManagedObjectReference findByDatastorePath(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "datacenter", targetNamespace = NS) ManagedObjectReference datacenter,
        @WebParam(name = "path", targetNamespace = NS) String path)
        throws RuntimeFaultFaultMsg;

    /**
     * Prepares the download of a file from the guest.
     */
    @WebMethod(operationName = "InitiateFileTransferFromGuest", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    @RequestWrapper(localName = "InitiateFileTransferFromGuest", targetNamespace = NS,
        className = PKG + "InitiateFileTransferFromGuestRequestType")
    FileTransferInformation initiateFileTransferFromGuest(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "vm", targetNamespace = NS) ManagedObjectReference vm,
        @WebParam(name = "auth", targetNamespace = NS) GuestAuthentication auth,
        @WebParam(name = "guestFilePath", targetNamespace = NS) String guestFilePath)
        throws RuntimeFaultFaultMsg;

    /**
     * Lists files in a guest directory.
     */
    @WebMethod(operationName = "ListFilesInGuest", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    GuestListFileInfo listFilesInGuest(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "vm", targetNamespace = NS) ManagedObjectReference vm,
        @WebParam(name = "auth", targetNamespace = NS) GuestAuthentication auth,
        @WebParam(name = "filePath", targetNamespace = NS) String filePath,
        @WebParam(name = "index", targetNamespace = NS) Integer index,
        @WebParam(name = "maxResults", targetNamespace = NS) Integer maxResults,
        @WebParam(name = "matchPattern", targetNamespace = NS) String matchPattern)
        throws RuntimeFaultFaultMsg;

    /**
     * Lists processes of the guest.
     */
    @WebMethod(operationName = "ListProcessesInGuest", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    List<GuestProcessInfo> listProcessesInGuest(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "vm", targetNamespace = NS) ManagedObjectReference vm,
        @WebParam(name = "auth", targetNamespace = NS) GuestAuthentication auth,
        @WebParam(name = "pids", targetNamespace = NS) List<Long> pids)
        throws RuntimeFaultFaultMsg;

    /**
     * Logs in and opens a session.
     */
    @WebMethod(operationName = "Login", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    @ResponseWrapper(localName = "LoginResponse", targetNamespace = NS, className = PKG + "LoginResponse")
    UserSession login(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "userName", targetNamespace = NS) String userName,
        @WebParam(name = "password", targetNamespace = NS) String password,
        @WebParam(name = "locale", targetNamespace = NS) String locale)
        throws InvalidLocaleFaultMsg, InvalidLoginFaultMsg, RuntimeFaultFaultMsg;

    /**
     * Logs out and closes the session.
     */
    @WebMethod(operationName = "Logout", action = ACTION)
    @RequestWrapper(localName = "Logout", targetNamespace = NS, className = PKG + "LogoutRequestType")
    @ResponseWrapper(localName = "LogoutResponse", targetNamespace = NS, className = PKG + "LogoutResponse")
    void logout(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this)
        throws RuntimeFaultFaultMsg;

    /**
     * Marks a virtual machine as a template.
     */
    @WebMethod(operationName = "MarkAsTemplate", action = ACTION)
    @RequestWrapper(localName = "MarkAsTemplate", targetNamespace = NS,
        className = PKG + "MarkAsTemplateRequestType")
    @ResponseWrapper(localName = "MarkAsTemplateResponse", targetNamespace = NS,
        className = PKG + "MarkAsTemplateResponse")
    void markAsTemplate(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this)
        throws FileFaultFaultMsg, InvalidStateFaultMsg, VmConfigFaultFaultMsg, RuntimeFaultFaultMsg;

    /**
     * Mounts a VMFS volume on the host.
     */
    @WebMethod(operationName = "MountVmfsVolume", action = ACTION)
    @RequestWrapper(localName = "MountVmfsVolume", targetNamespace = NS,
        className = PKG + "MountVmfsVolumeRequestType")
    @ResponseWrapper(localName = "MountVmfsVolumeResponse", targetNamespace = NS,
        className = PKG + "MountVmfsVolumeResponse")
    void mountVmfsVolume(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "vmfsUuid", targetNamespace = NS) String vmfsUuid)
        throws InvalidStateFaultMsg, NotFoundFaultMsg, ResourceInUseFaultMsg, RuntimeFaultFaultMsg;

    /**
     * Starts moving a datastore file.
     */
    @WebMethod(operationName = "MoveDatastoreFile_Task", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    @ResponseWrapper(localName = "MoveDatastoreFile_TaskResponse", targetNamespace = NS,
        className = PKG + "MoveDatastoreFileTaskResponse")
    ManagedObjectReference moveDatastoreFileTask(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "sourceName", targetNamespace = NS) String sourceName,
        @WebParam(name = "sourceDatacenter", targetNamespace = NS) ManagedObjectReference sourceDatacenter,
        @WebParam(name = "destinationName", targetNamespace = NS) String destinationName,
        @WebParam(name = "destinationDatacenter", targetNamespace = NS) ManagedObjectReference destinationDatacenter,
        @WebParam(name = "force", targetNamespace = NS) Boolean force)
        throws FileFaultFaultMsg, InvalidDatastoreFaultMsg, RuntimeFaultFaultMsg;

    /**
     * Starts powering on virtual machines of a datacenter.
     */
    @WebMethod(operationName = "PowerOnMultiVM_Task", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    ManagedObjectReference powerOnMultiVMTask(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "vm", targetNamespace = NS) List<ManagedObjectReference> vm,
        @WebParam(name = "option", targetNamespace = NS) List<OptionValue> option)
        throws RuntimeFaultFaultMsg;

    /**
     * Starts powering on a virtual machine.
     */
    @WebMethod(operationName = "PowerOnVM_Task", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    ManagedObjectReference powerOnVMTask(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "host", targetNamespace = NS) ManagedObjectReference host)
        throws RuntimeFaultFaultMsg;

    /**
     * Returns what a host offers to virtual machines (networks, datastores, ...).
     */
    @WebMethod(operationName = "QueryConfigTarget", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    @ResponseWrapper(localName = "QueryConfigTargetResponse", targetNamespace = NS,
        className = PKG + "QueryConfigTargetResponse")
    ConfigTarget queryConfigTarget(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "host", targetNamespace = NS) ManagedObjectReference host)
        throws RuntimeFaultFaultMsg;

    /**
     * Lists the unresolved VMFS volumes the host sees.
     */
    @WebMethod(operationName = "QueryUnresolvedVmfsVolume", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    @RequestWrapper(localName = "QueryUnresolvedVmfsVolume", targetNamespace = NS,
        className = PKG + "QueryUnresolvedVmfsVolumeRequestType")
    List<HostUnresolvedVmfsVolume> queryUnresolvedVmfsVolume(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this)
        throws RuntimeFaultFaultMsg;

    /**
     * Starts reconfiguring a virtual machine.
     */
    @WebMethod(operationName = "ReconfigVM_Task", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    @ResponseWrapper(localName = "ReconfigVM_TaskResponse", targetNamespace = NS,
        className = PKG + "ReconfigVMTaskResponse")
    ManagedObjectReference reconfigVMTask(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "spec", targetNamespace = NS) VirtualMachineConfigSpec spec)
        throws DuplicateNameFaultMsg, FileFaultFaultMsg, InsufficientResourcesFaultFaultMsg, InvalidDatastoreFaultMsg,
        InvalidNameFaultMsg, InvalidStateFaultMsg, VmConfigFaultFaultMsg, RuntimeFaultFaultMsg;

    /**
     * Refreshes the information of a datastore.
     */
    @WebMethod(operationName = "RefreshDatastore", action = ACTION)
    @RequestWrapper(localName = "RefreshDatastore", targetNamespace = NS,
        className = PKG + "RefreshDatastoreRequestType")
    @ResponseWrapper(localName = "RefreshDatastoreResponse", targetNamespace = NS,
        className = PKG + "RefreshDatastoreResponse")
    void refreshDatastore(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this)
        throws RuntimeFaultFaultMsg;

    /**
     * Starts registering a virtual machine from its configuration file.
     */
    @WebMethod(operationName = "RegisterVM_Task", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    ManagedObjectReference registerVMTask(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "path", targetNamespace = NS) String path,
        @WebParam(name = "name", targetNamespace = NS) String name,
        @WebParam(name = "asTemplate", targetNamespace = NS) boolean asTemplate,
        @WebParam(name = "pool", targetNamespace = NS) ManagedObjectReference pool,
        @WebParam(name = "host", targetNamespace = NS) ManagedObjectReference host)
        throws RuntimeFaultFaultMsg;

    /**
     * Starts moving a virtual machine to another datastore or host.
     */
    @WebMethod(operationName = "RelocateVM_Task", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    ManagedObjectReference relocateVMTask(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "spec", targetNamespace = NS) VirtualMachineRelocateSpec spec,
        @WebParam(name = "priority", targetNamespace = NS) VirtualMachineMovePriority priority)
        throws RuntimeFaultFaultMsg;

    /**
     * Removes a datastore from the host.
     */
    @WebMethod(operationName = "RemoveDatastore", action = ACTION)
    @ResponseWrapper(localName = "RemoveDatastoreResponse", targetNamespace = NS,
        className = PKG + "RemoveDatastoreResponse")
    void removeDatastore(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "datastore", targetNamespace = NS) ManagedObjectReference datastore)
        throws HostConfigFaultFaultMsg, NotFoundFaultMsg, ResourceInUseFaultMsg, RuntimeFaultFaultMsg;

    /**
     * Starts removing a snapshot.
     */
    @WebMethod(operationName = "RemoveSnapshot_Task", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    @ResponseWrapper(localName = "RemoveSnapshot_TaskResponse", targetNamespace = NS,
        className = PKG + "RemoveSnapshotTaskResponse")
    ManagedObjectReference removeSnapshotTask(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "removeChildren", targetNamespace = NS) boolean removeChildren,
        @WebParam(name = "consolidate", targetNamespace = NS) Boolean consolidate)
        throws RuntimeFaultFaultMsg;

    /**
     * Starts renaming a managed entity.
     */
    @WebMethod(operationName = "Rename_Task", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    @ResponseWrapper(localName = "Rename_TaskResponse", targetNamespace = NS,
        className = PKG + "RenameTaskResponse")
    ManagedObjectReference renameTask(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "newName", targetNamespace = NS) String newName)
        throws DuplicateNameFaultMsg, InvalidNameFaultMsg, RuntimeFaultFaultMsg;

    /**
     * Rescans all host bus adapters for new storage.
     */
    @WebMethod(operationName = "RescanAllHba", action = ACTION)
    @RequestWrapper(localName = "RescanAllHba", targetNamespace = NS,
        className = PKG + "RescanAllHbaRequestType")
    @ResponseWrapper(localName = "RescanAllHbaResponse", targetNamespace = NS,
        className = PKG + "RescanAllHbaResponse")
    void rescanAllHba(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this)
        throws HostConfigFaultFaultMsg, RuntimeFaultFaultMsg;

    /**
     * Rescans for new VMFS volumes.
     */
    @WebMethod(operationName = "RescanVmfs", action = ACTION)
    @RequestWrapper(localName = "RescanVmfs", targetNamespace = NS, className = PKG + "RescanVmfsRequestType")
    @ResponseWrapper(localName = "RescanVmfsResponse", targetNamespace = NS,
        className = PKG + "RescanVmfsResponse")
    void rescanVmfs(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this)
        throws HostConfigFaultFaultMsg, RuntimeFaultFaultMsg;

    /**
     * Starts resignaturing an unresolved VMFS volume.
     */
    @WebMethod(operationName = "ResignatureUnresolvedVmfsVolume_Task", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    @ResponseWrapper(localName = "ResignatureUnresolvedVmfsVolume_TaskResponse", targetNamespace = NS,
        className = PKG + "ResignatureUnresolvedVmfsVolumeTaskResponse")
    ManagedObjectReference resignatureUnresolvedVmfsVolumeTask(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "resolutionSpec", targetNamespace = NS) HostUnresolvedVmfsResignatureSpec resolutionSpec)
        throws RuntimeFaultFaultMsg;

    /**
     * Resolves unresolved VMFS volumes.
     */
    @WebMethod(operationName = "ResolveMultipleUnresolvedVmfsVolumes", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    List<HostUnresolvedVmfsResolutionResult> resolveMultipleUnresolvedVmfsVolumes(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "resolutionSpec", targetNamespace = NS) List<HostUnresolvedVmfsResolutionSpec> resolutionSpec)
        throws HostConfigFaultFaultMsg, RuntimeFaultFaultMsg;

    /**
     * Retrieves properties of managed objects.
     */
    @WebMethod(operationName = "RetrievePropertiesEx", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    RetrieveResult retrievePropertiesEx(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "specSet", targetNamespace = NS) List<PropertyFilterSpec> specSet,
        @WebParam(name = "options", targetNamespace = NS) RetrieveOptions options)
        throws InvalidPropertyFaultMsg, RuntimeFaultFaultMsg;

    /**
     * Returns the service content of the service instance.
     */
    @WebMethod(operationName = "RetrieveServiceContent", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    ServiceContent retrieveServiceContent(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this)
        throws RuntimeFaultFaultMsg;

    /**
     * Starts reverting a virtual machine to a snapshot.
     */
    @WebMethod(operationName = "RevertToSnapshot_Task", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    ManagedObjectReference revertToSnapshotTask(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "host", targetNamespace = NS) ManagedObjectReference host,
        @WebParam(name = "suppressPowerOn", targetNamespace = NS) Boolean suppressPowerOn)
        throws RuntimeFaultFaultMsg;

    /**
     * Starts searching a datastore folder and its subfolders.
     */
    @WebMethod(operationName = "SearchDatastoreSubFolders_Task", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    ManagedObjectReference searchDatastoreSubFoldersTask(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "datastorePath", targetNamespace = NS) String datastorePath,
        @WebParam(name = "searchSpec", targetNamespace = NS) HostDatastoreBrowserSearchSpec searchSpec)
        throws RuntimeFaultFaultMsg;

    /**
     * Starts searching a datastore folder.
     */
    @WebMethod(operationName = "SearchDatastore_Task", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    ManagedObjectReference searchDatastoreTask(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "datastorePath", targetNamespace = NS) String datastorePath,
        @WebParam(name = "searchSpec", targetNamespace = NS) HostDatastoreBrowserSearchSpec searchSpec)
        throws RuntimeFaultFaultMsg;

    /**
     * Tells whether a session is active.
     */
    @WebMethod(operationName = "SessionIsActive", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    @ResponseWrapper(localName = "SessionIsActiveResponse", targetNamespace = NS,
        className = PKG + "SessionIsActiveResponse")
    boolean sessionIsActive(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "sessionID", targetNamespace = NS) String sessionID,
        @WebParam(name = "userName", targetNamespace = NS) String userName)
        throws RuntimeFaultFaultMsg;

    /**
     * Shuts down the guest of a virtual machine.
     */
    @WebMethod(operationName = "ShutdownGuest", action = ACTION)
    @RequestWrapper(localName = "ShutdownGuest", targetNamespace = NS,
        className = PKG + "ShutdownGuestRequestType")
    @ResponseWrapper(localName = "ShutdownGuestResponse", targetNamespace = NS,
        className = PKG + "ShutdownGuestResponse")
    void shutdownGuest(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this)
        throws InvalidStateFaultMsg, TaskInProgressFaultMsg, ToolsUnavailableFaultMsg, RuntimeFaultFaultMsg;

    /**
     * Starts a program in the guest and returns its process id.
     */
    @WebMethod(operationName = "StartProgramInGuest", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    @ResponseWrapper(localName = "StartProgramInGuestResponse", targetNamespace = NS,
        className = PKG + "StartProgramInGuestResponse")
    long startProgramInGuest(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "vm", targetNamespace = NS) ManagedObjectReference vm,
        @WebParam(name = "auth", targetNamespace = NS) GuestAuthentication auth,
        @WebParam(name = "spec", targetNamespace = NS) GuestProgramSpec spec)
        throws RuntimeFaultFaultMsg;

    /**
     * Unmounts a VMFS volume from the host.
     */
    @WebMethod(operationName = "UnmountVmfsVolume", action = ACTION)
    void unmountVmfsVolume(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "vmfsUuid", targetNamespace = NS) String vmfsUuid)
        throws InvalidStateFaultMsg, ResourceInUseFaultMsg, RuntimeFaultFaultMsg;

    /**
     * Removes a virtual machine from the inventory, keeping its files.
     */
    @WebMethod(operationName = "UnregisterVM", action = ACTION)
    void unregisterVM(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this)
        throws InvalidPowerStateFaultMsg, TaskInProgressFaultMsg, RuntimeFaultFaultMsg;

    /**
     * Waits for changes of the filtered properties.
     */
    @WebMethod(operationName = "WaitForUpdatesEx", action = ACTION)
    @WebResult(name = "returnval", targetNamespace = NS)
    UpdateSet waitForUpdatesEx(
        @WebParam(name = "_this", targetNamespace = NS) ManagedObjectReference _this,
        @WebParam(name = "version", targetNamespace = NS) String version,
        @WebParam(name = "options", targetNamespace = NS) WaitOptions options)
        throws RuntimeFaultFaultMsg;
}
