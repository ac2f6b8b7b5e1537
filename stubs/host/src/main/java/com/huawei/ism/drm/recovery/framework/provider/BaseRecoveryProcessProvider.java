/*
 * Stand-in for the host server's class BaseRecoveryProcessProvider: base of a plug-in's recovery
 * process provider (flow pruning, context checks, recovery settings).
 */
package com.huawei.ism.drm.recovery.framework.provider;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessDefinition;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.model.RecoverySetting;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectGroupReplica;
import com.huawei.ism.drm.recovery.sdk.model.MountConfiguration;
import com.huawei.lego.cbb.user.sdk.model.User;

import java.beans.Introspector;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base of the recovery process providers.
 */
public class BaseRecoveryProcessProvider
{
    /**
     * Application types the provider serves.
     *
     * @return types
     */
    public List<String> getAppType()
    {
        return new ArrayList<String>();
    }

    /**
     * Adapts a flow definition to the plan (base: unchanged).
     *
     * @param plan plan
     * @param definition definition
     * @param isNeedSaveToDb whether the change is kept
     */
    public void resetRecoveryProcessDefinition(RecoveryPlan plan, RecoveryProcessDefinition definition,
        boolean isNeedSaveToDb)
    {
    }

    /**
     * Removes the steps of the given classes from a definition.
     *
     * @param definition definition
     * @param classes step classes
     * @param isNeedSaveToDb whether the change is kept (the definition is the engine's copy)
     */
    protected void deleteRecoveryProcessors(RecoveryProcessDefinition definition,
        List<Class<? extends RecoveryProcessor>> classes, boolean isNeedSaveToDb)
    {
        Set<String> names = new LinkedHashSet<String>();
        for (Class<? extends RecoveryProcessor> cls : classes)
        {
            names.add(cls.getName());
            names.add(Introspector.decapitalize(cls.getSimpleName()));
        }
        definition.getSteps().removeIf(step -> names.contains(step.getProcessor()));
    }

    /**
     * Checks the caller's context of a run and gives the settings of the run (base: none).
     *
     * @param planId plan id
     * @param procType flow type
     * @param recoveryContext caller's context
     * @param operator user
     * @return settings
     */
    public Map<String, Object> checkRecoveryContext(String planId, DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E procType,
        Map<String, String> recoveryContext, User operator)
    {
        return new HashMap<String, Object>();
    }

    /**
     * Site where the flow recovers.
     *
     * @param planId plan id
     * @param procType flow type
     * @param recoveryContext caller's context
     * @return site id
     */
    public String getRecoverySiteId(String planId, DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E procType,
        Map<String, String> recoveryContext)
    {
        return recoveryContext.get("DISASTER_SITE_ID");
    }

    /**
     * Disaster site: the given site, else the protect group's production site (local recovery).
     *
     * @param siteId site id (may be empty)
     * @param pg protect group
     * @return site id
     */
    protected String getDisterSiteId(String siteId, ProtectGroup pg)
    {
        return (siteId == null || siteId.isEmpty()) ? pg.getProductSiteId() : siteId;
    }

    /**
     * Encrypts the plan's secret settings (base: none are secret).
     *
     * @param plan plan
     */
    public void encryptProperties(RecoveryPlan plan)
    {
    }

    /**
     * Decrypts the plan's secret settings (base: none are secret).
     *
     * @param plan plan
     */
    public void decryptPropreties(RecoveryPlan plan)
    {
    }

    /**
     * Checks recovery settings (base: all accepted).
     *
     * @param settings settings
     */
    public void checkRecoverySettings(List<RecoverySetting> settings)
    {
    }

    /**
     * Recovery settings of a replica mount: the plan's own.
     *
     * @param plan plan
     * @param replica replica mounted
     * @param mountConfiguration caller's mount settings
     * @return settings
     */
    public Set<RecoverySetting> getMountRecoverySettings(RecoveryPlan plan, ProtectGroupReplica replica,
        MountConfiguration mountConfiguration)
    {
        return new LinkedHashSet<RecoverySetting>(plan.getRecoverySettings());
    }
}
