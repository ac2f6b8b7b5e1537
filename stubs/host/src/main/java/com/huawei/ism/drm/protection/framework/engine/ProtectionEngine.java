// Host stand-in: the host's protection action engine (runs the action chain of a policy).
package com.huawei.ism.drm.protection.framework.engine;

import com.huawei.ism.drm.protection.action.model.ActionContext;
import com.huawei.ism.drm.protection.framework.engine.action.AbstractBaseProtectAction;
import com.huawei.ism.drm.protection.framework.engine.action.BaseParentAction;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.task.sdk.model.ProtectionTask;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Runs a protection task: the action chain of the group's policy, in order, on one context
 * holding the group ("PG_ENTITY") and the task ("TASK_ENTITY"). The chain stops at the first
 * failing action (one whose failure is not ignored); then the actions already run get their
 * callBack, last first.
 */
public final class ProtectionEngine {
    private static final Log LOGGER = LogFactory.getInstance(ProtectionEngine.class);

    private ProtectionEngine() {
    }

    /**
     * The chain of actions for a list of action names: an application's action whose getName()
     * is the name stands in for the host's action of that name; other names are the host's action
     * classes.
     *
     * @param names action names, in order
     * @param appActions the application's actions (e.g. the plug-in's beans)
     * @return the chain
     */
    public static List<AbstractBaseProtectAction> resolveChain(List<String> names,
            Collection<? extends AbstractBaseProtectAction> appActions) {
        List<AbstractBaseProtectAction> chain = new ArrayList<>();
        for (String name : names) {
            AbstractBaseProtectAction found = null;
            for (AbstractBaseProtectAction action : appActions) {
                if (action.getName().equals(name)) {
                    found = action;
                    break;
                }
            }
            chain.add(found != null ? found : newAction(name));
        }
        return chain;
    }

    /**
     * Runs the chain for a protect group.
     *
     * @param pg protect group
     * @param task the protection task (its schedule)
     * @param chain actions, in order
     * @return what happened, one result per action of the chain
     */
    public static List<ActionResult> run(ProtectGroup pg, ProtectionTask task, List<AbstractBaseProtectAction> chain) {
        ActionContext context = new ActionContext();
        context.putObject("PG_ENTITY", pg);
        context.putObject("TASK_ENTITY", task);
        List<ActionResult> results = new ArrayList<>();
        List<AbstractBaseProtectAction> done = new ArrayList<>();
        boolean failed = false;
        for (AbstractBaseProtectAction action : chain) {
            if (failed) {
                results.add(new ActionResult(action, ActionResult.NOT_RUN));
                continue;
            }
            boolean ok = action.execute(context);
            done.add(0, action);
            results.add(ActionResult.of(action));
            failed = !ok;
        }
        if (failed) {
            for (AbstractBaseProtectAction action : done) {
                try {
                    action.callBack(context);
                } catch (RuntimeException e) {
                    LOGGER.error("callback of %s failed", action.getName(), e);
                }
            }
        }
        return results;
    }

    private static AbstractBaseProtectAction newAction(String className) {
        try {
            return (AbstractBaseProtectAction) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new LegoCheckedException("no protection action " + className, e);
        }
    }

    /**
     * What happened to one action: its status, detail and the results of its sub-actions.
     */
    public static final class ActionResult {
        /** status: the step succeeded */
        public static final String SUCCESS = "SUCCESS";

        /** status: the step failed */
        public static final String FAILED = "FAILED";

        /** status: the step failed, the failure was ignored */
        public static final String FAILED_IGNORED = "FAILED_IGNORED";

        /** status: the action switched itself off */
        public static final String SKIPPED = "SKIPPED";

        /** status: not run, an earlier action failed */
        public static final String NOT_RUN = "NOT_RUN";

        private final String name;

        private final String nameParams;

        private final String status;

        private final String detail;

        private final String detailParams;

        private final List<ActionResult> subResults = new ArrayList<>();

        private ActionResult(AbstractBaseProtectAction action, String status) {
            this.name = action.getClass().getSimpleName();
            this.nameParams = action.getNameParams();
            this.status = status;
            this.detail = action.getDetail();
            this.detailParams = action.getDetailParams();
        }

        private static ActionResult of(AbstractBaseProtectAction action) {
            String status;
            if (action.getSuccess() == null) {
                status = action.isEnable() ? FAILED : SKIPPED;
            } else if (action.getSuccess()) {
                status = SUCCESS;
            } else {
                status = action.isIgnoreFailure() ? FAILED_IGNORED : FAILED;
            }
            ActionResult result = new ActionResult(action, status);
            if (action instanceof BaseParentAction && action.getSuccess() != null) {
                for (AbstractBaseProtectAction sub : ((BaseParentAction) action).getSubActions()) {
                    result.subResults.add(of(sub));
                }
            }
            return result;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getDetail() {
            return detail;
        }

        public List<ActionResult> getSubResults() {
            return subResults;
        }

        @Override
        public String toString() {
            StringBuilder text = new StringBuilder(name);
            if (nameParams != null) {
                text.append(' ').append(nameParams);
            }
            text.append(": ").append(status);
            if (detail != null) {
                text.append(" (").append(detail).append(detailParams == null ? "" : " " + detailParams).append(')');
            }
            for (ActionResult sub : subResults) {
                text.append(System.lineSeparator()).append("  - ").append(sub);
            }
            return text.toString();
        }
    }
}
