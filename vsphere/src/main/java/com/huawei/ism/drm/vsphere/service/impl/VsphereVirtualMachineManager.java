/*
 * Implements the virtual machine manager for vSphere resources. It screens VMs that a protect
 * group template cannot protect, fills protect objects with VM, RDM, storage and topology data,
 * and answers paged and storage queries. Most lookups read stored VM, datastore and LUN records
 * through Hibernate sessions that are opened and closed within each call;
 * updateProtectObjectRdmInfo instead reads live VMs over a vCenter connection. Screening has two
 * passes: getUnsupportedVm checks VM config and getInvalidVm checks datastore membership. Their
 * result sets have the shape of the invalidVms and unsupportedVms parameters that
 * updateProtectObjectInfo uses to set each protect object's status.
 */
package com.huawei.ism.drm.vsphere.service.impl;

import com.huawei.ism.array.sdk.model.Lun;
import com.huawei.ism.cbb.base.sdk.bo.Page;
import com.huawei.ism.cbb.base.sdk.bo.QueryCondition;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.cbb.util.StringUtil;
import com.huawei.ism.drm.base.util.DBOperationUtil;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.virtualization.alarm.AlarmGenerator;
import com.huawei.ism.drm.virtualization.sdk.model.VirtualDataStoreGroup;
import com.huawei.ism.drm.virtualization.sdk.service.IVirtualMachineManager;
import com.huawei.ism.drm.virtualization.sdk.util.ProtectObjectStatusEnum;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnection;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnectionManager;
import com.huawei.ism.drm.vsphere.sdk.model.VmDataStore;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.ism.drm.vsphere.tools.VsVMObjectHelper;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.UUIDGenerator;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Session;
import org.hibernate.query.Query;

public class VsphereVirtualMachineManager  implements IVirtualMachineManager {

    private static Log logger = LogFactory.getInstance(VsphereVirtualMachineManager.class);

    /**
     * 获取资源类型
     * @return int 资源类型
     */
    public int getAppType() {
        logger.debug("getAppType start");
        // Fixed resource type code; the same value 10 is used as poType in
        // getAllProtectGroupByProviderSn and in the license observer.
        return 10;
    }

    /**
     * 返回保护组模板类型是否支持保护该虚拟机
     *
     * @param vmUuidSet 虚拟机UUID集合
     * @param protectType 保护组模板类型
     *
     * @return 不支持保护的虚拟机UUID集合
     */
    public Set<String> getUnsupportedVm(Set<String> vmUuidSet, int protectType) {
        logger.debug("getUnsupportedVm start");
        // Loads the stored VM records for the given UUIDs, then flags vApps and VMs whose config
        // holds UNSUPPORTED; UUIDs with no stored record are never flagged.
        List<VsphereVirtualMachine> vms = getVmsByVmuuids(vmUuidSet);
        return checkProtectedVm(vms);
    }

    /**
     * 返回保护组模板类型是否支持保护该虚拟机
     *
     * @param vmUuidSet 虚拟机UUID集合
     * @param templateType 保护组模板类型
     *
     * @return 不支持保护的虚拟机UUID集合
     */
    public Set<String> getSpecialInvalidVm(Set<String> vmUuidSet, int templateType) {
        logger.debug("getSpecialInvalidVm start");
        // No special checks for vSphere: the result is always an empty set, whatever the input.
        return new HashSet<String>();
    }

    /**
     * @param vmUuidSet 虚拟机UUID集合
     * @param dsUuidSet 虚拟机所属存储UUID集合
     * @param templateType 保护组模板类型
     *
     * @return 不支持保护的虚拟机UUID集合
     */
    public Set<String> getInvalidVm(Set<String> vmUuidSet, Set<String> dsUuidSet, int templateType) {
        logger.debug("getInvalidVm start");
        Set<String> invalidVmSet = new HashSet<String>();
        // Only template types 2 and 19 are checked; every other type accepts all VMs by returning
        // an empty set.
        if (2 != templateType && 19 != templateType) {
            return invalidVmSet;
        }

        if (VerifyUtil.isEmpty(vmUuidSet)) {
            return invalidVmSet;
        }

        // With VMs but no allowed datastores, every VM is invalid, so the input set itself is
        // returned rather than a new set.
        if (VerifyUtil.isEmpty(dsUuidSet))
        {
            return vmUuidSet;
        }

        // Copies the set into an array for the HQL parameter list of the datastore lookup.
        String[] vmUuids = new String[vmUuidSet.size()];
        int index = 0;
        for (String vmUuid : vmUuidSet) {
            vmUuids[index++] = vmUuid;
        }
        Map<String, Set<String>> vmDataStore = getVmDataStoreByVmUuids(vmUuids);

        // A VM is invalid as soon as one of its datastores lies outside dsUuidSet. Example: VM a
        // on ds1 and ds2, with dsUuidSet {ds1}, is invalid because of ds2; a VM with no datastore
        // rows is absent from the map and so stays valid.
        for (Map.Entry<String, Set<String>> entry : vmDataStore.entrySet()) {
            String vmUuid = entry.getKey();
            Set<String> vmDsSet = entry.getValue();
            for (String dsId : vmDsSet) {
                if (!dsUuidSet.contains(dsId)) {
                    invalidVmSet.add(vmUuid);
                    break;
                }
            }
        }

        return invalidVmSet;
    }

    /**
     * VM关系树中生成ProtectGroup ProtectObject关联关系
     *
     * @param protectGroup 保护组
     * @param invalidVms 非法VM
     * @param unsupportedVms 不支持保护的VM
     */
    public void updateProtectObjectInfo(ProtectGroup protectGroup, Set<String> invalidVms, Set<String> unsupportedVms) {
        // Collects the managed object UUIDs first and fails the whole call on any protect object
        // without one, before any object is changed.
        String[] uuids = new String[protectGroup.getPolist().size()];
        int index = 0;
        for (ProtectObject po : protectGroup.getPolist()) {
            if (VerifyUtil.isEmpty(po.getMoUuid())) {
                logger.error("uuid is empty", 90160758787071L);
                throw new LegoCheckedException(1073947393L);
            }
            uuids[index++] = po.getMoUuid();
        }
        // Limits the VM lookup to these UUIDs and to VMs whose topMoUuid equals the group's
        // provider SN.
        QueryCondition qc = new QueryCondition("uuid", uuids, 8);
        List<QueryCondition> qcList = new ArrayList<QueryCondition>();
        qcList.add(qc);
        qcList.add(new QueryCondition("topMoUuid", protectGroup.getPoProviderSN(), 1));

        List<VsphereVirtualMachine> vms = CommonDAOLocator.getMoDao().findMoBy(VsphereVirtualMachine.class, qcList);

        for (ProtectObject po : protectGroup.getPolist()) {
            VsVMObjectHelper.getInstance().generateVmBaseInfo(vms, po);

            // Existing protect object UUIDs are kept; only empty ones get a newly generated UUID.
            if (VerifyUtil.isEmpty(po.getUuid())) {
                po.setUuid(UUIDGenerator.getUUID());
            }

            // Invalid takes precedence: a VM in both sets is marked INVALID, and a VM in neither
            // set keeps its current status.
            if (!VerifyUtil.isEmpty(invalidVms) && invalidVms.contains(po.getMoUuid())) {
                po.setPoStatus(ProtectObjectStatusEnum.INVALID.getValue());
            } else if (!VerifyUtil.isEmpty(unsupportedVms) && unsupportedVms.contains(po.getMoUuid())) {
                po.setPoStatus(ProtectObjectStatusEnum.UNSUPPORTED.getValue());
            }
        }

        // Topology data is filled last, and a failure here is only logged, so the base info and
        // status set above stay in place.
        try {
            VsVMObjectHelper.getInstance().getComputeResourceInfo(vms, protectGroup);
        } catch (Exception e) {
            // 保存拓扑信息失败只记录日志，不抛异常
            logger.error("save pg topo info failed." + ExceptionUtil.getErrorMessage(e), -1L);
        }
    }

    /**
     * 保存RDM信息: the VMs with RDM disks are read again from their vCenter, so that the disk
     * config of their protect objects holds the current RDM mappings
     *
     * @param protectGroup 保护组
     */
    public void updateProtectObjectRdmInfo(ProtectGroup protectGroup) {
        // Reads every VM from the provider's vCenter and keys them by UUID; if two VMs share a
        // UUID, the later one wins.
        VmwareConnection conn =
                VmwareConnectionManager.getInstance().getVmwareConnection(protectGroup.getPoProviderSN());
        Map<String, VsphereVirtualMachine> vms = new HashMap<String, VsphereVirtualMachine>();
        for (VsphereVirtualMachine vm : new VMAction().queryAllVms(conn)) {
            vms.put(vm.getUuid(), vm);
        }
        for (ProtectObject po : protectGroup.getPolist()) {
            VsphereVirtualMachine vm = vms.get(po.getMoUuid());
            // Protect objects whose VM is missing or has no RDM disk keep their props unchanged.
            if (null != vm && vm.containRdmDisk()) {
                VsVMObjectHelper.setVmConfigToProps(po.getProps(), vm);
            }
        }
    }

    /**
     * 获取保护对象的存储信息
     *
     * @param protectObjectList 保护对象列表
     */
    public void updateProtectObjectStorageInfo(List<ProtectObject> protectObjectList) {
        logger.debug("updateProtectObjectStorageInfo start");
        VsVMObjectHelper.getInstance().getProtectObjectStorageInfo(protectObjectList);
    }

    /**
     * 查询虚拟机所在的存储
     *
     * @param vmUuids 虚拟机UUID数组
     *
     * @return 虚拟机UUID到存储UUID集合的映射
     */
    private Map<String, Set<String>> getVmDataStoreByVmUuids(String[] vmUuids) {
        // Builds a map from VM UUID to its set of datastore UUIDs; an empty input gives an empty
        // map without opening a session.
        Map<String, Set<String>> queryResult = new HashMap<String, Set<String>>();
        if (VerifyUtil.isEmpty(vmUuids)) {
            return queryResult;
        }
        Session session = null;

        try {
            session = CommonDAOLocator.getBaseDao().getHibernateTemplate().getSessionFactory().openSession();
            // Each row is an Object array holding the VM UUID and one VmDataStore record, so a VM
            // on several datastores yields several rows.
            String hql = "select vds.id.vmUuid, vds from VmDataStore as vds where vds.id.vmUuid in (:uuid)";

            List results = session.createQuery(hql).setParameterList("uuid", vmUuids).list();
            for (Object o : results) {
                if (null == o) {
                    continue;
                }

                Object[] obj = (Object[]) o;
                String vmuuid = (String) obj[0];
                VmDataStore dataStore = (VmDataStore) obj[1];

                // Rows with an empty VM UUID or no record are skipped; a datastore repeated for
                // the same VM collapses in the set.
                if (VerifyUtil.isEmpty(vmuuid) || null == dataStore) {
                    continue;
                }

                if (!queryResult.containsKey(vmuuid)) {
                    Set<String> dsSet = new HashSet<String>();
                    queryResult.put(vmuuid, dsSet);
                }

                queryResult.get(vmuuid).add(dataStore.getDataStoreUuid());
            }
        } catch (Exception e) {
            logger.error("query datastore error.vms is " + StringUtil.arrayToString(vmUuids)
                    + ExceptionUtil.getErrorMessage(e), 90160758787071L);
        } finally {
            // Closes the session in every case, including after a failure.
            DBOperationUtil.closeSession(session);
        }

        return queryResult;
    }

    /**
     * 分页虚拟机
     *
     * @param vmUuidSet
     *            虚拟机的设备ID
     * @param orderBy
     *            排序字段
     * @param pageNo
     *            页码
     * @param pageSize
     *            每页条数
     * @param isAsc
     *            是否升序，为true时，升序；否则降序
     *
     * @return Page对象
     */
    public Page getVirtualMachineByVmUuid(Set<String> vmUuidSet, String orderBy, int pageNo, int pageSize,
            boolean isAsc) {
        try {
            StringBuilder hql = new StringBuilder();
            // Builds one positional placeholder per UUID. The counter only advances when a comma
            // follows, so the last placeholder gets none: three UUIDs give ?,?,? with params
            // filled at indexes 0, 1 and 2.
            hql.append("from VsphereVirtualMachine where uuid in (");
            int length = vmUuidSet.size();
            int i = 0;
            Object[] params = new Object[length];
            for (String vmUuid : vmUuidSet) {
                params[i] = vmUuid;
                hql.append("?");
                if (i != length - 1) {
                    hql.append(',');
                    i++;
                }
            }
            hql.append(")");
            // 排序
            if (orderBy != null && orderBy.matches("\\w+")) {
                hql.append(" order by ").append(orderBy).append(isAsc ? " asc" : " desc");
            }
            Page page = CommonDAOLocator.getBaseDao().pagedQuery(hql.toString(), pageNo, pageSize, params);

            // Each returned VM gets a props map, created if absent, that holds its config and its
            // guest family under GUESTOSTYPE.
            List<VsphereVirtualMachine> vms = (List<VsphereVirtualMachine>) page.getResult();
            if (vms != null) {
                for (VsphereVirtualMachine vm : vms) {
                    Map<String, String> props = vm.getProps() != null ? vm.getProps() : new HashMap<String, String>();
                    vm.setProps(props);
                    VsVMObjectHelper.setVmConfigToProps(props, vm);
                    props.put("GUESTOSTYPE", vm.getGuestFamily());
                }
            }
            return page;
        } catch (LegoCheckedException e) {
            // Only LegoCheckedException is logged before it is rethrown; other exceptions pass
            // through unlogged.
            logger.error("pageQueryRessources Exception.", 90160758787071L);
            throw e;
        }
    }

    /**
     * 获取虚拟机和其所有的存储
     *
     * @param vmUuidSet
     *            虚拟机的UUID集合
     *
     * @return 列表
     */
    public List<Map<String, Object>> getStorageResourceByVms(Set<String> vmUuidSet) {
        List<Map<String, Object>> jsonMap = new ArrayList<Map<String, Object>>();
        if (VerifyUtil.isEmpty(vmUuidSet)) {
            return jsonMap;
        }

        Session session = null;

        try {
            session = CommonDAOLocator.getBaseDao().getHibernateTemplate().getSessionFactory().openSession();
            // Joins VMs to their datastore rows, LUNs by WWN and datastores by UUID, giving
            // distinct pairs of datastore name and LUN.
            String hqls = "select distinct vd.name, lun from Lun as lun, VmDataStore as vds, VsphereVirtualMachine as vm, VsphereDataStore as vd where "
                    + "vm.uuid = vds.id.vmUuid and vds.id.lunWwn = lun.wwn and vd.uuid = vds.dataStoreUuid and vm.uuid in (:uuids)";

            List results = session.createQuery(hqls).setParameterList("uuids", vmUuidSet).list();
            // Groups those pairs per datastore into the result list. On a failure the list may be
            // empty or partly filled, and no exception reaches the caller.
            dealQueryResult(results, jsonMap);
        } catch (Exception e) {
            logger.error(
                    "query datastore error.vms is " + vmUuidSet.toString() + ExceptionUtil.getErrorMessage(e),
                    90160758787071L);
        } finally {
            DBOperationUtil.closeSession(session);
        }

        return jsonMap;
    }

    /**
     * Always true for vSphere, regardless of the group.
     */
    public boolean isVirtualMachineInSamePlatform(VirtualDataStoreGroup dsg) {
        return true;
    }

    /**
     * 获取虚拟机的保护组列表
     *
     * @param providerSn 提供者SN
     *
     * @return 返回保护组列表
     */
    public List<ProtectGroup> getAllProtectGroupByProviderSn(String providerSn) {
        logger.debug("getAllProtectGroupByProviderSn start");
        // Matches this provider's groups with poType 10 whose provider SN belongs to a DR resource
        // on a site of siteType 0.
        String hql = "from ProtectGroup where poProviderSN = ? and poType = ? and poProviderSN in "
                + "(select deviceSn from DrResource where siteId in "
                + "(select siteId from Site where siteType = 0))";
        List<ProtectGroup> list = CommonDAOLocator.getBaseDao().find(hql, new Object[] {
                providerSn, 10 });
        // A null result becomes an empty list, so callers never receive null.
        return null == list ? new ArrayList<ProtectGroup>() : list;
    }

    /**
     * 处理虚拟机相关告警
     *
     * @param pgId 保护组uuid
     * @param dsg 虚拟机绑定存储组
     */
    public void handleVmAlarm(String pgId, VirtualDataStoreGroup dsg) {
        // Only logs; no VM alarm is handled here for vSphere.
        logger.debug("handleVmAlarm start");
    }

    /**
     * 消息中心告警
     *
     * @param protectGroup 保护组
     * @param poToBeDeleted 保护对象被删除
     */
    @Override
    public void sendVmDeleteAlarm(ProtectGroup protectGroup, Set<ProtectObject> poToBeDeleted) {
        AlarmGenerator.sendProtectObjectRemoveAlarm(protectGroup.getUuid(), protectGroup.getName(), poToBeDeleted);
    }

    /**
     * 根据pgProviderSn, dsgProviderSn是否相等，校验dsg是否符合pg
     *
     * @param pgProviderSn pgProviderSn
     * @param dsgProviderSn dsgProviderSn
     *
     * @return 判断结果
     */
    @Override
    public boolean checkDsgProviderSn(String pgProviderSn, String dsgProviderSn) {
        logger.debug("checkDsgProviderSn start");
        // A null SN on either side raises an exception instead of counting as a mismatch.
        if (null == pgProviderSn || null == dsgProviderSn) {
            throw new LegoCheckedException(1073947393L);
        }

        return pgProviderSn.equals(dsgProviderSn);
    }

    /**
     * Groups query rows by datastore name, then turns each group into a map with
     * virtualStorageName and a storageResource list of LUN maps. Null rows are skipped, and output
     * order follows HashMap iteration rather than query order.
     */
    private void dealQueryResult(List results, List<Map<String, Object>> jsonList) {
        logger.debug("dealQueryResult start");
        Map<String, List<Lun>> queryResult = new HashMap<String, List<Lun>>();
        if (!VerifyUtil.isEmpty(results)) {
            for (Object o : results) {
                if (null == o) {
                    continue;
                }
                Object[] obj = (Object[]) o;
                String dataStoreName = (String) obj[0];
                Lun lunMo = (Lun) obj[1];
                if (!queryResult.containsKey(dataStoreName)) {
                    List<Lun> value = new ArrayList<Lun>();
                    queryResult.put(dataStoreName, value);
                }

                queryResult.get(dataStoreName).add(lunMo);
            }
        }

        Iterator<Map.Entry<String, List<Lun>>> entryKeyIterator = queryResult.entrySet().iterator();
        while (entryKeyIterator.hasNext()) {
            Map.Entry<String, List<Lun>> entry = entryKeyIterator.next();
            String dataStoreName = entry.getKey();
            List<Map<String, String>> lunJsonList = new ArrayList<Map<String, String>>();
            Map<String, Object> jsonMap = new HashMap<String, Object>();
            jsonMap.put("virtualStorageName", dataStoreName);

            List<Lun> luns = queryResult.get(dataStoreName);
            for (Lun lun : luns) {
                Map<String, String> lunMap = new HashMap<String, String>();
                lunMap.put("name", lun.getName());
                lunMap.put("wwn", lun.getWwn());
                // The storage device name is taken from the LUN's grandparent managed object.
                lunMap.put("storageDeviceName", lun.getParentMo().getParentMo().getName());
                lunJsonList.add(lunMap);
            }

            jsonMap.put("storageResource", lunJsonList);
            jsonList.add(jsonMap);
        }
    }

    /**
     * Splits the UUIDs into parameter lists through createBatchQueryParameters with the value 48
     * and runs one query per list within a single session; on a failure, the VMs loaded by earlier
     * lists are still returned.
     */
    private List<VsphereVirtualMachine> getVmsByVmuuids(Set<String> vmUuidSet) {
        List<VsphereVirtualMachine> results = new ArrayList<VsphereVirtualMachine>();

        Session session = null;
        try {
            session = CommonDAOLocator.getBaseDao().getHibernateTemplate().getSessionFactory().openSession();
            String hql = "from VsphereVirtualMachine where uuid in (:uuids)";
            List<List<String>> params = DBOperationUtil.createBatchQueryParameters(
                    new ArrayList<String>(vmUuidSet), 48);

            for (List<String> param : params) {
                Query query = session.createQuery(hql);
                query.setParameterList("uuids", param);
                List<?> result = query.list();
                if (!VerifyUtil.isEmpty(result)) {
                    for (Object object : result) {
                        results.add((VsphereVirtualMachine) object);
                    }
                }
            }
        } catch (Exception e) {
            logger.error("query datastore error.vms is " + vmUuidSet.toString()
                    + ExceptionUtil.getErrorMessage(e), 90160758787071L);
        } finally {
            DBOperationUtil.closeSession(session);
        }
        return results;
    }

    /**
     * A VM is unsupported when it is a vApp or when its config string contains UNSUPPORTED; an
     * empty list gives an empty set.
     */
    private Set<String> checkProtectedVm(List<VsphereVirtualMachine> vms) {
        logger.debug("checkProtectedVm start");
        Set<String> unsupportedVms = new HashSet<String>();

        if (VerifyUtil.isEmpty(vms)) {
            return unsupportedVms;
        }

        for (VsphereVirtualMachine vm : vms) {
            if (vm.getIsVApp()) {
                unsupportedVms.add(vm.getUuid());
            } else if (vm.getVmConfig().contains("UNSUPPORTED")) {
                unsupportedVms.add(vm.getUuid());
            }
        }

        return unsupportedVms;
    }
}
