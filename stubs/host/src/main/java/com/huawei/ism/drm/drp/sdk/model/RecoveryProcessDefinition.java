/*
 * Stand-in for the host server's class RecoveryProcessDefinition: the ordered steps of one
 * recovery flow type, given as data (processor class names or bean names, with their props).
 */
package com.huawei.ism.drm.drp.sdk.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Definition of a recovery flow: ordered steps plus the plan callbacks run around it.
 */
public class RecoveryProcessDefinition
{
    private int executeType;

    private List<Step> steps = new ArrayList<Step>();

    private List<String> callbackClasses = new ArrayList<String>();

    public int getExecuteType()
    {
        return executeType;
    }

    public void setExecuteType(int executeType)
    {
        this.executeType = executeType;
    }

    public List<Step> getSteps()
    {
        return steps;
    }

    public void setSteps(List<Step> steps)
    {
        this.steps = steps;
    }

    /**
     * Class names of ICallBackExcuteRecoveryTask run before and after the plan.
     *
     * @return class names
     */
    public List<String> getCallbackClasses()
    {
        return callbackClasses;
    }

    public void setCallbackClasses(List<String> callbackClasses)
    {
        this.callbackClasses = callbackClasses;
    }

    /**
     * Adds a step.
     *
     * @param processor class name or bean name
     * @param props processor props (may be null)
     * @return this
     */
    public RecoveryProcessDefinition addStep(String processor, Map<String, String> props)
    {
        Step step = new Step();
        step.setProcessor(processor);
        if (props != null)
        {
            step.getProps().putAll(props);
        }
        steps.add(step);
        return this;
    }

    /**
     * One step: a processor (class name or bean name) and its props.
     */
    public static class Step
    {
        private String processor;

        private Map<String, String> props = new HashMap<String, String>();

        public String getProcessor()
        {
            return processor;
        }

        public void setProcessor(String processor)
        {
            this.processor = processor;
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
}
