/*
 * Creates one NAS datastore on a vCenter compute resource as a step of a recovery run, and records
 * the new datastore's id and URL for later steps. Callers fill the vCenter, compute resource,
 * datastore name, server IP and share path through the setters before execute runs, and initVars
 * may then replace the server IP from the plan's global settings. On success dsUuid and
 * newDataStoreUrl are filled in. VsDelNasDsProcessor later reads dsName, vcenterUuid, compResUuid
 * and dsUuid back through the getters to undo the work. The outcome is kept in the processor
 * status, and execute returns true on every path.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.DataStoreAction;
import com.huawei.ism.drm.vsphere.adapter.action.util.GetMoPropsValueUtils;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnectionManager;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.vmware.vim25.ManagedObjectReference;

import java.util.Map;

public class VsCreateNasDsSubProcessor extends BaseRecoveryProcessor {
    private static final long serialVersionUID = -7203446010307663609L;

    private static final Log logger = LogFactory.getInstance(VsCreateNasDsSubProcessor.class);

    private static final String BASE_STR = "com.huawei.ism.drm.vsphere.recovery.process.VsCreateNasDsSubProcessor.";

    /**
     * Message key shown when a resumed run finds this step already successful; it takes dsName as
     * its only parameter.
     */
    private static final String ALREADY_CREATED = BASE_STR + "already.created";

    private static final String CREATE_NAS_FAILED = BASE_STR + "createNas.failed";

    private String vcenterUuid;

    private String compResUuid;

    private String dsName;

    private String storageSrvIp;

    private String sharePath;

    /**
     * Set by execute only after vCenter returns a datastore reference, so it stays null when
     * creation fails.
     */
    private String dsUuid;

    private String oldDataStoreUrl;

    /**
     * Filled from the created datastore's summary.url property; it stays null until execute
     * succeeds.
     */
    private String newDataStoreUrl;

    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        // The datastore name is the parameter of the displayed step name, so it is set even when
        // the step is skipped as already done.
        updateProcessNameParams(new String[] {dsName});

        // 断点续传时，如果该处理器已经成功，则无需再处理
        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == getProcStatus())
        {
            updateProcessDetail(ALREADY_CREATED, new String[] {dsName});
            logger.info(
                "The NAS datastore has been created:dsName=" + dsName, 90160758786988L);
            return true;
        }

        // Runs only for steps not yet done, and before the create call because it may replace
        // storageSrvIp.
        initVars();

        DataStoreAction dsAction = new DataStoreAction();
        try
        {
            logger.info("start create nas datastore:dsName=" + dsName + " compResUuid="
                + compResUuid + " storageSrvIp=" + storageSrvIp + " sharePath=" + sharePath);
            // Returns the new datastore's managed object reference; a null result is handled as a
            // failure without an exception being thrown.
            ManagedObjectReference dsMor = dsAction.createNasDatastoreForCompRes(vcenterUuid,
                compResUuid, storageSrvIp, sharePath, dsName);
            if (dsMor == null)
            {
                updateProcessDetail(CREATE_NAS_FAILED, null);
                setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
                // Failure is recorded in the status while the return value stays true, the same as
                // in both catch blocks below.
                return true;
            }

            // Prefixes the managed object value with the vCenter id, e.g. vcenterUuid "vc1" and
            // value "datastore-12" give "vc1:datastore-12".
            dsUuid = vcenterUuid + ":" + dsMor.getValue();

            // Fetches the single property summary.url of the new datastore over the vCenter's
            // connection and takes it out of the returned map; the cast expects a String value.
            newDataStoreUrl = (String) GetMoPropsValueUtils.getInstance().entityProps(
                VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid), dsMor,
                new String[] {"summary.url"}).get("summary.url");

            logger.info("end create nas datastore:dsName=" + dsName + " dsUuid=" + dsUuid
                + " newDataStoreUrl=" + newDataStoreUrl);
        }
        catch (LegoCheckedException e)
        {
            // 记录失败信息和失败类型
            logger.error("create nas datastore failed", e, 90160758786989L);
            // A LegoCheckedException supplies its own detail, while any other exception gets the
            // generic CREATE_NAS_FAILED key with no parameters.
            updateProcessDetail(e);
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            return true;
        }
        catch (Exception e)
        {
            logger.error(
                "create nas datastore failed:dsName=" + dsName + ExceptionUtil.getErrorMessage(e),
                90160758786989L);
            updateProcessDetail(CREATE_NAS_FAILED, null);
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            return true;
        }

        // This SUCCESS status is what the check at the top of execute looks for when the run is
        // resumed.
        setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
        return true;
    }

    /**
     * 初始化变量
     */
    private void initVars()
    {
        RecoveryPlan plan = getContextRef().getRecoveryPlan();
        ProtectGroup pg = getContextRef().getProtectGroup();

        // 除模板类型14、17、28外，使用全局配置的NAS共享IP来创建NAS共享
        if (14 != pg.getTemplate().getType()
            && 17 != pg.getTemplate()
                .getType()
            && 28 != pg.getTemplate().getType())
        {
            Map<String, String> globalSettings = plan.getGlobalSettings();
            storageSrvIp = globalSettings.get("nasSharePortIp");
        }
    }

    @Override
    protected String generateResultKey()
    {
        // Appends the datastore name to the class name, e.g. dsName "ds01" gives
        // "VsCreateNasDsSubProcessords01", so each datastore's step has its own key.
        return getClass().getSimpleName() + dsName;
    }

    /************************** setter and getter ********************************/
    public String getVcenterUuid()
    {
        return vcenterUuid;
    }

    public void setVcenterUuid(String vcenterUuid)
    {
        this.vcenterUuid = vcenterUuid;
    }

    public String getCompResUuid()
    {
        return compResUuid;
    }

    public void setCompResUuid(String compResUuid)
    {
        this.compResUuid = compResUuid;
    }

    public String getDsName()
    {
        return dsName;
    }

    public void setDsName(String dsName)
    {
        this.dsName = dsName;
    }

    public String getSharePath()
    {
        return sharePath;
    }

    public void setSharePath(String sharePath)
    {
        this.sharePath = sharePath;
    }

    public String getStorageSrvIp()
    {
        return storageSrvIp;
    }

    public void setStorageSrvIp(String storageSrvIp)
    {
        this.storageSrvIp = storageSrvIp;
    }

    public String getDsUuid()
    {
        return dsUuid;
    }

    public void setDsUuid(String dsUuid)
    {
        this.dsUuid = dsUuid;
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

}
