/*
 * Stand-in for the host server's class RecoveryToolsUtil: helpers of the virtualization recovery
 * steps (target hosts of a plan, protect group of the run, protect objects after a refresh).
 */
package com.huawei.ism.drm.virtualization.recovery.tools;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.ism.drm.constant.DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.group.sdk.service.IProtectGroupService;
import com.huawei.ism.drm.recovery.process.RecoveryProcessResult;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.lego.core.sdk.common.ServiceLocator;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Virtualization recovery helpers.
 */
public final class RecoveryToolsUtil
{
    /**
     * Context key of the recorded recovery results of the protect objects (uuid to result).
     */
    public static final String PO_RECOVERY_STATUS_KEY = "PoRecoveryStatus";

    private static final RecoveryToolsUtil INSTANCE = new RecoveryToolsUtil();

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private RecoveryToolsUtil()
    {
    }

    public static RecoveryToolsUtil getInstance()
    {
        return INSTANCE;
    }

    /**
     * Host or host group (compute resource) the plan recovers to: remoteHostId of the first entry of
     * "testHosts" (test runs, replica mounts) or "recoveryHosts".
     *
     * @param plan plan
     * @param procType flow type
     * @return id or null
     */
    public String getDisasterHostOrHostGroupId(RecoveryPlan plan, int procType)
    {
        boolean isTest = procType == RECOVERY_PLAN_EXECUTE_TYPE_E.DRILLING.getValue()
            || procType == RECOVERY_PLAN_EXECUTE_TYPE_E.CLEAN_DRILLING.getValue()
            || procType == RECOVERY_PLAN_EXECUTE_TYPE_E.MOUNT_REPLICA.getValue()
            || procType == RECOVERY_PLAN_EXECUTE_TYPE_E.UMOUNT_REPLICA.getValue();
        String hosts = plan.getGlobalSettings().get(isTest ? "testHosts" : "recoveryHosts");
        if (hosts == null || hosts.isEmpty())
        {
            return null;
        }
        try
        {
            JsonNode first = MAPPER.readTree(hosts).path(0).path("remoteHostId");
            return first.isMissingNode() ? null : first.asText();
        }
        catch (IOException e)
        {
            return null;
        }
    }

    /**
     * Protect group of the run.
     *
     * @param context context
     * @return protect group
     */
    public ProtectGroup getHistoryProtectGroupFromContext(RecoveryProcessorContext context)
    {
        return context.getProtectGroup();
    }

    /**
     * Puts the stored state of the protect group into the context (after a refresh changed it).
     *
     * @param context context
     * @param procType flow type
     * @param appType application type
     * @param pg protect group
     */
    public void resetProtectObject(RecoveryProcessorContext context, int procType, int appType, ProtectGroup pg)
    {
        IProtectGroupService service = ServiceLocator.getInstance().getService(IProtectGroupService.class);
        ProtectGroup stored = service.getProtectGroupByID(pg.getUuid(), false);
        if (stored != null)
        {
            context.setProtectGroup(stored);
        }
    }

    /**
     * Gathers the recorded recovery result of each protect object of the run into the context
     * (PO_RECOVERY_STATUS_KEY).
     *
     * @param context context
     * @param procType flow type
     * @param appType application type
     */
    public void setPoRecoveryStatusAfterRefresh(RecoveryProcessorContext context, int procType, int appType)
    {
        Map<String, Boolean> statuses = new HashMap<String, Boolean>();
        for (ProtectObject po : context.getRecoveryProtectObjects())
        {
            statuses.put(po.getUuid(), context.getProcessResult()
                .getProcessResult(RecoveryProcessResult.getPoRecoveryStatusKey(procType, po.getUuid(), appType)));
        }
        context.setAttribute(PO_RECOVERY_STATUS_KEY, statuses);
    }
}
