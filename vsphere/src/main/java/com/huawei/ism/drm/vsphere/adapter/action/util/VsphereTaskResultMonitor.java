/*
 * Waits for a vSphere task to finish and reports how it ended. monitorTaskResultAfterDone creates
 * a private property collector. waitForTaskResult then registers a filter on the task's info.state
 * and info.error and loops on waitForUpdatesEx, passing each update set through handleUpdateData
 * and updateValues until the state is SUCCESS or ERROR. When the time limit passes,
 * cancelTaskAndUpdate tries to cancel the task; if the task cannot be cancelled, waiting goes on
 * up to a second, larger limit. vimPort and the collector are fields set by
 * monitorTaskResultAfterDone, so the private methods depend on it running first.
 */
package com.huawei.ism.drm.vsphere.adapter.action.util;

import com.huawei.ism.drm.vsphere.adapter.action.util.builder.ObjectSpecBuilder;
import com.huawei.ism.drm.vsphere.adapter.action.util.builder.PropertyFilterSpecBuilder;
import com.huawei.ism.drm.vsphere.adapter.action.util.builder.PropertySpecBuilder;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnection;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.LegoConfig;
import com.huawei.vmware.vim25.InvalidPropertyFaultMsg;
import com.huawei.vmware.vim25.LocalizedMethodFault;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.MethodFault;
import com.huawei.vmware.vim25.ObjectUpdate;
import com.huawei.vmware.vim25.PropertyChange;
import com.huawei.vmware.vim25.PropertyChangeOp;
import com.huawei.vmware.vim25.PropertyFilterSpec;
import com.huawei.vmware.vim25.PropertyFilterUpdate;
import com.huawei.vmware.vim25.RuntimeFaultFaultMsg;
import com.huawei.vmware.vim25.ServiceContent;
import com.huawei.vmware.vim25.TaskInfoState;
import com.huawei.vmware.vim25.UpdateSet;
import com.huawei.vmware.vim25.VimPortType;
import com.huawei.vmware.vim25.WaitOptions;

import java.util.Calendar;
import java.util.List;

public class VsphereTaskResultMonitor {

    private static final Log logger = LogFactory.getInstance(VsphereTaskResultMonitor.class);

    /**
     * Timeout in milliseconds. The configured value is in seconds, so the default 600 becomes
     * 600000 ms, which is ten minutes.
     */
    private static final long DEFAULT_OVER_TIME = LegoConfig.getInstance().getNumber("vmware.task.monitor.timeout",
            600L) * 1000L;

    /**
     * Hard limit used only for tasks that report they cannot be cancelled; the default 3600 * 24
     * seconds becomes 86400000 ms, which is one day.
     */
    private static final long MAX_OVER_TIME = LegoConfig.getInstance()
            .getNumber("vmware.task.monitor.uncancelable.timeout", 3600 * 24L) * 1000L;

    /**
     * Properties collected for the caller: index 0 is the state and index 1 the error, matching
     * the indexes monitorTaskResultAfterDone reads.
     */
    private final String[] filterProps = new String[] { "info.state", "info.error" };

    /**
     * Properties whose values decide when the wait ends; each row of expectedVals lines up with
     * one entry here.
     */
    private final String[] endWaitProps = new String[] { "info.state" };

    /**
     * Row 0 lists the terminal states for info.state; reaching either one ends the wait.
     */
    private final TaskInfoState[][] expectedVals = new TaskInfoState[][] { // SUPPRESS_CHECKSTYLE
            new TaskInfoState[] { TaskInfoState.SUCCESS, TaskInfoState.ERROR }// SUPPRESS_CHECKSTYLE
    };

    private ManagedObjectReference task;

    private VmwareConnection connection;

    private long overTimeInMillisecond;

    /**
     * Set when the constructor receives a non-positive timeout; then neither the normal limit nor
     * the maximum limit is checked.
     */
    private boolean ingoreOverTimeFlag = false;

    private VimPortType vimPort;

    /**
     * Created on each monitorTaskResultAfterDone call and destroyed by destroyPropertyFilter, so
     * the waits and cancelWaitForUpdates act on a collector this monitor created.
     */
    private ManagedObjectReference propertyColletcor = null;

    /**
     * Starts true and turns false only once the server reports info.cancelable as false. After
     * that, cancelTaskAndUpdate returns at once and the wait continues until MAX_OVER_TIME.
     */
    private boolean isTaskCancelable = true;

    public VsphereTaskResultMonitor(VmwareConnection connection, ManagedObjectReference task,
                                    long overTimeInMillisecond) {
        this.connection = connection;
        this.task = task;
        this.overTimeInMillisecond = overTimeInMillisecond;
        // A timeout of zero or less means the wait has no limit.
        if (overTimeInMillisecond <= 0) {
            this.ingoreOverTimeFlag = true;
        }
    }

    /**
     * Uses DEFAULT_OVER_TIME, which is 600000 ms unless the configuration sets another value.
     */
    public VsphereTaskResultMonitor(VmwareConnection connection, ManagedObjectReference task) {
        this(connection, task, DEFAULT_OVER_TIME);
    }

    /**
     * Returns null when the task ends in SUCCESS. Returns the task's MethodFault when info.error
     * holds a LocalizedMethodFault. Returns null in other cases, for example an ERROR state whose
     * error was removed. Timeouts and connection failures surface as exceptions, not as a returned
     * fault.
     */
    public MethodFault monitorTaskResultAfterDone() {
        try {
            this.vimPort = connection.getVimPort();
            ServiceContent ser = connection.getServiceContent();
            // A dedicated collector keeps this monitor's filter and version stream apart from the
            // session's default collector; waitForTaskResult releases it in its finally block.
            propertyColletcor = vimPort.createPropertyCollector(ser.getPropertyCollector());
            Object[] result = waitForTaskResult();

            if (result[0] instanceof TaskInfoState) {
                if (TaskInfoState.SUCCESS == (TaskInfoState) result[0]) {
                    return null;
                }
            }

            if (result[1] instanceof LocalizedMethodFault) {
                logger.error(((LocalizedMethodFault) result[1]).getLocalizedMessage(), 90160758786989L);
                MethodFault fault = ((LocalizedMethodFault) result[1]).getFault();
                return fault;
            }
        } // SUPPRESS_CHECKSTYLE
        catch (LegoCheckedException e) {
            logger.error("getTaskResultAfterDone fault.", e, 90160758786989L);
            throw e;
        } // SUPPRESS_CHECKSTYLE
        catch (Exception e) {
            // Any other exception goes to ExceptionUtil.rethrowException with a generic message.
            ExceptionUtil.rethrowException(e, "getTaskResultAfterDone fault.", -1, null, logger);
        }
        return null;
    }

    /**
     * Returns the last seen values of filterProps, indexed in the same order as filterProps. The
     * loop runs until handleUpdateData reports a terminal state or an exception leaves it.
     */
    private Object[] waitForTaskResult() {
        // set up filter to watch the "task" object
        PropertyFilterSpec spec = propertyFilterSpec(this.task, this.filterProps);
        ManagedObjectReference filterSpecRef = null;
        Boolean reached = false;
        UpdateSet updateset = null;
        String version = ""; // 传空，每次从缺省到版本更新
        Object[] filterVals = new Object[this.filterProps.length];
        WaitOptions waitOption = new WaitOptions();
        // Bounds each blocking wait to 60 seconds, so the timeout check below runs even when no
        // update arrives; an overrun can be noticed up to about a minute late.
        waitOption.setMaxWaitSeconds(60);// SUPPRESS_CHECKSTYLE
        try {
            filterSpecRef = createFilterSpecRef(spec);
            // Timing starts after the filter exists, so the time spent creating the filter does
            // not count against the limit.
            long start = Calendar.getInstance().getTimeInMillis();
            // property collection loop
            while (!reached) { // SUPPRESS_CHECKSTYLE
                try {
                    updateset = vimPort.waitForUpdatesEx(this.propertyColletcor, version, waitOption);
                    long nowTime = Calendar.getInstance().getTimeInMillis();
                    long executeTime = nowTime - start;
                    // Example: with the default limit and a task still running after 600000 ms,
                    // the task is cancelled and the call fails. If the task is uncancelable,
                    // waiting continues until more than 86400000 ms have passed.
                    if (!this.ingoreOverTimeFlag && executeTime >= this.overTimeInMillisecond) {
                        cancelTaskAndUpdate();

                        // cancelTaskAndUpdate leaves the flag true both when it attempted the
                        // cancel and when the cancelable check itself failed, so both cases end
                        // the wait here.
                        if (isTaskCancelable) {
                            logger.error("task execute overtime. start time: %s.overtime time: %s", start, nowTime);
                            throw new LegoCheckedException(1073947433L, "task execute overtime");
                        }
                        if (executeTime > MAX_OVER_TIME) {
                            logger.error(
                                    "task is not cancelable. execute over max time. plz check vcenter task status. task:"
                                            + task.getValue());
                            throw new LegoCheckedException(1073947433L, "task execute overtime");
                        }
                    }
                } // SUPPRESS_CHECKSTYLE
                catch (LegoCheckedException e) {
                    logger.error(e.getMessage(), e, 90160758786989L);
                    throw e;
                } // SUPPRESS_CHECKSTYLE
                catch (Exception e) {
                    ExceptionUtil.rethrowException(e, "waitForTaskResult fault.", -1, null, logger);
                }
                // A null update set, or one without filter updates, keeps the same version and
                // waits again.
                if (updateset == null || updateset.getFilterSet() == null) {
                    continue;
                }
                // Passing this version on the next call asks the server only for changes made
                // after this set.
                version = updateset.getVersion();
                reached = handleUpdateData(updateset, filterVals, reached);
            }
        } finally {
            // Runs after success, timeout and failure alike, releasing the filter and the
            // collector.
            destroyPropertyFilter(filterSpecRef);
        }
        return filterVals;
    }

    /**
     * Copies the task's property changes from one update set into filterVals, which keeps its
     * values across calls. It also copies them into a fresh end-wait array, so only a state change
     * carried in this set can end the wait. Example: a set holding info.state = RUNNING leaves
     * reached false; a later set with info.state = SUCCESS matches expectedVals[0][0] and returns
     * true.
     */
    private Boolean handleUpdateData(UpdateSet updateset, Object[] filterVals, Boolean reached) {
        Object[] endWaitFilterPropsVals = new Object[this.endWaitProps.length];
        // make this code more general purpose when PropCol
        // changes later.
        PropertyFilterUpdate[] filtupary = updateset.getFilterSet().toArray(new PropertyFilterUpdate[] {});
        for (PropertyFilterUpdate filtup : filtupary) {
            ObjectUpdate[] objupary = filtup.getObjectSet().toArray(new ObjectUpdate[] {});
            // TODO: Handle all "kind"s of updates.
            for (ObjectUpdate objup : objupary) {
                // Applies only updates for the watched task, matched by both the type and the
                // value of its reference.
                if (objup.getObj().getType().equals(task.getType())
                        && objup.getObj().getValue().equals(task.getValue())) {
                    PropertyChange[] propchgary = objup.getChangeSet().toArray(new PropertyChange[] {});
                    for (PropertyChange propchg : propchgary) {
                        updateValues(this.endWaitProps, endWaitFilterPropsVals, propchg);
                        updateValues(this.filterProps, filterVals, propchg);
                    }
                }
            }
        }
        // Check if the expected values have been reached and exit the loop
        // if done.
        // Also exit the WaitForUpdates loop if this is the case.
        for (int chgi = 0; chgi < endWaitFilterPropsVals.length && !reached; chgi++) {
            for (int vali = 0; vali < this.expectedVals[chgi].length && !reached; vali++) {
                TaskInfoState expctdval = this.expectedVals[chgi][vali];
                reached = expctdval.equals((TaskInfoState) endWaitFilterPropsVals[chgi]);
            }
        }
        return reached;
    }

    /**
     * Destroys the filter only if its creation succeeded, but always destroys the collector. A
     * fault here becomes a LegoCheckedException, which replaces any exception already leaving the
     * try block in waitForTaskResult.
     */
    private void destroyPropertyFilter(ManagedObjectReference filterSpecRef) {
        try {
            if (filterSpecRef != null) {
                vimPort.destroyPropertyFilter(filterSpecRef);
            }
            vimPort.destroyPropertyCollector(this.propertyColletcor);
        } // SUPPRESS_CHECKSTYLE
        catch (RuntimeFaultFaultMsg e) {
            throw new LegoCheckedException("Destroy the filter.", e);
        }
    }

    /**
     * Create a property filter from the PropertyFilterSpec
     * 
     * return PropertyFilterRef
     */
    private ManagedObjectReference createFilterSpecRef(PropertyFilterSpec spec) {
        try {
            // Both checked faults become LegoCheckedException, the type that
            // monitorTaskResultAfterDone logs and rethrows unchanged.
            return vimPort.createFilter(this.propertyColletcor, spec, true);
        } // SUPPRESS_CHECKSTYLE
        catch (InvalidPropertyFaultMsg e) {
            throw new LegoCheckedException("create filter error by InvalidPropertyFaultMsg.", e);
        } // SUPPRESS_CHECKSTYLE
        catch (RuntimeFaultFaultMsg e) {
            throw new LegoCheckedException("create filter error by RuntimeFaultFaultMsg.", e);
        }
    }

    /**
     * Builds a spec that watches only objmor itself: skip false includes the starting object, no
     * traversal is given, and the property paths for objmor's type are limited to
     * filterPropsParam.
     */
    private PropertyFilterSpec propertyFilterSpec(ManagedObjectReference objmor, String[] filterPropsParam) {
        PropertyFilterSpec spec = new PropertyFilterSpecBuilder()
                .objectSet(new ObjectSpecBuilder().obj(objmor).skip(Boolean.FALSE))
                .propSet(new PropertySpecBuilder().type(objmor.getType()).pathSet(filterPropsParam));
        return spec;
    }

    /**
     * Stores propchg's value at the index of the matching wanted property. A REMOVE change stores
     * an empty string, so the instanceof checks in monitorTaskResultAfterDone treat the property
     * as unset. Changes to other properties are ignored.
     */
    private void updateValues(String[] wantedProps, // type of properties
            Object[] vals, // values for properties
            PropertyChange propchg) {
        for (int findi = 0; findi < wantedProps.length; findi++) {
            if (propchg.getName().equals(wantedProps[findi])) {
                if (propchg.getOp() == PropertyChangeOp.REMOVE) {
                    vals[findi] = "";
                } else {
                    vals[findi] = propchg.getVal();
                }
            }
        }
    }

    /**
     * Runs only while the task is still considered cancelable. It first cancels the pending wait
     * on the collector, then reads info.cancelable and either calls cancelTask or marks the task
     * uncancelable. A failure in either step is logged, and the flag keeps its value.
     */
    private void cancelTaskAndUpdate() {
        if (!isTaskCancelable) {
            return;
        }

        try {
            vimPort.cancelWaitForUpdates(this.propertyColletcor);
        } // SUPPRESS_CHECKSTYLE
        catch (Exception e) {
            logger.error("propertyColletcor cancelwaitforupdates  error:" + ExceptionUtil.getErrorMessage(e),
                    90160758786989L);
        }

        // 判断任务是否可以cancel
        try {
            if ((Boolean) GetMoPropsValueUtils.getInstance()
                    .entityProps(connection, task, new String[] { "info.cancelable" }).get("info.cancelable")) {
                isTaskCancelable = true;
                logger.info("start to cancel task. task: %s", task.getValue());
                vimPort.cancelTask(task);
            } else {
                logger.error("task:  " + task.getValue() + " is uncancelable", 90160758786989L);
                isTaskCancelable = false;
            }
        } // SUPPRESS_CHECKSTYLE
        catch (Exception e) {
            logger.error("task cancel  error : " + ExceptionUtil.getErrorMessage(e), 90160758786989L);
        }
    }
}
