/*
 * A TimerTask that keeps the cached vCenter sessions alive. On each run it goes through the shared
 * uuid-to-connection map and, for every connection still reported as connected, makes a
 * currentTime call so the server sees activity. Connections that are not connected are skipped,
 * not reconnected. A failure on one connection is logged and the loop moves on to the next.
 */
package com.huawei.ism.drm.vsphere.adapter.connect;

import com.huawei.lego.core.sdk.exception.LegoUncaughtExceptionHandler;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;

import java.util.Map;
import java.util.TimerTask;

/**
 * Runs on the Timer thread that VmwareConnectionManager schedules with a five-minute period.
 */
public class VmwareConnectionKeepAlive extends TimerTask {

    private static final Log logger = LogFactory.getInstance(VmwareConnectionKeepAlive.class);

    /**
     * The same map the manager uses for its cache. The manager passes a ConcurrentHashMap, so
     * iterating while connections are added or removed does not throw.
     */
    private Map<String, VmwareConnection> connectionsManager = null;

    public VmwareConnectionKeepAlive(Map<String, VmwareConnection> connectManager) {
        this.connectionsManager = connectManager;
    }

    @Override
    public void run() {
        // 注册异常处理器
        Thread.currentThread().setUncaughtExceptionHandler(LegoUncaughtExceptionHandler.getInstance());
        
        // 设置当前线程名称
        Thread.currentThread().setName("VmwareConnectionKeepAlive Thread");
        
        updateSession();

    }

    /**
     * 
     * @Title: updateSession
     * @Description: 更新会话
     */
    private void updateSession() {
        for (Map.Entry<String, VmwareConnection> tmp : this.connectionsManager.entrySet()) {

            VmwareConnection connection = tmp.getValue();

            String uuid = connection.getVcenterUuid();

            // isConnected already makes a remote sessionIsActive call, so each live connection
            // costs two server calls per run.
            if (connection.isConnected()) {
                try {
                    // currentTime is used here only as a light request that counts as session
                    // activity; its result is not used.
                    connection.getVimPort().currentTime(connection.getSvcInstRef());
                } catch (Exception e) {
                    logger.error(
                            "update connection error.uuid :" + uuid + ExceptionUtil.getErrorMessage(e),
                            90160758786989L);
                }
            }

        }
    }
}
