/*
 * vCenter stand-in (not a real vCenter): the vim25 endpoint (VimPortType) the plug-in talks to.
 */
package com.huawei.ism.drm.vcenterstub;

import com.huawei.vmware.vim25.ConfigTarget;
import com.huawei.vmware.vim25.CustomizationSpec;
import com.huawei.vmware.vim25.FileTransferInformation;
import com.huawei.vmware.vim25.GuestAuthentication;
import com.huawei.vmware.vim25.GuestListFileInfo;
import com.huawei.vmware.vim25.GuestProcessInfo;
import com.huawei.vmware.vim25.GuestProgramSpec;
import com.huawei.vmware.vim25.HostDatastoreBrowserSearchSpec;
import com.huawei.vmware.vim25.HostNasVolumeSpec;
import com.huawei.vmware.vim25.HostUnresolvedVmfsResignatureSpec;
import com.huawei.vmware.vim25.HostUnresolvedVmfsResolutionResult;
import com.huawei.vmware.vim25.HostUnresolvedVmfsResolutionSpec;
import com.huawei.vmware.vim25.HostUnresolvedVmfsVolume;
import com.huawei.vmware.vim25.InvalidLogin;
import com.huawei.vmware.vim25.InvalidLoginFaultMsg;
import com.huawei.vmware.vim25.InvalidState;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.NotAuthenticated;
import com.huawei.vmware.vim25.OptionValue;
import com.huawei.vmware.vim25.PropertyFilterSpec;
import com.huawei.vmware.vim25.RetrieveOptions;
import com.huawei.vmware.vim25.RetrieveResult;
import com.huawei.vmware.vim25.RuntimeFaultFaultMsg;
import com.huawei.vmware.vim25.ServiceContent;
import com.huawei.vmware.vim25.TaskInfoState;
import com.huawei.vmware.vim25.UpdateSet;
import com.huawei.vmware.vim25.UserSession;
import com.huawei.vmware.vim25.VimPortType;
import com.huawei.vmware.vim25.VirtualDiskSpec;
import com.huawei.vmware.vim25.VirtualMachineConfigSpec;
import com.huawei.vmware.vim25.VirtualMachineMovePriority;
import com.huawei.vmware.vim25.VirtualMachineRelocateSpec;
import com.huawei.vmware.vim25.WaitOptions;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Supplier;

import javax.annotation.Resource;
import javax.jws.WebService;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

/**
 * The vim25 endpoint: checks the session cookie, runs each call on the inventory under one lock, and
 * wraps the *_Task calls into Task objects whose info the property collector serves.
 */
@WebService(endpointInterface = "com.huawei.vmware.vim25.VimPortType", serviceName = "VimService",
    portName = "VimPort", targetNamespace = "urn:vim25Service")
public class VimServiceImpl implements VimPortType {
    private static final String COOKIE = "vmware_soap_session";

    private final Inventory inv;

    private final Collector collector;

    private final VmOps vms;

    private final StorageOps storage;

    private final Map<String, UserSession> sessions;

    @Resource
    private WebServiceContext context;

    VimServiceImpl(Inventory inv) {
        this.inv = inv;
        this.collector = new Collector(inv);
        this.storage = new StorageOps(inv);
        this.vms = new VmOps(inv, storage);
        this.sessions = inv.sessions;
    }

    /** Current time as the binding's calendar type. */
    static XMLGregorianCalendar now() {
        try {
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar());
        } catch (javax.xml.datatype.DatatypeConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    private String cookie() {
        MessageContext mc = context.getMessageContext();
        @SuppressWarnings("unchecked")
        Map<String, List<String>> headers = (Map<String, List<String>>) mc.get(MessageContext.HTTP_REQUEST_HEADERS);
        return cookie(headers);
    }

    /** The session key in the Cookie header, or null. */
    static String cookie(Map<String, List<String>> headers) {
        if (headers == null) {
            return null;
        }
        for (Map.Entry<String, List<String>> h : headers.entrySet()) {
            if (!"cookie".equalsIgnoreCase(h.getKey())) {
                continue;
            }
            for (String line : h.getValue()) {
                for (String part : line.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && COOKIE.equals(kv[0])) {
                        return kv[1].replace("\"", "");
                    }
                }
            }
        }
        return null;
    }

    private UserSession session() throws RuntimeFaultFaultMsg {
        String key = cookie();
        UserSession s = key == null ? null : sessions.get(key);
        if (s == null) {
            throw new RuntimeFaultFaultMsg("The session is not authenticated.", new NotAuthenticated());
        }
        return s;
    }

    /** Runs a plain call under the inventory lock; faults become the binding's exceptions. */
    private <T> T call(Supplier<T> work) throws RuntimeFaultFaultMsg {
        session();
        synchronized (inv) {
            try {
                return work.get();
            } catch (VimException e) {
                throw Faults.sneaky(Faults.toSoap(e));
            }
        }
    }

    private void run(Runnable work) throws RuntimeFaultFaultMsg {
        call(() -> {
            work.run();
            return null;
        });
    }

    /** Runs a *_Task call: the work runs now and the Task records its result or fault. */
    private ManagedObjectReference task(String name, ManagedObjectReference entity, Supplier<Object> work)
        throws RuntimeFaultFaultMsg {
        // Unlike vCenter, where a *_Task method returns while the task is still queued or running,
        // the work here runs to completion inside this call. The Task reference therefore comes
        // back already in SUCCESS or ERROR state, and info.cancelable is always false.
        return call(() -> {
            Mo target = inv.find(entity);
            if (target == null) {
                throw Faults.notFound(entity);
            }
            Mo task = inv.add("Task", inv.newId("task"));
            task.set("info.key", task.id);
            task.set("info.task", task.ref());
            task.set("info.descriptionId", name);
            task.set("info.entity", entity);
            task.set("info.entityName", target.get("name"));
            task.set("info.queueTime", now());
            task.set("info.startTime", now());
            task.set("info.cancelable", Boolean.FALSE);
            task.set("info.cancelled", Boolean.FALSE);
            try {
                task.set("info.result", work.get());
                task.set("info.state", TaskInfoState.SUCCESS);
            } catch (VimException e) {
                task.set("info.error", Faults.localized(e));
                task.set("info.state", TaskInfoState.ERROR);
            }
            task.set("info.completeTime", now());
            return task.ref();
        });
    }

    @Override
    public ServiceContent retrieveServiceContent(ManagedObjectReference _this) {
        return inv.content;
    }

    @Override
    public UserSession login(ManagedObjectReference _this, String userName, String password, String locale)
        throws InvalidLoginFaultMsg {
        if (userName == null || password == null || !password.equals(inv.users.get(userName))) {
            throw new InvalidLoginFaultMsg("Cannot complete login due to an incorrect user name or password.",
                new InvalidLogin());
        }
        UserSession s = new UserSession();
        s.setKey(UUID.randomUUID().toString());
        s.setUserName(userName);
        s.setFullName(userName);
        s.setLoginTime(now());
        s.setLastActiveTime(now());
        s.setLocale(locale == null ? "en" : locale);
        s.setMessageLocale(s.getLocale());
        sessions.put(s.getKey(), s);
        MessageContext mc = context.getMessageContext();
        @SuppressWarnings("unchecked")
        Map<String, List<String>> headers = (Map<String, List<String>>) mc.get(MessageContext.HTTP_RESPONSE_HEADERS);
        if (headers == null) {
            headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            mc.put(MessageContext.HTTP_RESPONSE_HEADERS, headers);
        }
        headers.put("Set-Cookie", List.of(COOKIE + "=" + s.getKey() + "; Path=/"));
        return s;
    }

    @Override
    public void logout(ManagedObjectReference _this) throws RuntimeFaultFaultMsg {
        sessions.remove(session().getKey());
    }

    @Override
    public boolean sessionIsActive(ManagedObjectReference _this, String sessionID, String userName)
        throws RuntimeFaultFaultMsg {
        session();
        UserSession s = sessionID == null ? null : sessions.get(sessionID);
        return s != null && s.getUserName().equals(userName);
    }

    @Override
    public XMLGregorianCalendar currentTime(ManagedObjectReference _this) throws RuntimeFaultFaultMsg {
        session();
        return now();
    }

    @Override
    public ManagedObjectReference createContainerView(ManagedObjectReference _this, ManagedObjectReference container,
        List<String> type, boolean recursive) throws RuntimeFaultFaultMsg {
        return call(() -> {
            if (inv.find(container) == null) {
                throw Faults.notFound(container);
            }
            return collector.createView(container, type, recursive);
        });
    }

    @Override
    public void destroyView(ManagedObjectReference _this) throws RuntimeFaultFaultMsg {
        run(() -> inv.objects.remove(_this.getValue()));
    }

    @Override
    public RetrieveResult retrievePropertiesEx(ManagedObjectReference _this, List<PropertyFilterSpec> specSet,
        RetrieveOptions options) throws RuntimeFaultFaultMsg {
        return call(() -> collector.retrieve(specSet, options == null ? null : options.getMaxObjects()));
    }

    @Override
    public RetrieveResult continueRetrievePropertiesEx(ManagedObjectReference _this, String token)
        throws RuntimeFaultFaultMsg {
        return call(() -> collector.next(token));
    }

    @Override
    public ManagedObjectReference createPropertyCollector(ManagedObjectReference _this) throws RuntimeFaultFaultMsg {
        return call(() -> inv.add("PropertyCollector", inv.newId("session[vcenterstub]collector")).ref());
    }

    @Override
    public void destroyPropertyCollector(ManagedObjectReference _this) throws RuntimeFaultFaultMsg {
        run(() -> collector.destroyCollector(_this));
    }

    @Override
    public ManagedObjectReference createFilter(ManagedObjectReference _this, PropertyFilterSpec spec,
        boolean partialUpdates) throws RuntimeFaultFaultMsg {
        // This stub ignores partialUpdates, which vCenter uses to decide how changes to nested
        // properties are reported in the updates.
        return call(() -> collector.createFilter(_this, spec));
    }

    @Override
    public void destroyPropertyFilter(ManagedObjectReference _this) throws RuntimeFaultFaultMsg {
        run(() -> collector.destroyFilter(_this));
    }

    @Override
    public UpdateSet waitForUpdatesEx(ManagedObjectReference _this, String version, WaitOptions options)
        throws RuntimeFaultFaultMsg {
        Integer maxWait = options == null ? null : options.getMaxWaitSeconds();
        // If maxWaitSeconds is unset, this stub stops waiting after 600 seconds, whereas vCenter
        // waits without a time limit. It polls every 200 ms rather than being woken by a change.
        long end = System.currentTimeMillis() + 1000L * (maxWait == null ? 600 : maxWait);
        while (true) {
            UpdateSet set = call(() -> collector.updates(_this, version));
            if (set != null || collector.takeCancel(_this) || System.currentTimeMillis() >= end) {
                return set;
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
    }

    @Override
    public void cancelWaitForUpdates(ManagedObjectReference _this) throws RuntimeFaultFaultMsg {
        session();
        collector.cancelWait(_this);
    }

    @Override
    public void cancelTask(ManagedObjectReference _this) throws RuntimeFaultFaultMsg {
        run(() -> {
            Mo task = inv.find(_this);
            if (task == null) {
                throw Faults.notFound(_this);
            }
            // Every Task has finished before its reference is returned, so this stub always
            // answers InvalidState for a task it finds. vCenter can cancel a task that is still
            // running and cancelable.
            throw Faults.of(InvalidState.class, "The task has already completed: " + task.get("info.state"));
        });
    }

    @Override
    public ManagedObjectReference powerOnVMTask(ManagedObjectReference _this, ManagedObjectReference host)
        throws RuntimeFaultFaultMsg {
        return task("VirtualMachine.powerOn", _this, () -> vms.powerOn(inv.find(_this), host));
    }

    @Override
    public ManagedObjectReference powerOnMultiVMTask(ManagedObjectReference _this, List<ManagedObjectReference> vm,
        List<OptionValue> option) throws RuntimeFaultFaultMsg {
        // The option list is ignored here, while vCenter applies those options to the multi-VM
        // power-on.
        return task("Datacenter.powerOnVm", _this, () -> vms.powerOnMulti(vm, this::powerOnTaskRef));
    }

    private ManagedObjectReference powerOnTaskRef(ManagedObjectReference vm) {
        try {
            return powerOnVMTask(vm, null);
        } catch (RuntimeFaultFaultMsg e) {
            throw new VimException(e.getFaultInfo(), e.getMessage());
        }
    }

    @Override
    public void shutdownGuest(ManagedObjectReference _this) throws RuntimeFaultFaultMsg {
        run(() -> vms.shutdownGuest(vms.vm(_this)));
    }

    @Override
    public void answerVM(ManagedObjectReference _this, String questionId, String answerChoice)
        throws RuntimeFaultFaultMsg {
        run(() -> vms.answer(vms.vm(_this), questionId, answerChoice));
    }

    @Override
    public void unregisterVM(ManagedObjectReference _this) throws RuntimeFaultFaultMsg {
        run(() -> vms.unregister(vms.vm(_this)));
    }

    @Override
    public ManagedObjectReference destroyTask(ManagedObjectReference _this) throws RuntimeFaultFaultMsg {
        return task("VirtualMachine.destroy", _this, () -> vms.destroy(vms.vm(_this)));
    }

    @Override
    public ManagedObjectReference renameTask(ManagedObjectReference _this, String newName)
        throws RuntimeFaultFaultMsg {
        return task(_this.getType() + ".rename", _this, () -> vms.rename(inv.find(_this), newName));
    }

    @Override
    public ManagedObjectReference relocateVMTask(ManagedObjectReference _this, VirtualMachineRelocateSpec spec,
        VirtualMachineMovePriority priority) throws RuntimeFaultFaultMsg {
        // The priority argument is ignored here, while vCenter uses it to schedule the migration.
        return task("VirtualMachine.relocate", _this, () -> vms.relocate(vms.vm(_this), spec));
    }

    @Override
    public ManagedObjectReference reconfigVMTask(ManagedObjectReference _this, VirtualMachineConfigSpec spec)
        throws RuntimeFaultFaultMsg {
        return task("VirtualMachine.reconfigure", _this, () -> vms.reconfigure(vms.vm(_this), spec));
    }

    @Override
    public ManagedObjectReference registerVMTask(ManagedObjectReference _this, String path, String name,
        boolean asTemplate, ManagedObjectReference pool, ManagedObjectReference host) throws RuntimeFaultFaultMsg {
        return task("Folder.registerVm", _this, () -> vms.register(inv.find(_this), path, name, asTemplate, pool,
            host));
    }

    @Override
    public void markAsTemplate(ManagedObjectReference _this) throws RuntimeFaultFaultMsg {
        run(() -> vms.markAsTemplate(vms.vm(_this)));
    }

    @Override
    public ManagedObjectReference customizeVMTask(ManagedObjectReference _this, CustomizationSpec spec)
        throws RuntimeFaultFaultMsg {
        return task("VirtualMachine.customize", _this, () -> vms.customize(vms.vm(_this), spec));
    }

    @Override
    public ManagedObjectReference createSnapshotTask(ManagedObjectReference _this, String name, String description,
        boolean memory, boolean quiesce) throws RuntimeFaultFaultMsg {
        return task("VirtualMachine.createSnapshot", _this,
            () -> vms.createSnapshot(vms.vm(_this), name, description, memory, quiesce));
    }

    @Override
    public ManagedObjectReference removeSnapshotTask(ManagedObjectReference _this, boolean removeChildren,
        Boolean consolidate) throws RuntimeFaultFaultMsg {
        // This stub ignores consolidate, which in vCenter decides whether the virtual disks are
        // consolidated after the snapshot is removed.
        return task("VirtualMachineSnapshot.remove", _this, () -> vms.removeSnapshot(inv.find(_this), removeChildren));
    }

    @Override
    public ManagedObjectReference revertToSnapshotTask(ManagedObjectReference _this, ManagedObjectReference host,
        Boolean suppressPowerOn) throws RuntimeFaultFaultMsg {
        // The host argument is ignored here, while vCenter uses it to pick where the VM powers on
        // after the revert.
        return task("VirtualMachineSnapshot.revert", _this,
            () -> vms.revertSnapshot(inv.find(_this), Boolean.TRUE.equals(suppressPowerOn)));
    }

    @Override
    public ManagedObjectReference findByDatastorePath(ManagedObjectReference _this, ManagedObjectReference datacenter,
        String path) throws RuntimeFaultFaultMsg {
        // The datacenter argument plays no part in the lookup here, whereas vCenter resolves the
        // datastore path within the given datacenter.
        return call(() -> vms.findByPath(path));
    }

    @Override
    public ManagedObjectReference createVirtualDiskTask(ManagedObjectReference _this, String name,
        ManagedObjectReference datacenter, VirtualDiskSpec spec) throws RuntimeFaultFaultMsg {
        return task("VirtualDiskManager.createVirtualDisk", _this, () -> storage.createDisk(name, spec));
    }

    @Override
    public ManagedObjectReference moveDatastoreFileTask(ManagedObjectReference _this, String sourceName,
        ManagedObjectReference sourceDatacenter, String destinationName, ManagedObjectReference destinationDatacenter,
        Boolean force) throws RuntimeFaultFaultMsg {
        // The source and destination datacenter arguments are ignored here, while vCenter uses
        // them to resolve the two datastore paths.
        return task("FileManager.move", _this,
            () -> storage.move(sourceName, destinationName, Boolean.TRUE.equals(force)));
    }

    @Override
    public void deleteFile(ManagedObjectReference _this, String datastorePath) throws RuntimeFaultFaultMsg {
        run(() -> storage.delete(datastorePath));
    }

    @Override
    public ManagedObjectReference searchDatastoreTask(ManagedObjectReference _this, String datastorePath,
        HostDatastoreBrowserSearchSpec searchSpec) throws RuntimeFaultFaultMsg {
        return task("HostDatastoreBrowser.search", _this, () -> storage.search(datastorePath, searchSpec, false));
    }

    @Override
    public ManagedObjectReference searchDatastoreSubFoldersTask(ManagedObjectReference _this, String datastorePath,
        HostDatastoreBrowserSearchSpec searchSpec) throws RuntimeFaultFaultMsg {
        return task("HostDatastoreBrowser.searchSubFolders", _this,
            () -> storage.search(datastorePath, searchSpec, true));
    }

    @Override
    public void refreshDatastore(ManagedObjectReference _this) throws RuntimeFaultFaultMsg {
        run(() -> storage.refresh(storage.ds(_this)));
    }

    @Override
    public void removeDatastore(ManagedObjectReference _this, ManagedObjectReference datastore)
        throws RuntimeFaultFaultMsg {
        run(() -> storage.removeDatastore(storage.host(_this), storage.ds(datastore)));
    }

    @Override
    public ManagedObjectReference createNasDatastore(ManagedObjectReference _this, HostNasVolumeSpec spec)
        throws RuntimeFaultFaultMsg {
        return call(() -> storage.createNas(storage.host(_this), spec));
    }

    @Override
    public void mountVmfsVolume(ManagedObjectReference _this, String vmfsUuid) throws RuntimeFaultFaultMsg {
        run(() -> storage.mountVmfs(storage.host(_this), vmfsUuid, true));
    }

    @Override
    public void unmountVmfsVolume(ManagedObjectReference _this, String vmfsUuid) throws RuntimeFaultFaultMsg {
        run(() -> storage.mountVmfs(storage.host(_this), vmfsUuid, false));
    }

    @Override
    public void attachScsiLun(ManagedObjectReference _this, String lunUuid) throws RuntimeFaultFaultMsg {
        run(() -> storage.attachLun(storage.host(_this), lunUuid, true));
    }

    @Override
    public void detachScsiLun(ManagedObjectReference _this, String lunUuid) throws RuntimeFaultFaultMsg {
        run(() -> storage.attachLun(storage.host(_this), lunUuid, false));
    }

    @Override
    public void rescanAllHba(ManagedObjectReference _this) throws RuntimeFaultFaultMsg {
        run(() -> storage.rescan(storage.host(_this), true));
    }

    @Override
    public void rescanVmfs(ManagedObjectReference _this) throws RuntimeFaultFaultMsg {
        run(() -> storage.rescan(storage.host(_this), false));
    }

    @Override
    public List<HostUnresolvedVmfsVolume> queryUnresolvedVmfsVolume(ManagedObjectReference _this)
        throws RuntimeFaultFaultMsg {
        return call(() -> new ArrayList<>(inv.unresolved.get(storage.host(_this).id)));
    }

    @Override
    public List<HostUnresolvedVmfsResolutionResult> resolveMultipleUnresolvedVmfsVolumes(
        ManagedObjectReference _this, List<HostUnresolvedVmfsResolutionSpec> resolutionSpec)
        throws RuntimeFaultFaultMsg {
        return call(() -> storage.resolve(storage.host(_this), resolutionSpec));
    }

    @Override
    public ManagedObjectReference resignatureUnresolvedVmfsVolumeTask(ManagedObjectReference _this,
        HostUnresolvedVmfsResignatureSpec resolutionSpec) throws RuntimeFaultFaultMsg {
        return task("HostDatastoreSystem.resignatureUnresolvedVmfsVolume", _this,
            () -> storage.resignature(storage.host(_this), resolutionSpec));
    }

    @Override
    public ConfigTarget queryConfigTarget(ManagedObjectReference _this, ManagedObjectReference host)
        throws RuntimeFaultFaultMsg {
        return call(() -> storage.configTarget(inv.find(_this), host));
    }

    @Override
    public String createTemporaryFileInGuest(ManagedObjectReference _this, ManagedObjectReference vm,
        GuestAuthentication auth, String prefix, String suffix, String directoryPath) throws RuntimeFaultFaultMsg {
        return call(() -> vms.guest().createTemp(vms.vm(vm), auth, prefix, suffix, directoryPath));
    }

    @Override
    public void deleteFileInGuest(ManagedObjectReference _this, ManagedObjectReference vm, GuestAuthentication auth,
        String filePath) throws RuntimeFaultFaultMsg {
        run(() -> vms.guest().delete(vms.vm(vm), auth, filePath));
    }

    @Override
    public GuestListFileInfo listFilesInGuest(ManagedObjectReference _this, ManagedObjectReference vm,
        GuestAuthentication auth, String filePath, Integer index, Integer maxResults, String matchPattern)
        throws RuntimeFaultFaultMsg {
        return call(() -> vms.guest().list(vms.vm(vm), auth, filePath, index, maxResults, matchPattern));
    }

    @Override
    public long startProgramInGuest(ManagedObjectReference _this, ManagedObjectReference vm, GuestAuthentication auth,
        GuestProgramSpec spec) throws RuntimeFaultFaultMsg {
        return call(() -> vms.guest().start(vms.vm(vm), auth, spec));
    }

    @Override
    public List<GuestProcessInfo> listProcessesInGuest(ManagedObjectReference _this, ManagedObjectReference vm,
        GuestAuthentication auth, List<Long> pids) throws RuntimeFaultFaultMsg {
        return call(() -> vms.guest().processes(vms.vm(vm), auth, pids));
    }

    @Override
    public FileTransferInformation initiateFileTransferFromGuest(ManagedObjectReference _this,
        ManagedObjectReference vm, GuestAuthentication auth, String guestFilePath) throws RuntimeFaultFaultMsg {
        return call(() -> vms.guest().transfer(vms.vm(vm), auth, guestFilePath));
    }
}
