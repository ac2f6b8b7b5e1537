/*
 * Rescans storage adapters and VMFS volumes on the powered-on ESXi hosts of the disaster compute
 * resource, then mounts or unmounts the target LUNs on one of those hosts, depending on the
 * execution type. execute picks one of two paths. A snapshot rollback under the listed templates
 * only rescans the hosts named in the protect group topology. Every other run resolves the
 * disaster host or group and collects target LUN WWNs, from mapping sub-processors for local plans
 * or from replication data for remote ones. It then keeps only powered-on hosts, publishes a
 * WWN-to-host map on the context and rescans. Each path reports its outcome through setProcStatus
 * and updateProcessDetail as well as the boolean result.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.array.sdk.model.Lun;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.constant.PolicyTemplateType;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.recovery.task.RecoveryTask;
import com.huawei.ism.drm.storage.sdk.model.ReplicationPair;
import com.huawei.ism.drm.storage.sdk.model.ReplicationRelationBo;
import com.huawei.ism.drm.virtualization.recovery.process.MappingLunSubProcessor;
import com.huawei.ism.drm.virtualization.recovery.process.MappingSnapshotSubProcessor;
import com.huawei.ism.drm.virtualization.recovery.tools.RecoveryToolsUtil;
import com.huawei.ism.drm.virtualization.sdk.model.HostSystem;
import com.huawei.ism.drm.vsphere.adapter.action.HostSystemAction;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereRecoveryUtils;
import com.huawei.ism.drm.vsphere.tools.VsphereCommUtil;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.exception.LegoUnsupportedOperationException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.CommonUtil;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.JSONArray;
import com.huawei.lego.core.sdk.util.JSONObject;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A recovery step that holds the shared processor context through setContextRef and getContextRef,
 * so execute must store the context before any helper that reads it back.
 */
public class VsRescanHBAProcessor extends BaseRecoveryProcessor
{

    private static final long serialVersionUID = 5528063538194736252L;

    /**
     * logger
     */
    private static final Log logger = LogFactory.getInstance(VsRescanHBAProcessor.class);

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean execute(RecoveryProcessorContext context)
    {
        logger.debug("Scanning HBA RecoveryProcessor start", 90160758786816L);

        RecoveryPlan plan = context.getRecoveryPlan();
        // This must run before onlyRescanHBA or getTgtLunWwn, because both read the context back
        // through getContextRef. Without it, onlyRescanHBA returns false and getAllLunWwns throws.
        setContextRef(context);
        // The template type matters only for the snapshot-rollback shortcut below.
        int ptType = plan.getProtectGroup().getTemplate().getType();

        // 快照回滚,只需要rescan HBA
        if (getProcType() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue()
            && PolicyTemplateType.SAN_HYPER_VAULT_POLICYTEMPLATE.contains(ptType))
        {
            // Both catch blocks mark the step FAILED. A LegoCheckedException keeps its own detail,
            // while any other exception, such as a failure to parse pg_topo, is reported with the
            // generic fail key.
            try
            {
                // Returns false when there is no context, no compute resource uuid in the
                // topology, or no powered-on host. All three cases are reported with the same
                // generic failure key.
                if (this.onlyRescanHBA())
                {
                    this.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
                    logger.debug("Scanning HBA RecoveryProcessor succesed and finished", 90160758786816L);
                    return true;
                }
                else
                {
                    this.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
                    this.updateProcessDetail("com.huawei.ism.drm.vsphere.recovery.process.VsRescanHBAProcessor.fail",
                        null);
                    return false;
                }
            }
            catch (LegoCheckedException e)
            {
                this.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
                this.updateProcessDetail(e);
                logger.error("Scanning HBA RecoveryProcessor failed", e, 90160758784001L);
                return false;
            }
            catch (Exception e)
            {
                this.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
                this.updateProcessDetail("com.huawei.ism.drm.vsphere.recovery.process.VsRescanHBAProcessor.fail", null);
                logger.error("Scanning HBA RecoveryProcessor failed:" + ExceptionUtil.getErrorMessage(e),
                    90160758784001L);
                return false;
            }
        }

        //1、获取容灾端ESXi,若无容灾端ESXi，则扫描失败；
        String hostOrGroupUuid =
            RecoveryToolsUtil.getInstance().getDisasterHostOrHostGroupId(plan, this.getProcType());
        // An empty id means no disaster-side host or host group could be resolved for this plan
        // and execution type, so there is nothing to rescan.
        if (VerifyUtil.isEmpty(hostOrGroupUuid))
        {
            this.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            logger.error("Disaster ESXi is null, exit the rescanHBA ", 90160758784001L);
            this.updateProcessDetail("com.huawei.ism.drm.vsphere.recovery.process.VsRescanHBAProcessor.fail", null);
            return false;
        }

        //2、获取容灾端lun，若无容灾端Lun，则扫描失败； 本地恢复中加载快照场景适配

        List<String> secondLunWwns = getTgtLunWwn(plan);

        // An empty WWN list is tolerated only for a local plan running CLEAN_DRILLING or
        // UMOUNT_REPLICA. For a local plan with CLEAN_DRILLING, getTgtLunWwn never searches any
        // sub-processors, so its list is always empty and the run must still go on to rescan.
        if (VerifyUtil.isEmpty(secondLunWwns)
            && !(DrmEnumDefine.RECOVERY_PLAN_TYPE_E.LOCAL.getValue() == plan.getPlanType() && (getProcType() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.CLEAN_DRILLING
                .getValue() || getProcType() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.UMOUNT_REPLICA.getValue())))
        {
            this.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            logger.error("Disaster luns is null, exit the rescanHBA ", 90160758784001L);
            this.updateProcessDetail("com.huawei.ism.drm.vsphere.recovery.process.VsRescanHBAProcessor.fail", null);
            return false;
        }

        //3、获取开机ESXi，若无开机ESXi，则扫描失败
        List<HostSystem> powerOnHosts = getPowerOnHosts(hostOrGroupUuid);

        // The lego error key reported here is specific to the no-powered-on-host case, unlike the
        // generic fail key used for the other failures.
        if (VerifyUtil.isEmpty(powerOnHosts))
        {
            this.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            logger.error("have no power on host, exit the rescanHBA ", 90160758784001L);
            this.updateProcessDetail("lego.err.1073948150", null);
            return false;
        }

        // Only the first powered-on host, in the order the DAO query returned them, receives the
        // mount or unmount calls. The other hosts are only rescanned.
        HostSystem host = powerOnHosts.get(0);

        // The map is stored on the context before the rescan, so it is set even when the rescan
        // later fails.
        setLunEsxMapAttr(context, secondLunWwns, host);

        return getRescanResult(plan, secondLunWwns, powerOnHosts, host);

    }

    /**
     * 仅需要rescanHBA的场景,如快照回滚恢复计划
     * 
     * @return true表示成功，false表示失败
     */
    private boolean onlyRescanHBA()
    {
        // The context is the one stored by execute. A null here means setContextRef was not called
        // first.
        RecoveryProcessorContext context = this.getContextRef();
        if (null == context)
        {
            return false;
        }

        ProtectGroup pg = context.getProtectGroup();

        // pg_topo holds a JSON array string, and only its first element is read. If the property
        // is missing or malformed, the parse throws and execute's generic catch marks the step
        // failed.
        String tempStr = (String) pg.getProps().get("pg_topo");

        JSONArray jsonArray = JSONArray.fromObject(tempStr);
        JSONObject jsonObj = JSONObject.fromObject(jsonArray.get(0));

        String hostOrGroupUuid = jsonObj.getString("computResourceUuid");
        if (VerifyUtil.isEmpty(hostOrGroupUuid))
        {
            return false;
        }

        List<HostSystem> powerOnHosts = getPowerOnHosts(hostOrGroupUuid);
        if (VerifyUtil.isEmpty(powerOnHosts))
        {
            return false;
        }

        // Every powered-on host is rescanned. No WWN lookup, lunEsxMap or mount step is done on
        // this path.
        this.rescanHBA(powerOnHosts);
        return true;
    }

    /**
     * Rescans every powered-on host, then branches on the execution type. DRILLING on a non-local
     * plan unmounts the WWNs from host, while PLANED_MOTION and DISASTER_RECOVERY mount them. Any
     * other type, such as local drilling, only rescans. Any exception turns into FAILED and false.
     */
    private boolean getRescanResult(RecoveryPlan plan, List<String> secondLunWwns, List<HostSystem> powerOnHosts,
        HostSystem host)
    {
        try
        {
            //4、扫描HBA,
            this.rescanHBA(powerOnHosts);
            //5、如果是演练，且恢复计划为异地，则解映射异地lun
            if (this.getProcType() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.DRILLING.getValue()
                && DrmEnumDefine.RECOVERY_PLAN_TYPE_E.LOCAL.getValue() != plan.getPlanType())
            {
                // The rescan has already run, so the disaster LUNs are visible before they are
                // unmounted from the chosen host.
                this.unMountIscsiLun(secondLunWwns, host);
            }
            //6、如果是迁移或容灾恢复，则做映射
            else if (this.getProcType() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.PLANED_MOTION.getValue()
                || this.getProcType() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.DISASTER_RECOVERY.getValue())
            {
                this.mountIscsiLun(secondLunWwns, host);
            }

            this.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
            logger.debug("Scanning HBA RecoveryProcessor succesed and finished", 90160758786816L);
            return true;

        }
        catch (LegoCheckedException e)
        {
            this.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            this.updateProcessDetail(e);
            logger.error("Scanning HBA RecoveryProcessor failed", e, 90160758784001L);
            return false;
        }
        catch (Exception e)
        {
            this.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            this.updateProcessDetail("com.huawei.ism.drm.vsphere.recovery.process.VsRescanHBAProcessor.fail", null);
            logger.error("Scanning HBA RecoveryProcessor failed:" + ExceptionUtil.getErrorMessage(e),
                90160758784001L);
            return false;
        }
    }

    /**
     * Every WWN points to the same host. A duplicate WWN collapses into a single map entry.
     */
    private void setLunEsxMapAttr(RecoveryProcessorContext context, List<String> secondLunWwns, HostSystem host)
    {
        Map<String, HostSystem> lunEsxMap = new HashMap<String, HostSystem>();
        for (String wwn : secondLunWwns)
        {
            lunEsxMap.put(wwn, host);
        }
        context.setAttribute("lunEsxMap", lunEsxMap);
    }

    /**
     * Local plans take WWNs from the mapping sub-processors of the plan. All other plan types take
     * them from replication relations through getAllLunWwns. For any other local execution type,
     * the list stays empty.
     */
    private List<String> getTgtLunWwn(RecoveryPlan plan)
    {
        List<String> secondLunWwns = new ArrayList<String>();

        List<RecoveryProcessor> recoveryProcesses = new ArrayList<RecoveryProcessor>();

        if (DrmEnumDefine.RECOVERY_PLAN_TYPE_E.LOCAL.getValue() == plan.getPlanType())
        {
            if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.DRILLING.getValue() == this.getProcType())
            {
                // 本地恢复获取快照映射处理器
                recoveryProcesses = getRecoveryProcessors(plan,
                    DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.DRILLING,
                    MappingSnapshotSubProcessor.class);

            }
            else if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.MOUNT_REPLICA.getValue() == this.getProcType()
                || DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.UMOUNT_REPLICA.getValue() == this.getProcType())
            {
                // For both mount and unmount of a replica, the MOUNT_REPLICA stage is searched,
                // first for snapshot mappers. Only if none are found does it fall back to LUN
                // mappers.
                recoveryProcesses = getRecoveryProcessors(plan,
                    DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.MOUNT_REPLICA,
                    MappingSnapshotSubProcessor.class);
                if (recoveryProcesses.isEmpty())
                {
                    recoveryProcesses = getRecoveryProcessors(plan,
                        DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.MOUNT_REPLICA,
                        MappingLunSubProcessor.class);
                }
            }
            // One WWN is added per processor in list order. A null WWN from a processor is added
            // as is.
            for (RecoveryProcessor process : recoveryProcesses)
            {
                String tgWWN = null;
                // The cast through Object lets the instanceof test compile between these types.
                // Anything that is not a LUN mapper is treated as a snapshot mapper, since the
                // lists above contain only those two classes.
                if ((Object) process instanceof MappingLunSubProcessor)
                {
                    MappingLunSubProcessor mappingLunProcessor = (MappingLunSubProcessor) (Object) process;
                    tgWWN = mappingLunProcessor.getLunWWN();
                }
                else
                {
                    MappingSnapshotSubProcessor mappingSubProcessor = (MappingSnapshotSubProcessor) (Object) process;
                    tgWWN = mappingSubProcessor.getSnapshotWWN();
                }
                secondLunWwns.add(tgWWN);
            }
        }
        else
        {
            secondLunWwns = getAllLunWwns(plan);
        }
        return secondLunWwns;
    }

    /**
     * 挂载iscsiLun
     * 
     * @param lunWwns
     *            传入参数
     * @param esxHost
     *            传入参数
     */
    private void mountIscsiLun(List<String> lunWwns, HostSystem esxHost)
        
    {
        logger.debug("mount iscsiLun start", 90160758786816L);

        // 获取esxId
        String hostMoId = esxHost.getUuid().split(":")[1];

        // 查找所在vcenter
        String vcenterUuid = esxHost.getParentMo().getUuid();

        // One mount call is made per WWN, in list order. The first call that throws stops the loop
        // and leaves the earlier LUNs mounted.
        for (String lunWwn : lunWwns)
        {
            // 调用挂载lun接口
            HostSystemAction action = new HostSystemAction();
            action.mountScsiLUN(vcenterUuid, hostMoId, lunWwn);
        }
        logger.debug("mount iscsiLun finished", 90160758786816L);
    }

    /**
     * 获取开机ESX
     * 
     * @param hostOrGroupUuid
     *            传入参数：HostGroupId
     * @return List<HostSystem> 返回值：开机Host
     */
    @SuppressWarnings("unchecked")
    private List<HostSystem> getPowerOnHosts(String hostOrGroupUuid)
        
    {
        // 通过HostGroupId查找HostSystem
        String hql = "from VsphereHostSystem where computeResourceUuid = ?";
        // Hosts are matched on computeResourceUuid, so the same query serves a single host id and
        // a host group id.
        List<HostSystem> hosts = CommonDAOLocator.getMoDao().find(hql, new Object[] {hostOrGroupUuid});
        List<HostSystem> powerOnHosts = new ArrayList<HostSystem>();

        // 查看该HostSystem是否开机状态，若开机，则选为开机Esx，否则记录日志
        for (HostSystem host : hosts)
        {
            String vcenterUuid = host.getParentMo().getUuid();
            String hostMoId = host.getUuid().split(":")[1];
            HostSystemAction action = new HostSystemAction();
            // Each host is checked live through its vCenter. Powered-off hosts are only logged and
            // skipped, so an empty result means none were on.
            if (action.isHostPowerOn(vcenterUuid, hostMoId))
            {
                powerOnHosts.add(host);
            }
            else
            {
                logger.info("host is power off:hostName=" + host.getName() + " ip=" + host.getIpAddress());
            }
        }

        return powerOnHosts;
    }

    /**
     * 解挂载iscsiLun
     * 
     * @param lunWwns
     *            传入参数
     * @param esxHost
     *            传入参数
     */
    private void unMountIscsiLun(List<String> lunWwns, HostSystem esxHost)
        
    {
        logger.debug("unMount iscsiLun start", 90160758786816L);

        // 获取esxId
        String hostMoId = esxHost.getUuid().split(":")[1];

        // 查找所在vcenter
        String vcenterUuid = esxHost.getParentMo().getUuid();
        // As with mounting, a failure partway through leaves the earlier LUNs already unmounted.
        for (String lunWwn : lunWwns)
        {
            // 调用取消lun挂载接口
            HostSystemAction action = new HostSystemAction();
            action.unmountScsiLunByWwn(vcenterUuid, hostMoId, lunWwn);
        }

        logger.debug("unMount iscsiLun finished", 90160758786816L);
    }

    /**
     * 扫描HBA
     * 
     * @param esxHosts 传入参数：开机ESX信息
     * @throws LegoCheckedException
     *             无开机ESX时抛出
     */
    private void rescanHBA(List<HostSystem> esxHosts)
    {
        logger.debug("rescan HBA start", 90160758786816L);
        HostSystemAction action = new HostSystemAction();
        // An empty host list throws instead of silently doing nothing, so callers get a failure.
        if (!esxHosts.iterator().hasNext())
        {
            throw new LegoCheckedException(1073947393L);
        }

        // 获取esx列表uuid列表
        for (HostSystem esx : esxHosts)
        {
            String vcenterUuid = esx.getParentMo().getUuid();
            // 扫描HBA
            action.rescanAllHba(vcenterUuid, esx.getUuid().split(":")[1]);
            action.rescanVmfs(vcenterUuid, esx.getUuid().split(":")[1]);
        }

        logger.debug("rescan HBA finished", 90160758786816L);

    }

    /**
     * @throws LegoUnsupportedOperationException
     *             不支持该操作
     * @see com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor#generateResultKey()
     */
    @Override
    public String generateResultKey()
    {
        // Calling this always throws, because this step produces no result key.
        throw new LegoUnsupportedOperationException("The operation is not supported.");
    }

    /**
     * 获取所有lun的wwns
     * 
     * @param plan
     *            传入参数：恢复计划
     * @return List<String> 返回值：lunWwns列表
     */
    private List<String> getAllLunWwns(RecoveryPlan plan)
        
    {
        // Maps a target device serial to the target LUN ids on that device, so each array is
        // queried only for its own LUNs.
        Map<String, List<String>> tgtLunIdsBySn = new HashMap<String, List<String>>();

        RecoveryProcessorContext context = getContextRef();
        if (null == context)
        {
            logger.error("context is null");
            throw new LegoCheckedException(1073947393L);
        }

        ProtectGroup pg = context.getProtectGroup();
        if (null == pg)
        {
            logger.error("pg is null");
            throw new LegoCheckedException(1073947393L);
        }

        // Any template type other than 26 or 27 resolves LUNs from the protect group's replication
        // relations.
        int type = pg.getTemplate().getType();
        // 环形远程复制策略模板
        if (type == 26 || type == 27)
        {
            resolveDRRingReplication(context, plan, tgtLunIdsBySn);
        }
        else
        {
            resolveReplica(pg, plan, tgtLunIdsBySn);
        }

        // Each device is looked up with its own LUN ids. When no relation matches the disaster
        // site, no lookup is made.
        List<Lun> tgtLuns = VsphereCommUtil.getLunsByDeviceSns(tgtLunIdsBySn);

        List<String> lunWwns = new ArrayList<String>();

        // The output order follows the LUNs returned by the lookup. A LUN missing from the arrays
        // simply yields no WWN.
        for (Lun lun : tgtLuns)
        {
            lunWwns.add(lun.getWwn());
        }
        return lunWwns;
    }

    /**
     * 查找同步、异步远程复制对
     */
    private void resolveReplica(ProtectGroup pg, RecoveryPlan plan, Map<String, List<String>> tgtLunIdsBySn)
        
    {
        // The relation lists of all map entries are merged before filtering, so relations under
        // different keys are treated alike.
        List<ReplicationRelationBo> replicationRelations = new ArrayList<ReplicationRelationBo>();
        Map<String, List<ReplicationRelationBo>> replicationRelationBoMap = pg.getAllReplicationRelation();

        Set<Map.Entry<String, List<ReplicationRelationBo>>> entrySet = replicationRelationBoMap.entrySet();
        for (Map.Entry<String, List<ReplicationRelationBo>> entry : entrySet)
        {
            replicationRelations.addAll(entry.getValue());
        }

        for (ReplicationRelationBo bo : replicationRelations)
        {
            // A relation counts only if its target device belongs to the site set as
            // DISASTER_SITE_ID in the plan's global settings. For example, a relation whose target
            // array is at the production site is skipped.
            if (VsphereRecoveryUtils.getInstance().isDeviceInSite(bo.getTgtDeviceSn(),
                (String) plan.getGlobalSettings().get("DISASTER_SITE_ID")))
            {
                // LUN ids are grouped by the device serial of their relation.
                tgtLunIdsBySn.computeIfAbsent(bo.getTgtDeviceSn(), sn -> new ArrayList<String>())
                    .addAll(bo.getTgtLuns().values());
            }

        }
    }

    /**
     * 查找环形远程复制对
     */
    @SuppressWarnings("unchecked")
    private void resolveDRRingReplication(RecoveryProcessorContext context, RecoveryPlan plan,
        Map<String, List<String>> tgtLunIdsBySn)
        
    {
        // Only the first task in the recoveryTasks attribute is used, and its params must carry
        // the related pairs.
        Collection<RecoveryTask> tasks = (Collection<RecoveryTask>) context
            .getAttribute("recoveryTasks");
        RecoveryTask task = CommonUtil.getFirstElement(tasks);
        if (null == task)
        {
            logger.error("task is null");
            throw new LegoCheckedException(1073947393L);
        }
        Collection<ReplicationPair> allRelatedPairs = (Collection<ReplicationPair>) task
            .getParams().get("all-related-replication-pairs");

        // A missing or empty pair collection is an error here, unlike resolveReplica, which just
        // leaves the map empty.
        if (null == allRelatedPairs || allRelatedPairs.isEmpty())
        {
            logger.error("task is empty");
            throw new LegoCheckedException(1073947393L);
        }

        // Each pair contributes a single target LUN id. Pairs whose target is outside the disaster
        // site are ignored.
        for (ReplicationPair replicationPair : allRelatedPairs)
        {

            if (VsphereRecoveryUtils.getInstance().isDeviceInSite(replicationPair.getTgtDevSN(),
                (String) plan.getGlobalSettings().get("DISASTER_SITE_ID")))
            {
                // As with ordinary replicas, LUN ids are grouped by the device serial of their pair.
                tgtLunIdsBySn.computeIfAbsent(replicationPair.getTgtDevSN(), sn -> new ArrayList<String>())
                    .add(replicationPair.getTgtLunId());
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateDescription()
    {
        // The description is given as a message key, not as display text.
        this.setDescription("com.huawei.ism.drm.vsphere.recovery.process.VsRescanHBAProcessor.des");

    }

}
