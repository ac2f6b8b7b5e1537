/*
 * Source preparation for the DR case that moves the inherited preparation step from before to
 * after. before does nothing and returns true, and after runs the parent's before logic.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;

/**
 * DR灾备校验准备原始数据
 */
public class DisasterRecoverySourcePreparer extends RecoverySourcePreparer {

    /**
     * 构造函数
     *
     * @param recoveryProc 恢复处理器
     */
    public DisasterRecoverySourcePreparer(BaseRecoveryProcessor recoveryProc) {
        super(recoveryProc);
    }

    @Override
    public boolean before() {
        // 目前不做任何动作
        return true;
    }

    @Override
    public boolean after() {
        return super.before();
    }


}
