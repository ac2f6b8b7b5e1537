/*
 * vCenter stand-in (not a real vCenter): virtual machine calls (power, register, reconfigure, snapshots).
 */
package com.huawei.ism.drm.vcenterstub;

import com.huawei.vmware.vim25.AlreadyExists;
import com.huawei.vmware.vim25.ArrayOfVirtualDevice;
import com.huawei.vmware.vim25.ClusterAttemptedVmInfo;
import com.huawei.vmware.vim25.ClusterNotAttemptedVmInfo;
import com.huawei.vmware.vim25.ClusterPowerOnVmResult;
import com.huawei.vmware.vim25.CustomizationAdapterMapping;
import com.huawei.vmware.vim25.CustomizationFixedIp;
import com.huawei.vmware.vim25.CustomizationFixedName;
import com.huawei.vmware.vim25.CustomizationLinuxPrep;
import com.huawei.vmware.vim25.CustomizationSpec;
import com.huawei.vmware.vim25.FileNotFound;
import com.huawei.vmware.vim25.Description;
import com.huawei.vmware.vim25.GuestInfo;
import com.huawei.vmware.vim25.InvalidArgument;
import com.huawei.vmware.vim25.InvalidPowerState;
import com.huawei.vmware.vim25.LocalizedMethodFault;
import com.huawei.vmware.vim25.ManagedEntityStatus;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.NotFound;
import com.huawei.vmware.vim25.TaskInfoState;
import com.huawei.vmware.vim25.ToolsUnavailable;
import com.huawei.vmware.vim25.VirtualDevice;
import com.huawei.vmware.vim25.VirtualDeviceConfigSpec;
import com.huawei.vmware.vim25.VirtualDeviceConfigSpecFileOperation;
import com.huawei.vmware.vim25.VirtualDeviceConfigSpecOperation;
import com.huawei.vmware.vim25.VirtualDeviceFileBackingInfo;
import com.huawei.vmware.vim25.VirtualDisk;
import com.huawei.vmware.vim25.VirtualDiskFlatVer2BackingInfo;
import com.huawei.vmware.vim25.VirtualDiskRawDiskMappingVer1BackingInfo;
import com.huawei.vmware.vim25.VirtualEthernetCard;
import com.huawei.vmware.vim25.VirtualEthernetCardNetworkBackingInfo;
import com.huawei.vmware.vim25.VirtualMachineConfigInfo;
import com.huawei.vmware.vim25.VirtualMachineConfigSpec;
import com.huawei.vmware.vim25.VirtualMachineConnectionState;
import com.huawei.vmware.vim25.VirtualMachineFileInfo;
import com.huawei.vmware.vim25.VirtualMachinePowerState;
import com.huawei.vmware.vim25.VirtualMachineRelocateSpec;
import com.huawei.vmware.vim25.VirtualMachineRuntimeInfo;
import com.huawei.vmware.vim25.VirtualMachineSnapshotInfo;
import com.huawei.vmware.vim25.VirtualMachineSnapshotTree;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Virtual machine calls; each changes the VM's properties as vCenter would for that call.
 */
final class VmOps {
    private static final Pattern DISK = Pattern.compile("(scsi|sata|ide|nvme)(\\d+):(\\d+)\\.filename");

    private static final Pattern NIC = Pattern.compile("ethernet(\\d+)\\.present");

    private final Inventory inv;

    private final StorageOps storage;

    private final GuestOps guest;

    VmOps(Inventory inv, StorageOps storage) {
        this.inv = inv;
        this.storage = storage;
        this.guest = new GuestOps(inv, this);
    }

    GuestOps guest() {
        return guest;
    }

    /** The VM a reference names. */
    Mo vm(ManagedObjectReference ref) {
        Mo mo = inv.find(ref);
        if (mo == null || !"VirtualMachine".equals(mo.type)) {
            throw Faults.notFound(ref);
        }
        return mo;
    }

    static VirtualMachineRuntimeInfo runtime(Mo vm) {
        VirtualMachineRuntimeInfo rt = vm.get("runtime");
        if (rt == null) {
            rt = new VirtualMachineRuntimeInfo();
            rt.setPowerState(VirtualMachinePowerState.POWERED_OFF);
            vm.set("runtime", rt);
        }
        return rt;
    }

    static boolean isOn(Mo vm) {
        return runtime(vm).getPowerState() == VirtualMachinePowerState.POWERED_ON;
    }

    private static VimException powerState(Mo vm) {
        InvalidPowerState f = new InvalidPowerState();
        f.setExistingState(runtime(vm).getPowerState());
        return new VimException(f, "The attempted operation cannot be performed in the current state ("
            + runtime(vm).getPowerState().value() + ").");
    }

    /**
     * The guest reports running tools and a green heartbeat the moment the VM is set on, whereas
     * in vCenter they follow only after the guest has booted and its tools have started; going off
     * turns them to not running and gray just as directly.
     */
    private static void setPower(Mo vm, VirtualMachinePowerState state) {
        runtime(vm).setPowerState(state);
        GuestInfo g = vm.get("guest");
        boolean on = state == VirtualMachinePowerState.POWERED_ON;
        if (g != null) {
            g.setGuestState(on ? "running" : "notRunning");
            g.setToolsRunningStatus(on ? "guestToolsRunning" : "guestToolsNotRunning");
        }
        vm.set("guestHeartbeatStatus", on ? ManagedEntityStatus.GREEN : ManagedEntityStatus.GRAY);
    }

    /** Powers a VM on (on the given host if any). */
    Object powerOn(Mo vm, ManagedObjectReference host) {
        if (isOn(vm)) {
            throw powerState(vm);
        }
        if (host != null) {
            moveHost(vm, host);
        }
        setPower(vm, VirtualMachinePowerState.POWERED_ON);
        return null;
    }

    /** Powers several VMs on; each gets its own power-on task. */
    Object powerOnMulti(List<ManagedObjectReference> vms, Function<ManagedObjectReference, ManagedObjectReference> start) {
        ClusterPowerOnVmResult result = new ClusterPowerOnVmResult();
        for (ManagedObjectReference ref : vms) {
            ManagedObjectReference task = start.apply(ref);
            Mo t = inv.find(task);
            if (t.get("info.state") == TaskInfoState.SUCCESS) {
                ClusterAttemptedVmInfo a = new ClusterAttemptedVmInfo();
                a.setVm(ref);
                a.setTask(task);
                result.getAttempted().add(a);
            } else {
                ClusterNotAttemptedVmInfo n = new ClusterNotAttemptedVmInfo();
                n.setVm(ref);
                n.setFault((LocalizedMethodFault) t.get("info.error"));
                result.getNotAttempted().add(n);
            }
        }
        return result;
    }

    /** Shuts the guest down (needs running tools). */
    void shutdownGuest(Mo vm) {
        if (!isOn(vm)) {
            throw powerState(vm);
        }
        GuestInfo g = vm.get("guest");
        if (g == null || !"guestToolsRunning".equals(g.getToolsRunningStatus())) {
            throw Faults.of(ToolsUnavailable.class, "Cannot complete operation because VMware Tools is not running");
        }
        // The VM is already off when this call returns, unlike vCenter, where ShutdownGuest
        // returns at once and the guest shuts itself down afterwards, so a caller there must poll
        // the power state.
        setPower(vm, VirtualMachinePowerState.POWERED_OFF);
    }

    /** Answers the VM's pending question. */
    void answer(Mo vm, String questionId, String choice) {
        VirtualMachineRuntimeInfo rt = runtime(vm);
        if (rt.getQuestion() == null || !rt.getQuestion().getId().equals(questionId)) {
            throw Faults.of(InvalidArgument.class, "No pending question " + questionId);
        }
        rt.setQuestion(null);
    }

    /** Removes a powered-off VM from the inventory, keeping its files. */
    void unregister(Mo vm) {
        if (isOn(vm)) {
            throw powerState(vm);
        }
        ManagedObjectReference ref = vm.ref();
        inv.objects.remove(vm.id);
        Inventory.unlink(inv.find(vm.get("parent")), "childEntity", ref);
        Inventory.unlink(inv.find(vm.get("resourcePool")), "vm", ref);
        Inventory.unlink(inv.find(runtime(vm).getHost()), "vm", ref);
        for (String list : new String[] {"datastore", "network"}) {
            for (ManagedObjectReference r : Inventory.refs(vm, list)) {
                Inventory.unlink(inv.find(r), "vm", ref);
            }
        }
        for (ManagedObjectReference snap : Inventory.refs(vm, "snapshots")) {
            inv.objects.remove(snap.getValue());
        }
    }

    /** Deletes a powered-off VM and its folder. */
    Object destroy(Mo vm) {
        if (isOn(vm)) {
            throw powerState(vm);
        }
        String[] p = StorageOps.split(vmPath(vm));
        String dir = p[1].contains("/") ? p[1].substring(0, p[1].lastIndexOf('/')) : p[1];
        storage.delete("[" + p[0] + "] " + dir);
        unregister(vm);
        return null;
    }

    /** Renames an entity. */
    Object rename(Mo mo, String name) {
        if ("Datastore".equals(mo.type)) {
            inv.files.put(name, inv.files.remove(String.valueOf((Object) mo.get("name"))));
            com.huawei.vmware.vim25.DatastoreSummary s = mo.get("summary");
            if (s != null) {
                s.setName(name);
            }
            com.huawei.vmware.vim25.DatastoreInfo i = mo.get("info");
            if (i != null) {
                i.setName(name);
            }
        }
        if ("VirtualMachine".equals(mo.type) && mo.get("config") != null) {
            ((VirtualMachineConfigInfo) mo.get("config")).setName(name);
        }
        mo.set("name", name);
        return null;
    }

    static String vmPath(Mo vm) {
        VirtualMachineConfigInfo c = vm.get("config");
        return c == null || c.getFiles() == null ? null : c.getFiles().getVmPathName();
    }

    private void moveHost(Mo vm, ManagedObjectReference host) {
        Inventory.unlink(inv.find(runtime(vm).getHost()), "vm", vm.ref());
        runtime(vm).setHost(host);
        Inventory.link(inv.find(host), "vm", vm.ref());
    }

    /** Moves a VM to another host, pool or datastore (its folder's files move with it). */
    Object relocate(Mo vm, VirtualMachineRelocateSpec spec) {
        if (spec.getHost() != null) {
            storage.host(spec.getHost());
            moveHost(vm, spec.getHost());
        }
        if (spec.getPool() != null) {
            Inventory.unlink(inv.find(vm.get("resourcePool")), "vm", vm.ref());
            vm.set("resourcePool", spec.getPool());
            Inventory.link(inv.find(spec.getPool()), "vm", vm.ref());
        }
        if (spec.getDatastore() != null) {
            Mo target = storage.ds(spec.getDatastore());
            String[] p = StorageOps.split(vmPath(vm));
            String dir = p[1].substring(0, p[1].lastIndexOf('/'));
            String newName = String.valueOf((Object) target.get("name"));
            if (!newName.equals(p[0])) {
                // as vCenter: a folder of that name on the target gives the moved one a "_<n>" suffix
                String newDir = dir;
                for (int i = 1; hasFolder(newName, newDir); i++) {
                    newDir = dir + "_" + i;
                }
                storage.move("[" + p[0] + "] " + dir, "[" + newName + "] " + newDir, false);
                String oldPrefix = "[" + p[0] + "] " + dir + "/";
                String newPrefix = "[" + newName + "] " + newDir + "/";
                ((VirtualMachineConfigInfo) vm.get("config")).getFiles().setVmPathName(newPrefix + p[1].substring(dir.length() + 1));
                for (VirtualDevice d : devices(vm)) {
                    if (d.getBacking() instanceof VirtualDeviceFileBackingInfo) {
                        VirtualDeviceFileBackingInfo b = (VirtualDeviceFileBackingInfo) d.getBacking();
                        if (b.getFileName().startsWith(oldPrefix)) {
                            b.setFileName(newPrefix + b.getFileName().substring(oldPrefix.length()));
                            b.setDatastore(target.ref());
                        }
                    }
                }
                for (ManagedObjectReference r : Inventory.refs(vm, "datastore")) {
                    Inventory.unlink(inv.find(r), "vm", vm.ref());
                }
                Inventory.refs(vm, "datastore").clear();
                linkDatastores(vm);
            }
        }
        return null;
    }

    private boolean hasFolder(String dsName, String dir) {
        return storage.files(dsName).keySet().stream().anyMatch(k -> k.startsWith(dir + "/"));
    }

    static List<VirtualDevice> devices(Mo vm) {
        ArrayOfVirtualDevice arr = vm.get("config.hardware.device");
        if (arr == null) {
            arr = new ArrayOfVirtualDevice();
            vm.set("config.hardware.device", arr);
        }
        return arr.getVirtualDevice();
    }

    private static String fileName(VirtualDevice d) {
        if (d.getBacking() instanceof VirtualDiskFlatVer2BackingInfo) {
            return ((VirtualDiskFlatVer2BackingInfo) d.getBacking()).getFileName();
        }
        if (d.getBacking() instanceof VirtualDiskRawDiskMappingVer1BackingInfo) {
            return ((VirtualDiskRawDiskMappingVer1BackingInfo) d.getBacking()).getFileName();
        }
        return null;
    }

    /** Applies device changes (add, remove, edit; disk files created or destroyed) and a new name. */
    Object reconfigure(Mo vm, VirtualMachineConfigSpec spec) {
        // Only the device changes and the name in the spec are applied; other settings such as CPU
        // count or memory size are ignored by this stub, while vCenter's reconfigure applies them.
        List<VirtualDevice> devices = devices(vm);
        for (VirtualDeviceConfigSpec change : spec.getDeviceChange()) {
            VirtualDevice d = change.getDevice();
            String file = fileName(d);
            if (d.getBacking() instanceof VirtualEthernetCardNetworkBackingInfo) {
                VirtualEthernetCardNetworkBackingInfo b = (VirtualEthernetCardNetworkBackingInfo) d.getBacking();
                Mo net = b.getNetwork() == null && b.getDeviceName() != null ? inv.byName("Network", b.getDeviceName()) : null;
                if (net != null) {
                    b.setNetwork(net.ref());
                }
            }
            if (change.getOperation() == VirtualDeviceConfigSpecOperation.ADD) {
                if (d.getKey() <= 0) {
                    d.setKey(devices.stream().mapToInt(VirtualDevice::getKey).max().orElse(2000) + 1);
                }
                if (change.getFileOperation() == VirtualDeviceConfigSpecFileOperation.CREATE && file != null) {
                    if (file.isEmpty()) {
                        // as vCenter: no name places the new disk file in the VM's folder as <vm>_<n>.vmdk
                        String home = vmPath(vm).substring(0, vmPath(vm).lastIndexOf('.'));
                        int n = 1;
                        while (storage.files(StorageOps.split(home)[0]).containsKey(StorageOps.split(home + "_" + n + ".vmdk")[1])) {
                            n++;
                        }
                        file = home + "_" + n + ".vmdk";
                        ((VirtualDeviceFileBackingInfo) d.getBacking()).setFileName(file);
                    }
                    String[] p = StorageOps.split(file);
                    // The new disk is just a short descriptor text and its requested capacity is
                    // not used, whereas vCenter allocates a disk of that size.
                    storage.files(p[0]).put(p[1], "# Disk DescriptorFile\ncreateType=\"vmfs\"\n"
                        .getBytes(StandardCharsets.UTF_8));
                } else if (file != null) {
                    String[] p = StorageOps.split(file);
                    if (!storage.files(p[0]).containsKey(p[1])) {
                        FileNotFound f = new FileNotFound();
                        f.setFile(file);
                        throw new VimException(f, "File " + file + " was not found");
                    }
                }
                devices.add(d);
            } else {
                VirtualDevice old = devices.stream().filter(x -> x.getKey() == d.getKey()).findFirst()
                    .orElseThrow(() -> Faults.of(NotFound.class, "Device " + d.getKey() + " not found"));
                devices.remove(old);
                if (change.getOperation() == VirtualDeviceConfigSpecOperation.EDIT) {
                    devices.add(d);
                } else if (change.getFileOperation() == VirtualDeviceConfigSpecFileOperation.DESTROY
                    && fileName(old) != null) {
                    storage.delete(fileName(old));
                }
            }
        }
        if (spec.getName() != null) {
            rename(vm, spec.getName());
        }
        return null;
    }

    /** The VM whose .vmx is at the path, or null. */
    ManagedObjectReference findByPath(String path) {
        for (Mo vm : inv.ofType("VirtualMachine")) {
            if (path != null && path.replace(" ", "").equals(String.valueOf(vmPath(vm)).replace(" ", ""))) {
                return vm.ref();
            }
        }
        return null;
    }

    private static Map<String, String> parseVmx(byte[] content) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String line : new String(content, StandardCharsets.UTF_8).split("\\r?\\n")) {
            int eq = line.indexOf('=');
            if (eq > 0 && !line.trim().startsWith("#")) {
                map.put(line.substring(0, eq).trim().toLowerCase(java.util.Locale.ROOT),
                    line.substring(eq + 1).trim().replaceAll("^\"|\"$", ""));
            }
        }
        return map;
    }

    /** Registers the VM of a .vmx file (devices from the .vmx, snapshots from the .vmsd). */
    Object register(Mo folder, String path, String name, boolean asTemplate, ManagedObjectReference pool,
        ManagedObjectReference hostRef) {
        String[] p = StorageOps.split(path);
        byte[] content = storage.files(p[0]).get(p[1]);
        if (content == null) {
            FileNotFound f = new FileNotFound();
            f.setFile(path);
            throw new VimException(f, "File " + path + " was not found");
        }
        if (findByPath(path) != null) {
            throw Faults.of(AlreadyExists.class, "The VM " + path + " is already registered");
        }
        Map<String, String> vmx = parseVmx(content);
        String dir = "[" + p[0] + "] " + (p[1].contains("/") ? p[1].substring(0, p[1].lastIndexOf('/') + 1) : "");
        Mo vm = inv.add("VirtualMachine", inv.newId("vm"));
        String vmName = name != null ? name : vmx.getOrDefault("displayname", p[1]);
        VirtualMachineConfigInfo config = new VirtualMachineConfigInfo();
        config.setName(vmName);
        config.setUuid(vmx.getOrDefault("uuid.bios", UUID.randomUUID().toString()).replace(" ", "")
            .replace("-", ""));
        config.setTemplate(asTemplate);
        config.setGuestFullName(vmx.getOrDefault("guestos", "other"));
        VirtualMachineFileInfo files = new VirtualMachineFileInfo();
        files.setVmPathName(path);
        config.setFiles(files);
        vm.set("name", vmName);
        vm.set("parent", folder.ref());
        vm.set("config", config);
        vm.set("summary.config.guestFullName", config.getGuestFullName());
        for (Map.Entry<String, String> e : vmx.entrySet()) {
            Matcher m = DISK.matcher(e.getKey());
            if (m.matches() && !"false".equalsIgnoreCase(vmx.get(m.group(1) + m.group(2) + ":" + m.group(3) + ".present"))) {
                devices(vm).add(disk(e.getValue().startsWith("[") ? e.getValue() : dir + e.getValue(),
                    Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))));
            }
            Matcher n = NIC.matcher(e.getKey());
            if (n.matches() && "true".equalsIgnoreCase(e.getValue())) {
                devices(vm).add(nic(vmx, Integer.parseInt(n.group(1))));
            }
        }
        Mo host = inv.find(hostRef);
        if (host == null) {
            for (Mo cr : inv.objects.values()) {
                if (Collector.isA(cr.type, "ComputeResource") && Inventory.same(cr.get("resourcePool"), pool)) {
                    host = inv.find(Inventory.refs(cr, "host").get(0));
                }
            }
        }
        Mo rp = inv.find(pool);
        if (rp == null && host != null) {
            rp = inv.find(((Mo) inv.find(host.get("parent"))).get("resourcePool"));
        }
        VirtualMachineRuntimeInfo rt = runtime(vm);
        rt.setConnectionState(VirtualMachineConnectionState.CONNECTED);
        if (host != null) {
            moveHost(vm, host.ref());
        }
        if (rp != null) {
            vm.set("resourcePool", rp.ref());
            Inventory.link(rp, "vm", vm.ref());
        }
        GuestInfo g = new GuestInfo();
        g.setGuestFullName(config.getGuestFullName());
        g.setGuestFamily(config.getGuestFullName().toLowerCase(java.util.Locale.ROOT).contains("win") ? "windowsGuest"
            : "linuxGuest");
        vm.set("guest", g);
        setPower(vm, VirtualMachinePowerState.POWERED_OFF);
        Inventory.link(folder, "childEntity", vm.ref());
        linkDatastores(vm);
        readVmsd(vm);
        return vm.ref();
    }

    private VirtualDisk disk(String file, int bus, int unit) {
        VirtualDisk disk = new VirtualDisk();
        disk.setKey(2000 + bus * 16 + unit);
        disk.setControllerKey(1000 + bus);
        disk.setUnitNumber(unit);
        disk.setDeviceInfo(label("Hard disk " + (bus * 16 + unit + 1)));
        String[] p = StorageOps.split(file);
        byte[] descriptor = inv.files.getOrDefault(p[0], Map.of()).get(p[1]);
        Map<String, String> d = descriptor == null ? Map.of() : parseVmx(descriptor);
        String type = d.getOrDefault("createtype", "vmfs");
        if (type.contains("RawDeviceMap")) {
            VirtualDiskRawDiskMappingVer1BackingInfo b = new VirtualDiskRawDiskMappingVer1BackingInfo();
            b.setFileName(file);
            b.setCompatibilityMode(type.contains("Passthrough") ? "physicalMode" : "virtualMode");
            b.setDeviceName(d.get("device"));
            String device = String.valueOf(d.get("device"));
            b.setLunUuid(device.substring(device.lastIndexOf('/') + 1));
            disk.setBacking(b);
        } else {
            VirtualDiskFlatVer2BackingInfo b = new VirtualDiskFlatVer2BackingInfo();
            b.setFileName(file);
            b.setDiskMode("persistent");
            Mo ds = inv.byName("Datastore", p[0]);
            b.setDatastore(ds == null ? null : ds.ref());
            disk.setBacking(b);
        }
        return disk;
    }

    /** The label vCenter gives a device. */
    private static Description label(String text) {
        Description d = new Description();
        d.setLabel(text);
        d.setSummary(text);
        return d;
    }

    private VirtualEthernetCard nic(Map<String, String> vmx, int index) {
        VirtualEthernetCard card = new VirtualEthernetCard();
        card.setKey(4000 + index);
        card.setDeviceInfo(label("Network adapter " + (index + 1)));
        String mac = vmx.getOrDefault("ethernet" + index + ".address", vmx.get("ethernet" + index + ".generatedaddress"));
        card.setMacAddress(mac);
        VirtualEthernetCardNetworkBackingInfo b = new VirtualEthernetCardNetworkBackingInfo();
        String netName = vmx.get("ethernet" + index + ".networkname");
        b.setDeviceName(netName);
        Mo net = netName == null ? null : inv.byName("Network", netName);
        b.setNetwork(net == null ? null : net.ref());
        card.setBacking(b);
        return card;
    }

    /** Sets the VM's datastore and network lists from its files and devices. */
    private void linkDatastores(Mo vm) {
        List<String> names = new ArrayList<>();
        names.add(StorageOps.split(vmPath(vm))[0]);
        for (VirtualDevice d : devices(vm)) {
            if (fileName(d) != null) {
                names.add(StorageOps.split(fileName(d))[0]);
            }
            if (d.getBacking() instanceof VirtualEthernetCardNetworkBackingInfo
                && ((VirtualEthernetCardNetworkBackingInfo) d.getBacking()).getNetwork() != null) {
                ManagedObjectReference net = ((VirtualEthernetCardNetworkBackingInfo) d.getBacking()).getNetwork();
                Inventory.link(vm, "network", net);
                Inventory.link(inv.find(net), "vm", vm.ref());
            }
        }
        for (String n : names) {
            Mo ds = inv.byName("Datastore", n);
            if (ds != null) {
                Inventory.link(vm, "datastore", ds.ref());
                Inventory.link(ds, "vm", vm.ref());
            }
        }
        Inventory.refs(vm, "network");
    }

    /** Marks a powered-off VM as a template. */
    void markAsTemplate(Mo vm) {
        if (isOn(vm)) {
            throw powerState(vm);
        }
        ((VirtualMachineConfigInfo) vm.get("config")).setTemplate(true);
    }

    /** Applies a Linux customization: host name and the fixed IP of the first adapter. */
    Object customize(Mo vm, CustomizationSpec spec) {
        // The host name and IP are written straight into the guest info at once; in vCenter these
        // guest fields come from VMware Tools in the running guest after the customization has
        // taken effect. Identities other than the Linux one are not applied here.
        GuestInfo g = vm.get("guest");
        if (g == null) {
            g = new GuestInfo();
            vm.set("guest", g);
        }
        if (spec.getIdentity() instanceof CustomizationLinuxPrep
            && ((CustomizationLinuxPrep) spec.getIdentity()).getHostName() instanceof CustomizationFixedName) {
            g.setHostName(((CustomizationFixedName) ((CustomizationLinuxPrep) spec.getIdentity()).getHostName()).getName());
        }
        for (CustomizationAdapterMapping m : spec.getNicSettingMap()) {
            if (m.getAdapter().getIp() instanceof CustomizationFixedIp) {
                g.setIpAddress(((CustomizationFixedIp) m.getAdapter().getIp()).getIpAddress());
                break;
            }
        }
        return null;
    }

    static VirtualMachineSnapshotInfo snapshots(Mo vm) {
        return vm.get("snapshot");
    }

    /** Takes a snapshot below the current one. */
    Object createSnapshot(Mo vm, String name, String description, boolean memory, boolean quiesce) {
        if (quiesce && isOn(vm) && !"guestToolsRunning".equals(((GuestInfo) vm.get("guest")).getToolsRunningStatus())) {
            throw Faults.of(ToolsUnavailable.class, "Cannot quiesce: VMware Tools is not running");
        }
        Mo snap = inv.add("VirtualMachineSnapshot", inv.newId("snapshot"));
        VirtualMachineSnapshotTree node = new VirtualMachineSnapshotTree();
        node.setSnapshot(snap.ref());
        node.setVm(vm.ref());
        node.setName(name);
        node.setDescription(description == null ? "" : description);
        node.setId(Integer.parseInt(snap.id.substring("snapshot-".length())));
        node.setCreateTime(VimServiceImpl.now());
        node.setState(memory && isOn(vm) ? VirtualMachinePowerState.POWERED_ON : VirtualMachinePowerState.POWERED_OFF);
        node.setQuiesced(quiesce);
        addNode(vm, node, snapshots(vm) == null ? null : snapshots(vm).getCurrentSnapshot());
        writeVmsd(vm);
        return snap.ref();
    }

    private void addNode(Mo vm, VirtualMachineSnapshotTree node, ManagedObjectReference parent) {
        VirtualMachineSnapshotInfo info = snapshots(vm);
        if (info == null) {
            info = new VirtualMachineSnapshotInfo();
            vm.set("snapshot", info);
        }
        VirtualMachineSnapshotTree p = parent == null ? null : find(info.getRootSnapshotList(), parent);
        (p == null ? info.getRootSnapshotList() : p.getChildSnapshotList()).add(node);
        info.setCurrentSnapshot(node.getSnapshot());
        inv.find(node.getSnapshot()).set("vm", vm.ref());
        Inventory.link(vm, "snapshots", node.getSnapshot());
        vm.set("rootSnapshot", null);
        for (VirtualMachineSnapshotTree r : info.getRootSnapshotList()) {
            Inventory.link(vm, "rootSnapshot", r.getSnapshot());
        }
    }

    private static VirtualMachineSnapshotTree find(List<VirtualMachineSnapshotTree> list, ManagedObjectReference ref) {
        for (VirtualMachineSnapshotTree t : list) {
            if (Inventory.same(t.getSnapshot(), ref)) {
                return t;
            }
            VirtualMachineSnapshotTree f = find(t.getChildSnapshotList(), ref);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    private static List<VirtualMachineSnapshotTree> listOf(List<VirtualMachineSnapshotTree> list,
        ManagedObjectReference ref) {
        for (VirtualMachineSnapshotTree t : list) {
            if (Inventory.same(t.getSnapshot(), ref)) {
                return list;
            }
            List<VirtualMachineSnapshotTree> f = listOf(t.getChildSnapshotList(), ref);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    private Mo snapshotVm(Mo snap) {
        if (snap == null || !"VirtualMachineSnapshot".equals(snap.type)) {
            throw Faults.notFound(snap == null ? null : snap.ref());
        }
        return vm(snap.get("vm"));
    }

    /** Removes a snapshot (its children move up unless removed too). */
    Object removeSnapshot(Mo snap, boolean removeChildren) {
        Mo vm = snapshotVm(snap);
        VirtualMachineSnapshotInfo info = snapshots(vm);
        List<VirtualMachineSnapshotTree> siblings = listOf(info.getRootSnapshotList(), snap.ref());
        VirtualMachineSnapshotTree node = find(info.getRootSnapshotList(), snap.ref());
        VirtualMachineSnapshotTree parent = null;
        for (Mo other : inv.ofType("VirtualMachineSnapshot")) {
            VirtualMachineSnapshotTree t = find(info.getRootSnapshotList(), other.ref());
            if (t != null && t.getChildSnapshotList().contains(node)) {
                parent = t;
            }
        }
        siblings.remove(node);
        List<VirtualMachineSnapshotTree> gone = new ArrayList<>();
        gone.add(node);
        if (removeChildren) {
            for (int i = 0; i < gone.size(); i++) {
                gone.addAll(gone.get(i).getChildSnapshotList());
            }
        } else {
            siblings.addAll(node.getChildSnapshotList());
        }
        for (VirtualMachineSnapshotTree t : gone) {
            inv.objects.remove(t.getSnapshot().getValue());
            Inventory.unlink(vm, "snapshots", t.getSnapshot());
            if (Inventory.same(info.getCurrentSnapshot(), t.getSnapshot())) {
                info.setCurrentSnapshot(parent == null ? null : parent.getSnapshot());
            }
        }
        vm.set("rootSnapshot", null);
        for (VirtualMachineSnapshotTree r : info.getRootSnapshotList()) {
            Inventory.link(vm, "rootSnapshot", r.getSnapshot());
        }
        if (info.getRootSnapshotList().isEmpty()) {
            vm.set("snapshot", null);
        }
        writeVmsd(vm);
        return null;
    }

    /** Reverts a VM to a snapshot: it becomes current and the VM takes the snapshot's power state. */
    Object revertSnapshot(Mo snap, boolean suppressPowerOn) {
        Mo vm = snapshotVm(snap);
        VirtualMachineSnapshotTree node = find(snapshots(vm).getRootSnapshotList(), snap.ref());
        snapshots(vm).setCurrentSnapshot(snap.ref());
        boolean on = node.getState() == VirtualMachinePowerState.POWERED_ON && !suppressPowerOn;
        setPower(vm, on ? VirtualMachinePowerState.POWERED_ON : VirtualMachinePowerState.POWERED_OFF);
        writeVmsd(vm);
        return null;
    }

    private String vmsdPath(Mo vm) {
        String path = vmPath(vm);
        return path == null ? null : path.replaceAll("\\.vmx$", "") + ".vmsd";
    }

    /** Writes the snapshot tree to the VM's .vmsd file. */
    private void writeVmsd(Mo vm) {
        String path = vmsdPath(vm);
        if (path == null) {
            return;
        }
        StringBuilder sb = new StringBuilder(".encoding = \"UTF-8\"\n");
        List<VirtualMachineSnapshotTree> all = new ArrayList<>();
        VirtualMachineSnapshotInfo info = snapshots(vm);
        if (info != null) {
            all.addAll(info.getRootSnapshotList());
            for (int i = 0; i < all.size(); i++) {
                all.addAll(all.get(i).getChildSnapshotList());
            }
            VirtualMachineSnapshotTree cur = info.getCurrentSnapshot() == null ? null
                : find(info.getRootSnapshotList(), info.getCurrentSnapshot());
            sb.append("snapshot.current = \"").append(cur == null ? "" : cur.getId()).append("\"\n");
        }
        sb.append("snapshot.numSnapshots = \"").append(all.size()).append("\"\n");
        for (int i = 0; i < all.size(); i++) {
            VirtualMachineSnapshotTree t = all.get(i);
            String k = "snapshot" + i + ".";
            long micros = t.getCreateTime().toGregorianCalendar().getTimeInMillis() * 1000L;
            sb.append(k).append("uid = \"").append(t.getId()).append("\"\n");
            sb.append(k).append("displayName = \"").append(t.getName()).append("\"\n");
            sb.append(k).append("description = \"").append(t.getDescription()).append("\"\n");
            sb.append(k).append("createTimeHigh = \"").append(micros >>> 32).append("\"\n");
            sb.append(k).append("createTimeLow = \"").append((int) micros).append("\"\n");
            sb.append(k).append("type = \"").append(t.getState() == VirtualMachinePowerState.POWERED_ON ? 1 : 0)
                .append("\"\n");
            for (VirtualMachineSnapshotTree p : all) {
                if (p.getChildSnapshotList().contains(t)) {
                    sb.append(k).append("parent = \"").append(p.getId()).append("\"\n");
                }
            }
        }
        String[] p = StorageOps.split(path);
        storage.files(p[0]).put(p[1], sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Rebuilds the snapshot tree of a registered VM from its .vmsd file. */
    private void readVmsd(Mo vm) {
        String[] p = StorageOps.split(vmsdPath(vm));
        byte[] content = storage.files(p[0]).get(p[1]);
        if (content == null) {
            return;
        }
        Map<String, String> vmsd = parseVmx(content);
        int count = Integer.parseInt(vmsd.getOrDefault("snapshot.numsnapshots", "0"));
        Map<String, ManagedObjectReference> byUid = new LinkedHashMap<>();
        for (int i = 0; i < count; i++) {
            String k = "snapshot" + i + ".";
            Mo snap = inv.add("VirtualMachineSnapshot", inv.newId("snapshot"));
            VirtualMachineSnapshotTree node = new VirtualMachineSnapshotTree();
            node.setSnapshot(snap.ref());
            node.setVm(vm.ref());
            node.setName(vmsd.get(k + "displayname"));
            node.setDescription(vmsd.getOrDefault(k + "description", ""));
            node.setId(Integer.parseInt(vmsd.get(k + "uid")));
            long micros = Long.parseLong(vmsd.getOrDefault(k + "createtimehigh", "0")) << 32
                | Long.parseLong(vmsd.getOrDefault(k + "createtimelow", "0")) & 0xffffffffL;
            GregorianCalendar cal = new GregorianCalendar();
            cal.setTimeInMillis(micros / 1000L);
            node.setCreateTime(calendar(cal));
            node.setState("1".equals(vmsd.get(k + "type")) ? VirtualMachinePowerState.POWERED_ON
                : VirtualMachinePowerState.POWERED_OFF);
            node.setQuiesced(false);
            byUid.put(vmsd.get(k + "uid"), snap.ref());
            addNode(vm, node, byUid.get(vmsd.get(k + "parent")));
        }
        ManagedObjectReference current = byUid.get(vmsd.get("snapshot.current"));
        if (current != null) {
            snapshots(vm).setCurrentSnapshot(current);
        }
    }

    private static XMLGregorianCalendar calendar(GregorianCalendar cal) {
        try {
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(cal);
        } catch (javax.xml.datatype.DatatypeConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }
}
