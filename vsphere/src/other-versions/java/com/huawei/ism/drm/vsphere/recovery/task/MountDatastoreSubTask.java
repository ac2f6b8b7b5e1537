/*
 * Mounts one VMFS datastore on every host listed under Target_Host in the context and waits until
 * vCenter reports it mounted on each. Hosts are handled one at a time. For each host the mount is
 * requested and then checked, up to 30 times at ten-second intervals. The first host that fails,
 * or never shows the datastore as mounted, stops the loop and ends the step in failure with that
 * exception; otherwise the step ends in success.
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
    private static final long serialVersionUID = 7935968233577533551L;

    private static Log logger = LogFactory.getInstance(ConfigDatastoreTask.class);

    /**
     * Pause between a mount request and the next mount check, 10 seconds in milliseconds; with 30
     * tries this waits about five minutes per host.
     */
    private static final long WAIT_INTERVAL = 10 * 1000;

    // 待挂载到主机上的DataStores
    private VsphereDataStore dataStore;

    private transient DataStoreAction dataStoreAction = new DataStoreAction();

    public MountDatastoreSubTask() {

    }

    /**
     * The target uuid is the datastore URL with the fixed volumes prefix and its last character
     * removed, so the prefix followed by abc/ gives abc; the URL must be non-null and longer than
     * the prefix.
     */
    MountDatastoreSubTask(RecoveryProcessor parentProc, VsphereDataStore dataStore) {
        this.dataStore = dataStore;
        setTargetDatastoreUuid(dataStore.getUrl().substring("ds:///vmfs/volumes/".length(),
                dataStore.getUrl().length() - 1));
        setTargetDatastoreName(dataStore.getName());
        setTargetDatastoreMoId(dataStore.getDsMoId());

        setParentProc(parentProc);
    }

    @Override
    protected boolean execute(RecoveryProcessorContext context) {
        updateProcessNameParams(new String[] {dataStore.getName()});
        String vcenterUuid = (String) context.getAttribute("Target_vCenter");
        List<VsphereHostSystem> vsphereHostSystemList = context.getObjects("Target_Host",
                VsphereHostSystem.class);

        // A LegoCheckedException from any host ends the loop, so later hosts are not tried.
        try {
            for (VsphereHostSystem hostSystem : vsphereHostSystemList) {
                logger.debug("mount datastore start, venterUuid:[%s],hostId:[%s],datastoreUuid:[%s]",
                        new Object[] {vcenterUuid, hostSystem, dataStore.getUuid()});
                String hostMoId = hostSystem.getHostMoId();
                checkDatastoreIsMounted(vcenterUuid, hostMoId);
            }
        } catch (LegoCheckedException e) {
            logger.error("mount datastore failed.", e);
            return this.failure(e);
        }
        logger.debug("mount datastore success.");

        return this.success();
    }

    private void checkDatastoreIsMounted(String vcenterUuid, String hostMoId) {
        HostSystemAction hostSystemAction = new HostSystemAction();
        String dsMoId = dataStore.getDsMoId();
        // The mount is requested again on every try, even after an earlier request was accepted.
        for (int i = 0; i < 30; i++) {
            try {
                logger.info("Start to mount datastores, datastoreUuid:[%s], hostId:[%s]",
                        new Object[] {dsMoId, hostMoId});
                hostSystemAction.mountDataStore(vcenterUuid, hostMoId, dsMoId);
            } catch (LegoCheckedException ex) {
                // Only error code 1073948877 is passed over so that checking goes on; any other
                // error code ends the wait at once.
                if (1073948877L != ex.getErrorCode()) {
                    throw ex;
                }
            }
            try {
                Thread.sleep(WAIT_INTERVAL);
            } catch (InterruptedException e) {
                logger.error("InterruptedException.", e);
            }

            if (dataStoreAction.isMountedToHost(vcenterUuid, dsMoId, hostMoId)) {
                logger.info("All datastores are  ready, datastoreUuid:[%s], hostId:[%s]",
                        new Object[] {dsMoId, hostMoId});
                return;
            }
        }
        // Reached after 30 tries without the datastore showing as mounted; the thrown exception
        // makes execute end the step as failed.
        logger.error("datastores are not ready, datastoreUuid:[%s], hostId:[%s]", new Object[] {dsMoId, hostMoId});
        throw new LegoCheckedException(-1L);
    }
}
