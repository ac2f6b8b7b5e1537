/*
 * Unmounts one LUN, identified by its WWN. doUnmount chooses a path from isPlanned. A planned
 * recovery goes to the production site, either over REST when that site's type is 1 or through the
 * local IVsphereRecoveryService otherwise. A non-planned (clear) recovery unmounts the LUN from
 * the given host through HostSystemAction. Unlike the datastore processors, it makes a single
 * attempt with no retry; execute skips the work when the status is already SUCCESS and otherwise
 * stores SUCCESS or FAILED, returning true in both cases.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.drm.constant.DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.site.sdk.model.Site;
import com.huawei.ism.drm.vsphere.adapter.action.HostSystemAction;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereRecoveryUtils;
import com.huawei.ism.drm.vsphere.sdk.service.IVsphereRecoveryService;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.exception.LegoUnsupportedOperationException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 执行卸载LUN的子Processor
 * 
 */
public class VsUnmountLunSubProcessor extends BaseRecoveryProcessor
{
    // VsUnmountLunSubProcessor数据的序列化唯一标识;
    private static final long serialVersionUID = -5541792266450647907L;
    
    private static final Log logger = LogFactory.getInstance(VsUnmountLunSubProcessor.class);
    
    /**
     * WWN that identifies the LUN on every path; it also fills the step's name parameters and the
     * error details.
     */
    private String lunWwn; // 填写被使用的共享Lun
    
    /**
     * Used only by the clear path, which removes its vCenter prefix and writes the stripped value
     * back to this field.
     */
    private String hostMoId;// 填写挂载LUN的HostMoId
    
    private String vcenterUuid;// vCenter的UUID
    
    /**
     * Selects the planned or the clear path in doUnmount, where it is unboxed, so it has to be set
     * before execute runs.
     */
    private Boolean isPlanned;// 判断是否计划内恢复，是为true，否为false。
    
    /**
     * 获取Host的moId
     * 
     * @return hostMoId Host的moId;
     */
    public String getHostMoId()
    {
        return hostMoId;
    }
    
    /**
     * 设置Host的moId
     * 
     * @param hostMoId
     */
    public void setHostMoId(String hostMoId)
    {
        this.hostMoId = hostMoId;
    }
    
    /**
     * 设置Lun的wwn
     * 
     * @param lunWwn
     */
    public void setLunWwn(String lunWwn)
    {
        this.lunWwn = lunWwn;
    }
    
    /**
     * 获取Lun的wwn
     * 
     * @return lunWwn;
     */
    public String getLunWwn()
    {
        return this.lunWwn;
    }
    
    /**
     * 获取vcenter的uuid
     * 
     * @return vcenterUuid;
     */
    public String getVcenterUuid()
    {
        return this.vcenterUuid;
    }
    
    /**
     * 设置vcenter的uuid
     * 
     * @param vcenterUuid
     */
    public void setVcenterUuid(String vcenterUuid)
    {
        this.vcenterUuid = vcenterUuid;
    }
    
    /**
     * 设置isPlanned
     * 
     * @param isPlanned
     */
    public void setIsPlanned(Boolean isPlanned)
    {
        this.isPlanned = isPlanned;
    }
    
    /**
     * 获取isPlanned
     * 
     * @return isPlanned;
     */
    public Boolean getIsPlanned()
    {
        return this.isPlanned;
    }
    
    /**
     * 
     * 不支持生成结果key，调用时抛出异常
     * 
     * @return 无
     */
    public String generateResultKey()
    {
        // This processor has no result key; every call throws LegoUnsupportedOperationException.
        throw new LegoUnsupportedOperationException("The operation is not supported.");
    }
    
    /**
     * VsUnmountLunSubProcessor类中的抽象方法
     * 
     * @return 当前类中的名称;
     */
    @Override
    public String getName()
    {
        return this.getClass().getName();
    }
    
    /**
     * 执行子卸载流程
     * 
     * @param context 恢复计划执行上下文
     * @return boolean类型执行结果
     */
    public boolean execute(RecoveryProcessorContext context)
    {
        // 重写processorName
        updateProcessNameParams(new String[] {lunWwn});
        // A LUN already marked SUCCESS is not unmounted again when the plan is rerun.
        if (RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == getProcStatus())
        {
            updateProcessDetail("ism.drm.recovery.vsphere.lun.unmount.already", new String[] {lunWwn});
            logger.debug("The Lun has been unmounted successfully:wwn=" + lunWwn, 90160758786988L);
            return true;
        }
        
        // 卸载步骤
        boolean unregiserSucess = doUnmount(context);
        // Unlike the datastore processors, success does not clear the process detail here.
        if (unregiserSucess)
        {
            setProcStatus(RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
        }
        else
        {
            setProcStatus(RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
        }
        // true is returned either way; the parent reads SUCCESS or FAILED from the status.
        return true;
    }
    
    /**
     * 执行卸载动作(判断是否计划内恢复)
     * 
     * @param context 恢复计划执行上下文
     * @return 是否卸载成功
     */
    private boolean doUnmount(RecoveryProcessorContext context)
    {
        // 判断是否计划内恢复,是则去生产端卸载，否则本地卸载
        if (getIsPlanned())
        {
            // 访问生产端卸载Lun
            VsphereRecoveryUtils util = VsphereRecoveryUtils.getInstance();
            
            // 获取生产端站点
            Site prodSite = util.getProductSite(context);
            // Read only on the planned path; the clear path needs neither the site nor the plan
            // id.
            String planId = context.getRecoveryPlan().getPlanId();
            // 获取生产端站点类型
            if (prodSite.getSiteType() == 1)
            {
                // 当站点类型为远端站点时访问生产端
                return doInRemote(planId, prodSite);
            }
            // 为生产端时直接调用解挂服务
            return doPlannedInLocal(planId);
        }
        // Every non-planned run unmounts through the local HostSystemAction using the host,
        // vCenter and WWN.
        return doClearInLocal();
    }
    
    /**
     * 在本地进行清除恢复时解挂Lun
     * 
     * @return 解挂Lun的结果
     */
    private boolean doClearInLocal()
    {
        // 调用卸载接口
        HostSystemAction hostAction = new HostSystemAction();
        try
        {
            // 去除moId可能存在的前缀,例如vcenter-1:host-221
            hostMoId = removePrefix(hostMoId);
            // Called with the stripped host id, so "vcenter-1:host-221" becomes "host-221"; the
            // field keeps the stripped value afterwards.
            hostAction.unmountScsiLunByWwn(this.vcenterUuid, this.hostMoId, this.lunWwn);
            return true;
        }
        catch (LegoCheckedException e)
        {
            logger.error("unmount lun by wwn - " + lunWwn + " failed .",
                    e,
                    90160758786989L);
            updateProcessDetail(e);
        }
        catch (Exception e)
        {
            logger.error("unmount lun by wwn " + lunWwn + " failed ." + ExceptionUtil.getErrorMessage(e),
                    90160758786989L);
            updateProcessDetail("ism.drm.recovery.vsphere.lun.unmount.failed", new String[] {lunWwn});
        }
        return false;
    }
    
    /**
     * 在远端进行卸载Lun
     * 
     * @param planId 恢复计划id
     * @param prodSite 生产端站点信息
     * @return 是否成功
     */
    private boolean doInRemote(String planId, Site prodSite)
    {
        VsphereRecoveryUtils util = VsphereRecoveryUtils.getInstance();
        // 请求参数
        Map<String, Object> params = new HashMap<String, Object>();
        // 设置恢复计划id
        params.put("planId", planId);
        // 填写被使用的共享Lun
        params.put("lunWwn", getLunWwn());
        // The keys vcenterId, planId and lunWwn fill the placeholders of the same name in the URL
        // template.
        params.put("vcenterId", getVcenterUuid());
        
        try
        {
            // @formatter:off
            util.sendRestToRemoteSite(prodSite,
                    "/ws/vcenters/{vcenterId}/action/unmountScsiLun?planId={planId}&lunWwn={lunWwn}&hostSn={hostSn}",
                    params);
            // @formatter:on
            logger.info("unmount remote lun successfully:wwn=" + lunWwn, 90160758786988L);
            // Success means sendRestToRemoteSite returned without throwing.
            return true;
        }
        catch (LegoCheckedException e)
        {

            // 设置子processor的执行详情
            logger.error("unmount remote lun failed:wwn=" + lunWwn, e, 90160758786989L);
            updateProcessDetail(e);
        }
        catch (Exception e)
        {
            // 设置子processor的执行详情
            logger.error("unmount remote lun failed:wwn=" + lunWwn + ExceptionUtil.getErrorMessage(e),
                    90160758786989L);
            updateProcessDetail("ism.drm.recovery.vsphere.lun.unmount.failed", new String[] {lunWwn});
        }
        return false;
    }
    
    /**
     * 
     * 恢复计划内生产端本地卸载
     * 
     * @param planId 恢复计划ID
     * @return 是否卸载成功
     */
    private boolean doPlannedInLocal(String planId)
    {
        // The service is looked up from ServiceLocator on each call.
        IVsphereRecoveryService service = (IVsphereRecoveryService) ServiceLocator.getInstance()
                .getService(IVsphereRecoveryService.class);
        try
        {
            // The service's boolean is the result, so a false return with no exception leads to
            // FAILED and leaves the process detail unchanged.
            boolean ret = service.unmountScsiLun(planId, getLunWwn(), getVcenterUuid());
            logger.info("unmount lun result=" + ret + " wwn=" + lunWwn, 90160758786988L);
            return ret;
        }
        catch (LegoCheckedException e)
        {
            logger.error("unmount lun failed:wwn=" + lunWwn, e, 90160758786989L);
            // A checked exception records its own detail; other exceptions use the generic LUN
            // unmount-failed key with the WWN.
            updateProcessDetail(e);
        }
        catch (Exception e)
        {
            logger.error("unmount lun failed:wwn=" + lunWwn + ExceptionUtil.getErrorMessage(e),
                    90160758786989L);
            updateProcessDetail("ism.drm.recovery.vsphere.lun.unmount.failed", new String[] {lunWwn});
        }
        return false;
    }
    
    /**
     * 去掉前缀,预防远端Lun uuid、Host mo、Host sn等以vCenter uuid为前缀
     * 
     * @param uuid Host Id或者Lun uuid
     * @return 去掉前缀After的Host Id或者Lun uuid
     */
    private String removePrefix(String uuid)
    {
        String result = uuid;
        if (VerifyUtil.isEmpty(uuid))
        {
            return result;
        }
        if (uuid.contains(":"))
        {
            // Keeps the text after the first colon, up to any second colon; input without a colon
            // is returned as it is.
            result = uuid.split(":")[1];
        }
        return result;
    }
    
}
