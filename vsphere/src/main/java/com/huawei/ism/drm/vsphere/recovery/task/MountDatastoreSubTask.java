/*
 * Mounts one datastore on every target host of the recovery context and waits until each mount is
 * visible. The two-argument constructor takes the datastore and passes its UUID, name and managed
 * object id to the parent class. execute walks the Target_Host list and calls
 * checkDatastoreIsMounted for each host, which repeats mount, wait and check for a bounded number
 * of rounds. Any LegoCheckedException stops the walk and becomes a failure result.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.DataStoreAction;
import com.huawei.ism.drm.vsphere.adapter.action.HostSystemAction;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereDataStore;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereHostSystem;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

import java.util.List;

public class MountDatastoreSubTask extends ConfigDatastoreSubTask {
    /**
     * 序列化版本号.
     */
    private static final long serialVersionUID = 7935968233577533551L;

    private static Log logger = LogFactory.getInstance(ConfigDatastoreTask.class);

    // 等待时间
    private static final long WAIT_INTERVAL = 10 * 1000L;

    /**
     * Set only by the two-argument constructor; execute dereferences it, so it must be set before
     * the task runs.
     */
    private VsphereDataStore dataStore;

    private transient DataStoreAction dataStoreAction = new DataStoreAction();

    /**
     * 构造方法.
     */
    public MountDatastoreSubTask() {
    }

    /**
     * 构造方法.
     *
     * @param parentProc 父任务处理
     * @param dataStore 数据存储
     */
    MountDatastoreSubTask(RecoveryProcessor parentProc, VsphereDataStore dataStore) {
        this.dataStore = dataStore;

        setTargetDatastoreUuid(
            dataStore.getUrl().substring("ds:///vmfs/volumes/".length(), dataStore.getUrl().length() - 1));
        setTargetDatastoreName(dataStore.getName());
        setTargetDatastoreMoId(dataStore.getDsMoId());
        setParentProc(parentProc);
    }

    /**
     * 挂载存储.
     *
     * @param context 上下文
     * @return 执行结果
     */
    protected boolean execute(RecoveryProcessorContext context) {
        updateProcessNameParams(new String[] {dataStore.getName()});
        String vcenterUuid = (String) context.getAttribute("Target_vCenter");
        String key = "Target_Host";
        List<VsphereHostSystem> vsphereHostSystemList;
        vsphereHostSystemList = context.getObjects(key, VsphereHostSystem.class);
        try {
            for (VsphereHostSystem hostSystem : vsphereHostSystemList) {
                logger.info("mount datastore start, venterUuid:[%s],hostId:[%s],datastoreUuid:[%s]",
                    vcenterUuid, hostSystem, dataStore.getUuid());
                String hostMoId = hostSystem.getHostMoId();
                // Hosts are handled one at a time, so a throw for one host leaves the later hosts
                // untried.
                checkDatastoreIsMounted(vcenterUuid, hostMoId);
            }
        } catch (LegoCheckedException e) {
            logger.error("mount datastore failed.", e);
            return failure(e);
        }
        logger.debug("mount datastore success.");
        return success();
    }

    private void checkDatastoreIsMounted(String vcenterUuid, String hostMoId) {
        HostSystemAction hostSystemAction = new HostSystemAction();
        String dsMoId = dataStore.getDsMoId();

        // 尝试30次
        for (int i = 0; i < 30; i++) {
            try {
                logger.info("Start to mount datastores, datastoreUuid:[%s], hostId:[%s]", dsMoId, hostMoId);
                hostSystemAction.mountDataStore(vcenterUuid, hostMoId, dsMoId);
            } catch (LegoCheckedException ex) {
                // Error code 1073948877 is tolerated, and the round goes on to the wait and check;
                // any other code ends the retries and reaches execute.
                if (1073948877L != ex.getErrorCode()) {
                    throw ex;
                }
            }
            try {
                Thread.sleep(WAIT_INTERVAL);
            } catch (InterruptedException e) {
                // After an interruption the round still goes on to the mount check.
                logger.error("InterruptedException.", e);
            }

            // 检查存储是否已挂载到主机
            if (dataStoreAction.isMountedToHost(vcenterUuid, dsMoId, hostMoId)) {
                logger.info("All datastores are  ready, datastoreUuid:[%s], hostId:[%s]",
                    dsMoId, hostMoId);
                return;
            }
        }
        logger.error("datastores are not ready, datastoreUuid:[%s], hostId:[%s]",
            dsMoId, hostMoId);
        // Reached only when all 30 rounds fail the check; execute turns this into a failure
        // result.
        throw new LegoCheckedException(-1L);
    }
}
