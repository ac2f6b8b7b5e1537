/*
 * Stand-in for the host server's class RecoveryProcessor: one step of a recovery flow with its
 * status, links to the steps around it and its sub-steps.
 */
package com.huawei.ism.drm.drp.sdk.model;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.recovery.process.IProcessor;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * A step of a recovery flow (data part; process() is BaseRecoveryProcessor's).
 */
public abstract class RecoveryProcessor implements Serializable, IProcessor
{
    private static final long serialVersionUID = 1L;

    private String procId = UUID.randomUUID().toString();

    private String procName;

    private int procType;

    /** Not run until a run sets it (a new step is no success). */
    private int procStatus = DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.OTHER.getValue();

    private String planId;

    private String processId;

    private String procDetail;

    private String description;

    private boolean isEnabled = true;

    private boolean hasChildProc;

    private RecoveryProcessor parentProc;

    private RecoveryProcessor nextProcessor;

    private RecoveryProcessor previousProcessor;

    private Set<RecoveryProcessor> childProc = new LinkedHashSet<RecoveryProcessor>();

    private Map<String, String> props = new HashMap<String, String>();

    /**
     * Name of the step (i18n key); the class name unless a step says otherwise.
     *
     * @return name
     */
    public String getName()
    {
        return getClass().getName();
    }

    public String getProcId()
    {
        return procId;
    }

    public void setProcId(String procId)
    {
        this.procId = procId;
    }

    public String getProcName()
    {
        return procName;
    }

    public void setProcName(String procName)
    {
        this.procName = procName;
    }

    public int getProcType()
    {
        return procType;
    }

    public void setProcType(int procType)
    {
        this.procType = procType;
    }

    public int getProcStatus()
    {
        return procStatus;
    }

    public void setProcStatus(int procStatus)
    {
        this.procStatus = procStatus;
    }

    public String getPlanId()
    {
        return planId;
    }

    public void setPlanId(String planId)
    {
        this.planId = planId;
    }

    public String getProcessId()
    {
        return processId;
    }

    public void setProcessId(String processId)
    {
        this.processId = processId;
    }

    public String getProcDetail()
    {
        return procDetail;
    }

    public void setProcDetail(String procDetail)
    {
        this.procDetail = procDetail;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public boolean getIsEnabled()
    {
        return isEnabled;
    }

    public void setIsEnabled(boolean isEnabled)
    {
        this.isEnabled = isEnabled;
    }

    public boolean getHasChildProc()
    {
        return hasChildProc;
    }

    public void setHasChildProc(boolean hasChildProc)
    {
        this.hasChildProc = hasChildProc;
    }

    public RecoveryProcessor getParentProc()
    {
        return parentProc;
    }

    public void setParentProc(RecoveryProcessor parentProc)
    {
        this.parentProc = parentProc;
    }

    public RecoveryProcessor getNextProcessor()
    {
        return nextProcessor;
    }

    public void setNextProcessor(RecoveryProcessor nextProcessor)
    {
        this.nextProcessor = nextProcessor;
    }

    public RecoveryProcessor getPreviousProcessor()
    {
        return previousProcessor;
    }

    public void setPreviousProcessor(RecoveryProcessor previousProcessor)
    {
        this.previousProcessor = previousProcessor;
    }

    public Set<RecoveryProcessor> getChildProc()
    {
        return childProc;
    }

    /**
     * Sets the sub-steps.
     *
     * @param childProc sub-steps
     */
    public void setChildProc(Set<RecoveryProcessor> childProc)
    {
        this.childProc = childProc;
        if (childProc != null && !childProc.isEmpty())
        {
            hasChildProc = true;
        }
    }

    public Map<String, String> getProps()
    {
        return props;
    }

    public void setProps(Map<String, String> props)
    {
        this.props = props;
    }
}
