/*
 * Configures disks for a migrated VM by reusing ConfigVirtualMachineDiskTask. It requires a target
 * VM and supplies the datastore change map given at construction as the parent's datastore URL
 * map.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 迁移虚拟机配置数据盘任务
 */
public class ConfigMigratedVmDiskTask extends ConfigVirtualMachineDiskTask {
    private final static Log logger = LogFactory.getInstance(ConfigMigratedVmDiskTask.class);

    public static final String NO_TARGET_VM = "com.huawei.ism.drm.vsphere.recovery.common.targetVmEmpty";

    private VsphereVirtualMachine targetVm;

    private Map<String, String> dsChangeMap;

    /**
     * No-argument constructor; it leaves targetVm and dsChangeMap null, so execute fails until
     * they are set.
     */
    public ConfigMigratedVmDiskTask() {
        super();
    }

    public ConfigMigratedVmDiskTask(VsphereVirtualMachine vm, RecoveryProcessor parentProcessor,
            Map<String, String> dsChangeMap) {
        super(vm, parentProcessor);
        this.targetVm = vm;
        // The map is stored by reference and copied only when getDatastoreUrlMap is called.
        this.dsChangeMap = dsChangeMap;
    }

    @Override
    protected boolean execute(RecoveryProcessorContext context) {

        // The process name gets the placeholder "--" before the failure, so the step still shows a
        // name.
        if (VerifyUtil.isEmpty(getTargetVm())) {
            logger.error("no target vm.");
            this.updateProcessNameParams(new String[] {"--"});
            throw new LegoCheckedException(NO_TARGET_VM);
        }
        this.updateProcessNameParams(new String[] {getTargetVm().getName()});

        return super.execute(context);
    }

    @Override
    protected Map<String, String> getDatastoreUrlMap() {
        // An empty or missing change map stops disk configuration, because no datastore reference
        // could be translated.
        if (VerifyUtil.isEmpty(dsChangeMap)) {
            logger.error("datastore change map is empty: vmName=%s", getTargetVm().getName());
            throw new LegoCheckedException(2117645L);
        }
        // A copy is returned, so changes made by the parent task do not alter the shared change
        // map.
        return new HashMap<>(dsChangeMap);
    }

    public VsphereVirtualMachine getTargetVm() {
        return targetVm;
    }
}
