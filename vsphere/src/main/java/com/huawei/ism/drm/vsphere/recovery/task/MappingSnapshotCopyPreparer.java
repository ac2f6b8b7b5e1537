/*
 * In its after hook, collects every CreateSnapshotCopySubProcessor child of the intercepted
 * processor into a map. Each entry maps the child's result key to a semicolon-joined string of
 * snapshot id, name, WWN and host-or-group ids. The map is stored in the shared context under
 * CreateSnapshotSubProcessors before the parent callback runs.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.storage.recovery.process.CreateSnapshotCopySubProcessor;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MappingSnapshotCopyPreparer extends SaveChildProcessorCallback {
    public MappingSnapshotCopyPreparer(BaseRecoveryProcessor processor) {
        super(processor);
    }

    @Override
    public boolean after() {

        BaseRecoveryProcessor snapshotProcessor = this.getInterceptTask();
        // 将当前卷产生的快照副本全部统计起来
        Map<String, String> subProcessors = new HashMap<>();
        Set<RecoveryProcessor> snapshotProcessorSubProc = snapshotProcessor.getChildProc();
        for (RecoveryProcessor recoveryProcessor : snapshotProcessorSubProc) {
            // Other child types are skipped, so a processor with no snapshot-copy children stores
            // an empty map.
            if (!(recoveryProcessor instanceof CreateSnapshotCopySubProcessor)) {
                continue;
            }
            CreateSnapshotCopySubProcessor copySubProcessor = (CreateSnapshotCopySubProcessor)recoveryProcessor;
            // key是挂载任务的resultKey
            String value = copySubProcessor.getSnapshotId()
                + ";" + copySubProcessor.getSnapshotName()
                + ";" + copySubProcessor.getSnapshotWWN()
                + ";" + copySubProcessor.getHostOrGroupIds();
            // For example, id 12, name s1 and WWN w give "12;s1;w;" followed by the host-or-group
            // ids as string concatenation renders them. When two children share a result key, the
            // one iterated last wins.
            subProcessors.put(copySubProcessor.generateResultKey(), value);
        }
        this.getInterceptTask().getContextRef().setAttribute("CreateSnapshotSubProcessors", subProcessors);
        return super.after();
    }
}
