/*
 * Checks, for one replica of a protection group, that the VM selection never includes only some of
 * the VMs attached to a multi-writer shared disk. checkSelectedVmInReplica reads the replica id
 * and the comma-separated selected VM uuids from the context map, then passes the replica's
 * protect objects to checkSharingDiskCompletedSelected. That method rebuilds each VM with the
 * disks stored in its protect object and indexes VMs by uuid and disks by the VMs that attach
 * them. It then calls checkAllVmSelected for every multi-writer disk of every selected VM. Nothing
 * is returned; any violation or lookup failure is thrown as a LegoCheckedException.
 */
package com.huawei.ism.drm.vsphere.adapter.action.util;

import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectGroupReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectObjectReplica;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereVirtualMachineUtils;
import com.huawei.ism.drm.vsphere.sdk.model.VmVirtualDisk;
import com.huawei.ism.drm.vsphere.sdk.model.VsVirtualEthernetCard;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.VirtualDiskSharing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.util.Strings;

public class VsphereReplicaChecker {

    private static final Log logger = LogFactory.getInstance(VsphereReplicaChecker.class);

    /**
     * 检查选择的虚拟机在副本中
     * 1. 选择副本中共享磁盘某一个挂载的虚拟机时，挂载该磁盘的虚拟机必须全部选择
     */
    public static void checkSelectedVmInReplica(ProtectGroup pg, Map<String, String> contextMap) {
        String replicaId = contextMap.get("REPLICA_ID");
        // The replica is matched by id; if no replica in the group has that id, error 2117645 is
        // thrown.
        ProtectGroupReplica pgReplica = pg.getReplicaList().stream()
            .filter(replica -> Objects.equals(replica.getId(), replicaId)).findFirst()
            .orElseThrow(() -> new LegoCheckedException(2117645L));
        List<ProtectObject> poListInReplica = pgReplica.getReplicas().stream()
            .map(ProtectObjectReplica::getProtectObject).collect(Collectors.toList());
        String selectedVmUuidsStr = contextMap.get("selectedVmMoIdList");
        // The limit of -1 keeps trailing empty entries, so "a,b," gives three uuids, and the empty
        // one then fails the replica lookup below.
        String[] split = selectedVmUuidsStr.split(",", -1);
        List<String> selectedVmUuidList = Arrays.asList(split);
        logger.info("selected vm uuid in replica(%s): %s, len=%s", replicaId, selectedVmUuidsStr, split.length);
        checkSharingDiskCompletedSelected(poListInReplica, selectedVmUuidList);
    }

    private static void checkSharingDiskCompletedSelected(List<ProtectObject> poListInReplica, List<String> selectedVmUuidList) {
        List<VsphereVirtualMachine> vmInReplica = poListInReplica.stream()
            .map(VsphereReplicaChecker::convertFromToVm).collect(Collectors.toList());
        Map<String, VsphereVirtualMachine> poIdAndVmMap = new HashMap<>();
        // Keyed by VM uuid; if two protect objects share a uuid, the later VM wins.
        vmInReplica.forEach(vm -> poIdAndVmMap.put(vm.getUuid(), vm));

        // 副本中所有磁盘与关联的虚拟机Id
        Map<String, List<String>> diskUuidAndVmUuidMap = new HashMap<>();
        // Every disk, shared or not, is mapped to the uuids of all replica VMs that attach it; for
        // example, disk D on VMs A and B maps D to [A, B].
        vmInReplica.forEach(vm -> groupDiskAndVm(vm, diskUuidAndVmUuidMap));

        // 副本中被多虚拟机挂载的共享磁盘Id
        List<String> sharingDiskUuidList = vmInReplica.stream().flatMap(vm -> vm.getVirtualDisk().stream())
            .filter(disk -> VirtualDiskSharing.SHARING_MULTI_WRITER.value().equals(disk.getSharing()))
            .map(VmVirtualDisk::getUuid).collect(Collectors.toList());
        logger.info("sharing disk uuids: %s", sharingDiskUuidList);

        for (String vmUuid : selectedVmUuidList) {
            VsphereVirtualMachine vm = poIdAndVmMap.get(vmUuid);
            // A selected uuid that is not in the replica aborts with 2117645 before any disk of
            // later uuids is checked.
            Optional.ofNullable(vm).orElseThrow(
                () -> new LegoCheckedException(2117645L, vmUuid + " not found in replica"));
            vm.getVirtualDisk().stream().filter(disk -> sharingDiskUuidList.contains(disk.getUuid()))
                .forEach(disk -> checkAllVmSelected(vm, disk.getUuid(), diskUuidAndVmUuidMap, poIdAndVmMap, selectedVmUuidList));
        }
    }

    private static VsphereVirtualMachine convertFromToVm(ProtectObject protectObject) {
        VsphereVirtualMachine vm = VsphereVirtualMachineUtils.convertFrom(protectObject);

        // replace the vm disks with the ones stored in the protect object
        Set<VmVirtualDisk> virtualDisk = vm.getVirtualDisk();
        // The disks from the generic conversion are discarded and replaced by the set stored under
        // the protect object's VirtualDisk property, so the sharing flags checked later are the
        // ones recorded in the replica.
        virtualDisk.clear();
        Collection<VmVirtualDisk> disks = protectObject.getProperties("VirtualDisk", VmVirtualDisk.class);
        vm.setVirtualDisk(new HashSet<>(disks));
        logger.info("disks of vm: %s", protectObject.getProperty("VirtualDisk"));

        // convert virtual ethernet cards
        String key = "VirtualEthernetCard";
        Collection<VsVirtualEthernetCard> vsVirtualEthernetCards = protectObject.getProperties(key, VsVirtualEthernetCard.class);
        vm.setVirtualEthernetCardList(vsVirtualEthernetCards);
        return vm;
    }

    private static void checkAllVmSelected(VsphereVirtualMachine vm, String shareDiskUuid,
                                           Map<String, List<String>> shareDiskUuidAndVmUuidMap,
                                           Map<String, VsphereVirtualMachine> poAndVmMap,
                                           List<String> selectedVmUuidList) {
        // The list comes from groupDiskAndVm and holds every VM attaching this disk, including vm
        // itself.
        List<String> allSharedVmUuidList = shareDiskUuidAndVmUuidMap.get(shareDiskUuid);

        // 未被多虚拟机共享
        if (VerifyUtil.isEmpty(allSharedVmUuidList)) {
            return;
        }

        List<String> notSelectedVmList = new ArrayList<>();
        List<String> selectedVmName = new ArrayList<>();
        for (String sharedVmUuid : allSharedVmUuidList) {
            if (!selectedVmUuidList.contains(sharedVmUuid)) {
                // Names are looked up in poAndVmMap, which holds every VM in the replica,
                // including unselected ones.
                notSelectedVmList.add(poAndVmMap.get(sharedVmUuid).getName());
            }

            VsphereVirtualMachine selectedShareVm = poAndVmMap.get(sharedVmUuid);
            // Every attaching VM's name is added, selected or not, so selectedVmName is non-empty
            // whenever the loop ran and the throw below depends only on notSelectedVmList.
            selectedVmName.add(selectedShareVm.getName());
        }

        if (!selectedVmName.isEmpty() && !notSelectedVmList.isEmpty()) {
            logger.error("shared vm not selected completely: ");
            char coma = 0x2c;
            // Example: disk D is shared by A and B and only "A" is selected; for A,
            // notSelectedVmList is [B's name], so this throws with A's name and "B". Selecting
            // "A,B" passes. Several missing names are joined with the comma held in coma.
            throw new LegoCheckedException(1073948963L,
                Arrays.asList(vm.getName(), Strings.join(notSelectedVmList, coma)).toArray(new String[0]));
        }
    }

    private static void groupDiskAndVm(VsphereVirtualMachine vm, Map<String, List<String>> shareDiskUuidAndVmUuidMap) {
        vm.getVirtualDisk()
            .forEach(disk -> addToShareDiskMap(shareDiskUuidAndVmUuidMap, disk.getUuid(), vm));
    }

    private static void addToShareDiskMap(Map<String, List<String>> shareDiskUuidAndVmUuidMap, String diskUuid,
                                          VsphereVirtualMachine vm) {
        List<String> sharedVmUuid = shareDiskUuidAndVmUuidMap.get(diskUuid);
        // Get-or-create: the first disk occurrence starts a new list, and later VMs with the same
        // disk uuid append to it in replica order.
        sharedVmUuid = Optional.ofNullable(sharedVmUuid).orElse(new ArrayList<>());
        sharedVmUuid.add(vm.getUuid());
        shareDiskUuidAndVmUuidMap.put(diskUuid, sharedVmUuid);
    }

}
