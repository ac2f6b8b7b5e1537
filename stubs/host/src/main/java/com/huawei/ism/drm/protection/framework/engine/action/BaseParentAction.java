// Stands in for the host server's BaseParentAction (an action made of sub-actions).
package com.huawei.ism.drm.protection.framework.engine.action;

import com.huawei.ism.drm.protection.action.model.ActionContext;

import java.util.ArrayList;
import java.util.List;

/**
 * An action whose step is a list of sub-actions (e.g. one per protect object) that a subclass
 * makes for each run; it succeeds when all sub-actions succeed.
 */
public abstract class BaseParentAction extends AbstractBaseProtectAction {
    private final List<AbstractBaseProtectAction> subActions = new ArrayList<>();

    /**
     * Adds the sub-actions of this run.
     *
     * @param context run context
     * @param subActions list to add to
     */
    protected abstract void updateSubActions(ActionContext context, List<AbstractBaseProtectAction> subActions);

    @Override
    public boolean doExecute(ActionContext context) {
        subActions.clear();
        updateSubActions(context, subActions);
        boolean result = true;
        for (AbstractBaseProtectAction subAction : subActions) {
            result &= subAction.execute(context);
        }
        return result;
    }

    public List<AbstractBaseProtectAction> getSubActions() {
        return subActions;
    }
}
