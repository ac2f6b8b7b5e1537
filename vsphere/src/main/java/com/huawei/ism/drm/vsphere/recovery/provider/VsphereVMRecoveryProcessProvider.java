/*
 * Supplies the vSphere virtual-machine behaviour that the recovery framework calls through its
 * provider hooks. It removes either the SAN or the NAS processors and tasks from a recovery
 * process definition, depending on whether the plan's first protect group uses a NAS file system.
 * It validates a recovery context per execution type and returns a settings map with the disaster
 * site, the host for each protect group, the network and host selections, and the target
 * datacenter. It also encrypts and decrypts guest OS passwords in recovery settings, validates
 * start settings, and merges mount-time settings into the plan's settings.
 */
package com.huawei.ism.drm.vsphere.recovery.provider;

import com.huawei.ism.cbb.util.StringEscapeUtil;
import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessDefinition;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.model.RecoverySetting;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryPlanService;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectGroupReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectObjectReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.RelicaStorageInfo;
import com.huawei.ism.drm.recovery.framework.provider.BaseRecoveryProcessProvider;
import com.huawei.ism.drm.recovery.framework.util.RecoveryProcessUtil;
import com.huawei.ism.drm.recovery.sdk.model.MountConfiguration;
import com.huawei.ism.drm.security.sdk.service.IBizScopeManager;
import com.huawei.ism.drm.site.resource.sdk.service.IResourceService;
import com.huawei.ism.drm.site.sdk.model.DrResource;
import com.huawei.ism.drm.storage.manager.proxy.StorageFileSystemManagerProxy;
import com.huawei.ism.drm.storage.manager.sdk.service.IStorageFileSystemManager;
import com.huawei.ism.drm.storage.sdk.model.NFSShare;
import com.huawei.ism.drm.util.CommUtil;
import com.huawei.ism.drm.util.RecoveryUtil;
import com.huawei.ism.drm.virtualization.util.VirtualizationCommonUtil;
import com.huawei.ism.drm.vsphere.adapter.action.DataCenterAction;
import com.huawei.ism.drm.vsphere.adapter.action.HostSystemAction;
import com.huawei.ism.drm.vsphere.recovery.process.VsConfigDataStoreProcessor;
import com.huawei.ism.drm.vsphere.recovery.process.VsCreateNasDsProcessor;
import com.huawei.ism.drm.vsphere.recovery.process.VsDelNasDsProcessor;
import com.huawei.ism.drm.vsphere.recovery.process.VsRescanHBAProcessor;
import com.huawei.ism.drm.vsphere.recovery.process.VsUnmountDsAndLunProcessor;
import com.huawei.ism.drm.vsphere.recovery.task.AttachScsiLunTask;
import com.huawei.ism.drm.vsphere.recovery.task.ConfigDatastoreTask;
import com.huawei.ism.drm.vsphere.recovery.task.DetachScsiLunTask;
import com.huawei.ism.drm.vsphere.recovery.task.RescanHbaTask;
import com.huawei.ism.drm.vsphere.recovery.task.RescanVmfsTask;
import com.huawei.ism.drm.vsphere.recovery.task.UmountDatastoreTask;
import com.huawei.ism.drm.vsphere.sdk.model.DrVsphereCenter;
import com.huawei.ism.drm.vsphere.sdk.model.VsDataCenter;
import com.huawei.lego.cbb.user.sdk.model.User;
import com.huawei.lego.core.base.thread.ExecutionService;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.CommonUtil;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.JSONArray;
import com.huawei.lego.core.sdk.util.JSONObject;
import com.huawei.lego.core.sdk.util.NumberUtil;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.lego.core.sdk.util.WccEncryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

public class VsphereVMRecoveryProcessProvider extends BaseRecoveryProcessProvider {

    private static Log logger = LogFactory.getInstance(VsphereVMRecoveryProcessProvider.class);
    /**
     * Key in the mount configuration's extended parameters. Its value is a JSON array string, and
     * each element of that array is converted into one RecoverySetting.
     */
    private static final String MOUNT_SETTINGS = "mountSettings";

    /**
     * Builds a new one-element list holding the VM application type name on every call, so callers
     * may change the returned list.
     */
    @Override
    public List<String> getAppType() {
        logger.debug("getAppType start");
        List<String> appTypes = new ArrayList<String>();
        appTypes.add(DrmEnumDefine.APP_TYPE.VM.name());
        return appTypes;
    }

    /**
     * A null plan, or a plan without protect groups, leaves the definition untouched. Otherwise
     * only the first protect group decides the storage type, and the whole plan is pruned on that
     * basis. The chosen classes are handed to deleteRecoveryProcessors with isNeedSaveToDb.
     */
    @Override
    public void resetRecoveryProcessDefinition(RecoveryPlan recoveryPlan, RecoveryProcessDefinition rpDefinition,
            boolean isNeedSaveToDb) {
        logger.debug("resetRecoveryProcessDefinition start");
        if (null != recoveryPlan && null != recoveryPlan.getProtectGroups()
                && !recoveryPlan.getProtectGroups().isEmpty()) {
            List<Class<? extends RecoveryProcessor>> removeProcClsList = new ArrayList<Class<? extends RecoveryProcessor>>();
            // 判断保护组是否使用了NAS文件系统：使用则删除SAN相关组件，否则删除添加与删除NAS存储的定制组件
            boolean useNas = RecoveryProcessUtil
                    .isProtectGroupUseNasFileSystem(recoveryPlan.getProtectGroups().iterator().next());
            if (useNas) {
                // 卸载DS和LUN
                removeProcClsList.add(VsUnmountDsAndLunProcessor.class);
                // 配置存储
                removeProcClsList.add(VsConfigDataStoreProcessor.class);
                // 在卸载ds之后进行hba的重扫
                removeProcClsList.add(VsRescanHBAProcessor.class);
                // These task types are SAN steps too: datastore configuration, unmounting, SCSI
                // LUN detach and attach, and VMFS and HBA rescans. The list's element type means
                // each of them is a RecoveryProcessor subtype.
                removeProcClsList.add(ConfigDatastoreTask.class);
                removeProcClsList.add(UmountDatastoreTask.class);
                removeProcClsList.add(DetachScsiLunTask.class);
                removeProcClsList.add(RescanVmfsTask.class);
                removeProcClsList.add(RescanHbaTask.class);
                removeProcClsList.add(AttachScsiLunTask.class);
            } else {
                // Without NAS, only the processors that create and delete NAS datastores are
                // removed, so the SAN steps stay.
                removeProcClsList.add(VsCreateNasDsProcessor.class);
                removeProcClsList.add(VsDelNasDsProcessor.class);
            }
            deleteRecoveryProcessors(rpDefinition, removeProcClsList, isNeedSaveToDb);
        }
    }

    /**
     * Checks the parameters, loads the plan, then chooses a validator by execution type. Drill,
     * planned motion, disaster recovery and replica mount need host and network input. Snapshot
     * rollback derives its data from the plan itself. Any other type goes straight to the base
     * check, which needs "disasterHostSn" to be present in the context already.
     */
    @Override
    public Map<String, Object> checkRecoveryContext(String planId, DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E procType,
            Map<String, String> recoveryContext, User operator) {
        logger.debug("checkRecoveryContext start:planId=" + planId);
        if (null == recoveryContext || null == procType || null == planId) {
            throw new LegoCheckedException(1073947393L);
        }
        IRecoveryPlanService planService = ServiceLocator.getInstance().getService(IRecoveryPlanService.class);
        RecoveryPlan recoveryPlan = planService.getRecoveryPlan(planId);
        if (null == recoveryPlan) {
            // A plan id with no stored plan is rejected with its own error code, separate from the
            // null-parameter case.
            throw new LegoCheckedException(201L);
        }
        // 检查恢复类型
        if (procType.equals(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.DRILLING)
                || procType.equals(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.PLANED_MOTION)
                || procType.equals(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.DISASTER_RECOVERY)
                || procType.equals(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.MOUNT_REPLICA)) {
            return checkTestAndMotionContext(procType, recoveryContext, operator, recoveryPlan);
        } else if (procType.equals(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK)) {
            return checkSnapshotRollBackRecoveryContext(recoveryPlan, recoveryContext);
        } else {
            return checkBaseRecoveryContext(recoveryPlan, procType, recoveryContext, operator);
        }
    }

    /**
     * Picks the input keys by type. A drill or a replica mount reads "testHosts" and
     * "testNetwork". A planned motion or a disaster recovery reads "recoveryHosts" and
     * "recoveryNetwork". The parsed host list yields a vCenter uuid, whose resource serial is
     * written back into the caller's context. The base check is then run, and host, network, NAS
     * and datacenter entries are added to its result map.
     */
    private Map<String, Object> checkTestAndMotionContext(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E procType,
            Map<String, String> recoveryContext, User operator, RecoveryPlan recoveryPlan) {
        logger.debug("checkTestAndMotionContext start");
        String netWorkKey = "testNetwork";
        String disasterHostKey = "testHosts";
        String vCenterUuid = "";
        if (procType.equals(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.PLANED_MOTION)
                || procType.equals(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.DISASTER_RECOVERY)) {
            netWorkKey = "recoveryNetwork";
            disasterHostKey = "recoveryHosts";
        }
        // Throws when the key is missing or empty, so disasterHostInfo is never null after this
        // call.
        JSONArray disasterHostInfo = getRecoverySettingsByKey(recoveryContext, disasterHostKey);
        if (procType.equals(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.MOUNT_REPLICA)) {
            // A replica mount does not require a remote site id or a source host, so it uses the
            // looser check.
            vCenterUuid = checkMountReplicaDisasterHostInfo(disasterHostInfo);
        } else {
            vCenterUuid = checkDisasterHostInfo(disasterHostInfo);
        }
        DrVsphereCenter drResource = (DrVsphereCenter) ServiceLocator.getInstance()
                .getService(IResourceService.class)
                .getDrResourceBySn(vCenterUuid, "ism.drm.deviceType.drvsphere.mainType");
        if (null == drResource) {
            throw new LegoCheckedException(1073947393L);
        }
        // This must come before checkBaseRecoveryContext, which throws when "disasterHostSn" is
        // absent. The caller's map is changed, so the caller also sees the serial afterwards.
        recoveryContext.put("disasterHostSn", drResource.getDeviceSn());
        Map<String, Object> result = checkBaseRecoveryContext(recoveryPlan, procType, recoveryContext, operator);
        result.put(disasterHostKey, disasterHostInfo);
        // Runs after the base check, so the operator's authorization is verified before the remote
        // hosts are queried for power state.
        checkHostPowerState(disasterHostInfo);
        JSONArray netSettings = getRecoverySettingsByKey(recoveryContext, netWorkKey);
        checkNetSettings(netSettings);
        result.put(netWorkKey, netSettings);
        // A local plan skips both the non-critical VM entry and the NAS share checks.
        if (DrmEnumDefine.RECOVERY_PLAN_TYPE_E.LOCAL.getValue() != recoveryPlan.getPlanType()) {
            // The raw context string is copied as it is, and it may be null when the caller did
            // not send it.
            result.put("NoncritialVM", recoveryContext.get("NoncritialVM"));
            boolean useNas = RecoveryProcessUtil
                    .isProtectGroupUseNasFileSystem(recoveryPlan.getProtectGroups().iterator().next());
            if (useNas) {
                // 为了获取恢复参数nasSharePortIp，只要有一个PG满足使用Nas系统
                if (!recoveryPlan.getProtectGroups().iterator().hasNext()) {
                    throw new LegoCheckedException(1073947393L);
                }
                // This is the same first protect group that decided useNas, so the share check and
                // the NAS decision agree.
                ProtectGroup protectGroup = recoveryPlan.getProtectGroups().iterator().next();
                checkShareExists(protectGroup);
                String shareIp = recoveryContext.get("nasSharePortIp");
                // The share IP must pass CommUtil.checkDrmIpParam. It is stored in the result only
                // after every NAS share of the first replica has been found.
                checkNasShareIp(shareIp);
                result.put("nasSharePortIp", shareIp);
            }
        }
        // Only the first network setting's "remoteNetworkId" picks the datacenter. If no
        // datacenter of this vCenter lists that network, validation fails.
        VsDataCenter dataCenter = getDataCenterByNetSetting(drResource, netSettings, "remoteNetworkId");
        if (null == dataCenter) {
            throw new LegoCheckedException(1073947393L, "datacenter not found.");
        }
        result.put("VSDATACENTERID", dataCenter.getMoId());
        result.put("VSDATACENTERNAME", dataCenter.getName());
        return result;
    }

    /**
     * Resolves the disaster resource from "disasterHostSn" and checks that the operator is granted
     * both its site and its device. It then maps every protect group to that one device. Example:
     * protect groups "pg1" and "pg2" with serial "SN1" give {pg1=SN1, pg2=SN1}. The returned
     * HashMap is mutable, because checkTestAndMotionContext adds more entries to it.
     */
    private Map<String, Object> checkBaseRecoveryContext(RecoveryPlan recoveryPlan,
            DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E procType, Map<String, String> recoveryContext, User operator) {
        logger.debug("checkBaseRecoveryContext start");
        if (null == recoveryPlan || null == procType || VerifyUtil.isEmpty(recoveryContext)
                || null == recoveryContext.get("disasterHostSn")) {
            throw new LegoCheckedException(1073947393L);
        }
        IResourceService resourceService = ServiceLocator.getInstance().getService(IResourceService.class);
        DrResource resource = resourceService.getDrResourceBySn(recoveryContext.get("disasterHostSn"));
        if (VerifyUtil.isEmpty(resource)) {
            throw new LegoCheckedException(1073947394L);
        }
        IBizScopeManager scopeManager = ServiceLocator.getInstance().getService(IBizScopeManager.class);
        // The operator is dereferenced directly here, so callers on this path must pass a non-null
        // user.
        scopeManager.checkUserGrantedObject(operator.getUserId(), resource.getSiteId());
        scopeManager.checkUserGrantedMOObject(operator.getUserId(), resource.getDeviceSn());
        Map<String, String> hostSettings = new HashMap<String, String>();
        // Protect groups with the same uuid collapse into one map entry.
        for (ProtectGroup protectGroup : recoveryPlan.getProtectGroups()) {
            hostSettings.put(protectGroup.getUuid(), resource.getDeviceSn());
        }
        Map<String, Object> settings = new HashMap<String, Object>();
        // 根据计算资源和主机的对应关系添加DISASTER_SITE_ID
        String siteId = getDisterSiteId(resource.getSiteId(),
                CommonUtil.getFirstElement(recoveryPlan.getProtectGroups()));
        settings.put("DISASTER_SITE_ID", siteId);
        // 保护组->灾备主机
        settings.put("PG_DISASTER_HOST", hostSettings);
        return settings;
    }

    /**
     * Snapshot rollback takes no host or network input. The network id comes from the first
     * protect object that has a "VirtualEthernetCard" property, using that object's first card.
     * The datacenter is searched in the protect group's own vCenter (poProviderSN). When no
     * datacenter matches, the two datacenter keys are left out instead of failing.
     */
    private Map<String, Object> checkSnapshotRollBackRecoveryContext(RecoveryPlan recoveryPlan,
            Map<String, String> recoveryContext) {
        logger.debug("checkSnapshotRollBackRecoveryContext start");
        Map<String, Object> result = new HashMap<String, Object>();
        VirtualizationCommonUtil util = VirtualizationCommonUtil.getInstance();
        ProtectGroup pg = util.getElementFromCollection(recoveryPlan.getProtectGroups());
        // 获取PO网卡信息的网络UUID
        String networkId = "";
        // The loop stops at the first protect object that has card data. Later objects are never
        // read.
        for (ProtectObject po : pg.getPolist()) {
            String vmNetCardsInfo = (String) po.getProps().get("VirtualEthernetCard");
            if (VerifyUtil.isEmpty(networkId) && !VerifyUtil.isEmpty(vmNetCardsInfo)) {
                JSONArray vmNetCfgJsonArr = JSONArray.fromObject(vmNetCardsInfo);
                JSONObject vmNetCfgJson = vmNetCfgJsonArr.getJSONObject(0);
                // Keeps the segment after the first colon. Example: "abc:def" gives "def". A value
                // without a colon makes the index 1 out of range.
                networkId = vmNetCfgJson.getString("netWorkUuid").split(":")[1];
                break;
            }
        }
        // If no protect object had card data, networkId stays "" and the search looks for an empty
        // network id.
        VsDataCenter dataCenter = getSnapshotDataCenterByNetSetting(pg.getPoProviderSN(), networkId);
        if (null != dataCenter) {
            result.put("VSDATACENTERID", dataCenter.getMoId());
            result.put("VSDATACENTERNAME", dataCenter.getName());
        }
        // The site id passed in the context is adjusted through getDisterSiteId against the
        // protect group, instead of being copied unchanged.
        result.put("DISASTER_SITE_ID",
                this.getDisterSiteId(recoveryContext.get("DISASTER_SITE_ID"), pg));
        return result;
    }

    /**
     * 验证每个计算资源至少有一台主机处于开机状态
     */
    private void checkHostPowerState(JSONArray hostJsonArr) {
        logger.debug("checkHostPowerState start");
        HostSystemAction action = new HostSystemAction();
        try {
            // Every host entry is checked in order. The first compute resource with no powered-on
            // host throws, so later entries are not queried.
            for (int i = 0; i < hostJsonArr.size(); i++) {
                JSONObject hostInfo = hostJsonArr.getJSONObject(i);
                String vcenterUuid = hostInfo.getString("remoteVcenterId");
                String compResUuid = hostInfo.getString("remoteHostId");
                // 选择计算资源是否有主机是开机状态
                boolean flag = action.isPowerOnHostAtLeast(vcenterUuid, compResUuid);
                if (!flag) {
                    throw new LegoCheckedException(1073948150L,
                            "The compute resource has no host power on");
                }
            }
        } catch (LegoCheckedException e) {
            // The error is logged and rethrown as the same instance, so callers see the original
            // code 1073948150.
            logger.error("checkHostPowerState error!", e);
            throw e;
        }
    }

    /**
     * Each entry needs non-empty "remoteVcenterId", "remoteHostId" and "remoteSiteId", and a
     * remote host that differs from "srcHostId". Example: srcHostId "h1" with remoteHostId "h1" is
     * rejected. The vCenter id of the last entry is returned, and an empty array returns "".
     */
    private String checkDisasterHostInfo(JSONArray disasterHostInfo) {
        logger.debug("checkDisasterHostInfo start");
        if (null == disasterHostInfo) {
            throw new LegoCheckedException(1073947393L, "parse JSONArray error.");
        }
        String result = "";
        for (int i = 0; i < disasterHostInfo.size(); i++) {
            try {
                JSONObject hostSetting = disasterHostInfo.getJSONObject(i);
                if (VerifyUtil.isEmpty(hostSetting.getString("remoteVcenterId"))
                        || VerifyUtil.isEmpty(hostSetting.getString("remoteHostId"))
                        || VerifyUtil.isEmpty(hostSetting.getString("remoteSiteId"))) {
                    throw new LegoCheckedException(1073947393L, "setting is error.");
                }
                if (hostSetting.getString("remoteHostId")
                        .equals(hostSetting.getString("srcHostId"))) {
                    String errMsg = String.format("Remote host id %s equals source host id %s",
                            hostSetting.getString("remoteHostId"),
                            hostSetting.getString("srcHostId"));
                    throw new LegoCheckedException(1073947393L, errMsg);
                }
                result = hostSetting.getString("remoteVcenterId");
            } catch (LegoCheckedException e) {
                // Failures inside the loop are wrapped in a new exception with the general
                // parameter code, and the original is kept as the cause.
                throw new LegoCheckedException(1073947393L, e);
            }
        }
        return result;
    }

    /**
     * A looser form of checkDisasterHostInfo. Only the vCenter id and the host id must be present,
     * and there is no source-host comparison. It also returns the last entry's vCenter id, or ""
     * for an empty array.
     */
    private String checkMountReplicaDisasterHostInfo(JSONArray disasterHostInfo) {
        if (null == disasterHostInfo) {
            throw new LegoCheckedException(1073947393L, "parse disasterHostInfo to JSONArray failed.");
        }
        String remoteVcenterId = "";
        for (int i = 0; i < disasterHostInfo.size(); i++) {
            try {
                JSONObject hostSetting = disasterHostInfo.getJSONObject(i);
                if (VerifyUtil.isEmpty(hostSetting.getString("remoteVcenterId"))
                        || VerifyUtil.isEmpty(hostSetting.getString("remoteHostId"))) {
                    throw new LegoCheckedException(1073947393L, "hostSetting is null.");
                }
                remoteVcenterId = hostSetting.getString("remoteVcenterId");
            } catch (LegoCheckedException e) {
                logger.error("checkMountReplicaDisasterHostInfo error, " + ExceptionUtil.getErrorMessage(e));
                throw new LegoCheckedException(1073947393L, e);
            }
        }
        return remoteVcenterId;
    }

    private void checkNasShareIp(String shareIp) {
        logger.debug("checkNasShareIp start");
        if (!CommUtil.checkDrmIpParam(shareIp)) {
            throw new LegoCheckedException(1073947393L, "shareIp is error.");
        }
    }

    /**
     * Reads only element 0 of the settings and keeps the part after the first colon of the given
     * key. It then lists every datacenter of the vCenter by its device serial and returns the
     * first whose network list contains that id, or null when none does.
     */
    private VsDataCenter getDataCenterByNetSetting(DrVsphereCenter drResource, JSONArray netSettings,
            String networkKey) {
        logger.debug("getDataCenterByNetSetting start");
        VsDataCenter dataCenter = null;
        String remoteNetworkId = "";
        try {
            remoteNetworkId = netSettings.getJSONObject(0).getString(networkKey);
            remoteNetworkId = remoteNetworkId.split(":")[1];
        } catch (Exception e) {
            // Any parse failure, such as an empty array or a value without a colon, goes to
            // ExceptionUtil.rethrowException with the general parameter code.
            ExceptionUtil.rethrowException(e, "getDataCenterByNetSetting error.", 1073947393L, null,
                    logger);
            remoteNetworkId = "";
        }
        DataCenterAction dcAction = new DataCenterAction();
        // 查询vCenter下所有的数据中心
        List<VsDataCenter> dcList = dcAction.queryVsphereDataCenter(drResource.getDeviceSn());
        for (VsDataCenter dc : dcList) {
            if (dc.getNetWorks().contains(remoteNetworkId)) {
                dataCenter = dc;
                break;
            }
        }
        return dataCenter;
    }

    /**
     * Same search as getDataCenterByNetSetting, but the network id arrives already stripped of its
     * prefix, and the vCenter is named directly by its id.
     */
    private VsDataCenter getSnapshotDataCenterByNetSetting(String vCenterId, String remoteNetworkId) {
        logger.debug("getSnapshotDataCenterByNetSetting start");
        VsDataCenter dataCenter = null;
        DataCenterAction dcAction = new DataCenterAction();
        // 查询PO所属vCenter下所有的数据中心
        List<VsDataCenter> dcList = dcAction.queryVsphereDataCenter(vCenterId);
        for (VsDataCenter dc : dcList) {
            if (dc.getNetWorks().contains(remoteNetworkId)) {
                dataCenter = dc;
                break;
            }
        }
        return dataCenter;
    }

    /**
     * 根据key值获取前台输入的恢复参数
     */
    private JSONArray getRecoverySettingsByKey(Map<String, String> recoveryContext, String settingKey) {
        if (VerifyUtil.isEmpty(recoveryContext.get(settingKey))) {
            logger.error("settingKey is null.", 90160758784001L);
            throw new LegoCheckedException(1073947393L);
        }
        String jsonString = recoveryContext.get(settingKey);
        try {
            JSONArray netSettings = JSONArray.fromObject(jsonString);
            return netSettings;
        } catch (LegoCheckedException e) {
            throw new LegoCheckedException(1073947393L, e);
        }
    }

    /**
     * Every entry must have non-empty remote and source network ids and names. Parsing fails if
     * any one of the four is missing.
     */
    private void checkNetSettings(JSONArray netSettings) {
        logger.debug("checkNetSettings start");
        if (null == netSettings) {
            throw new LegoCheckedException(1073947393L, "parse JSONArray error.");
        }
        for (int i = 0; i < netSettings.size(); i++) {
            try {
                JSONObject netSetting = netSettings.getJSONObject(i);
                if (VerifyUtil.isEmpty(netSetting.getString("remoteNetworkId"))
                        || VerifyUtil.isEmpty(netSetting.getString("remoteNetworkName"))
                        || VerifyUtil.isEmpty(netSetting.getString("srcNetworkId"))
                        || VerifyUtil.isEmpty(netSetting.getString("srcNetworkName"))) {
                    throw new LegoCheckedException(1073947393L, "setting is error.");
                }
            } catch (LegoCheckedException e) {
                throw new LegoCheckedException(1073947393L, e);
            }
        }
    }

    /**
     * Reads the same host-list key that checkTestAndMotionContext uses for the type, and returns
     * the "remoteSiteId" of the first entry only. It returns null when the list is empty or cannot
     * be parsed into an array.
     */
    @Override
    public String getRecoverySiteId(String planId, DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E procType,
            Map<String, String> recoveryContext) {
        logger.debug("getRecoverySiteId start");
        if (null == recoveryContext || null == procType) {
            throw new LegoCheckedException(1073947393L);
        }
        // A drill or a replica mount reads testHosts; every other type reads recoveryHosts.
        String jsonKey = DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.DRILLING == procType
                || DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.MOUNT_REPLICA == procType ? "testHosts"
                : "recoveryHosts";
        JSONArray jsonArray = JSONArray.fromObject(recoveryContext.get(jsonKey));
        String disasterSiteId = null;
        if (null != jsonArray && jsonArray.size() > 0) {
            Iterator it = jsonArray.iterator();
            if (it.hasNext()) {
                JSONObject jsonObject = JSONObject.fromObject(it.next());
                disasterSiteId = jsonObject.getString("remoteSiteId");
            }
        }
        return disasterSiteId;
    }

    @Override
    public void encryptProperties(RecoveryPlan recoveryPlan) {
        logger.trace("enter encryptProperties");
        // The base class handles its own properties first. Only then are the guest OS passwords
        // inside the recovery settings encrypted.
        super.encryptProperties(recoveryPlan);
        // 加密guestOs认证密码
        if (VerifyUtil.isEmpty(recoveryPlan.getRecoverySettings())) {
            return;
        }
        updateGuestOsAuth(recoveryPlan, true);
    }

    @Override
    public void decryptPropreties(RecoveryPlan recoveryPlan) {
        logger.trace("enter decryptPropreties");
        // Mirrors encryptProperties. The base class decrypts first, then the guest OS passwords
        // are decrypted.
        super.decryptPropreties(recoveryPlan);
        // 解密guestOs认证密码
        if (VerifyUtil.isEmpty(recoveryPlan.getRecoverySettings())) {
            return;
        }
        updateGuestOsAuth(recoveryPlan, false);
    }

    /**
     * Rewrites only "PO_OS_NAMEPASSWORD" settings that have a non-empty "password" field, and
     * keeps the other JSON fields through the parse and serialize round trip. Nothing marks a
     * value as already encrypted, so each encrypt pass must be matched by one decrypt pass, or
     * passwords are transformed twice.
     */
    private void updateGuestOsAuth(RecoveryPlan recoveryPlan, boolean encrypt){
        logger.trace("enter updateGuestOsAuth");
        for (RecoverySetting setting : recoveryPlan.getRecoverySettings()) {
            if (!"PO_OS_NAMEPASSWORD".equals(setting.getName())) {
                continue;
            }
            JSONObject authJson = JSONObject.fromObject(setting.getValue());
            if (!authJson.containsKey("password")) {
                continue;
            }
            String password = authJson.getString("password");
            if (VerifyUtil.isEmpty(password)) {
                continue;
            }
            if (encrypt) {
                authJson.put("password", WccEncryptor.encrypt(password));
            } else {
                authJson.put("password", WccEncryptor.decrypt(password));
            }
            setting.setValue(authJson.toString());
        }
    }

    /**
     * A null or empty list is accepted without checks. Otherwise only the start flag and the start
     * order are validated.
     */
    @Override
    public void checkRecoverySettings(List<RecoverySetting> recoverySettingList) {
        logger.trace("enter checkRecoverySettings");
        if (null == recoverySettingList || recoverySettingList.isEmpty()) {
            return;
        }

        checkStartConfig(recoverySettingList);
    }

    /**
     * 恢复设置校验：开机标志和开机顺序
     *
     * @param recoverySettingList recoverySettingList
     */
    private void checkStartConfig(List<RecoverySetting> recoverySettingList) {
        // Settings with other names are ignored. "isStart" must be exactly "true" or "false", and
        // the match is case-sensitive, so "TRUE" fails. "startOrder" must parse as an integer from
        // 1 to 512. Example: "0" and "513" fail and "512" passes. A value that does not parse
        // throws the supplied exception.
        for (RecoverySetting rs : recoverySettingList) {
            String name = rs.getName();
            String value = rs.getValue();
            if ("isStart".equals(name)) {
                if (!"true".equals(value) && !"false".equals(value)) {
                    logger.error("invalid parameter!name:" + name + ", value:" + value);
                    throw new LegoCheckedException(1073947393L);
                }
            } else if ("startOrder".equals(name)) {
                int startOrder = NumberUtil.convertToInteger(value, new LegoCheckedException(
                        1073947393L));
                int maxValue = 512;
                if (startOrder < 1 || startOrder > maxValue) {
                    logger.error("invalid parameter!name:" + name + ", value:" + value);
                    throw new LegoCheckedException(1073947393L);
                }
            }
        }
    }

    /**
     * 校验nas共享路径是否存在
     */
    private void checkShareExists(ProtectGroup protectGroup) {
        Set<ProtectGroupReplica> set = protectGroup.getReplicaList();
        ProtectGroupReplica protectGroupReplica = CommonUtil.getFirstElement(set);
        if (VerifyUtil.isEmpty(protectGroupReplica)) {
            logger.error("protectGroupReplica is null");
            return;
        }
        List<Callable<Boolean>> taskList = new ArrayList<Callable<Boolean>>();
        Set<String> storageSet = new HashSet<String>();
        for (ProtectObjectReplica poReplica : protectGroupReplica.getReplicas()) {
            for (RelicaStorageInfo storageInfo : poReplica.getStorageInfos()) {
                String devSn = storageInfo.getStorageProviderSN();
                String storageId = storageInfo.getStorageId();
                // The key is the provider serial joined to the storage id. Example: two object
                // replicas both on "SN1" with storage "fs1" share the key "SN1fs1" and produce one
                // task.
                if (storageSet.contains(devSn + storageId)) {
                    continue;
                } else {
                    storageSet.add(devSn + storageId);
                    taskList.add(generateGetNasShareTask(devSn, storageId));
                }
            }
        }
        List<Boolean> result =
                ExecutionService.batchSubmit(taskList, ExecutionService.ExecuteType.FAILED_ABORT, 10, 30);
        if (result.size() < taskList.size()) {
            logger.error("sharePath is not existed.");
            throw new LegoCheckedException(1073948769L, "sharePath is not existed.");
        }
    }

    /**
     * The task finds the file-system manager for the device and resolves the vstore of the
     * storage. It then asks for the NFS share, throws when none is returned, and returns true
     * otherwise. The result count in checkShareExists depends on this behaviour.
     */
    private Callable generateGetNasShareTask(final String devSn, final String storageId) {
        Callable callable = new Callable() {

            @Override
            public Boolean call() {
                IStorageFileSystemManager storageFileSystemManager = StorageFileSystemManagerProxy.getInstance()
                        .getStorageFileSystemManager(devSn);
                String vstoreId = RecoveryProcessUtil.getVstoreIdByResourceId(devSn, storageId);
                NFSShare shareInfo = storageFileSystemManager.getNFSShare(devSn, storageId, vstoreId);
                if (null == shareInfo) {
                    logger.error("sharePath is not existed." + storageId);
                    throw new LegoCheckedException(1073948769L,
                            "sharePath is not existed.");
                }
                return true;
            }
        };
        return callable;
    }

    /**
     * Starts from a copy of the base class's mount settings. If the mount configuration carries a
     * "mountSettings" JSON array, each element becomes a RecoverySetting bound to this plan and is
     * added to the copy. Guest OS credentials are processed before they are added. An empty value
     * returns the copied base settings unchanged.
     */
    @Override
    public Set<RecoverySetting> getMountRecoverySettings(RecoveryPlan plan,
            ProtectGroupReplica protectGroupReplica, MountConfiguration mountConfigs) {
        if (null == plan || null == mountConfigs) {
            logger.error("plan or mountConfigs is null");
            throw new LegoCheckedException(1073947393L);
        }
        Set<RecoverySetting> startSettings = super.getMountRecoverySettings(plan, protectGroupReplica, mountConfigs);
        Set<RecoverySetting> recoverySettings = new HashSet<RecoverySetting>();
        recoverySettings.addAll(startSettings);
        // 解析挂载扩展参数中的恢复设置
        String mountSettings = (String) mountConfigs.getExtParameters().get(MOUNT_SETTINGS);
        if (VerifyUtil.isEmpty(mountSettings)) {
            logger.debug("mountSettings is null.");
            return recoverySettings;
        }
        JSONArray arrays = JSONArray.fromObject(mountSettings);

        for (Object jsonString : arrays) {
            RecoverySetting recoverySetting = (RecoverySetting) JSONObject.toBean(
                    JSONObject.fromObject(jsonString), RecoverySetting.class);
            // A JSON element that cannot be turned into a RecoverySetting stops the whole merge
            // with a parameter error.
            if (null == recoverySetting) {
                logger.error("recoverySetting is null");
                throw new LegoCheckedException(1073947393L);
            }
            recoverySetting.setRecoveryPlan(plan);
            if ("PO_OS_NAMEPASSWORD".equals(recoverySetting.getName())) {
                updateOsAuthPwd(recoverySetting, plan);
            }
            recoverySettings.add(recoverySetting);
        }
        return recoverySettings;
    }

    /**
     * A setting without a "password" key is left unchanged. A non-empty password is unescaped with
     * StringEscapeUtil and then encrypted. An empty one is replaced by the password already stored
     * on the plan for the same protect object.
     */
    private void updateOsAuthPwd(RecoverySetting recoverySetting, RecoveryPlan plan) {
        JSONObject nameAndPwd = JSONObject.fromObject(recoverySetting.getValue());
        if (!nameAndPwd.containsKey("password")) {
            return;
        }
        String pwd = nameAndPwd.getString("password");
        // 设置了新密码，使用新密码
        if (!VerifyUtil.isEmpty(pwd)) {
            nameAndPwd.put("password", WccEncryptor.encrypt(StringEscapeUtil.decode(pwd)));
        } else {
            // 没设置新密码，则取开机参数里设置的老密码
            nameAndPwd.put("password", getOldPassword(plan, recoverySetting.getOwnerId()));
        }
        recoverySetting.setValue(nameAndPwd.toString());
    }

    /**
     * Finds the plan's existing "PO_OS_NAMEPASSWORD" setting for this owner id and returns its
     * "password" field as stored. When no such setting exists, the lookup runs on an empty JSON
     * object instead.
     */
    private String getOldPassword(RecoveryPlan rp, String poId) {

        JSONObject osObj = new JSONObject();
        RecoverySetting oldOsSetting =
                RecoveryUtil.getRecoverySetting(rp.getPlanId(), poId, "PO_OS_NAMEPASSWORD", rp.getRecoverySettings());
        if (!VerifyUtil.isEmpty(oldOsSetting)) {
            osObj = JSONObject.fromObject(oldOsSetting.getValue());
        }

        return osObj.getString("password");
    }

}
