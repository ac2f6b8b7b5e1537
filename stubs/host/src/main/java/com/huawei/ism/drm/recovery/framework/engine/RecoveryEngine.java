/*
 * Stand-in for the host server's recovery engine: runs one flow of a recovery plan. It builds the
 * context from the caller's input, takes the flow's steps from the definition given as data (after
 * the provider's resetRecoveryProcessDefinition), runs them in order and keeps their statuses.
 */
package com.huawei.ism.drm.recovery.framework.engine;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.constant.DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessDefinition;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.model.RecoverySetting;
import com.huawei.ism.drm.drp.util.RecoveryServiceUtil;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectGroupReplica;
import com.huawei.ism.drm.recovery.framework.provider.BaseRecoveryProcessProvider;
import com.huawei.ism.drm.recovery.framework.task.RecoveryProcessSerialExecutor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.recovery.task.ICallBackExcuteRecoveryTask;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

import org.springframework.beans.factory.BeanFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Runs recovery flows.
 */
public class RecoveryEngine
{
    private static final Log LOGGER = LogFactory.getInstance(RecoveryEngine.class);

    private final Map<Integer, RecoveryProcessDefinition> definitions = new HashMap<Integer, RecoveryProcessDefinition>();

    private final BeanFactory beanFactory;

    private final BaseRecoveryProcessProvider provider;

    /**
     * Engine.
     *
     * @param beanFactory factory of processor beans (null: processors by class name only)
     * @param provider the plug-in's process provider (null: definitions are used as given)
     */
    public RecoveryEngine(BeanFactory beanFactory, BaseRecoveryProcessProvider provider)
    {
        this.beanFactory = beanFactory;
        this.provider = provider;
    }

    /**
     * Adds (or replaces) the definition of a flow type.
     *
     * @param definition definition
     */
    public void addDefinition(RecoveryProcessDefinition definition)
    {
        definitions.put(definition.getExecuteType(), definition);
    }

    /**
     * Runs a flow of a plan.
     *
     * @param plan plan (registered in RecoveryPlanRegistry)
     * @param type flow type
     * @param input checked context of the run (e.g. the result of the provider's checkRecoveryContext):
     *              a Map value gives per-owner recovery settings, other values global settings; all go
     *              into the context's attributes; "Recovery_PgReplica" gives the protect group replica (or
     *              "REPLICA_ID", also read from the plan's global settings, names it among the group's)
     * @return the flow's top-level steps, with statuses, details and sub-steps
     */
    public List<RecoveryProcessor> run(RecoveryPlan plan, RECOVERY_PLAN_EXECUTE_TYPE_E type, Map<String, Object> input)
    {
        RecoveryProcessDefinition definition = copy(definitions.get(type.getValue()));
        if (provider != null)
        {
            provider.resetRecoveryProcessDefinition(plan, definition, false);
        }
        RecoveryProcessorContext context = buildContext(plan, input);
        String processId = UUID.randomUUID().toString();
        List<RecoveryProcessor> steps = new ArrayList<RecoveryProcessor>();
        RecoveryProcessor previous = null;
        for (RecoveryProcessDefinition.Step step : definition.getSteps())
        {
            RecoveryProcessor proc = createProcessor(step.getProcessor());
            proc.getProps().putAll(step.getProps());
            proc.setPlanId(plan.getPlanId());
            proc.setProcType(type.getValue());
            proc.setProcessId(processId);
            proc.setProcName(proc.getName());
            proc.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.OTHER.getValue());
            proc.setPreviousProcessor(previous);
            if (previous != null)
            {
                previous.setNextProcessor(proc);
            }
            previous = proc;
            steps.add(proc);
        }
        RecoveryProcessStore.getInstance().startRun(plan.getPlanId(), type.getValue(), steps);
        RecoveryPlanRegistry registry = RecoveryPlanRegistry.getInstance();
        registry.lockProtectGroups(plan.getProtectGroups());
        context.setAttribute("LockProtectGroup", new HashSet<ProtectGroup>(plan.getProtectGroups()));
        List<ICallBackExcuteRecoveryTask> callbacks = createCallbacks(definition);
        try
        {
            for (ICallBackExcuteRecoveryTask callback : callbacks)
            {
                callback.beforeExecuteRecoveryPlan(context, plan);
            }
            LOGGER.info("run " + type + " of plan " + plan.getPlanId() + ": " + steps.size() + " steps");
            RecoveryProcessSerialExecutor.createRecoveryProcessExecutor(steps, type).process(context);
            for (ICallBackExcuteRecoveryTask callback : callbacks)
            {
                callback.afterExecuteRecoveryPlan(context, plan);
            }
        }
        finally
        {
            registry.unlockProtectGroups(plan.getProtectGroups());
        }
        return steps;
    }

    private RecoveryProcessorContext buildContext(RecoveryPlan plan, Map<String, Object> input)
    {
        RecoveryProcessorContext context = new RecoveryProcessorContext(plan);
        for (Map.Entry<String, Object> entry : input.entrySet())
        {
            Object value = entry.getValue();
            if (value instanceof ProtectGroupReplica)
            {
                context.setProtectGroupReplica((ProtectGroupReplica) value);
            }
            else if (value instanceof Map)
            {
                for (Map.Entry<?, ?> owned : ((Map<?, ?>) value).entrySet())
                {
                    putSetting(plan, String.valueOf(owned.getKey()), entry.getKey(), String.valueOf(owned.getValue()));
                }
            }
            else if (value != null)
            {
                plan.getGlobalSettings().put(entry.getKey(), value.toString());
            }
            context.setAttribute(entry.getKey(), value);
        }
        String replicaId = plan.getGlobalSettings().get("REPLICA_ID");
        if (replicaId != null && context.getProtectGroup() != null)
        {
            for (ProtectGroupReplica replica : context.getProtectGroup().getReplicaList())
            {
                if (replicaId.equals(replica.getId()))
                {
                    context.setProtectGroupReplica(replica);
                    context.setAttribute("Recovery_PgReplica", replica);
                }
            }
        }
        context.setAttribute("recoveryTasks", RecoveryPlanRegistry.getInstance().getRecoveryTasks(plan));
        context.setAttribute("PRODUCT_SITE_ID", RecoveryServiceUtil.getProductSiteId(plan));
        return context;
    }

    private static void putSetting(RecoveryPlan plan, String ownerId, String name, String value)
    {
        Iterator<RecoverySetting> it = plan.getRecoverySettings().iterator();
        while (it.hasNext())
        {
            RecoverySetting setting = it.next();
            if (ownerId.equals(setting.getOwnerId()) && name.equals(setting.getName()))
            {
                it.remove();
            }
        }
        RecoverySetting setting = new RecoverySetting(ownerId, name, value);
        setting.setRecoveryPlan(plan);
        plan.getRecoverySettings().add(setting);
    }

    private RecoveryProcessor createProcessor(String name)
    {
        if (beanFactory != null && beanFactory.containsBean(name))
        {
            return (RecoveryProcessor) beanFactory.getBean(name);
        }
        return (RecoveryProcessor) newInstance(name);
    }

    private List<ICallBackExcuteRecoveryTask> createCallbacks(RecoveryProcessDefinition definition)
    {
        List<ICallBackExcuteRecoveryTask> callbacks = new ArrayList<ICallBackExcuteRecoveryTask>();
        for (String name : definition.getCallbackClasses())
        {
            callbacks.add((ICallBackExcuteRecoveryTask) newInstance(name));
        }
        return callbacks;
    }

    private static Object newInstance(String className)
    {
        try
        {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalArgumentException("cannot create " + className, e);
        }
    }

    private static RecoveryProcessDefinition copy(RecoveryProcessDefinition source)
    {
        if (source == null)
        {
            throw new IllegalArgumentException("no recovery flow definition for this type");
        }
        RecoveryProcessDefinition copy = new RecoveryProcessDefinition();
        copy.setExecuteType(source.getExecuteType());
        for (RecoveryProcessDefinition.Step step : source.getSteps())
        {
            copy.addStep(step.getProcessor(), step.getProps());
        }
        copy.getCallbackClasses().addAll(source.getCallbackClasses());
        return copy;
    }
}
