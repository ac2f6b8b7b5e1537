// Stands in for the host server's AbstractBaseProtectAction (base of every protection action).
package com.huawei.ism.drm.protection.framework.engine.action;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.ism.drm.protection.action.model.ActionContext;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

import java.util.Arrays;

/**
 * Base of a protection action: pre step, the step itself, post step, callback after a later
 * failure; a name (with parameters) and a detail text (with parameters) for the task record;
 * enable and ignore-failure switches. {@link #execute} runs it once and keeps the outcome.
 */
public abstract class AbstractBaseProtectAction {
    private static final Log LOGGER = LogFactory.getInstance(AbstractBaseProtectAction.class);

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private boolean enable = true;

    private boolean ignoreFailure;

    private String nameParams;

    private String detail;

    private String detailParams;

    private Boolean success;

    /**
     * Name the action is known by (its class name unless a subclass stands in for another).
     *
     * @return name
     */
    public String getName() {
        return getClass().getName();
    }

    /**
     * Runs before the step; may switch the action off.
     *
     * @param context run context
     */
    public void preExcute(ActionContext context) {
    }

    /**
     * The step.
     *
     * @param context run context
     * @return true on success
     */
    public abstract boolean doExecute(ActionContext context);

    /**
     * Runs after the step.
     *
     * @param context run context
     */
    public void postExcute(ActionContext context) {
    }

    /**
     * Runs when a later action of the chain failed, to undo what this one left.
     *
     * @param context run context
     */
    public void callBack(ActionContext context) {
    }

    /**
     * Runs the action: pre step; if still enabled the step and the post step. An exception counts
     * as failure; a failure counts as success when failures are ignored. The outcome of an earlier
     * run is cleared first.
     *
     * @param context run context
     * @return the outcome (true when skipped)
     */
    public final boolean execute(ActionContext context) {
        success = null;
        detail = null;
        detailParams = null;
        nameParams = null;
        try {
            preExcute(context);
            if (!enable) {
                return true;
            }
            boolean result = doExecute(context);
            postExcute(context);
            success = result;
        } catch (RuntimeException e) {
            LOGGER.error("action %s failed", getName(), e);
            if (detail == null) {
                detail = String.valueOf(e.getMessage());
            }
            success = false;
        }
        return success || ignoreFailure;
    }

    /**
     * Parameters as one JSON array text.
     *
     * @param params parameters
     * @return JSON text
     */
    protected String constructParams(String[] params) {
        try {
            return MAPPER.writeValueAsString(params);
        } catch (JsonProcessingException e) {
            return Arrays.toString(params);
        }
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isIgnoreFailure() {
        return ignoreFailure;
    }

    public void setIgnoreFailure(boolean ignoreFailure) {
        this.ignoreFailure = ignoreFailure;
    }

    public String getNameParams() {
        return nameParams;
    }

    public void setNameParams(String nameParams) {
        this.nameParams = nameParams;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetailParams() {
        return detailParams;
    }

    public void setDetailParams(String detailParams) {
        this.detailParams = detailParams;
    }

    /**
     * Outcome of the step: null when not run (or switched off), else its result.
     *
     * @return outcome
     */
    public Boolean getSuccess() {
        return success;
    }
}
