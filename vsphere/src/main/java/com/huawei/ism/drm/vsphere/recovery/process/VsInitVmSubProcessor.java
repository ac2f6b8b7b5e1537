/*
 * Registers one protected VM or template with a vCenter datacenter during recovery and records the
 * protect object's outcome in the shared process result. execute skips the work when this
 * processor already ended with SUCCESS. Otherwise initVars fills the datacenter, compute resource,
 * host and template flag from the plan settings and the protect object. registerVm then finds or
 * registers the VM and stores its managed object id, which later steps use to update the protect
 * object for snapshot rollback and to revert a plain VM to its snapshot. The status is set last
 * and copied into the process result by setPoRecoveryStatus, except in drills.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.group.sdk.service.IProtectGroupService;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessResult;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.virtualization.util.VirtualizationCommonUtil;
import com.huawei.ism.drm.vsphere.adapter.action.HostSystemAction;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.adapter.action.VMSnapshotAction;
import com.huawei.ism.drm.vsphere.adapter.action.util.GetMoPropsValueUtils;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereRecoveryUtils;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.JSONArray;
import com.huawei.lego.core.sdk.util.JSONObject;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.ManagedObjectReference;

import java.util.Map;
import java.util.Set;

/**
 * vm register with datacenter<br>
 */
@SuppressWarnings("serial")
public class VsInitVmSubProcessor extends BaseRecoveryProcessor {
    private static final long serialVersionUID = -5269604109719570188L;

    private static final Log logger = LogFactory.getInstance(VsInitVmSubProcessor.class);

    /**
     * Prefix for this class's localized detail keys. INIT_YET marks a run over a VM that was
     * already registered successfully.
     */
    private static final String BASE_STR = "com.huawei.ism.drm.vsphere.recovery.process.VsInitVmSubProcessor.";

    private static final String INIT_YET = BASE_STR + "inityet";
    
    /**
     * Overwritten by initVars from the VSDATACENTERID global setting.
     */
    private String dcMoId = "";
    /**
     * The second colon-separated part of a host id taken from the plan's host settings or from the
     * protect group topology.
     */
    private String compResMoId;
    private String vmName = "";
    private String vmxFilePath = "";
    /**
     * Managed object id of the registered VM. It stays empty until registerVm succeeds and is part
     * of the result key.
     */
    private String vmMoId = "";
    /**
     * vCenter id passed to every vSphere call. initVars does not set it, so it holds whatever the
     * setter gave.
     */
    private String vcenterUuid = "";
    
    private String poId;// protect object id
    /**
     * True when the protect object's ISTEMPLATE prop parses as true. Templates are registered on a
     * host and plain VMs on a compute resource.
     */
    private boolean templateFlag;
    /**
     * Host used to register a template; initVars leaves it unset for plain VMs.
     */
    private String hostMoId;
    

    @Override
    protected boolean execute(RecoveryProcessorContext context) {
        // set params for process name
        updateProcessNameParams(new String[] { vmName });
        
        //the process has execute success, just return
        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == this.getProcStatus()) {
            updateProcessDetail(INIT_YET);
            //update po status, except for test recovery
            setPoRecoveryStatus();
            logger.debug("initialize vm yet " + this.getVmName(), 90160758786988L);
            return true;
        }
        
        // Must run before registerVm, which reads the datacenter, compute resource, host and
        // template flag that initVars fills.
        this.initVars();
        
        // register VM
        logger.info("start register vm:vmName=" + vmName + " compResMoId=" + compResMoId + " hostMoId=" + hostMoId);
        boolean ret = registerVm();

        // A registration failure also stores a false result for the protect object before
        // returning false.
        if (!ret) {
            logger.error("register VM failed " + vmName, 90160758786989L);
            this.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            this.setPoRecoveryStatus();
            return false;
        }
        
        //update po's mouuid
        if(this.getProcType() == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue()){
            updateProtectObjectForPg();
        }
        // revert to snapshot
        if (!templateFlag) {// vm
            boolean hasVmSnap = VsphereRecoveryUtils.getInstance().isVmHasSnapShotConfig(this.getContextRef());
            if(hasVmSnap && this.getProcType()!=DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.PLANED_MOTION.getValue()) {
                boolean flag = this.revertToSnapshot();
                if(!flag) {
                    logger.info("revert to snapshot failed " + vmName, 90160758786989L);
                }
            }
        }
        setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
        this.setPoRecoveryStatus();
        
        return true;
    }
    
    //update the result for po
    private void setPoRecoveryStatus(){
    	//not need to record the result for test recovery
    	if(this.getProcType()==DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.DRILLING.getValue())
    		return;
    	
    	// The key combines the processor type, poId and the VM app type. true is stored only for
    	// status SUCCESS, and false for any other status.
    	String key = RecoveryProcessResult.getPoRecoveryStatusKey(
                this.getProcType(), this.poId, DrmEnumDefine.APP_TYPE.VM.getValue());
        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == this
                .getProcStatus()) {
            this.getContextRef().getProcessResult()
                    .addProcessResult(key, true);
        } else {
            this.getContextRef().getProcessResult()
                    .addProcessResult(key, false);
        }
    }
    
    /**
     * Fills the fields registerVm needs from the plan's global settings and this processor's
     * protect object.
     */
    private void initVars() {
        Map<String,String> settings = this.getContextRef().getRecoveryPlan().getGlobalSettings();
        this.dcMoId = settings.get("VSDATACENTERID");
        ProtectObject po = this.getPoById(poId);
        // A protect object that is missing, or has no ISTEMPLATE prop, is treated as a plain VM.
        if(null != po && null != po.getProps().get("ISTEMPLATE")){
            templateFlag = Boolean.parseBoolean((String)po.getProps().get("ISTEMPLATE"));
        }
        else{
            templateFlag = Boolean.FALSE;
        }
        // The key defaults to testHosts, so types other than the four listed, such as snapshot
        // rollback, read the test hosts.
        String key = "testHosts";
        int planType = this.getProcType();
        if(planType==DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.DRILLING.getValue()
             || planType==DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.MOUNT_REPLICA.getValue()){
            key = "testHosts";
        }
        else if(planType==DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.PLANED_MOTION.getValue()
             || planType==DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.DISASTER_RECOVERY.getValue()){
            key = "recoveryHosts";
        }
        //get compute res uuid
        String setting = settings.get(key);
        if (!VerifyUtil.isEmpty(setting)) {
            // Only the first array entry is used, and its remoteHostId must contain a colon. For
            // "a:b" the id becomes "b".
            JSONObject json = JSONObject.fromObject(JSONArray.fromObject(setting).get(0));
            compResMoId = json.getString("remoteHostId").split(":")[1];
        }    
        //get host moid
        if(templateFlag){//only template need host uuid
            // templateFlag can be true only when po was found, so po is not null in this branch.
            if(planType==DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue()){
                this.getHostMoId(po);
            }
            else{
                //select a host for register
                HostSystemAction action = new HostSystemAction();
                // Any host of the compute resource is accepted. The first one the set's iterator
                // returns is taken, so the choice follows the set's iteration order.
                Set<String> hostMoIdSet = action.getAllHostsByComputeResId(
                        this.vcenterUuid, compResMoId);
                if(!VerifyUtil.isEmpty(hostMoIdSet)){
                    this.hostMoId = hostMoIdSet.iterator().next();
                }
            }
        }
        else if(planType==DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue()){
            // For snapshot rollback of a plain VM, the compute resource comes from the first entry
            // of the group's pg_topo prop. This replaces any value read from the host settings
            // above.
            ProtectGroup pg = getContextRef().getProtectGroup();
            String tempStr = (String)pg.getProps().get("pg_topo");
            JSONArray jsonArray = JSONArray.fromObject(tempStr);
            JSONObject jsonObj = JSONObject.fromObject(jsonArray.get(0));
            compResMoId = jsonObj.getString("computResourceUuid").split(":")[1];
        }
    }

    /**
     * Sets hostMoId to the second colon-separated part of the HOSTUUID prop. It leaves hostMoId
     * unchanged when the prop is empty or has no colon.
     */
    private void getHostMoId(ProtectObject po) {
        String hostUuid = (String)po.getProps().get("HOSTUUID");
        if(VerifyUtil.isEmpty(hostUuid)){
            return;
        }
        String[] array = hostUuid.split(":");
        if(array.length>=2){
            this.hostMoId = array[1];
        }
    }

    /**
     * for protect group rollback, the vm gets a new mo uuid when it is registered,
     * so the mo uuid of the matching protect object is updated.
     */
    private void updateProtectObjectForPg() {
        VirtualizationCommonUtil util = VirtualizationCommonUtil.getInstance();
        ProtectGroup pg = (ProtectGroup) util.getElementFromCollection(this
                .getContextRef().getRecoveryPlan().getProtectGroups());
        
        //get protectGroup
        IProtectGroupService service = ServiceLocator.getInstance().getService(
                IProtectGroupService.class);
        // The group is reloaded through the service so that its protect object list can be
        // searched and saved.
        ProtectGroup protectGroup = service.getProtectGroupByID(pg.getUuid(), false);
        for (ProtectObject obj : protectGroup.getPolist()) {
            // Only the first protect object whose name equals vmName is changed, and only if
            // registration produced a vmMoId. The new mo uuid joins vcenterUuid and vmMoId with a
            // colon, e.g. "vc1:vm-42".
            if (obj.getName().equals(vmName) && !VerifyUtil.isEmpty(this.vmMoId)) {
                obj.setMoUuid(this.vcenterUuid + ":" + this.vmMoId);
                CommonDAOLocator.getBaseDao().getHibernateTemplate().saveOrUpdate(obj);
                break;
            }
        }
    }

    /**
     * register VM to datacenter
     * @return true if the vm is registered
     */
    private boolean registerVm() {
        VMAction action = new VMAction();
        ManagedObjectReference dcMor = GetMoPropsValueUtils.getInstance().getMorByObjUuid(dcMoId, "Datacenter");
        ManagedObjectReference compResMor = GetMoPropsValueUtils.getInstance().getMorByObjUuid(compResMoId, "ComputeResource");
        try {
            // Searching by the vmx path first means a repeated run reuses an existing registration
            // instead of registering the VM twice.
            ManagedObjectReference tempMor = action.findVmByPath(vcenterUuid, dcMoId, vmxFilePath);
            if(tempMor != null){
                logger.info("vm alreay registerd:" + vmName, 90160758786988L);
                this.setVmMoId(tempMor.getValue());
                return true;
            }
            
            ManagedObjectReference vmMor ;
            // Templates are registered against hostMoId, and plain VMs against the compute
            // resource.
            if(templateFlag){
               vmMor = action.registerTemplate(vcenterUuid, dcMor, hostMoId, vmxFilePath, vmName); 
            }
            else{
               vmMor = action.registerVm(vcenterUuid, dcMor, compResMor, vmxFilePath, vmName); 
            }            
            // A null reference without an exception counts as failure and gets a generic detail.
            if(null==vmMor){
                logger.error("register VM failed:" + vmName, 90160758786989L);
                this.updateProcessDetail("lego.err.1073948887",null);
                return false;
            }
            this.setVmMoId(vmMor.getValue());
        } catch (LegoCheckedException e) {
            logger.error("register VM failed:" + vmName,e, 90160758786989L);
            this.updateProcessDetail(e);
            return false;
        }catch (Exception e) {
            logger.error("register VM failed:" + vmName +  ExceptionUtil.getErrorMessage(e) , 90160758786989L);
            this.updateProcessDetail("lego.err.1073948887", null);
            return false;
        }
        logger.debug("register VM " + vmName +" sucessfully", 90160758786988L);
        return true;
    }
    
    /**
     * Tries to revert the VM to its snapshot up to three times, then calls
     * removeAllRdSnapshotReferenceOfVM. Returns the removal result after a successful revert, and
     * false otherwise.
     */
    private boolean revertToSnapshot() {
        // Resolved before the revert but used only by the removal step. If it is null, a
        // successful revert still returns false.
        ManagedObjectReference vmMor = GetMoPropsValueUtils.getInstance().getMorByObjUuid(this.vmMoId, "VirtualMachine");
        VMSnapshotAction snapshotAction = new VMSnapshotAction();
        boolean revertRet = false;
        try {
            // retry up to 3 times, waiting longer after each failure
            for (int i = 1; i <= 3; i++) {
                try {
                    revertRet = snapshotAction.revertToSnapshot(this.vcenterUuid, this.vmMoId);
                    
                } catch (Exception e) {
                    logger.error("revert snapshot failed with times=" + i
                            +" vmname="+ this.vmName
                            + ExceptionUtil.getErrorMessage(e),
                            90160758786989L);
                }
                if(revertRet){
                    break;
                }
                if(i<3){
                    Thread.sleep(5L*i*1000L);
                }
            }
        } catch (InterruptedException e) {
            logger.error("sleep faild:"+ExceptionUtil.getErrorMessage(e),
                    90160758786989L);
        }
        logger.debug(this.vmName+"revert to snapshot result=" + revertRet,
                90160758786988L);

        //remove the snapshots
        if (revertRet) {
            if (null==vmMor) {
                logger.error("remove snapshot faild " ,
                        90160758786989L);
                return false;
            }
            revertRet = snapshotAction.removeAllRdSnapshotReferenceOfVM(
                    vcenterUuid, vmMor);
            logger.debug(this.vmName + "remove snapshot result=" + revertRet,
                    90160758786988L);
        }
        return revertRet;
    }
    
    /**
     * Searches the recovery's protect objects in order by uuid. Returns the first match, or null
     * if none matches.
     */
    private ProtectObject getPoById(String poUuid) {
        ProtectObject ret = null;
        for (ProtectObject tempPo : this.getContextRef().getRecoveryProtectObjects()) {
            if (tempPo.getUuid().equals(poUuid)) {
                ret = tempPo;
                break;
            }
        }
        return ret;
    }

    @Override
    protected String generateResultKey() {
        // vmMoId is empty before registration, so until then the key is only the class name.
        return this.getClass().getSimpleName() + this.vmMoId;
    }

    public String getDcMoId() {
        return dcMoId;
    }

    public void setDcMoId(String dcMoId) {
        this.dcMoId = dcMoId;
    }

    public String getVmName() {
        return vmName;
    }

    public void setVmName(String vmName) {
        this.vmName = vmName;
    }

    public String getVmxFilePath() {
        return vmxFilePath;
    }

    public void setVmxFilePath(String vmxFilePath) {
        this.vmxFilePath = vmxFilePath;
    }

    public String getVmMoId() {
        return vmMoId;
    }

    public void setVmMoId(String vmMoId) {
        this.vmMoId = vmMoId;
    }

    public String getVcenterUuid() {
        return vcenterUuid;
    }

    public void setVcenterUuid(String vcenterUuid) {
        this.vcenterUuid = vcenterUuid;
    }

    public String getCompResMoId() {
        return compResMoId;
    }

    public void setCompResMoId(String compResMoId) {
        this.compResMoId = compResMoId;
    }

    public String getPoId() {
        return poId;
    }

    public void setPoId(String poId) {
        this.poId = poId;
    }

    public String getHostMoId() {
        return hostMoId;
    }

    public void setHostMoId(String hostMoId) {
        this.hostMoId = hostMoId;
    }

    public boolean isTemplateFlag() {
        return templateFlag;
    }

    public void setTemplateFlag(boolean templateFlag) {
        this.templateFlag = templateFlag;
    }

}
