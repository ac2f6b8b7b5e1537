/*
 * vCenter stand-in (not a real vCenter): guest file and process operations.
 */
package com.huawei.ism.drm.vcenterstub;

import com.huawei.vmware.vim25.FileNotFound;
import com.huawei.vmware.vim25.FileTransferInformation;
import com.huawei.vmware.vim25.GuestAuthentication;
import com.huawei.vmware.vim25.GuestFileInfo;
import com.huawei.vmware.vim25.GuestInfo;
import com.huawei.vmware.vim25.GuestListFileInfo;
import com.huawei.vmware.vim25.GuestProcessInfo;
import com.huawei.vmware.vim25.GuestProgramSpec;
import com.huawei.vmware.vim25.InvalidGuestLogin;
import com.huawei.vmware.vim25.NamePasswordAuthentication;
import com.huawei.vmware.vim25.ToolsUnavailable;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The guest of a VM: its files (from the inventory and those the calls write) and the programs started in it.
 * A started program is recorded and ends at once with exit code 0; a file its command line redirects output
 * to is created (empty: the stand-in runs no guest programs).
 */
final class GuestOps {
    private static final Pattern REDIRECT = Pattern.compile(">\\s*\"?([^\"\\s]+)\"?");

    private final Inventory inv;

    private final VmOps vms;

    private final Map<String, List<GuestProcessInfo>> processes = new HashMap<>();

    private long nextPid = 4000;

    GuestOps(Inventory inv, VmOps vms) {
        this.inv = inv;
        this.vms = vms;
    }

    private Map<String, byte[]> files(Mo vm, GuestAuthentication auth) {
        GuestInfo g = vm.get("guest");
        if (!VmOps.isOn(vm) || g == null || !"guestToolsRunning".equals(g.getToolsRunningStatus())) {
            throw Faults.of(ToolsUnavailable.class, "Guest operations need a running VM with VMware Tools running");
        }
        NamePasswordAuthentication np = auth instanceof NamePasswordAuthentication ? (NamePasswordAuthentication) auth
            : null;
        Map<String, String> users = inv.guestUsers.getOrDefault(vm.id, Map.of());
        if (np == null || np.getPassword() == null || !np.getPassword().equals(users.get(np.getUsername()))) {
            throw Faults.of(InvalidGuestLogin.class, "Failed to authenticate with the guest operating system");
        }
        return inv.guestFiles.computeIfAbsent(vm.id, k -> new HashMap<>());
    }

    private static String separator(Mo vm) {
        GuestInfo g = vm.get("guest");
        return g != null && "windowsGuest".equals(g.getGuestFamily()) ? "\\" : "/";
    }

    /** Creates an empty temporary file. */
    String createTemp(Mo vm, GuestAuthentication auth, String prefix, String suffix, String dir) {
        Map<String, byte[]> files = files(vm, auth);
        String sep = separator(vm);
        String base = dir == null || dir.isEmpty() ? ("\\".equals(sep) ? "C:\\Windows\\Temp" : "/tmp") : dir;
        String path = base + (base.endsWith(sep) ? "" : sep) + prefix + "vmware" + (nextPid++) + suffix;
        files.put(path, new byte[0]);
        return path;
    }

    /** Deletes a guest file. */
    void delete(Mo vm, GuestAuthentication auth, String path) {
        if (files(vm, auth).remove(path) == null) {
            FileNotFound f = new FileNotFound();
            f.setFile(path);
            throw new VimException(f, "File " + path + " was not found");
        }
    }

    /** Lists a guest file, or the files of a guest folder. */
    GuestListFileInfo list(Mo vm, GuestAuthentication auth, String path, Integer index, Integer max, String pattern) {
        Map<String, byte[]> files = new TreeMap<>(files(vm, auth));
        String sep = separator(vm);
        // The pattern is read as a glob here, while vCenter reads matchPattern as a
        // Perl-compatible regular expression, so a pattern such as .*\.log matches differently.
        PathMatcher matcher = pattern == null ? null : FileSystems.getDefault().getPathMatcher("glob:" + pattern);
        List<GuestFileInfo> found = new ArrayList<>();
        for (Map.Entry<String, byte[]> e : files.entrySet()) {
            String dir = path.endsWith(sep) ? path : path + sep;
            String rest = e.getKey().equals(path) ? e.getKey().substring(e.getKey().lastIndexOf(sep) + 1)
                : e.getKey().startsWith(dir) && !e.getKey().substring(dir.length()).contains(sep)
                ? e.getKey().substring(dir.length()) : null;
            if (rest != null && (matcher == null || matcher.matches(Paths.get(rest)))) {
                GuestFileInfo f = new GuestFileInfo();
                f.setPath(rest);
                // Every entry is typed file and folders below the path are never listed, unlike
                // vCenter, which also returns directories and symlinks with their own types.
                f.setType("file");
                f.setSize(e.getValue().length);
                found.add(f);
            }
        }
        // A path that names no file or folder gives an empty list here, where vCenter throws
        // FileNotFound.
        int from = Math.min(index == null ? 0 : index, found.size());
        int to = max == null ? found.size() : Math.min(found.size(), from + max);
        GuestListFileInfo result = new GuestListFileInfo();
        result.getFiles().addAll(found.subList(from, to));
        result.setRemaining(found.size() - to);
        return result;
    }

    /** Starts a program: recorded as run to its end with exit code 0. */
    long start(Mo vm, GuestAuthentication auth, GuestProgramSpec spec) {
        Map<String, byte[]> files = files(vm, auth);
        String cmdLine = spec.getProgramPath() + (spec.getArguments() == null ? "" : " " + spec.getArguments());
        Matcher m = REDIRECT.matcher(spec.getArguments() == null ? "" : spec.getArguments());
        while (m.find()) {
            files.putIfAbsent(m.group(1), new byte[0]);
        }
        GuestProcessInfo p = new GuestProcessInfo();
        p.setPid(nextPid++);
        p.setName(spec.getProgramPath());
        p.setOwner(((NamePasswordAuthentication) auth).getUsername());
        p.setCmdLine(cmdLine);
        p.setStartTime(VimServiceImpl.now());
        p.setEndTime(VimServiceImpl.now());
        p.setExitCode(0);
        processes.computeIfAbsent(vm.id, k -> new ArrayList<>()).add(p);
        return p.getPid();
    }

    /** Programs started in the guest (all, or those with the given pids). */
    List<GuestProcessInfo> processes(Mo vm, GuestAuthentication auth, List<Long> pids) {
        files(vm, auth);
        List<GuestProcessInfo> result = new ArrayList<>();
        // Only programs started through start are listed, while vCenter lists every process
        // running in the guest as well.
        for (GuestProcessInfo p : processes.getOrDefault(vm.id, List.of())) {
            if (pids == null || pids.isEmpty() || pids.contains(p.getPid())) {
                result.add(p);
            }
        }
        return result;
    }

    /** A download URL for a guest file, served by the stand-in at /guestFile. */
    FileTransferInformation transfer(Mo vm, GuestAuthentication auth, String path) {
        byte[] content = files(vm, auth).get(path);
        if (content == null) {
            FileNotFound f = new FileNotFound();
            f.setFile(path);
            throw new VimException(f, "File " + path + " was not found");
        }
        FileTransferInformation info = new FileTransferInformation();
        info.setSize(content.length);
        info.setUrl("https://127.0.0.1:" + inv.getPort() + "/guestFile?vm=" + vm.id + "&path="
            + URLEncoder.encode(path, StandardCharsets.UTF_8));
        return info;
    }
}
