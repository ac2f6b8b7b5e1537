/*
 * Polls vCenter until the target datastores are mounted on every listed host and match the
 * datastores recorded in the context. execute runs up to a configured number of rounds. Each round
 * sleeps first, then calls checkDatastore(true). checkDatastore queries the valid datastores,
 * filters them by the "Target_Storage" resources, checks their mounts through checkIsMounted and
 * compares them with "Target_Datastore". After the last round, one lenient check accepts a
 * datastore mounted on a single host and reports success with the CHECK_FAILED message key;
 * otherwise the task fails.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.base.sdk.model.StorageResource;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.DataStoreAction;
import com.huawei.ism.drm.vsphere.adapter.action.HostSystemAction;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereDataStore;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.CommonUtil;
import com.huawei.lego.core.sdk.util.LegoConfig;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 检查dataStore是否挂载完成的任务
 */
public class CheckDatastoreSubTask extends BaseRecoveryProcessor {
    
    private static final long serialVersionUID = 1033228787851522764L;
    
    /**
     * Log used for every message in this class.
     */
    private static Log logger = LogFactory.getInstance(ConfigDatastoreTask.class);
    
    private static final String CHECK_FAILED = "com.huawei.ism.drm.vsphere.recovery.task.CheckDatastoreSubTask." +
            "failed.";
    
    /**
     * Round count used when vmware.checkdatastore.retrytimes is not configured.
     */
    private static final int DEFAULT_RETRY_TYMES = 10;
    
    private static final String CHECKDATASTORE_RETRY_TYMES_KEY = "vmware.checkdatastore.retrytimes";
    
    /**
     * The transient actions are left out of the task's serialized state.
     */
    private transient DataStoreAction dataStoreAction = new DataStoreAction();
    
    private transient HostSystemAction hostSystemAction = new HostSystemAction();
    
    private String vcenterUuid;
    
    /**
     * Every datastore must be mounted on each of these hosts for the strict check to pass.
     */
    private Set<String> hostIds;
    
    public CheckDatastoreSubTask() {
        // nothing
    }

    /**
     * 构造函数<br/>
     *
     * @param parentProc   父任务
     * @param vcenterUuid  vcenterUuid
     * @param hostIds      需要检查挂载的主机ID集合
     */
    CheckDatastoreSubTask(RecoveryProcessor parentProc, String vcenterUuid, Set<String> hostIds) {
        this.vcenterUuid = vcenterUuid;
        this.hostIds = hostIds;
        setParentProc(parentProc);
    }
    
    @Override
    protected boolean execute(RecoveryProcessorContext context) {
        // With the default of 10 rounds, sleeping adds up to 3 × 5 s + 7 × 30 s = 225 s before the
        // final lenient check.
        long retryTimes = LegoConfig.getInstance().getNumber(CHECKDATASTORE_RETRY_TYMES_KEY, DEFAULT_RETRY_TYMES);
        for (int i = 0; i < retryTimes; i++) {
            // The first three rounds wait 5 seconds and later rounds wait 30 seconds, with the
            // sleep placed before each check.
            if (i < 3) {
                // 休眠5秒钟
                CommonUtil.sleep(TimeUnit.SECONDS.toMillis(5));
            } else {
                // 休眠30秒钟
                CommonUtil.sleep(TimeUnit.SECONDS.toMillis(30));
            }
            if (checkDatastore(true)) {
                return success();
            }
        }
        // Runs after every strict round has failed and needs only one mounted datastore-host pair.
        if (checkDatastore(false)) {
            logger.info("datastore is mounted at part esx host.");
            // A partial mount still counts as success, but the result carries the CHECK_FAILED
            // key.
            return success(CHECK_FAILED, null);
        }
        logger.error("CheckDatastoreSubTask excute failed.");
        return failure(CHECK_FAILED, null);
    }

    private boolean checkDatastore(boolean needCheckAllMounted) {
        List<VsphereDataStore> dataStoreList = dataStoreAction.queryAllValidDataStores(vcenterUuid);
        List<StorageResource> resources = getContextRef().getObjects("Target_Storage",
                StorageResource.class);
        // Keeps only the datastores that belong to the target storage resources; an empty result
        // fails this round.
        dataStoreList = dataStoreAction.filterDatastores(vcenterUuid, dataStoreList, resources);
        if (VerifyUtil.isEmpty(dataStoreList)) {
            logger.error("DataStore is empty.");
            return false;
        }
        // In strict mode, a mount missing on any host makes the result false.
        boolean isAllMounted = checkIsMounted(dataStoreList, needCheckAllMounted);
        List<VsphereDataStore> oldDataStoreList = getContextRef().getObjects("Target_Datastore",
                VsphereDataStore.class);
        // Both the mount check and the match with "Target_Datastore" must hold for the round to
        // succeed.
        boolean isDataStoreMatched = dataStoreAction.compareDatastore(oldDataStoreList, dataStoreList);
        logger.info("Check dataStore configuration: mount[%s], match[%s].", isAllMounted, isDataStoreMatched);
        return isAllMounted && isDataStoreMatched;
    }

    /**
     * Strict mode walks every datastore-host pair and collects each host that lacks a mount.
     * Lenient mode returns true at the first mounted pair.
     */
    private boolean checkIsMounted(List<VsphereDataStore> datastores, boolean needCheckAllMounted) {
        Set<String> rescanHosts = new HashSet<>();
        boolean isMounted = true;
        for (VsphereDataStore datastore : datastores) {
            for (String hostId : hostIds) {
                // The id passed is the second colon-separated field of the datastore uuid; for
                // "a:b:c" it is "b".
                if (!dataStoreAction.isMountedToHost(vcenterUuid, datastore.getUuid().split(":")[1], hostId)) {
                    logger.error("dataStore name:[%s] is not mount to host:[%s] ",
                            datastore.getName(), hostId);
                    rescanHosts.add(hostId);
                    isMounted = false;
                } else {
                    if (!needCheckAllMounted) {
                        // This early return skips the rescan below, so lenient mode never triggers
                        // rescans after finding a mounted pair.
                        return true;
                    }
                }
            }
        }
        // Each host missing a mount is rescanned once, because the Set removes duplicates, so that
        // a later round may see the datastore.
        rescanHosts.forEach(hostId -> hostSystemAction.rescanVmfs(vcenterUuid, hostId));
        return isMounted;
    }
    
}
