/*
 * Removes one NAS datastore from a compute resource as a child of VsDelNasDsProcessor, which fills
 * dsName, vcenterUuid, compResUuid and dsUuid before execute runs. A step that already has SUCCESS
 * status is skipped when the run resumes. For planned migration with a production site of type 1,
 * the removal is requested from that site over REST; otherwise it runs locally through
 * DataStoreAction. Errors set FAILED status while execute still returns true.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.site.sdk.model.Site;
import com.huawei.ism.drm.vsphere.adapter.action.DataStoreAction;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereRecoveryUtils;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 从集群中删除本卷NAS共享
 * 
 */
public class VsDelNasDsSubProcessor extends BaseRecoveryProcessor {
    private static final long serialVersionUID = 6726202236876397709L;

    private static final Log logger = LogFactory.getInstance(VsDelNasDsSubProcessor.class);

    private static final String BASE_STR = "com.huawei.ism.drm.vsphere.recovery.process.VsDelNasDsSubProcessor.";

    private static final String ALREADY_DELETED = BASE_STR + "already.deleted";

    private static final String DELETE_FAILED = BASE_STR + "removeNasDs.failed";

    private String dsName;

    private String vcenterUuid;

    private String compResUuid;

    private String dsUuid;

    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        updateProcessNameParams(new String[] {dsName});

        // 断点续传时，如果该处理器已经成功，则无需再处理
        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == getProcStatus())
        {
            updateProcessDetail(ALREADY_DELETED, new String[] {dsName});
            logger.debug(
                "The nas datastore has alreay deleted. dsName=" + dsName, 90160758786988L);
            return true;
        }

        try
        {
            // The type was copied from the parent when the parent built this child.
            int procType = getProcType();

            VsphereRecoveryUtils util = VsphereRecoveryUtils.getInstance();
            // The production site is looked up before the branch, but only the remote branch uses
            // it.
            Site prodSite = util.getProductSite(context);

            // 计划性迁移且生产站点类型为1时，通过生产站点删除数据存储，否则在本地删除
            if ((DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.PLANED_MOTION.getValue() == procType)
                && (prodSite.getSiteType() == 1))
            {
                removeDsFromRemote(prodSite);
            }
            else
            {
                DataStoreAction dsAction = new DataStoreAction();
                // Local removal addresses the datastore by the id the create step recorded, not by
                // its name.
                dsAction.removeDsFromCompRes(vcenterUuid, compResUuid, dsUuid);
            }

            logger.info("remove nas ds success:dsName=" + dsName + " dsUuid=" + dsUuid
                + " compResUuid=" + compResUuid);
        }
        catch (LegoCheckedException e)
        {
            // 记录失败信息和失败类型
            logger.error("delete nas datastore failed:dsName=" + dsName, e, 90160758786989L);
            // A LegoCheckedException supplies its own detail, while any other exception gets
            // DELETE_FAILED with the datastore name.
            updateProcessDetail(e);
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            return true;
        }
        catch (Exception e)
        {
            logger.error(
                "delete nas datastore failed:dsName=" + dsName + ExceptionUtil.getErrorMessage(e),
                90160758786989L);
            updateProcessDetail(DELETE_FAILED, new String[] {dsName});
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            return true;
        }

        // SUCCESS is set only when the try block finished without an exception, and the resume
        // check at the top reads it on a later run.
        setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
        return true;
    }

    /**
     * 从远端删除共享存储
     * 
     * @param prodSite 生产站点对象
     * @throws UnsupportedEncodingException 不当编码异常
     */
    private void removeDsFromRemote(Site prodSite) throws UnsupportedEncodingException
    {
        VsphereRecoveryUtils util = VsphereRecoveryUtils.getInstance();
        // The map keys match the placeholders in the URL template below, one entry per
        // placeholder.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("vcenterUuid", vcenterUuid);
        params.put("compResUuid", compResUuid);
        params.put("dsUuid", dsUuid);

        // Only dsName is URL-encoded as UTF-8, e.g. "ds 01" becomes "ds+01"; the other three
        // values are passed unchanged.
        params.put("dsName", URLEncoder.encode(dsName, "UTF-8"));
        util
            .sendRestToRemoteSite(
                prodSite,
                "/ws/vcenters/{vcenterUuid}/action/removeNasDatastore?compResUuid={compResUuid}&dsUuid={dsUuid}&dsName={dsName}",
                params);
    }

    @Override
    protected String generateResultKey()
    {
        // The key is the class name alone, the same for every datastore's step.
        return getClass().getSimpleName();
    }

    public String getDsName()
    {
        return dsName;
    }

    public void setDsName(String dsName)
    {
        this.dsName = dsName;
    }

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

    public String getDsUuid()
    {
        return dsUuid;
    }

    public void setDsUuid(String dsUuid)
    {
        this.dsUuid = dsUuid;
    }
}
