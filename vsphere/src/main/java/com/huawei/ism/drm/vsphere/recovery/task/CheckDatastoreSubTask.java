/*
 * Polls vCenter until the datastores backed by the target storage are mounted on every given host
 * and match the datastores recorded in the recovery context, rescanning VMFS on hosts that lack
 * one. execute first hands the context's snapshot map to the datastore action, then runs strict
 * checks through checkDatastore in a sleep-then-check loop. If no strict check passes, one lenient
 * check that needs only one mounted datastore-host pair, plus a match, decides between success
 * with the CHECK_FAILED key and failure. checkDatastore queries valid datastores, narrows them to
 * the target storage and combines the mount and match results.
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
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class CheckDatastoreSubTask extends BaseRecoveryProcessor
{
    
private static final long serialVersionUID = 1033228787851522764L;
    
private static Log logger = LogFactory.getInstance(ConfigDatastoreTask.class);
    
    private static final String CHECK_FAILED = "com.huawei.ism.drm.vsphere.recovery.task.CheckDatastoreSubTask.failed.";
    
    private static final int DEFAULT_RETRY_TYMES = 10;
    
    private static final String CHECKDATASTORE_RETRY_TYMES_KEY = "vmware.checkdatastore.retrytimes";
    
    private String vcenterUuid;
    
    private Set<String> hostIds;
    
    private transient DataStoreAction dataStoreAction = new DataStoreAction();
    
    private transient HostSystemAction hostSystemAction = new HostSystemAction();
    
    /**
     * public constructor
     */
    public CheckDatastoreSubTask()
    {
        
    }
    
    /**
     * hostIds must not be null, because checkIsMounted iterates it for every datastore.
     */
    CheckDatastoreSubTask(RecoveryProcessor parentProc, String vcenterUuid, Set<String> hostIds)
    {
        this.vcenterUuid = vcenterUuid;
        this.hostIds = hostIds;
        this.setParentProc(parentProc);
    }
    
    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        // Set before any query, since the filtering and comparison calls made later by
        // checkDatastore run on this same action.
        dataStoreAction.setSnapShotNguid((Map) getContextRef().getAttribute("snapShotNguid"));
        
        // With the default of 10 tries, the loop sleeps 3 × 5 s + 7 × 30 s = 225 s in total before
        // the lenient check.
        long retryTimes = LegoConfig.getInstance().getNumber(CHECKDATASTORE_RETRY_TYMES_KEY, (long) DEFAULT_RETRY_TYMES);
        
        for (int i = 0; i < retryTimes; i++)
        {
            // Each check comes after a sleep, including the first, so the first check happens 5 s
            // after the task starts.
            if (i < 3)
            {
                CommonUtil.sleep(TimeUnit.SECONDS.toMillis(5L));
            }
            else
            {
                CommonUtil.sleep(TimeUnit.SECONDS.toMillis(30L));
            }
            if (checkDatastore(true))
            {
                return success();
            }
        }
        
        // Reached only when every strict attempt failed; a zero or negative retry count skips
        // straight to here.
        if (checkDatastore(false))
        {
            logger.info("datastore is mounted at part esx host.");
            // Partial mounting ends as a success, but it carries the CHECK_FAILED key instead of a
            // plain success.
            return success(CHECK_FAILED, null);
        }
        else
        {
            logger.error("CheckDatastoreSubTask excute failed.");
            return failure(CHECK_FAILED, null);
        }
    }
    
    private boolean checkDatastore(boolean needCheckAllMounted)
    {
        List<VsphereDataStore> dataStoreList = dataStoreAction.queryAllValidDataStores(vcenterUuid);
        List<StorageResource> resources = getContextRef().getObjects("Target_Storage", StorageResource.class);
        dataStoreList = dataStoreAction.filterDatastores(vcenterUuid, dataStoreList, resources);
        // An empty filtered list counts as not ready, so the caller sleeps and tries again.
        if (VerifyUtil.isEmpty(dataStoreList))
        {
            logger.error("DataStore is empty.");
            return false;
        }
        
        boolean isAllMounted = checkIsMounted(dataStoreList, needCheckAllMounted);
        
        List<VsphereDataStore> oldDataStoreList = getContextRef().getObjects("Target_Datastore",
            VsphereDataStore.class);
        // Datastores stored in the context under Target_Datastore are the reference that the
        // current list must match.
        boolean isDataStoreMatched = dataStoreAction.compareDatastore(oldDataStoreList, dataStoreList);
        
        logger.info("Check dataStore configuration: mount[%s], match[%s].", isAllMounted, isDataStoreMatched);
        return isAllMounted && isDataStoreMatched;
    }
    
    private boolean checkIsMounted(List<VsphereDataStore> datastores, boolean needCheckAllMounted)
    {
        Set<String> rescanHosts = new HashSet<String>();
        boolean isMounted = true;
        for (VsphereDataStore datastore : datastores)
        {
            for (String hostId : hostIds)
            {
                // The datastore uuid must contain ':' because the part after the first ':' is what
                // gets checked against the host.
                if (!dataStoreAction.isMountedToHost(vcenterUuid, datastore.getUuid().split(":")[1], hostId))
                {
                    logger.error("dataStore name:[%s] is not mount to host:[%s] ", datastore.getName(), hostId);
                    rescanHosts.add(hostId);
                    isMounted = false;
                    continue;
                }
                // In lenient mode the first mounted pair returns at once, and the rescans below
                // are skipped.
                if (!needCheckAllMounted)
                {
                    return true;
                }
            }
        }
        
        // The set removes duplicate hosts, so each host missing any datastore is rescanned once
        // per call.
        rescanHosts.forEach((hostId) -> {
            hostSystemAction.rescanVmfs(vcenterUuid, hostId);
        });
        
        return isMounted;
    }
    
}
