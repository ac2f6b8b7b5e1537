/*
 * Creates, finds, deletes and reverts vSphere virtual machine snapshots over a VmwareConnection
 * that is looked up by vCenter UUID. The methods that take a VsphereVirtualMachine first check
 * that its parent is a VsphereCenter. They then build a VirtualMachine reference from the VM UUID
 * and read the VM's snapshot property, walking its snapshot tree depth first. Create, remove and
 * revert run as vSphere tasks started on the VimPort and awaited with VsphereTaskResultMonitor,
 * where a null fault means success. RD snapshots are those whose NFKC-normalized name starts with
 * RD_ and whose description equals SNAPSHOTDESC; the class can list them, remove them in bulk, or
 * revert to the newest one.
 */
package com.huawei.ism.drm.vsphere.adapter.action;

import com.huawei.ism.drm.vsphere.adapter.action.util.GetMoPropsValueUtils;
import com.huawei.ism.drm.vsphere.adapter.action.util.VsphereTaskResultMonitor;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnection;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnectionManager;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereCenter;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.FileFault;
import com.huawei.vmware.vim25.FileFaultFaultMsg;
import com.huawei.vmware.vim25.InsufficientResourcesFault;
import com.huawei.vmware.vim25.InsufficientResourcesFaultFaultMsg;
import com.huawei.vmware.vim25.InvalidState;
import com.huawei.vmware.vim25.InvalidStateFaultMsg;
import com.huawei.vmware.vim25.ManagedObjectNotFound;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.MethodFault;
import com.huawei.vmware.vim25.RuntimeFault;
import com.huawei.vmware.vim25.RuntimeFaultFaultMsg;
import com.huawei.vmware.vim25.TaskInProgress;
import com.huawei.vmware.vim25.TaskInProgressFaultMsg;
import com.huawei.vmware.vim25.VimPortType;
import com.huawei.vmware.vim25.VirtualMachineConnectionState;
import com.huawei.vmware.vim25.VirtualMachineSnapshotInfo;
import com.huawei.vmware.vim25.VirtualMachineSnapshotTree;
import com.huawei.vmware.vim25.VmConfigFault;
import com.huawei.vmware.vim25.VmConfigFaultFaultMsg;

import java.text.Normalizer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Holds no per-instance state: every method works from its arguments plus the static logger and
 * constants, so an instance needs no setup before use.
 */
public class VMSnapshotAction {
    private static Log logger = LogFactory.getInstance(VMSnapshotAction.class);
    /**
     * Name of the VM property that holds VirtualMachineSnapshotInfo; it is both the property
     * requested from entityProps and the key used to read the result back from the returned map.
     */
    private static final String SNAPSHOT = "snapshot";
    /**
     * Property path of the VM's connection state; getVMConnectionState passes it to entityProps
     * and reads it back from the result map under the same key.
     */
    private static final String CONNECTIONSTATE = "runtime.connectionState";
    //快照名称正则表达式，前缀为RD_
    private static final String PATTERNSTRING =
        Normalizer.normalize("^RD_.*", Normalizer.Form.NFKC);
    //快照名称正则表达式
    private static final Pattern SNAPSHOTNAMEPATTERN =
        Pattern.compile(PATTERNSTRING);


    /**
     * Attached to every snapshot made by createVMSnapshot and required, with exact case-sensitive
     * equals, by traverseSnapshotInTreeByRegular, so a user snapshot whose name merely starts with
     * RD_ is not counted as an RD snapshot.
     */
    private static final String SNAPSHOTDESC = "HuaweiRD";

    /**
     * Returns false without contacting vCenter when the VM's parent is not a VsphereCenter.
     * Otherwise returns the task outcome from createSnapshot; any LegoCheckedException that
     * createSnapshot lets through is logged with the VM name and rethrown.
     */
    public boolean createVMSnapshot(VsphereVirtualMachine vm, String snapshotname) {

        //1、校验虚拟机信息
        if (false == isVMValid(vm)) {
            return false;
        }
        VsphereCenter vc = (VsphereCenter) vm.getParentMo();
        //2、获得连接信息
        VmwareConnection connection = getConnection(vc);
        // The reference is built locally from the VM UUID rather than looked up on vCenter.
        ManagedObjectReference vmRef = getVMmoRef(vm);
        try {
            //3、创建快照
            boolean flag = createSnapshot(connection, vmRef, snapshotname, SNAPSHOTDESC);
            return flag;
        } catch (LegoCheckedException e) {
            logger.error("create snapshot error .vm:" + vm.getName(), 90160758786989L);
            throw e;
        }
    }

    /**
     * Treats absence as success: a VM outside a vCenter or an unknown name both return true. The
     * name is looked up twice, once in findVMSnapshot and again in removeSnapshot, and each lookup
     * does its own property read.
     */
    public boolean deleteVMSnapshot(VsphereVirtualMachine vm, String snapshotname) {

        logger.debug("deleteVMSnapshot start:snapshot name=" + snapshotname);
        //1、校验虚拟机信息
        if (false == isVMValid(vm)) {
            //虚拟机都不存在了，可以认为快照都被删除了
            return true;
        }

        //2、根据快照名称判断快照是否存在
        if (false == findVMSnapshot(vm, snapshotname)) {
            // Reached when no snapshot has this name, and also when findVMSnapshot could not read
            // the snapshot property, because both cases give false.
            return true;
        }

        VsphereCenter vc = (VsphereCenter) vm.getParentMo();
        //2、获得连接信息
        VmwareConnection connection = getConnection(vc);
        ManagedObjectReference vmRef = getVMmoRef(vm);
        //3、删除快照
        return removeSnapshot(connection, vmRef, snapshotname);

    }
    /**
     * Uses the case-insensitive depth-first search of traverseSnapshotInTree. False covers four
     * cases: a VM not under a vCenter, a failed property read, a VM with no snapshots, or no node
     * with that name.
     */
    public boolean findVMSnapshot(VsphereVirtualMachine vm, String snapshotname)
    {
        logger.debug("findVMSnapshot start:snapshot name=" + snapshotname);
        //1、校验虚拟机信息
        if (false == isVMValid(vm)) {
            return false;
        }

        VsphereCenter vc = (VsphereCenter) vm.getParentMo();
        //2、获得连接信息
        VmwareConnection connection = getConnection(vc);
        ManagedObjectReference vmRef = getVMmoRef(vm);
        //3、判断快照是否存在
        ManagedObjectReference snapShotRef = getSnapshotReference(connection, vmRef, snapshotname);
        if (null == snapShotRef) {
            return false;
        }
        return true;
    }

    /**
     * Returns null when the parent is not a VsphereCenter, when the property is unset, or when the
     * lookup throws, so callers must treat null as an unknown state.
     */
    public VirtualMachineConnectionState getVMConnectionState(VsphereVirtualMachine vm) {

        //校验虚拟机信息
        if (false == isVMValid(vm)) {
            return null;
        }
        VsphereCenter vc = (VsphereCenter) vm.getParentMo();
        VmwareConnection connection = getConnection(vc);

        try {
            ManagedObjectReference vmRef = getVMmoRef(vm);

            Map<String, Object> vms = GetMoPropsValueUtils.getInstance().entityProps(connection, vmRef, new String[] { CONNECTIONSTATE });
            VirtualMachineConnectionState vmConnectionState =
                (VirtualMachineConnectionState) vms.get(CONNECTIONSTATE);

            if ( null == vmConnectionState) {
                logger.error("vmPowerState value : null,unset ", 90160758786989L);
            }
            return vmConnectionState;
        } catch (Exception e) {
            logger.error("getVMToolsStatus fault."
                + ExceptionUtil.getErrorMessage(e), 90160758786989L);
            return null;
        }
    }

    /**
     * <功能描述> 删除该虚拟机的所有RD快照，不是RD的快照不做删除
     *
     * @param vcenterUuid 虚拟机vc的uuid
     * @param vmRef 需要删除快照的虚拟机的MOR
     * @return 是否删除成功
     */
    public boolean removeAllRdSnapshotReferenceOfVM(String vcenterUuid, ManagedObjectReference vmRef)
    {
        logger.debug("removeAllRdSnapshotReferenceOfVM start:vm moid=" + vmRef.getValue());
        //1、获得连接信息
        VmwareConnection connection = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        Set<ManagedObjectReference> allSnapShots;
        try {
            // A failure while listing snapshots ends the method with false before any removal is
            // attempted.
            allSnapShots = getAllRdSnapshotReferenceOfVM(vcenterUuid, vmRef);
        } catch (Exception e) {
            logger.error("removeAllRdSnapshotReferenceOfVM fault."
                + ExceptionUtil.getErrorMessage(e), 90160758786989L);
            return false;
        }
        boolean flag = true;
        for (ManagedObjectReference snapShot : allSnapShots)
        {
            // Because && short-circuits, once one removal returns false the remaining snapshots
            // are not tried, and the set's hash order decides which ones were reached. For
            // example, with three snapshots and the second one failing, the first is removed, the
            // third is never attempted, and false is returned.
            flag = flag && removeSnapshot(connection, snapShot);
        }
        return flag;
    }

    /**
     * <功能描述>获取该虚拟机的所有RD快照成员
     *
     * @param vcenterUuid 虚拟机vc的uuid
     * @param vmRef 虚拟机的MOR
     * @return 快照名称符合指定正则表达式/RD_/的snapshot成员的mor
     */
    public Set<ManagedObjectReference> getAllRdSnapshotReferenceOfVM(String vcenterUuid, ManagedObjectReference vmRef)
    {
        logger.debug("getAllRdSnapshotReferenceOfVM start:vm moid=" + vmRef.getValue());
        Set<ManagedObjectReference> allRdSnapshot = new HashSet<ManagedObjectReference>();

        // The map keys are snapshot references, so each RD snapshot appears in the set once; the
        // creation times are discarded.
        allRdSnapshot.addAll(getAllRdSnapshotReferenceInfos(vcenterUuid, vmRef).keySet());
        return allRdSnapshot;
    }

    /**
     * <功能描述>获取该虚拟机最新的（创建时间最晚的）一个RD快照
     *
     * @param vcenterUuid 虚拟机vc的uuid
     * @param vmRef 虚拟机的MOR
     * @return 最新创建的一个指定为RD快照的mor
     */
    public ManagedObjectReference getRdSnapshotReferenceOfVM(String vcenterUuid, ManagedObjectReference vmRef) {
        ManagedObjectReference snapmor = null;
        Map<ManagedObjectReference, XMLGregorianCalendar> allRDSnapShotInfos = getAllRdSnapshotReferenceInfos(vcenterUuid, vmRef);

        if (allRDSnapShotInfos.isEmpty()) {
            // Reached both when the VM has no snapshots and when none of them carry the RD name
            // and description.
            logger.debug("There are snapshots in VM,But no Snapshot pattern :" + SNAPSHOTNAMEPATTERN, 90160758786989L);
        } else {
            // A non-empty map always yields a reference here, because getLatestRDSnapShot returns
            // null only when no entry was seen.
            snapmor = getLatestRDSnapShot(allRDSnapShotInfos);
        }
        return snapmor;
    }

    /**
     * <功能描述> 根据快照创建时间获取最新的RD快照
     */
    private ManagedObjectReference getLatestRDSnapShot(
        Map<ManagedObjectReference, XMLGregorianCalendar> allRDSnapShots)
    {
        logger.debug("getLatestRDSnapShot start");
        Map.Entry<ManagedObjectReference, XMLGregorianCalendar> lastestSnapShot = null;
        // A linear scan keeps the entry with the latest creation time. Because after() is strict,
        // ties keep whichever entry came first in HashMap order. For example, times 10:00, 12:00
        // and 11:00 leave the 12:00 snapshot.
        for (Map.Entry<ManagedObjectReference, XMLGregorianCalendar> snapShot : allRDSnapShots.entrySet())
        {
            if (lastestSnapShot == null)
            {
                lastestSnapShot = snapShot;
            }
            else if (snapShot.getValue().toGregorianCalendar().after(lastestSnapShot.getValue().toGregorianCalendar()))
            {
                lastestSnapShot = snapShot;
            }
        }
        ManagedObjectReference result = null;
        if (null != lastestSnapShot)
        {
            result = lastestSnapShot.getKey();
        }
        return result;
    }

    /**
     * <功能描述> 获取所有RD纯在快照的信息
     */
    private Map<ManagedObjectReference, XMLGregorianCalendar> getAllRdSnapshotReferenceInfos(String vcenterUuid,
        ManagedObjectReference vmRef)
    {
        // Maps each RD snapshot reference to its creation time; the map is returned empty when the
        // VM has no snapshot info.
        Map<ManagedObjectReference, XMLGregorianCalendar> allRDSnapShots =
            new HashMap<ManagedObjectReference, XMLGregorianCalendar>();
        VirtualMachineSnapshotInfo snapInfo = null;
        try {
        	// Any failure reading the snapshot property is rethrown, so callers can tell an
        	// error from having no RD snapshots.
        	VmwareConnection connection = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
            snapInfo = (VirtualMachineSnapshotInfo) GetMoPropsValueUtils.getInstance()
                .entityProps(connection, vmRef, new String[] {SNAPSHOT }).get(SNAPSHOT);
        } catch (Exception e) {
            logger.error("getSnapshotReference fault."
                + ExceptionUtil.getErrorMessage(e), 90160758786989L);
            ExceptionUtil.rethrowException(e, "getAllRdSnapshotReferenceInfos fault",
                -1L, null, logger);
            return allRDSnapShots;
        }
        // An unset snapshot property means the VM has no snapshots at all, which is returned as a
        // normal empty result rather than an error.
        if (null == snapInfo) {
            logger.debug("No Snapshots found for VirtualMachine in serach snap:" + SNAPSHOTNAMEPATTERN, 90160758786989L);
            return allRDSnapShots;
        }
        List<VirtualMachineSnapshotTree> listvmst = snapInfo.getRootSnapshotList();
        //此处需要遍历虚拟机的所有快照，查找快照名称
        traverseSnapshotInTreeByRegular(listvmst, SNAPSHOTNAMEPATTERN, allRDSnapShots);
        return allRDSnapShots;
    }

    /**
     * <功能描述>根据正则表达式遍历快照，查询改快照名称的快照集合
     */
    private void traverseSnapshotInTreeByRegular(List<VirtualMachineSnapshotTree> snapTree, Pattern findNameRegular,
        Map<ManagedObjectReference, XMLGregorianCalendar> allRDSnapShots)
    {
        // A null or empty child list ends this branch of the recursion; every leaf snapshot
        // reaches this check through its child list.
        if (null == snapTree || snapTree.isEmpty()) {
            logger.debug("traverseSnapshotInTreeByRegular end");
            return;
        }

        for (VirtualMachineSnapshotTree node : snapTree) {

            // Names are NFKC-normalized just as the pattern is, so compatibility forms of RD_,
            // such as full-width letters, also match.
            String nodeName = Normalizer.normalize(node.getName(), Normalizer.Form.NFKC);
            //根据正则表达式匹配快照名称
            if (null != findNameRegular && findNameRegular.matcher(nodeName).matches())
            {
                //根据快照描述来进一步校验时候为RD创建的快照，避免与用户自己的快照相混淆
                if (node.getDescription().equals(SNAPSHOTDESC))
                {
                    allRDSnapShots.put(node.getSnapshot(), node.getCreateTime());
                }
            }

            // The search descends into children whether or not this node matched, so RD snapshots
            // that sit under user snapshots are still collected.
            List<VirtualMachineSnapshotTree> childTree = node.getChildSnapshotList();
            traverseSnapshotInTreeByRegular(childTree, findNameRegular, allRDSnapShots);
        }
    }

    /**
     * Unlike getAllRdSnapshotReferenceInfos, this method logs read errors and returns null, the
     * same result as a missing snapshot, and removeSnapshot treats that null as already deleted.
     */
    private ManagedObjectReference getSnapshotReference(VmwareConnection connection, ManagedObjectReference vmmor,
        String snapName) {
        VirtualMachineSnapshotInfo snapInfo = null;

        try {
            snapInfo = (VirtualMachineSnapshotInfo) GetMoPropsValueUtils.getInstance()
                .entityProps(connection, vmmor, new String[] {SNAPSHOT }).get(SNAPSHOT);
        } catch (Exception e) {
            logger.error("getSnapshotReference fault."
                + ExceptionUtil.getErrorMessage(e), 90160758786989L);
            return null;
        }
        if (null == snapInfo) {
            logger.error("No Snapshots found for VirtualMachine in serach snap:" + snapName, 90160758786989L);
            return null;
        }
        List<VirtualMachineSnapshotTree> listvmst = snapInfo.getRootSnapshotList();
        ManagedObjectReference snapmor = this.traverseSnapshotInTree(listvmst, snapName, false);
        if (null == snapmor) {
            logger.error("No Snapshot named :" + snapName, 90160758786989L);
        }

        return snapmor;
    }


    /**
     * Checks only that the parent managed object is a VsphereCenter; a null parent fails
     * instanceof and gives false. The VM itself is not queried on vCenter.
     */
    private boolean isVMValid(VsphereVirtualMachine vm) {
        logger.debug("isVMValid start");
        //确定虚拟机在vcenter上
        ManagedObject parent = vm.getParentMo();
        if (false == (parent instanceof VsphereCenter)) {
            return false;
        }
        return true;
    }

    /**
     * Connections are keyed by the vCenter UUID, so every VM under the same vCenter goes through
     * the same lookup key.
     */
    private VmwareConnection getConnection(VsphereCenter vc) {
        VmwareConnection connection = VmwareConnectionManager.getInstance().getVmwareConnection(vc.getUuid());

        return connection;
    }

    private boolean createSnapshot(VmwareConnection connection, ManagedObjectReference vmMor, String snapshotname,
        String description) {

        try {
            // Arguments follow the vSphere CreateSnapshot_Task order: name, description, memory
            // set to false so no memory state is captured, and quiesce set to true.
            ManagedObjectReference taskMor =
                connection.getVimPort().createSnapshotTask(vmMor, snapshotname, description, false, true);
            VsphereTaskResultMonitor taskResultMonitor = new VsphereTaskResultMonitor(connection, taskMor);
            // Blocks until the task finishes; the returned MethodFault alone decides success or
            // failure.
            MethodFault fault = taskResultMonitor.monitorTaskResultAfterDone();
            if (null == fault) {
                logger.debug(" Creating Snapshot:" + snapshotname + " Successful", 90160758786989L);
                return true;
            } else {
                logger.error(" Creating Snapshot:" + snapshotname + " Failure", 90160758786989L);
                return false;
            }
        } catch (LegoCheckedException e) {
            // Only this error code propagates to the caller. Every other LegoCheckedException, and
            // any other exception, becomes a logged false.
            if (e.getErrorCode() == 1073947433L) {
                logger.error("getTaskResultAfterDone fault.snapshotname="+snapshotname, e, 90160758786989L);
                throw e;
            } else {
                logger.error("createSnapshot fault.snapshotName=" + snapshotname, e, 90160758786989L);
            }

        } catch (Exception e) {
            logger.error("createSnapshot fault.snapshotname=" + snapshotname+ ExceptionUtil
                .getErrorMessage(e), 90160758786989L);
        }
        return false;
    }

    private boolean removeSnapshot(VmwareConnection connection, ManagedObjectReference vmMor, String snapshotname) {
        logger.debug("removeSnapshot start:snapshot name=" + snapshotname);
        ManagedObjectReference snapmor = this.getSnapshotReference(connection, vmMor, snapshotname);
        return removeSnapshot(connection, snapmor);
    }

    /**
     * Used by both the name-based delete and the bulk RD removal; a null reference, meaning the
     * snapshot was not found, counts as success.
     */
    private boolean removeSnapshot(VmwareConnection connection, ManagedObjectReference snapmor)
    {
        if (null == snapmor) {
            logger.debug("Snapshot not found");
            //没有找到快照，可以认为快照已经删除成功了
            return true;
        }

        try {
            // Calls vSphere RemoveSnapshot_Task with removeChildren set to false, so child
            // snapshots are kept, and consolidate set to true.
            ManagedObjectReference taskMor = connection.getVimPort().removeSnapshotTask(snapmor, false, true);
            if (null == taskMor) {
                return false;
            }
            VsphereTaskResultMonitor taskResultMonitor = new VsphereTaskResultMonitor(connection, taskMor);
            MethodFault fault = taskResultMonitor.monitorTaskResultAfterDone();
            if (null == fault || fault instanceof ManagedObjectNotFound) {
                //MOR不存在，认为快照删除成功了，不做处理
               logger.debug("Removing Snapshot" + snapmor.getValue() + "Successful ",
                    90160758786989L);
                return true;
            } else {
                logger.error("Removing Snapshot" + snapmor.getValue() + "Failure ",
                   90160758786989L);
                return false;
            }

        } catch (Exception e) {
            // Exceptions from starting or monitoring the task are logged, and the method then
            // falls through to return false.
            logger.error("removeSnapshot fault."
                + ExceptionUtil.getErrorMessage(e), 90160758786989L);
        }
        return false;
    }

    /**
     * A depth-first, pre-order search that returns the first node whose name equals findName
     * ignoring case. Each node is checked before its children, and an earlier sibling's whole
     * subtree before later siblings. For example, with roots A (child rd_1) and RD_1, A's child is
     * returned. The print flag only adds a debug log line for each visited name.
     */
    private ManagedObjectReference traverseSnapshotInTree(List<VirtualMachineSnapshotTree> snapTree,
        String findName, boolean print)
    {
        if (null == snapTree || snapTree.isEmpty()) {
            return null;
        }

        ManagedObjectReference snapmor = null;
        for (VirtualMachineSnapshotTree node : snapTree) {
            if (print) {
                logger.debug("Snapshot Name : " + node.getName(), 90160758786988L);
            }
            if (null != findName && node.getName().equalsIgnoreCase(findName)) {
                return node.getSnapshot();
            }
            List<VirtualMachineSnapshotTree> childTree = node.getChildSnapshotList();
            snapmor = traverseSnapshotInTree(childTree, findName, print);
            if (null != snapmor) {
                return snapmor;
            }
        }
        return snapmor;
    }

    //创建虚拟机的MOR
    private ManagedObjectReference getVMmoRef(VsphereVirtualMachine vm) {
        logger.debug("getVMmoRef start");

        // Takes the text after the first colon of the VM UUID, up to any second colon and trimmed,
        // as the managed object id. For example, "vc: vm-42" gives a VirtualMachine reference with
        // value "vm-42". A UUID with no colon, or with a blank id part, gives null.
        String uuid = vm.getUuid();
        if (!VerifyUtil.isEmpty(uuid) && uuid.contains(":")) {
            String id = uuid.split(":")[1].trim();
            if (!VerifyUtil.isEmpty(id)) {
                ManagedObjectReference moRef = new ManagedObjectReference();

                moRef.setType("VirtualMachine");
                moRef.setValue(id);
                return moRef;

            }
        }
        return null;
    }

    /**
     * vm快照回滚
     *
     * @param vcenterUuid 虚拟机vc的uuid
     * @param vmMoId 虚拟机的MO id
     * @return 是否回滚成功
     */
    public boolean revertToSnapshot(String vcenterUuid, String vmMoId) {
        // Stays false when the VM has no RD snapshot, or when the task fails with a fault type
        // that dealRevertSnapshotException does not map.
        boolean ret = false;
        try {

            VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
            ManagedObjectReference vmMor = GetMoPropsValueUtils.getInstance()
                    .getMorByObjUuid(vmMoId, "VirtualMachine");

            VimPortType vimPort = conn.getVimPort();

            // Always reverts to the newest RD snapshot by creation time; snapshots without both
            // the RD_ name prefix and the RD description are ignored.
            ManagedObjectReference snapshotMor = this.getRdSnapshotReferenceOfVM(vcenterUuid, vmMor);
            if (VerifyUtil.isEmpty(snapshotMor)) {
                logger.debug("current vm:" + vmMoId + "has no snapshots",
                        90160758786989L);
                return ret;
            }
            logger.debug("start to revert vmware snapshot.vmMoId:[%s], snapshot:[%s]", new Object[] { vmMoId,
                    snapshotMor.getValue() });

            // Calls vSphere RevertToSnapshot_Task with a null host and suppressPowerOn set to
            // false.
            ManagedObjectReference task = vimPort.revertToSnapshotTask(snapshotMor, null, false);

            VsphereTaskResultMonitor taskResultMonitor = new VsphereTaskResultMonitor(conn, task);
            MethodFault fault = taskResultMonitor.monitorTaskResultAfterDone();
            if (null == fault) {
                ret = true;
            }
            else {
                dealRevertSnapshotException(fault);
            }

        } catch (LegoCheckedException e) {
            // A LegoCheckedException, including any thrown by dealRevertSnapshotException, is
            // logged and rethrown unchanged; any other exception is handed to
            // ExceptionUtil.rethrowException.
            logger.error("revertToSnapshot: FileFaultFaultMsg ",
                    e, 90160758786989L);
            throw e;
        } catch (Exception e) {
            ExceptionUtil.rethrowException(e, "revertToSnapshot: FileFaultFaultMsg", 
                    -1L, null, logger);   
        }
        return ret;

    }

    /**
     * Converts a task fault into a LegoCheckedException with a code for each fault type. The first
     * matching instanceof branch wins, so branch order matters for any listed fault class that
     * extends another. A fault that matches no branch returns normally, and revertToSnapshot then
     * returns false. Each matched fault is wrapped in its FaultMsg exception and logged before the
     * throw.
     */
    private void dealRevertSnapshotException(MethodFault fault) {
        if(fault instanceof FileFault){
            FileFaultFaultMsg msg = new FileFaultFaultMsg(null, (FileFault)fault);
            logger.error("powseron exception ",msg, 90160758786989L);
            throw new LegoCheckedException(1073948886L);
        }
        else if(fault instanceof InsufficientResourcesFault){
            InsufficientResourcesFaultFaultMsg msg = new InsufficientResourcesFaultFaultMsg(null, (InsufficientResourcesFault)fault);
            logger.error("powseron exception ",msg, 90160758786989L);
            throw new LegoCheckedException(1073948880L);
        }
        else if(fault instanceof InvalidState){
            Exception e = new InvalidStateFaultMsg(null, (InvalidState)fault);
            logger.error("powseron exception ",e, 90160758786989L);
            throw new LegoCheckedException(1073948881L);
        }  
        else if(fault instanceof RuntimeFault){
            Exception e = new RuntimeFaultFaultMsg(null, (RuntimeFault)fault);
            logger.error("powseron exception ",e, 90160758786989L);
            throw new LegoCheckedException(1073948884L);
        }
        else if(fault instanceof TaskInProgress){
            Exception e = new TaskInProgressFaultMsg(null, (TaskInProgress)fault);
            logger.error("powseron exception ",e, 90160758786989L);
            throw new LegoCheckedException(1073948866L);
        }
        else if(fault instanceof VmConfigFault){
            VmConfigFaultFaultMsg msg = new VmConfigFaultFaultMsg(null, (VmConfigFault)fault);
            logger.error("powseron exception ",msg, 90160758786989L);
            throw new LegoCheckedException(1073948885L);
        }    
    }
}
