/*
 * Brings a replicated or snapshot VMFS volume online for a recovery step on a target ESX host, and
 * records the resulting datastore name, uuid and URL. execute first checks, through
 * checkIsAutoMountAllHost, checkAutoMount, checkIsAutoMount and checkIsCorrectDataStore, whether a
 * datastore backed by the expected LUNs already appears on every host of the cluster that holds
 * hostMoId. If none does, it resignatures and mounts the unresolved volume through mountDataStore.
 * Before choosing between the two, checkAndReplaceOldDatastoreUrl may rebuild the old datastore
 * URL and store the WWNs to mount in props. The setters for lunWwnsMapsnapshotWwn, hostMoId,
 * vcenterUuid, vmfsVolums, preResult and isMapping must be called before execute, which reports
 * failure through setProcStatus and returns true on every path.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.constant.DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E;
import com.huawei.ism.drm.constant.DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E;
import com.huawei.ism.drm.constant.PolicyTemplateType;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectGroupReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectObjectReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.RelicaStorageInfo;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.util.CommUtil;
import com.huawei.ism.drm.virtualization.sdk.model.HostSystem;
import com.huawei.ism.drm.vsphere.adapter.action.DataStoreAction;
import com.huawei.ism.drm.vsphere.adapter.action.HostSystemAction;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereDataStore;
import com.huawei.ism.drm.vsphere.tools.VsphereCommUtil;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.JSONArray;
import com.huawei.lego.core.sdk.util.JSONObject;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.HostUnresolvedVmfsResolutionResult;
import com.huawei.vmware.vim25.HostUnresolvedVmfsVolume;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VsConfigDataStoreSubProcessor extends BaseRecoveryProcessor {
    /**
     * Key in getProps() under which checkAndReplaceOldDatastoreUrl stores the comma-joined master
     * LUN WWNs to mount. The literal string "null" is stored when no WWN matched.
     */
    public static final String MOUNT_WWNS_KEY = "mount_lun_wwns";

    /**
     * 逗号
     */
    public static final String COMMA = ",";

    private static final long serialVersionUID = 9114701830292527904L;

    private static Log logger = LogFactory.getInstance(VsConfigDataStoreSubProcessor.class);

    /**
     * Prefix of VMFS datastore URLs. checkIsAutoMount strips it, together with the trailing
     * character, to get the uuid, and mountDataStore builds the URL back as URLPRE + uuid + "/".
     */
    private static final String URLPRE = "ds:///vmfs/volumes/";

    /**
     * Pause handed to CommUtil.pauseThread after each failed auto-mount check in the waiting
     * branch of checkIsAutoMountAllHost.
     */
    private static final long SLEEP_TIME = 30000;

    /**
     * Execute types that, under a SAN hyper vault template, make checkAndReplaceOldDatastoreUrl
     * rebuild the old URL and the mount WWN list, and make mountDataStore pass no old datastore
     * name.
     */
    private static final List<Integer> NEED_REPLACE_DSURL_EXE_TYPE =
        Arrays.asList(RECOVERY_PLAN_EXECUTE_TYPE_E.MOUNT_REPLICA.getValue(),
            RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue());

    /**
     * 旧的dataStoreName
     */
    private String oldDataStoreName;

    /**
     * 配置后返回新的dataStore name
     */
    private String newDataStoreName;

    /**
     * 配置后返回新的dataStore uuid
     */
    private String newDataStoreUuid;

    /**
     * lun的信息对应关系<从lun wwn,目标lun wwn>
     */
    private Map<String, String> lunWwnsMapsnapshotWwn;

    /**
     * 目标端esx主机信息
     */
    private Set<HostSystem> drHost;

    /**
     * 主机MoId
     */
    private String hostMoId;

    /**
     * 旧的数据存储的url
     */
    private String oldDataStoreUrl;

    /**
     * 挂载后 新的数据存储的url
     */
    private String newDataStoreUrl;

    /**
     * 预处理结果, 默认为true
     */
    private Boolean preResult = true;

    /**
     * mapping处理结果, 默认为true
     */
    private Boolean isMapping = true;

    /**
     * 云连接uuid
     */
    private String vcenterUuid;

    /**
     * vmfsVolums
     */
    private List<HostUnresolvedVmfsVolume> vmfsVolums;

    /**
     * 
     * get new data store name
     * 
     * @return return value
     */
    public String getNewDataStoreName() {
        logger.trace("getNewDataStoreName");
        return newDataStoreName;
    }

    /**
     * 
     * get old data store name
     * 
     * @return return value
     */
    public String getOldDataStoreName() {
        logger.trace("getOldDataStoreName");
        return oldDataStoreName;
    }

    /**
     * 
     * set old data store name
     * 
     * @param oldDataStoreName
     *            old data store name
     */
    public void setOldDataStoreName(String oldDataStoreName) {
        logger.trace("setOldDataStoreName");
        this.oldDataStoreName = oldDataStoreName;
    }

    /**
     * 
     * set new data store name
     * 
     * @param newDataStoreName
     *            new data store name
     */
    public void setNewDataStoreName(String newDataStoreName) {
        logger.trace("setNewDataStoreName");
        this.newDataStoreName = newDataStoreName;
    }

    /**
     * 
     * get new data store uuid
     * 
     * @return return value
     */
    public String getNewDataStoreUuid() {
        logger.trace("getNewDataStoreUuid");
        return newDataStoreUuid;
    }

    /**
     * 
     * setNewDataStoreUuid
     * 
     * @param newDataStoreUuid
     *            param
     */
    public void setNewDataStoreUuid(String newDataStoreUuid) {
        logger.trace("setNewDataStoreUuid");
        this.newDataStoreUuid = newDataStoreUuid;
    }

    /**
     * 
     * getDrHost
     * 
     * @return
     */
    public Set<HostSystem> getDrHost() {
        logger.trace("getDrHost");
        return drHost;
    }

    /**
     * 
     * setDrHost
     * 
     * @param drHost
     */
    public void setDrHost(Set<HostSystem> drHost) {
        logger.trace("setDrHost");
        this.drHost = drHost;
    }

    /**
     * 
     * setHostMoId
     * 
     * @param hostMoId
     */
    public void setHostMoId(String hostMoId) {
        logger.trace("setHostMoId");
        this.hostMoId = hostMoId;
    }

    /**
     * 
     * getHostMoId
     * 
     * @return
     */
    public String getHostMoId() {
        logger.trace("getHostMoId");
        return hostMoId;
    }

    /**
     * 
     * setLunWwnsMapsnapshotWwn
     * 
     * @param lunWwnsMapsnapshotWwn
     */
    public void setLunWwnsMapsnapshotWwn(Map<String, String> lunWwnsMapsnapshotWwn) {
        logger.trace("setLunWwnsMapsnapshotWwn");
        // Maps a source LUN WWN to its target or snapshot WWN, and must be non-null before
        // execute. Keys or values are read depending on the execute type, and the four-argument
        // buildOldDatastoreUrl reads its first entry, so the map must also be non-empty there.
        this.lunWwnsMapsnapshotWwn = lunWwnsMapsnapshotWwn;
    }

    /**
     * 
     * getLunWwnsMapsnapshotWwn
     * 
     * @return
     */
    public Map<String, String> getLunWwnsMapsnapshotWwn() {
        logger.trace("getLunWwnsMapsnapshotWwn");
        return lunWwnsMapsnapshotWwn;
    }

    /**
     * 
     * getOldDataStoreUrl
     * 
     * @return
     */
    public String getOldDataStoreUrl() {
        logger.trace("getOldDataStoreUrl");
        return oldDataStoreUrl;
    }

    /**
     * 
     * setOldDataStoreUrl
     * 
     * @param oldDataStoreUrl
     */
    public void setOldDataStoreUrl(String oldDataStoreUrl) {
        logger.trace("setOldDataStoreUrl");
        this.oldDataStoreUrl = oldDataStoreUrl;
    }

    /**
     * 
     * getNewDataStoreUrl
     * 
     * @return
     */
    public String getNewDataStoreUrl() {
        logger.trace("getNewDataStoreUrl");
        return newDataStoreUrl;
    }

    /**
     * 
     * setNewDataStoreUrl
     * 
     * @param newDataStoreUrl
     */
    public void setNewDataStoreUrl(String newDataStoreUrl) {
        logger.trace("setNewDataStoreUrl");
        this.newDataStoreUrl = newDataStoreUrl;
    }

    /**
     * 
     * setPreResult
     * 
     * @param preResult
     */
    public void setPreResult(Boolean preResult) {
        logger.trace("setPreResult");
        // A false value makes execute mark the step FAILED at once, without touching any host.
        this.preResult = preResult;
    }

    /**
     * 
     * setIsMapping
     * 
     * @param isMapping
     *            param
     */
    public void setIsMapping(Boolean isMapping) {
        // Read only when preResult is false, and then only to decide whether the mapping error
        // detail is added.
        this.isMapping = isMapping;
    }

    /**
     * 
     * getPreResult
     * 
     * @return preResult
     */
    public Boolean getPreResult() {
        logger.trace("getPreResult");
        return preResult;
    }

    /**
     * 
     * get vcenter uuid
     * 
     * @return vcenter uuid
     */
    public String getVcenterUuid() {
        logger.trace("getVcenterUuid");
        return vcenterUuid;
    }

    /**
     * 
     * set vcenter uuid
     * 
     * @param vcenterUuid
     *            param
     */
    public void setVcenterUuid(String vcenterUuid) {
        logger.trace("setVcenterUuid");
        // A null value makes execute mark the step FAILED, because every host and datastore query
        // below is keyed by this uuid.
        this.vcenterUuid = vcenterUuid;
    }

    /**
     * 
     * setVmfsVolums
     * 
     * @param vmfsVolums
     *            param
     */
    public void setVmfsVolums(List<HostUnresolvedVmfsVolume> vmfsVolums) {
        logger.trace("setVmfsVolums");
        // Passed unchanged to HostSystemAction.mountUnSolvedDataStore as the candidate unresolved
        // volumes.
        this.vmfsVolums = vmfsVolums;
    }

    /**
     * 
     * getVmfsVolums
     * 
     * @return result
     */
    public List<HostUnresolvedVmfsVolume> getVmfsVolums() {
        logger.trace("getVmfsVolums");
        return vmfsVolums;
    }

    @Override
    protected boolean execute(RecoveryProcessorContext context) {
        // 打印入参
        logger.info("Config DataStore[" + oldDataStoreName + "] start,hostMoId=" + hostMoId,
            90160758786816L);

        // Uses the old datastore name as the displayed parameter of this step's name.
        updateProcessNameParams(new String[] {getOldDataStoreName()});

        // 挂载前, 先看卷是否已经被挂载进来
        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == getProcStatus()) {
            // A step already marked SUCCESS by an earlier run returns here, so the volume is
            // neither checked nor mounted again.
            updateProcessDetail("com.huawei.ism.drm.vsphere.recovery.process.dataStore.already.config",
                new String[] {getOldDataStoreName()});

            logger.debug("dataStore has been config success, dataStoreName=" + getOldDataStoreName(),
                90160758786988L);
            return true;
        }

        // ESX挂载数据卷
        boolean result = true;

        // 1. 预检查任务是否失败
        if (!preResult) {
            // 1.1 执行失败,设置失败
            setProcStatus(RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            if (!isMapping) {
                // The mapping detail is added only when the mapping itself failed. Otherwise the
                // step is marked FAILED with whatever detail the pre-check left.
                updateProcessDetail("lego.err.1073948691", new String[] {});
            }
            return true;
        }

        // 2. 云连接的uuid为空时,设置子任务执行失败,直接返回
        if (null == vcenterUuid) {
            // Without the vCenter connection uuid no datastore or host can be queried, so the step
            // fails without an exception.
            logger.error("get vcenter connection failed:", 90160758786988L);
            setProcStatus(RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            return true;
        }

        // Any exception below, such as the mixed-host error from checkAutoMount or the missing
        // context attributes in checkAndReplaceOldDatastoreUrl, marks the step FAILED and returns
        // true. A LegoCheckedException supplies its own detail; any other exception gets a generic
        // message.
        try {
            // 3.1 查看datastore是否被自动挂载
            Map<String, Object> resultMap = checkIsAutoMountAllHost(true);

            // 5.1 组装挂载lun的wwns
            checkAndReplaceOldDatastoreUrl();

            // checkIsAutoMountAllHost always puts a Boolean under "isAutoConfig", so this unboxing
            // cannot hit null. On a match, the new name, uuid and URL are copied from the same
            // map.
            if ((boolean) resultMap.get("isAutoConfig")) {
                logger.info("The datastore is auto mounted:resultMap=" + resultMap,
                    90160758786988L);
                setNewDataStore(resultMap);
            }
            else {
                // 手动挂载datastore
                result = mountDataStore();
            }
            if (!result) {
                // After a failed manual mount, the check runs once more without waiting, in case
                // the hosts picked up the volume on their own in the meantime. A match there turns
                // the step into a success.
                Map<String, Object> resultMapAgain = checkIsAutoMountAllHost(false);
                if ((boolean) resultMapAgain.get("isAutoConfig")) {
                    logger.info("The datastore is auto mounted:resultMap=" + resultMapAgain,
                        90160758786988L);
                    result = true;
                    setNewDataStore(resultMapAgain);
                }
            }
        } catch (LegoCheckedException e) {
            setProcStatus(RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            updateProcessDetail(e);
            logger.error("config datastore[" + oldDataStoreName + "] failed.", e,
                90160758784001L);
            return true;
        } catch (Exception e) {
            setProcStatus(RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            updateProcessDetail("com.huawei.ism.drm.vsphere.recovery.process.VsConfigDataStoreSubProcessor.fail1",
                new String[] {getOldDataStoreName()});
            logger.error("config datastore[" + oldDataStoreName + "] failed." + ExceptionUtil.getErrorMessage(e),
                90160758784001L);
            return true;
        }

        // result is false only when mountDataStore failed and the second check found nothing
        // either.
        if (result) {
            setProcStatus(RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
            logger.debug("Config DataStore[" + oldDataStoreName + "] success and finish.",
                90160758786816L);
        }
        else {
            setProcStatus(RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            logger.debug("Config DataStore[" + oldDataStoreName + "] failed.", 90160758786816L);
        }

        return true;
    }

    /**
     * set new datastore
     * 
     * @param resultMap
     *            param
     */
    private void setNewDataStore(Map<String, Object> resultMap) {
        logger.trace("enter setNewDataStore");
        // The three keys are filled only by checkIsAutoMount on a match, which is the only case in
        // which this method is called. With several hosts, the last matching host's datastore is
        // the one recorded.
        setNewDataStoreName((String) resultMap.get("newDataStoreName"));
        setNewDataStoreUuid((String) resultMap.get("newDataStoreUuid"));
        setNewDataStoreUrl((String) resultMap.get("newDataStoreUrl"));
    }

    @Override
    protected String generateResultKey() {
        logger.trace("generateResultKey");
        // No result key is produced for this step.
        return null;
    }

    /**
     * 
     * check the datastore is auto mount to all host
     * 
     * @param wait
     *            param
     * @return 是否自动挂载
     */
    private Map<String, Object> checkIsAutoMountAllHost(boolean wait) {
        Map<String, Object> resultMap = new HashMap<>();
        DataStoreAction dsAction = new DataStoreAction();
        boolean isCorrectDataStore = false;
        ProtectGroup pg = getContextRef().getProtectGroup();
        int ptType = pg.getTemplate().getType();

        // Only snapshot rollback under a SAN hyper vault template, called with wait true, checks
        // up to twice, and it pauses after every miss, including the second. Trace: miss, pause,
        // hit, break; or miss, pause, miss, pause, then false. Every other case checks once.
        if (RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue() == getProcType()
            && PolicyTemplateType.SAN_HYPER_VAULT_POLICYTEMPLATE.contains(ptType) && wait) {
            for (int time = 0; time < 2; time++) {
                isCorrectDataStore = checkAutoMount(dsAction, resultMap);
                if (isCorrectDataStore) {
                    break;
                }
                CommUtil.pauseThread(SLEEP_TIME);

            }
        }
        else {
            isCorrectDataStore = checkAutoMount(dsAction, resultMap);
            
        }
        // The same map may also carry newDataStoreName, newDataStoreUuid and newDataStoreUrl,
        // written by checkIsAutoMount on a match.
        resultMap.put("isAutoConfig", isCorrectDataStore);
        return resultMap;
    }

    /**
     * check mount
     * 
     * @param dsAction
     *            param
     * @param resultMap
     *            param
     * @return result
     */
    private boolean checkAutoMount(DataStoreAction dsAction, Map<String, Object> resultMap) {
        boolean isCorrectDataStore = false;
        boolean hasSucess = false;
        boolean hasFail = false;
        final List<VsphereDataStore> datastores = dsAction.queryAllDsWithoutValidate(vcenterUuid);
        HostSystemAction hostAction = new HostSystemAction();
        // Every host in the cluster that holds hostMoId is checked against the same datastore
        // list, and the same resultMap is shared, so a later matching host overwrites earlier
        // values.
        Set<String> hostMoIds = hostAction.getAllHostMoIdsFromCluster(vcenterUuid, hostMoId);
        for (String hostId : hostMoIds) {
            logger.debug("check host[%s] start.", hostId);
            isCorrectDataStore = checkIsAutoMount(resultMap, datastores, hostId);
            if (isCorrectDataStore) {
                logger.info("check mounted info for host[%s] end. the datastores auto mount success.", hostId);
                hasSucess = true;
            }
            else {
                logger.info("check mounted info for host[%s] end. the datastores not found in host.", hostId);
                hasFail = true;
            }
        }

        // When some hosts match and others do not, an exception is thrown instead of a mixed
        // result. Therefore a normal return is true only when every host matched, and false when
        // none matched or the cluster returned no hosts.
        if (hasSucess && hasFail) {
            logger.error("the datastore not found in some hosts and mount success in other hosts.");
            throw new LegoCheckedException(1073948876L);
        }

        return isCorrectDataStore;

    }

    /**
     * 
     * check datastore is mount
     * 
     * @param resultMap
     *            param
     * @param datastores
     *            param
     * @param hostId
     *            param
     * @return result
     */
    private boolean checkIsAutoMount(Map<String, Object> resultMap, List<VsphereDataStore> datastores, String hostId) {
        logger.trace("checkIsAutoMount");
        HostSystemAction hostAction = new HostSystemAction();
        // Datastores are scanned in the order the query returned them. The first correct one is
        // mounted on this host, and its name, uuid and URL are recorded.
        boolean isCorrectDataStore = false;
        for (VsphereDataStore data : datastores) {
            isCorrectDataStore = checkIsCorrectDataStore(data, hostId);
            logger.info("check mounted status for ( datastore : %s, host：%s). mounted status is %s .",
                data.getName(), hostId, isCorrectDataStore);
            if (isCorrectDataStore) {
                // The datastore uuid must contain a ':'. The segment after the first colon is the
                // id passed to the mount call.
                hostAction.mountDataStore(vcenterUuid, hostId, data.getUuid().split(":")[1]);
                resultMap.put("newDataStoreName", data.getName());
                String dataStoreUrl = data.getUrl();
                String dataUuid = dataStoreUrl.substring(URLPRE.length(), dataStoreUrl.length() - 1);
                resultMap.put("newDataStoreUuid", dataUuid);
                resultMap.put("newDataStoreUrl", dataStoreUrl);
                break;
            }
        }
        return isCorrectDataStore;
    }

    /**
     * 
     * check datastore is correct datastore
     * 
     * @param data
     *            param
     * @param hostId
     *            param
     * @return is correct datastore
     */
    private boolean checkIsCorrectDataStore(VsphereDataStore data, String hostId) {
        DataStoreAction dsAction = new DataStoreAction();
        Set<String> moIds = dsAction.getDataStoreMountHostMoId(vcenterUuid, data);
        // A datastore not mounted on this host is rejected before its LUNs are queried.
        if (!moIds.contains(hostId)) {
            logger.info("esx auto configure datastore fail. datastore mounted hosts do not contains target hostId.");
            return false;
        }
        Set<String> luns = new HashSet<>();
        Set<String> srcLun = new HashSet<>();
        List<String> uuidList = new ArrayList<>();
        // As in checkIsAutoMount, the segment after the first ':' of the datastore uuid identifies
        // it in the LUN query.
        uuidList.add(data.getUuid().split(":")[1]);
        List<String> lunWwnList = dsAction.getLunFromDsMoIds(vcenterUuid, uuidList);

        for (String lunWwn : lunWwnList) {
            luns.add(lunWwn);
        }
        // 3.2 匹配
        Set<Map.Entry<String, String>> sets = lunWwnsMapsnapshotWwn.entrySet();
        Iterator<Map.Entry<String, String>> it = sets.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> m = it.next();
            // For DRILLING and MOUNT_REPLICA the expected LUNs are the map values (target or
            // snapshot WWNs). For every other type they are the keys, the same split that
            // getTgtLunWwnList uses.
            if (getProcType() != RECOVERY_PLAN_EXECUTE_TYPE_E.DRILLING.getValue()
                && getProcType() != RECOVERY_PLAN_EXECUTE_TYPE_E.MOUNT_REPLICA.getValue()) {
                srcLun.add(m.getKey());
            }
            else {
                srcLun.add(m.getValue());
            }
        }

        // A datastore with no backing LUNs is never treated as a match.
        if (VerifyUtil.isEmpty(luns)) {
            return false;
        }

        // Every backing LUN must be expected, but not every expected LUN must back this datastore.
        // With expected {A,B,C}, backing {A,B} matches and backing {A,D} does not.
        Iterator<String> srcIt = luns.iterator();
        while (srcIt.hasNext()) {
            String lun = srcIt.next();
            if (!srcLun.contains(lun)) {
                return false;
            }
        }
        logger.debug("esx auto configure datastore " + data.getName() + " success",
            90160758786816L);
        return true;
    }

    /**
     * 
     * check flag and replace old datastore url.
     * 
     */
    private void checkAndReplaceOldDatastoreUrl() {
        ProtectGroup pg = getContextRef().getProtectGroup();
        int ptType = pg.getTemplate().getType();
        // Runs only for MOUNT_REPLICA or SNAPSHOT_ROLLBACK under a SAN hyper vault template. For
        // every other case nothing is computed and props keep no mount WWN list from this step.
        if (NEED_REPLACE_DSURL_EXE_TYPE.contains(getProcType())
            && PolicyTemplateType.SAN_HYPER_VAULT_POLICYTEMPLATE.contains(ptType)) {
            ProtectGroupReplica replica =
                (ProtectGroupReplica) getContextRef().getAttribute("Recovery_PgReplica");
            // The protect group replica must already be in the context under "Recovery_PgReplica";
            // otherwise the step fails through the exception handler in execute.
            if (null == replica) {
                logger.error("the replica is null");
                throw new LegoCheckedException(1073947394L);
            }
            Set<String> backupWwns = new HashSet<>();
            // 1.获取副本
            Set<ProtectObjectReplica> poReplicas = replica.getReplicas();

            // 3.1 主lun wwn和备lun wwn映射
            Map<String, String> masterWwnAndSlaveWwn = new HashMap<>();

            // 3.2 主从lun映射
            Map<String, String> srcAndSlaveMapping = new HashMap<>();
            Map<String, String> srcSnLunIdAndWwn = new HashMap<>();
            Map<String, String> slaveSnLunIdAndWwn = new HashMap<>();

            // Fills the source-to-slave LUN id mapping and the id-to-WWN maps for both sides from
            // the protect group, which initMasterWwnAndSlaveWwn then joins.
            VsphereCommUtil.initMasterAndSlaveMap(srcAndSlaveMapping, srcSnLunIdAndWwn, slaveSnLunIdAndWwn,
                getContextRef().getProtectGroup());

            // 3.5 初始化masterWwnAndSlaveSlaveWwn
            initMasterWwnAndSlaveWwn(masterWwnAndSlaveWwn, srcSnLunIdAndWwn, srcAndSlaveMapping, slaveSnLunIdAndWwn);

            // 3.4 快照回滚时,按lun wwn及其对端wwn查找旧的挂载路径
            if (RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue() == getProcType()) {
                // For rollback the old URL is looked up by each key WWN or its peer, and the key
                // WWNs themselves become the backup WWNs.
                buildOldDatastoreUrl(masterWwnAndSlaveWwn, poReplicas);
                backupWwns.addAll(lunWwnsMapsnapshotWwn.keySet());
            }
            else {
                // The replica-mount path needs the storage id to WWN map from the context, and
                // fails the step when it is absent.
                Map<String, String> storageIdAndwwn =
                    (Map<String, String>) getContextRef().getAttribute("storage_id_wwn_map_config_datastore");
                if (null == storageIdAndwwn) {
                    logger.error("StorageIdAndwwn is null");
                    throw new LegoCheckedException(1073947394L);
                }

                Collection<String> tarWwn = lunWwnsMapsnapshotWwn.keySet();
                buildOldDatastoreUrl(backupWwns, tarWwn, poReplicas, storageIdAndwwn);
            }
            // 5.1 遍历所有备份wwn，取出masterWwnAndSlaveWwn中匹配成功的主lun wwn
            Set<String> tarWwns = new HashSet<>();
            // Keeps the master side of every master/slave pair in which a backup WWN appears on
            // either side. With pair (M1,S1), backup {S1} and backup {M1} both give {M1}.
            for (String wwn : backupWwns) {
                Set<Map.Entry<String, String>> entries = masterWwnAndSlaveWwn.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    if (!entry.getKey().equals(wwn) && !entry.getValue().equals(wwn)) {
                        continue;
                    }

                    tarWwns.add(entry.getKey());
                }
            }
            String wwnStr = convertCollectionToString(tarWwns, COMMA);
            logger.info("backupWwns : " + tarWwns);
            // An empty result is stored as the text "null", so MOUNT_WWNS_KEY is always set once
            // this branch runs.
            if (VerifyUtil.isEmpty(wwnStr)) {
                wwnStr = "null";
            }

            getProps().put(MOUNT_WWNS_KEY, wwnStr);
        }

    }

    /**
     * 初始化masterWwnAndSlaveSlaveWwn
     * 
     * @param masterWwnAndSlaveWwn
     *            param
     * @param srcSnLunIdAndWwn
     *            param
     * @param srcAndSlaveMapping
     *            param
     * @param slaveSnLunIdAndWwn
     *            param
     */
    private void initMasterWwnAndSlaveWwn(Map<String, String> masterWwnAndSlaveWwn,
        Map<String, String> srcSnLunIdAndWwn, Map<String, String> srcAndSlaveMapping,
        Map<String, String> slaveSnLunIdAndWwn) {
        // Joins the two id-to-WWN maps through the id mapping. For example, mapping {1→7}, source
        // {1→W1} and slave {7→W7} give {W1→W7}. An id missing from either side yields a null key
        // or value.
        Set<Map.Entry<String, String>> masterAndSlaves = srcAndSlaveMapping.entrySet();
        for (Map.Entry<String, String> masterAndSlave : masterAndSlaves) {
            masterWwnAndSlaveWwn.put(srcSnLunIdAndWwn.get(masterAndSlave.getKey()),
                slaveSnLunIdAndWwn.get(masterAndSlave.getValue()));
        }
    }

    /**
     * 从主机侧获取卷挂载路径
     * 
     * @param masterWwnAndSlaveWwn
     *            param
     * @param poReplicas
     *            param
     */
    private void buildOldDatastoreUrl(
            Map<String, String> masterWwnAndSlaveWwn,
            Set<ProtectObjectReplica> poReplicas) {
        // For each key WWN the peer WWN is found on either side of the master/slave map. When
        // several entries match, the last one iterated wins, and the peer stays null when none
        // match.
        Collection<String> tarWwns = lunWwnsMapsnapshotWwn.keySet();
        String oldDatastoreUrl;
        for (String wwn : tarWwns) {
            String convertWwn = null;
            Set<Map.Entry<String, String>> entries = masterWwnAndSlaveWwn.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                if (entry.getKey().equals(wwn)) {
                    convertWwn = entry.getValue();
                }
                else if (entry.getValue().equals(wwn)) {
                    convertWwn = entry.getKey();
                }
            }

            // Every replica is searched, first by the WWN and then by its peer. Each URL found
            // overwrites oldDataStoreUrl, so the last replica with a match decides.
            for (ProtectObjectReplica protectObjectReplica : poReplicas) {
                oldDatastoreUrl = getOldDataStoreUrlFromPoMatadata(protectObjectReplica, wwn);
                if (null == oldDatastoreUrl) {
                    oldDatastoreUrl = getOldDataStoreUrlFromPoMatadata(protectObjectReplica, convertWwn);
                    if (null != oldDatastoreUrl) {
                        setOldDataStoreUrl(oldDatastoreUrl);
                    }
                }
                else {
                    setOldDataStoreUrl(oldDatastoreUrl);
                }
                logger.info("getOldDataStoreUrlFromPoMatadata is " + oldDatastoreUrl);
            }
        }
    }

    /**
     * 从大容量侧获取卷挂载路径
     * 
     * @param backupWwns
     *            param
     * @param tarWwn
     *            param
     * @param poReplicas
     *            param
     * @param storageIdAndwwn
     *            param
     */
    private void buildOldDatastoreUrl(Set<String> backupWwns, Collection<String> tarWwn,
            Set<ProtectObjectReplica> poReplicas, Map<String, String> storageIdAndwwn) {
        // For each replica, gathers the storage ids whose WWN in storageIdAndwwn is one of the key
        // WWNs.
        for (ProtectObjectReplica protectObjectReplica : poReplicas) {
            Set<String> storageIds = new HashSet<>();
            for (String wwn : tarWwn) {
                Set<Map.Entry<String, String>> tempEntries = storageIdAndwwn.entrySet();
                for (Map.Entry<String, String> tempEntry : tempEntries) {
                    if (wwn.equals(tempEntry.getValue())) {
                        storageIds.add(tempEntry.getKey());
                    }
                }
            }
            Set<RelicaStorageInfo> relicaStorageInfos = protectObjectReplica.getStorageInfos();
            // Every replica must carry storage infos; one without them fails the whole step.
            if (VerifyUtil.isEmpty(relicaStorageInfos)) {
                logger.error("relicaStorageInfos is empty.");
                throw new LegoCheckedException(1073947394L);
            }

            Set<Map.Entry<String, String>> entry = lunWwnsMapsnapshotWwn.entrySet();
            Map.Entry<String, String> entries = entry.iterator().next();
            // The mode is taken from the first map entry. A key that differs from its value marks
            // a snapshot and matches on source storage ids; an equal pair matches on the storage
            // id itself. An empty map throws NoSuchElementException here.
            boolean isSnapshot = !entries.getKey().equals(entries.getValue());
            for (RelicaStorageInfo relicaStorageInfo : relicaStorageInfos) {
                String targetSourceId;
                if (isSnapshot) {
                    targetSourceId = relicaStorageInfo.getSrcStorageId();
                }
                else {
                    targetSourceId = relicaStorageInfo.getStorageId();
                }
                // Each matching storage info adds its protect object WWN to backupWwns, even when
                // its metadata holds no mount point. A found mount point overwrites
                // oldDataStoreUrl.
                if (storageIds.contains(targetSourceId)) {
                    String oldDatastoreUrl =
                        getOldDataStoreUrlFromPoMatadata(protectObjectReplica,
                            relicaStorageInfo.getProtectObjectStorageWwn());
                    if (null != oldDatastoreUrl) {
                        setOldDataStoreUrl(oldDatastoreUrl);
                    }
                    backupWwns.add(relicaStorageInfo.getProtectObjectStorageWwn());
                }
            }
        }
    }

    /**
     * 
     * get old datastore url
     * 
     * @param protectObjectReplica
     *            param
     * @param oldMasterWWn
     *            param
     * @return old datastore url
     */
    private String getOldDataStoreUrlFromPoMatadata(ProtectObjectReplica protectObjectReplica, String oldMasterWWn) {
        String poMetadata = protectObjectReplica.getPoMetadata();
        // Blank metadata or a null WWN yields null, and both buildOldDatastoreUrl variants then
        // keep the previous old URL.
        if (null == poMetadata || poMetadata.trim().isEmpty() || null == oldMasterWWn) {
            logger.info("this protectObjectReplica don't have poMetadata.");
            return null;
        }
        JSONObject poMetadataJson = JSONObject.fromObject(poMetadata);
        JSONArray poStorageInfos = poMetadataJson.getJSONArray("poStorageInfos");
        // The metadata must hold a non-empty "poStorageInfos" array of objects with "lunWWN" and
        // "mountPoint"; a null or empty array yields null.
        if (null == poStorageInfos || poStorageInfos.size() == 0) {
            logger.info("this protectObjectReplica don't have poMetadata.");
            return null;
        }

        for (int i = 0; i < poStorageInfos.size(); i++) {
            JSONObject storageInfo = poStorageInfos.getJSONObject(i);
            String mountPoint = storageInfo.getString("mountPoint");
            String lunWWN = storageInfo.getString("lunWWN");
            // Returns the mount point of the first entry whose WWN matches exactly, or null when
            // none matches.
            if (oldMasterWWn.equals(lunWWN)) {
                return mountPoint;
            }
        }
        return null;
    }

    /**
     * 
     * convert list objects to string
     * 
     * @param wwns
     *            params
     * @param splitStr
     *            spilt string
     * @return string
     */
    private String convertCollectionToString(Collection<String> wwns, String splitStr) {
        StringBuilder buildWwns = new StringBuilder();
        // An empty or null collection gives an empty string, which the caller replaces with
        // "null".
        if (VerifyUtil.isEmpty(wwns)) {
            return buildWwns.toString();
        }
        for (String wwn : wwns) {
            buildWwns.append(wwn).append(splitStr);
        }
        // Drops exactly one trailing character, so the separator must be one character long. For
        // example, {W1,W2} with "," builds "W1,W2," and returns "W1,W2". The order follows the
        // collection's iteration order.
        return buildWwns.toString().substring(0, buildWwns.length() - 1);
    }

    /**
     * 挂载数据卷
     * 
     * @return 是否成功
     */
    private boolean mountDataStore() {
        HostSystemAction hostSys = new HostSystemAction();
        List<String> wwnList = getTgtLunWwnList();
        logger.info("begin to resignature the datastore:hostMoId=" + hostMoId + " oldDataStoreName="
            + oldDataStoreName + " wwnList=" + wwnList, 90160758786988L);
        List<HostUnresolvedVmfsResolutionResult> results;
        ProtectGroup pg = getContextRef().getProtectGroup();
        int ptType = pg.getTemplate().getType();
        // Under the replace types with a SAN hyper vault template, no old datastore name is passed
        // to the mount call; otherwise the old name is passed along with the target WWNs and
        // candidate volumes.
        if (NEED_REPLACE_DSURL_EXE_TYPE.contains(getProcType())
            && PolicyTemplateType.SAN_HYPER_VAULT_POLICYTEMPLATE.contains(ptType)) {
            results = hostSys.mountUnSolvedDataStore(vcenterUuid, hostMoId, null, vmfsVolums, wwnList);
        }
        else {
            results = hostSys.mountUnSolvedDataStore(vcenterUuid, hostMoId, oldDataStoreName, vmfsVolums, wwnList);
        }
        // Only the first resolution result is examined. An empty list, a fault, or an empty VMFS
        // uuid counts as failure and leaves the new* fields unchanged.
        if (VerifyUtil.isEmpty(results)) {
            logger.error("mountUnSolvedDataStore result is empty", 90160758786989L);
            return false;
        }
        else if (!VerifyUtil.isEmpty(results.get(0).getFault()) || VerifyUtil.isEmpty(results.get(0).getVmfs().getUuid())) {
            logger.error("mountUnSolvedDataStore failed" + (null == results.get(0).getFault() ? ""
                : results.get(0).getFault().getLocalizedMessage()),
                90160758786989L);
            return false;
        }
        newDataStoreName = results.get(0).getVmfs().getName();
        newDataStoreUuid = results.get(0).getVmfs().getUuid();
        newDataStoreUrl = URLPRE + newDataStoreUuid + "/";
        logger.info("resignature ds sucessfully:oldDsName=" + oldDataStoreName + " newDsName=" + newDataStoreName
            + " newDsUuid=" + newDataStoreUuid + " newDsUrl=" + newDataStoreUrl);
        return true;
    }

    /**
     * 
     * get lun wwns
     * 
     * @return list
     */
    private List<String> getTgtLunWwnList() {
        logger.trace("getTgtLunWwnList");
        List<String> wwnList = new ArrayList<String>();
        // 挂载操作，获取目标lun的wwn
        if (RECOVERY_PLAN_EXECUTE_TYPE_E.DRILLING.getValue() == getProcType()
            || RECOVERY_PLAN_EXECUTE_TYPE_E.MOUNT_REPLICA.getValue() == getProcType()) {
            // Mount-style types take the target or snapshot WWNs (the map values); rollback and
            // the remaining types take the source WWNs (the keys). The list order follows the
            // map's iteration.
            wwnList.addAll(lunWwnsMapsnapshotWwn.values());
        }
        else {
            // 回滚操作，获取lun本身的wwn
            wwnList.addAll(lunWwnsMapsnapshotWwn.keySet());
        }
        return wwnList;
    }

    @Override
    public String getName() {
        logger.trace("getName");
        // Returns the runtime class's fully qualified name, so a subclass reports its own name.
        return this.getClass().getName();
    }

}
