/*
 * Attaches one RDM disk to a VM during recovery and records the outcome in the processor status.
 * execute waits, names the step after the disk file, and skips a disk that has already succeeded.
 * It fails the step when the prior datastore step did not succeed. Otherwise it finds the new
 * datastore URL from the matching VsConfigDataStoreSubProcessor, waits for that datastore to
 * appear among the mounted ones, and rewrites the disk path onto it. It then looks up the LUN path
 * by WWN on the chosen host and reconfigures the VM. execute always returns true, so callers must
 * read the status to know whether it worked.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.virtualization.sdk.model.HostSystem;
import com.huawei.ism.drm.vsphere.adapter.action.DataStoreAction;
import com.huawei.ism.drm.vsphere.adapter.action.HostSystemAction;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereDataStore;
import com.huawei.ism.drm.vsphere.sdk.util.DrmVsphereEnumDefine;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.List;
import java.util.Set;

/** 
 * Configure the RDM disk of a VM.
 * 
 */
public class VsConfigRDMSubProcessor extends BaseRecoveryProcessor
{
    private static final long serialVersionUID = -2692274132958650435L;
    
    private static final Log logger = LogFactory.getInstance(VsConfigRDMSubProcessor.class);
    
    /**
     * Pause in milliseconds (10 s), used before execute starts and before each datastore lookup.
     */
    private static final int SLEEP_TIME = 10000;
    
    /**
     * location of the disk to be configed
     */
    private String diskFileName;

    /**
     * LUN's/sapshot's wwn
     */
    private String lunOrSnapshotWwn;

    /**
     * drHosts Set
     */
    private Set<HostSystem> drHost;
    
    /**
     * host's moid which to connect to
     */
    private String hostMoId;
    
    /**
     * old datastore's url
     */
    private String oldDataStoreUrl;
    
    /**
     * new  datastore's url
     */
    private String newDataStoreUrl;
    
    /**
     * need the datastore be fix, before the rdm disk, and if the 
     * datastore fix is fail, the rdm disk can not config succeed.
     */
    private Boolean preResult = true;
    
    /**
     * vCenter identifier passed to every datastore, host and VM action.
     */
    private String vcenterUuid;
    
    /**
     * Numeric disk type, mapped through VSPHERE_VIRTUALDISK_TYPE_E.getType; an unknown value makes
     * configuration fail.
     */
    private int diskType;
    
    public String getDiskFileName()
    {
        return diskFileName;
    }

    public void setDiskFileName(String diskFileName)
    {
        this.diskFileName = diskFileName;
    }
    
    public String getLunOrSnapshotWwn()
    {
        return lunOrSnapshotWwn;
    }

    public void setLunOrSnapshotWwn(String lunOrSnapshotWwn)
    {
        this.lunOrSnapshotWwn = lunOrSnapshotWwn;
    }

    public Set<HostSystem> getDrHost()
    {
        return drHost;
    }

    public void setDrHost(Set<HostSystem> drHost)
    {
        this.drHost = drHost;
    }

    public String getHostMoId()
    {
        return hostMoId;
    }

    public void setHostMoId(String hostMoId)
    {
        this.hostMoId = hostMoId;
    }

    public String getOldDataStoreUrl()
    {
        return oldDataStoreUrl;
    }

    public void setOldDataStoreUrl(String oldDataStoreUrl)
    {
        this.oldDataStoreUrl = oldDataStoreUrl;
    }

    public String getNewDataStoreUrl()
    {
        return newDataStoreUrl;
    }

    public void setNewDataStoreUrl(String newDataStoreUrl)
    {
        this.newDataStoreUrl = newDataStoreUrl;
    }

    public Boolean getPreResult()
    {
        return preResult;
    }

    public void setPreResult(Boolean preResult)
    {
        this.preResult = preResult;
    }
    
    public String getVcenterUuid()
    {
        return vcenterUuid;
    }

    public void setVcenterUuid(String vcenterUuid)
    {
        this.vcenterUuid = vcenterUuid;
    }
    
    
    public int getDiskType()
    {
        return diskType;
    }

    public void setDiskType(int diskType)
    {
        this.diskType = diskType;
    }

    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        logger.debug("Config rdm disk (" + diskFileName + ") start.", 90160758786816L);
        
        try
        {
            Thread.sleep(SLEEP_TIME);
        }
        catch (InterruptedException e1)
        {
            logger.debug("Processor of Config rdm disk sleep failed, maybe the  ", 90160758786989L);
        }
        // get file name
        updateProcessNameParams(new String[] {getDiskFileName().substring(getDiskFileName().lastIndexOf("/") + 1)});
        
        if(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == this.getProcStatus())
        {
            //如果配置已经成功，只记录详情并返回
            updateProcessDetail("com.huawei.ism.drm.vsphere.recovery.process.rdm.already.config");
            return true;
        }
        
        // When the datastore step before this one failed, the disk is marked FAILED without
        // contacting vCenter.
        if(preResult)
        {
            // Must run before configRdmDisk, which compares mounted datastore URLs against
            // newDataStoreUrl.
            getNewDatastoreUrl(context);

            try
            {
                // config RDM disk
                boolean result = configRdmDisk(context);
                if (result)
                {

                    setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
                    logger.debug("Config RDM disk[" + diskFileName + "] success and finish.", 90160758786816L);
                }
                else
                {
                    setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
                    updateProcessDetail("com.huawei.ism.drm.vsphere.recovery.process.VsConfigRDMSubProcessor.fail",
                            null);

                    logger.debug("Config RDM disk[" + diskFileName + "] failed.", 90160758786816L);
                }
            }
            catch (LegoCheckedException e)
            {
                setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
                updateProcessDetail(e);
                logger.error("Config RDM disk[" + diskFileName + "] failed.", e, 90160758786816L);
            }
            catch (Exception e)
            {
                setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
                updateProcessDetail("com.huawei.ism.drm.vsphere.recovery.process.VsConfigRDMSubProcessor.fail", null);
                logger.error("Config RDM disk[" + diskFileName + "] failed." + ExceptionUtil.getErrorMessage(e),
                        90160758786816L);
            }
        }else
        {
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
        }
        
        return true;

    }

    private boolean configRdmDisk(RecoveryProcessorContext context)
    {
        RecoveryPlan plan = context.getRecoveryPlan();
        String dcMoId = (String) plan.getGlobalSettings().get("VSDATACENTERID");
        String dataStoreMoId = "";
        String dataStorName = "";
        String rdmDiskFileName = diskFileName;

        // An unknown disk type returns false, which execute records as FAILED.
        DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E virtualDiskType = DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E.getType(diskType);
        if(null == virtualDiskType)
        {
            logger.warn("diskType is error:" + diskType, 90160758786989L);
            return false;
        }

        // get dataStoreMoId and new dataStoreName
        DataStoreAction dsAction = new DataStoreAction();

        boolean flag = false;
        // Post-decrement with 3 lets the loop run at most three times, each pass sleeping 10 s
        // first, so the wait lasts up to 30 s.
        int loopCount = 3;
        while (!flag && loopCount-- != 0)
        {
            try
            {
                Thread.sleep(SLEEP_TIME);
            }
            catch (InterruptedException e1)
            {
                logger.error("Processor of Config rdm disk sleep failed, maybe the  ", 90160758786989L);
            }

            List<VsphereDataStore> dataStores = dsAction.queryAllMountedDataStores(vcenterUuid);
            for (VsphereDataStore dataStore : dataStores)
            {
                if (newDataStoreUrl.equals(dataStore.getUrl()))
                {
                    // Keeps the part after the first colon of the datastore uuid, for example
                    // "x:datastore-12" gives "datastore-12".
                    dataStoreMoId = dataStore.getUuid().split(":")[1];
                    dataStorName = dataStore.getName();
                    flag = true;
                    break;
                }
            }
        }

        if (!VerifyUtil.isEmpty(dataStoreMoId) && !VerifyUtil.isEmpty(dataStorName))
        {
            // Replaces the bracketed datastore name: with dataStorName "newDs", "[oldDs]
            // vm1/a.vmdk" becomes "[newDs] vm1/a.vmdk", keeping only the text between the first
            // "]" and any later one.
            rdmDiskFileName = "[" + dataStorName + "]" + rdmDiskFileName.split("]")[1];
        }else
        {
            logger.warn("Time out! the newDataStore info does not get", 90160758786989L);
            return false;
        }

        HostSystemAction hostAction = new HostSystemAction();
        // Resolves the device path of the LUN or snapshot with this WWN as seen from hostMoId,
        // which the reconfigure call then maps as the RDM disk.
        String lunPath = hostAction.queryScsiLunByHost(vcenterUuid, hostMoId, lunOrSnapshotWwn);

        // config RDM disk to VM
        logger.info("config RDM disk:dsMoId=" + dataStoreMoId + " lunPath=" + lunPath + " rdmDiskFileName="
            + rdmDiskFileName);

        VMAction vmAction = new VMAction();
        vmAction.reconfigRdmDisk(vcenterUuid, dcMoId, dataStoreMoId, lunPath, rdmDiskFileName, virtualDiskType);
        return true;
    }
    
    /**
     * Copies the new URL from every datastore processor whose old URL equals this disk's; with no
     * match the field keeps its previous value, and with several matches the last one wins.
     */
    private void getNewDatastoreUrl(RecoveryProcessorContext context)
    {
        List<RecoveryProcessor> configDatastoreProcessors = getRecoveryProcessors(
                context.getRecoveryPlan(), DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(getProcType()), VsConfigDataStoreSubProcessor.class);
        
        for(RecoveryProcessor processor : configDatastoreProcessors)
        {
            VsConfigDataStoreSubProcessor configDsProc = (VsConfigDataStoreSubProcessor)processor;
            if(oldDataStoreUrl.equals(configDsProc.getOldDataStoreUrl()))
            {
                setNewDataStoreUrl(configDsProc.getNewDataStoreUrl());
            }
        }
    }

    @Override
    protected String generateResultKey()
    {
        return null;
    }
}
