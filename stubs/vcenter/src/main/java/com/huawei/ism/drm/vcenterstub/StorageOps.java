/*
 * vCenter stand-in (not a real vCenter): host storage, datastores and datastore files.
 */
package com.huawei.ism.drm.vcenterstub;

import com.huawei.vmware.vim25.AlreadyExists;
import com.huawei.vmware.vim25.ArrayOfDatastoreHostMount;
import com.huawei.vmware.vim25.ArrayOfHostDatastoreBrowserSearchResults;
import com.huawei.vmware.vim25.ArrayOfScsiLun;
import com.huawei.vmware.vim25.ConfigTarget;
import com.huawei.vmware.vim25.DatastoreHostMount;
import com.huawei.vmware.vim25.DatastoreInfo;
import com.huawei.vmware.vim25.DatastoreSummary;
import com.huawei.vmware.vim25.DeviceBackedVirtualDiskSpec;
import com.huawei.vmware.vim25.DuplicateName;
import com.huawei.vmware.vim25.FileAlreadyExists;
import com.huawei.vmware.vim25.FileInfo;
import com.huawei.vmware.vim25.FileNotFound;
import com.huawei.vmware.vim25.FolderFileInfo;
import com.huawei.vmware.vim25.HostDatastoreBrowserSearchResults;
import com.huawei.vmware.vim25.HostDatastoreBrowserSearchSpec;
import com.huawei.vmware.vim25.HostMountInfo;
import com.huawei.vmware.vim25.HostNasVolume;
import com.huawei.vmware.vim25.HostNasVolumeSpec;
import com.huawei.vmware.vim25.HostResignatureRescanResult;
import com.huawei.vmware.vim25.HostScsiDiskPartition;
import com.huawei.vmware.vim25.HostUnresolvedVmfsExtent;
import com.huawei.vmware.vim25.HostUnresolvedVmfsResignatureSpec;
import com.huawei.vmware.vim25.HostUnresolvedVmfsResolutionResult;
import com.huawei.vmware.vim25.HostUnresolvedVmfsResolutionSpec;
import com.huawei.vmware.vim25.HostUnresolvedVmfsVolume;
import com.huawei.vmware.vim25.HostVmfsVolume;
import com.huawei.vmware.vim25.InvalidDatastore;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.NasDatastoreInfo;
import com.huawei.vmware.vim25.NetworkSummary;
import com.huawei.vmware.vim25.NotFound;
import com.huawei.vmware.vim25.ResourceInUse;
import com.huawei.vmware.vim25.ScsiLun;
import com.huawei.vmware.vim25.VirtualDiskSpec;
import com.huawei.vmware.vim25.VirtualMachineNetworkInfo;
import com.huawei.vmware.vim25.VmfsDatastoreInfo;

import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Host storage calls (LUNs, VMFS volumes, NAS datastores, rescans) and datastore file calls.
 */
final class StorageOps {
    private final Inventory inv;

    StorageOps(Inventory inv) {
        this.inv = inv;
    }

    /** The host of a HostSystem, HostStorageSystem or HostDatastoreSystem reference. */
    Mo host(ManagedObjectReference ref) {
        Mo mo = inv.find(ref);
        if (mo != null && !"HostSystem".equals(mo.type)) {
            mo = inv.objects.get(mo.id.substring(mo.id.indexOf('-') + 1));
        }
        if (mo == null || !"HostSystem".equals(mo.type)) {
            throw Faults.notFound(ref);
        }
        return mo;
    }

    /** The datastore a reference names. */
    Mo ds(ManagedObjectReference ref) {
        Mo mo = inv.find(ref);
        if (mo == null) {
            throw Faults.notFound(ref);
        }
        return mo;
    }

    /** "[name] path" split into name and path. */
    static String[] split(String dsPath) {
        int close = dsPath.indexOf(']');
        if (!dsPath.startsWith("[") || close < 0) {
            throw Faults.of(InvalidDatastore.class, "Invalid datastore path " + dsPath);
        }
        return new String[] {dsPath.substring(1, close), dsPath.substring(close + 1).trim()};
    }

    /** Files of the datastore a path names. */
    Map<String, byte[]> files(String dsName) {
        Map<String, byte[]> files = inv.files.get(dsName);
        if (files == null || inv.byName("Datastore", dsName) == null) {
            throw Faults.of(InvalidDatastore.class, "Invalid datastore " + dsName);
        }
        return files;
    }

    private static FileNotFound fileNotFound(String path) {
        FileNotFound f = new FileNotFound();
        f.setFile(path);
        return f;
    }

    /** Deletes a file or a folder with its files. */
    void delete(String dsPath) {
        String[] p = split(dsPath);
        Map<String, byte[]> files = files(p[0]);
        String dir = p[1].endsWith("/") ? p[1] : p[1] + "/";
        boolean removed = files.remove(p[1]) != null;
        removed |= files.keySet().removeIf(k -> k.startsWith(dir));
        if (!removed) {
            throw new VimException(fileNotFound(dsPath), "File " + dsPath + " was not found");
        }
    }

    /** Moves a file or a folder. */
    Object move(String source, String destination, boolean force) {
        String[] s = split(source);
        String[] d = split(destination);
        Map<String, byte[]> from = files(s[0]);
        Map<String, byte[]> to = files(d[0]);
        Map<String, byte[]> moving = new HashMap<>();
        from.forEach((k, v) -> {
            if (k.equals(s[1]) || k.startsWith(s[1] + "/")) {
                moving.put(d[1] + k.substring(s[1].length()), v);
            }
        });
        if (moving.isEmpty()) {
            throw new VimException(fileNotFound(source), "File " + source + " was not found");
        }
        if (!force && moving.keySet().stream().anyMatch(to::containsKey)) {
            FileAlreadyExists f = new FileAlreadyExists();
            f.setFile(destination);
            throw new VimException(f, "File " + destination + " already exists");
        }
        from.keySet().removeIf(k -> k.equals(s[1]) || k.startsWith(s[1] + "/"));
        to.putAll(moving);
        return null;
    }

    /** Creates a virtual disk descriptor; a device-backed spec makes a raw device mapping (and its mapping file). */
    Object createDisk(String name, VirtualDiskSpec spec) {
        String[] p = split(name);
        Map<String, byte[]> files = files(p[0]);
        if (files.containsKey(p[1])) {
            FileAlreadyExists f = new FileAlreadyExists();
            f.setFile(name);
            throw new VimException(f, "File " + name + " already exists");
        }
        // A disk made here is only this short descriptor text. The spec's capacity is ignored and
        // no -flat.vmdk data file is written beside it, while vCenter allocates the data file at
        // the requested size.
        StringBuilder text = new StringBuilder("# Disk DescriptorFile\n");
        if (spec instanceof DeviceBackedVirtualDiskSpec) {
            boolean physical = "rdmp".equals(spec.getDiskType());
            text.append("createType=\"").append(physical ? "vmfsPassthroughRawDeviceMap" : "vmfsRawDeviceMap")
                .append("\"\ndevice=\"").append(((DeviceBackedVirtualDiskSpec) spec).getDevice()).append("\"\n");
            // the mapping file beside the descriptor: "disk.vmdk" maps through "disk-rdmp.vmdk" or "disk-rdm.vmdk"
            files.put(p[1].replaceFirst("\\.vmdk$", physical ? "-rdmp.vmdk" : "-rdm.vmdk"),
                ((DeviceBackedVirtualDiskSpec) spec).getDevice().getBytes(StandardCharsets.UTF_8));
        } else {
            text.append("createType=\"vmfs\"\n");
        }
        text.append("adapterType=\"").append(spec.getAdapterType()).append("\"\n");
        files.put(p[1], text.toString().getBytes(StandardCharsets.UTF_8));
        return name;
    }

    /** Datastore browser search: one folder, or the folder and all folders below it. */
    Object search(String dsPath, HostDatastoreBrowserSearchSpec spec, boolean subFolders) {
        String[] p = split(dsPath);
        Map<String, byte[]> files = files(p[0]);
        String base = p[1].isEmpty() || p[1].endsWith("/") ? p[1] : p[1] + "/";
        TreeSet<String> folders = new TreeSet<>();
        folders.add(base);
        for (String k : files.keySet()) {
            for (int i = k.indexOf('/'); i >= 0; i = k.indexOf('/', i + 1)) {
                String dir = k.substring(0, i + 1);
                if (dir.startsWith(base)) {
                    folders.add(dir);
                }
            }
        }
        if (!base.isEmpty() && folders.size() == 1 && files.keySet().stream().noneMatch(k -> k.startsWith(base))) {
            throw new VimException(fileNotFound(dsPath), "File " + dsPath + " was not found");
        }
        List<PathMatcher> patterns = new ArrayList<>();
        if (spec != null) {
            for (String pattern : spec.getMatchPattern()) {
                patterns.add(FileSystems.getDefault().getPathMatcher("glob:" + pattern));
            }
        }
        ArrayOfHostDatastoreBrowserSearchResults all = new ArrayOfHostDatastoreBrowserSearchResults();
        for (String folder : subFolders ? folders : List.of(base)) {
            HostDatastoreBrowserSearchResults r = new HostDatastoreBrowserSearchResults();
            r.setDatastore(inv.byName("Datastore", p[0]).ref());
            r.setFolderPath("[" + p[0] + "] " + folder);
            for (String k : new TreeSet<>(files.keySet())) {
                String rest = k.startsWith(folder) ? k.substring(folder.length()) : null;
                if (rest != null && !rest.contains("/") && (patterns.isEmpty()
                    || patterns.stream().anyMatch(m -> m.matches(Paths.get(rest))))) {
                    // Only path and size are filled in, and the spec's query and details are
                    // ignored, so every match is a plain FileInfo. vCenter returns typed results
                    // such as VmDiskFileInfo, with details like modification time, when the spec
                    // asks for them.
                    FileInfo f = new FileInfo();
                    f.setPath(rest);
                    f.setFileSize((long) files.get(k).length);
                    r.getFile().add(f);
                }
            }
            for (String sub : folders) {
                String rest = sub.length() > folder.length() && sub.startsWith(folder) ? sub.substring(folder.length()) : "";
                if (!subFolders && rest.indexOf('/') == rest.length() - 1 && !rest.isEmpty()) {
                    FolderFileInfo f = new FolderFileInfo();
                    f.setPath(rest.substring(0, rest.length() - 1));
                    r.getFile().add(f);
                }
            }
            all.getHostDatastoreBrowserSearchResults().add(r);
        }
        return subFolders ? all : all.getHostDatastoreBrowserSearchResults().get(0);
    }

    /** Refreshes a datastore's summary (its files are always current). */
    void refresh(Mo ds) {
        // Only accessibility is recomputed here. Capacity and free space stay as loaded, while a
        // vCenter refresh updates them from the storage.
        DatastoreSummary summary = ds.get("summary");
        if (summary != null) {
            summary.setAccessible(mounts(ds).stream().anyMatch(m -> Boolean.TRUE.equals(m.getMountInfo().isMounted())));
        }
    }

    static List<DatastoreHostMount> mounts(Mo ds) {
        ArrayOfDatastoreHostMount arr = ds.get("host");
        if (arr == null) {
            arr = new ArrayOfDatastoreHostMount();
            ds.set("host", arr);
        }
        return arr.getDatastoreHostMount();
    }

    private static DatastoreHostMount mount(Mo ds, Mo host) {
        for (DatastoreHostMount m : mounts(ds)) {
            if (m.getKey().getValue().equals(host.id)) {
                return m;
            }
        }
        return null;
    }

    private void addMount(Mo ds, Mo host) {
        DatastoreHostMount m = mount(ds, host);
        if (m == null) {
            m = new DatastoreHostMount();
            m.setKey(host.ref());
            HostMountInfo info = new HostMountInfo();
            info.setAccessMode("readWrite");
            m.setMountInfo(info);
            mounts(ds).add(m);
        }
        DatastoreInfo info = ds.get("info");
        m.getMountInfo().setPath(info == null ? null : info.getUrl().replace("ds://", ""));
        m.getMountInfo().setMounted(true);
        m.getMountInfo().setAccessible(true);
        Inventory.link(host, "datastore", ds.ref());
        refresh(ds);
    }

    /** Takes a datastore off a host; a datastore no host has any more leaves the inventory. */
    private void dropMount(Mo ds, Mo host) {
        mounts(ds).removeIf(m -> m.getKey().getValue().equals(host.id));
        Inventory.unlink(host, "datastore", ds.ref());
        if (mounts(ds).isEmpty()) {
            inv.objects.remove(ds.id);
            inv.files.remove(String.valueOf((Object) ds.get("name")));
            for (Mo mo : inv.objects.values()) {
                if (mo.get("childEntity") != null || "Datacenter".equals(mo.type)) {
                    Inventory.unlink(mo, "childEntity", ds.ref());
                    Inventory.unlink(mo, "datastore", ds.ref());
                }
            }
        } else {
            refresh(ds);
        }
    }

    private static void inUse(Mo ds) {
        if (!Inventory.refs(ds, "vm").isEmpty()) {
            throw Faults.of(ResourceInUse.class, "The resource '" + ds.get("name") + "' is in use.");
        }
    }

    /** Removes a datastore from a host. */
    void removeDatastore(Mo host, Mo ds) {
        if (mount(ds, host) == null) {
            throw Faults.of(NotFound.class, "Datastore " + ds.get("name") + " is not on host " + host.get("name"));
        }
        inUse(ds);
        dropMount(ds, host);
    }

    /** Mounts an NFS share on a host; an existing datastore of the share is mounted on the host. */
    ManagedObjectReference createNas(Mo host, HostNasVolumeSpec spec) {
        for (Mo ds : inv.ofType("Datastore")) {
            HostNasVolume nas = ds.get("info") instanceof NasDatastoreInfo ? ((NasDatastoreInfo) ds.get("info")).getNas() : null;
            boolean sameShare = nas != null && spec.getRemoteHost().equals(nas.getRemoteHost())
                && spec.getRemotePath().equals(nas.getRemotePath());
            if (sameShare && mount(ds, host) == null) {
                addMount(ds, host);
                return ds.ref();
            }
            if (sameShare) {
                throw Faults.of(AlreadyExists.class, "The datastore is already mounted on " + host.get("name"));
            }
            if (spec.getLocalPath().equals(ds.get("name"))) {
                DuplicateName f = new DuplicateName();
                f.setName(spec.getLocalPath());
                throw new VimException(f, "The name '" + spec.getLocalPath() + "' already exists.");
            }
        }
        HostNasVolume nas = new HostNasVolume();
        nas.setName(spec.getLocalPath());
        nas.setRemoteHost(spec.getRemoteHost());
        nas.setRemotePath(spec.getRemotePath());
        nas.setType(spec.getType() == null ? "NFS" : spec.getType());
        NasDatastoreInfo info = new NasDatastoreInfo();
        info.setNas(nas);
        Mo ds = newDatastore(host, spec.getLocalPath(), info, nas.getType());
        Map<String, byte[]> share = inv.shares.computeIfAbsent(spec.getRemoteHost() + ":" + spec.getRemotePath(),
            k -> new HashMap<>());
        inv.files.put(spec.getLocalPath(), share);
        addMount(ds, host);
        return ds.ref();
    }

    private Mo newDatastore(Mo host, String name, DatastoreInfo info, String type) {
        Mo ds = inv.add("Datastore", inv.newId("datastore"));
        String url = "ds:///vmfs/volumes/" + (info instanceof VmfsDatastoreInfo
            ? ((VmfsDatastoreInfo) info).getVmfs().getUuid() : ds.id) + "/";
        info.setName(name);
        info.setUrl(url);
        // No capacity or free space is set for a new datastore, unlike vCenter, which reports both
        // in the summary.
        DatastoreSummary summary = new DatastoreSummary();
        summary.setDatastore(ds.ref());
        summary.setName(name);
        summary.setUrl(url);
        summary.setType(type);
        summary.setAccessible(true);
        ds.set("name", name);
        ds.set("summary", summary);
        ds.set("info", info);
        Inventory.refs(ds, "vm");
        ds.set("browser", inv.add("HostDatastoreBrowser", "datastoreBrowser-" + ds.id).ref());
        Mo dc = datacenter(host);
        if (dc != null) {
            Inventory.link(dc, "datastore", ds.ref());
            Mo folder = inv.find(dc.get("datastoreFolder"));
            Inventory.link(folder, "childEntity", ds.ref());
            ds.set("parent", folder == null ? dc.ref() : folder.ref());
        }
        return ds;
    }

    /** The datacenter above an entity. */
    Mo datacenter(Mo mo) {
        Mo cur = mo;
        while (cur != null && !"Datacenter".equals(cur.type)) {
            cur = inv.find(cur.get("parent"));
        }
        return cur;
    }

    private static String vmfsUuid(Mo ds) {
        return ds.get("info") instanceof VmfsDatastoreInfo ? ((VmfsDatastoreInfo) ds.get("info")).getVmfs().getUuid()
            : null;
    }

    private Mo vmfs(String uuid) {
        for (Mo ds : inv.ofType("Datastore")) {
            if (uuid.equals(vmfsUuid(ds))) {
                return ds;
            }
        }
        throw Faults.of(NotFound.class, "No VMFS volume with uuid " + uuid);
    }

    /** Mounts or unmounts a VMFS volume on a host. */
    void mountVmfs(Mo host, String uuid, boolean mount) {
        Mo ds = vmfs(uuid);
        if (mount) {
            if (mount(ds, host) == null && !seesVolume(host, ds)) {
                throw Faults.of(NotFound.class, "Host " + host.get("name") + " does not see volume " + uuid);
            }
            addMount(ds, host);
            return;
        }
        DatastoreHostMount m = mount(ds, host);
        if (m == null) {
            throw Faults.of(NotFound.class, "Volume " + uuid + " is not on host " + host.get("name"));
        }
        inUse(ds);
        m.getMountInfo().setMounted(false);
        m.getMountInfo().setAccessible(false);
        refresh(ds);
    }

    static List<ScsiLun> luns(Mo host) {
        ArrayOfScsiLun arr = host.get("config.storageDevice.scsiLun");
        if (arr == null) {
            arr = new ArrayOfScsiLun();
            host.set("config.storageDevice.scsiLun", arr);
        }
        return arr.getScsiLun();
    }

    private static ScsiLun lun(Mo host, String canonicalName) {
        for (ScsiLun l : luns(host)) {
            if (canonicalName.equals(l.getCanonicalName())) {
                return l;
            }
        }
        return null;
    }

    private static boolean attached(ScsiLun lun) {
        return lun != null && !lun.getOperationalState().contains("off");
    }

    private static boolean seesVolume(Mo host, Mo ds) {
        if (!(ds.get("info") instanceof VmfsDatastoreInfo)) {
            return false;
        }
        List<HostScsiDiskPartition> extents = ((VmfsDatastoreInfo) ds.get("info")).getVmfs().getExtent();
        return !extents.isEmpty() && extents.stream().allMatch(e -> attached(lun(host, e.getDiskName())));
    }

    /** Attaches or detaches a LUN of a host. */
    void attachLun(Mo host, String lunUuid, boolean attach) {
        ScsiLun lun = null;
        for (ScsiLun l : luns(host)) {
            if (lunUuid.equals(l.getUuid())) {
                lun = l;
            }
        }
        if (lun == null) {
            throw Faults.of(NotFound.class, "LUN " + lunUuid + " not found on host " + host.get("name"));
        }
        if (!attach) {
            for (Mo ds : inv.ofType("Datastore")) {
                DatastoreHostMount m = mount(ds, host);
                if (onDisk(ds, lun.getCanonicalName()) && m != null && Boolean.TRUE.equals(m.getMountInfo().isMounted())) {
                    throw Faults.of(ResourceInUse.class, "LUN " + lunUuid + " holds mounted datastore " + ds.get("name"));
                }
            }
        }
        lun.getOperationalState().clear();
        lun.getOperationalState().add(attach ? "ok" : "off");
        if (attach) {
            findVolumes(host);
        }
    }

    /** VMFS volumes whose LUNs are all attached are seen by the host (as unresolved copies until resolved). */
    private void findVolumes(Mo host) {
        List<HostUnresolvedVmfsVolume> seen = inv.unresolved.get(host.id);
        List<HostUnresolvedVmfsVolume> pending = inv.pendingUnresolved.get(host.id);
        for (HostUnresolvedVmfsVolume v : new ArrayList<>(pending)) {
            if (v.getExtent().stream().allMatch(e -> attached(lun(host, e.getDevice().getDiskName())))) {
                pending.remove(v);
                seen.add(v);
            }
        }
    }

    /** Rescan: LUNs mapped to the host appear (HBA rescan), VMFS volumes on the host's LUNs are found again. */
    void rescan(Mo host, boolean hba) {
        if (hba) {
            luns(host).addAll(inv.pendingLuns.get(host.id));
            inv.pendingLuns.get(host.id).clear();
        }
        findVolumes(host);
        List<HostUnresolvedVmfsVolume> seen = inv.unresolved.get(host.id);
        for (HostUnresolvedVmfsVolume v : new ArrayList<>(seen)) {
            if (v.getExtent().stream().anyMatch(e -> !attached(lun(host, e.getDevice().getDiskName())))) {
                // a volume on a detached LUN is found again once the LUN is attached
                seen.remove(v);
                inv.pendingUnresolved.get(host.id).add(v);
            }
        }
        seen.removeIf(v -> v.getExtent().stream().anyMatch(e ->
            inv.ofType("Datastore").stream().anyMatch(ds -> onDisk(ds, e.getDevice().getDiskName()))));
        for (Mo ds : inv.ofType("Datastore")) {
            DatastoreHostMount m = mount(ds, host);
            if (ds.get("info") instanceof VmfsDatastoreInfo && m == null && seesVolume(host, ds)) {
                addMount(ds, host);
            } else if (ds.get("info") instanceof VmfsDatastoreInfo && m != null && !seesVolume(host, ds)
                && !Boolean.TRUE.equals(m.getMountInfo().isMounted())) {
                dropMount(ds, host);
            }
        }
    }

    private static boolean onDisk(Mo ds, String diskName) {
        return ds.get("info") instanceof VmfsDatastoreInfo && ((VmfsDatastoreInfo) ds.get("info")).getVmfs()
            .getExtent().stream().anyMatch(x -> x.getDiskName().equals(diskName));
    }

    private HostUnresolvedVmfsVolume unresolved(Mo host, List<String> devicePaths) {
        for (HostUnresolvedVmfsVolume v : inv.unresolved.get(host.id)) {
            for (HostUnresolvedVmfsExtent e : v.getExtent()) {
                if (devicePaths.contains(e.getDevicePath())) {
                    return v;
                }
            }
        }
        throw Faults.of(NotFound.class, "No unresolved VMFS volume on " + devicePaths);
    }

    /** Resolves unresolved VMFS copies: resignature (new uuid, "snap-" name) or force mount (same uuid). */
    List<HostUnresolvedVmfsResolutionResult> resolve(Mo host, List<HostUnresolvedVmfsResolutionSpec> specs) {
        List<HostUnresolvedVmfsResolutionResult> results = new ArrayList<>();
        for (HostUnresolvedVmfsResolutionSpec spec : specs) {
            HostUnresolvedVmfsResolutionResult r = new HostUnresolvedVmfsResolutionResult();
            r.setSpec(spec);
            try {
                Mo ds = mountCopy(host, unresolved(host, spec.getExtentDevicePath()),
                    !"forceMount".equals(spec.getUuidResolution()));
                r.setVmfs(((VmfsDatastoreInfo) ds.get("info")).getVmfs());
            } catch (VimException e) {
                r.setFault(Faults.localized(e));
            }
            results.add(r);
        }
        return results;
    }

    /** Resignatures an unresolved VMFS copy; the result names the new datastore. */
    Object resignature(Mo host, HostUnresolvedVmfsResignatureSpec spec) {
        HostResignatureRescanResult r = new HostResignatureRescanResult();
        r.setResult(mountCopy(host, unresolved(host, spec.getExtentDevicePath()), true).ref());
        return r;
    }

    private Mo mountCopy(Mo host, HostUnresolvedVmfsVolume vol, boolean resignature) {
        // The new uuid has three groups of 8, 8 and 12 hex digits, while a VMFS uuid on ESXi has
        // four groups of 8, 8, 4 and 12.
        String uuid = resignature ? UUID.randomUUID().toString().substring(0, 8) + "-" + UUID.randomUUID()
            .toString().substring(0, 8) + "-" + UUID.randomUUID().toString().substring(24) : vol.getVmfsUuid();
        String name = resignature ? "snap-" + uuid.substring(0, 8) + "-" + vol.getVmfsLabel() : vol.getVmfsLabel();
        Map<String, byte[]> source = inv.volumeFiles.get(vol.getVmfsUuid());
        for (Mo ds : inv.ofType("Datastore")) {
            if (vol.getVmfsUuid().equals(vmfsUuid(ds))) {
                if (!resignature) {
                    throw Faults.of(AlreadyExists.class, "A volume with uuid " + uuid + " is already mounted");
                }
                source = inv.files.get(String.valueOf((Object) ds.get("name")));
            }
        }
        HostVmfsVolume vmfs = new HostVmfsVolume();
        vmfs.setName(name);
        vmfs.setUuid(uuid);
        vmfs.setType("VMFS");
        for (HostUnresolvedVmfsExtent e : vol.getExtent()) {
            vmfs.getExtent().add(e.getDevice());
        }
        VmfsDatastoreInfo info = new VmfsDatastoreInfo();
        info.setVmfs(vmfs);
        Mo ds = newDatastore(host, name, info, "VMFS");
        inv.files.put(name, new HashMap<>(source == null ? Map.of() : source));
        inv.unresolved.get(host.id).remove(vol);
        addMount(ds, host);
        return ds;
    }

    /** Networks the hosts of a compute resource (or one host) can use. */
    ConfigTarget configTarget(Mo envBrowser, ManagedObjectReference hostRef) {
        List<ManagedObjectReference> hosts = new ArrayList<>();
        if (hostRef != null) {
            hosts.add(hostRef);
        } else if (envBrowser != null) {
            Mo cr = inv.objects.get(envBrowser.id.substring("envbrowser-".length()));
            hosts.addAll(cr == null ? List.of() : Inventory.refs(cr, "host"));
        }
        // Only networks are filled in, while the vCenter config target also lists datastores,
        // CD-ROM and floppy devices, CPU and memory limits and more.
        ConfigTarget target = new ConfigTarget();
        for (Mo net : inv.objects.values()) {
            if (Collector.isA(net.type, "Network") && Inventory.refs(net, "host").stream()
                .anyMatch(h -> hosts.stream().anyMatch(x -> Inventory.same(x, h)))) {
                NetworkSummary summary = new NetworkSummary();
                summary.setNetwork(net.ref());
                summary.setName(net.get("name"));
                summary.setAccessible(true);
                VirtualMachineNetworkInfo info = new VirtualMachineNetworkInfo();
                info.setName(net.get("name"));
                info.setNetwork(summary);
                target.getNetwork().add(info);
            }
        }
        return target;
    }
}
