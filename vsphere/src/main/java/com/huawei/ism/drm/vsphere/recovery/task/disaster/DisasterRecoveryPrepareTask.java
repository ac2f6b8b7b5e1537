/*
 * Before the begin-recovery step runs, links each protect-object replica in the context's
 * protect-group replica to the protect object of the protect group that has the same uuid. The
 * linking runs first, then the base preparation. A replica with no uuid, or with no matching
 * object, stops the loop with false. Earlier replicas stay linked and later ones are left
 * untouched.
 */
package com.huawei.ism.drm.vsphere.recovery.task.disaster;

import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectGroupReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectObjectReplica;
import com.huawei.ism.drm.recovery.framework.process.BeginRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

import java.util.Set;

public class DisasterRecoveryPrepareTask extends BeginRecoveryProcessor
{
    private static final Log logger = LogFactory.getInstance(DisasterRecoveryPrepareTask.class);
    
    @Override
    public void beforeExecRecoveryProcessor()
    {
        // The returned flag is not read here, so the base preparation runs whether linking
        // succeeded or not.
        setRecoveryVirtualMachineMetadata(getContextRef());
        super.beforeExecRecoveryProcessor();
    }
    
    /**
     * Returns true only when every replica received its protect object; the set's iteration order
     * decides which replica is reached first when one fails.
     */
    private boolean setRecoveryVirtualMachineMetadata(RecoveryProcessorContext context)
    {
        ProtectGroup protectGroup = context.getProtectGroup();
        ProtectGroupReplica replica = context.getProtectGroupReplica();
        Set<ProtectObjectReplica> protectObjectReplicaSet = replica.getReplicas();
        for (ProtectObjectReplica protectObjectReplica : protectObjectReplicaSet)
        {
            String protectObjectUuid = protectObjectReplica.getPoId();
            if (null == protectObjectUuid)
            {
                logger.error("Protect object uuid is not set in the protect object replica");
                return false;
            }
            // Takes the first protect object with an equal uuid; any later duplicates are ignored.
            ProtectObject po = (ProtectObject) protectGroup.getPolist().stream().filter(protectObject -> protectObjectUuid.equals(protectObject.getUuid())).findFirst().orElse(null);
            if (null == po)
            {
                logger.error("ProtectObject uuid is null in the protect obejct replica");
                return false;
            }
            protectObjectReplica.setProtectObject(po);
        }
        return true;
    }
}
