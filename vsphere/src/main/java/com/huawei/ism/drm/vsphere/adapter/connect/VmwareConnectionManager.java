/*
 * A process-wide singleton that caches one VmwareConnection per vCenter uuid. get creates a
 * connection on first use, or when the cached one is no longer connected, from the stored vCenter
 * record and its protocol settings. Class initialisation starts a daemon timer that runs the
 * keep-alive task on the same map. Each public method first gets a lock object for its uuid and
 * synchronises on it, so work on one uuid is serialised while other uuids proceed in parallel. The
 * private *Lock methods expect the caller to hold that lock.
 */
package com.huawei.ism.drm.vsphere.adapter.connect;

import com.huawei.ism.base.sdk.model.NeMgrProtocolExtend;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.cbb.discover.sdk.service.INeMgrProtocolExtendService;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereCenter;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public final class VmwareConnectionManager {

    private static final Log logger = LogFactory.getInstance(VmwareConnectionManager.class);

    /**
     * 默认检查会话间隔时长，单位为毫秒。 300000ms = 300秒 = 5分钟。
     */
    private static final Long DEFAULT_INTERVAL = 300000L;

    /**
     * 存放连接对象的CONNECTIONMANAGER。 <vCenter UUID>, <VmwareConnection>
     */
    private static final Map<String, VmwareConnection> CONNECTIONMANAGER = new ConcurrentHashMap<String, VmwareConnection>();

    /**
     * Declared after CONNECTIONMANAGER so the map already exists when the constructor hands it to
     * the keep-alive task during static initialisation.
     */
    private static final VmwareConnectionManager INSTANCE = new VmwareConnectionManager();
    
    // 用于保存每个UUID对应的锁,防止多线程建立连接时并发问题
    private Map<String, Object> uuidConnectionLock = new ConcurrentHashMap<String, Object>();

    private VmwareConnectionManager() {
        // 启动定时器任务
        Timer timer = new Timer(true);
        // 定义定时任务内容
        TimerTask task = new VmwareConnectionKeepAlive(CONNECTIONMANAGER);
        // 立即首次执行，之后按定时间隔执行
        timer.schedule(task, 0, DEFAULT_INTERVAL);
    }

    public static VmwareConnectionManager getInstance() {
        return INSTANCE;
    }

    /**
     * 
     * @Title: getVmwareConnection
     * @Description: 获取存储在CONNECTIONMANAGER里面的链接
     * @param uuid
     * @return VmwareConnection
     */
    public VmwareConnection getVmwareConnection(String uuid) {
        genUuidConnetcionLock(uuid);
        VmwareConnection conn = null;
        // The lock may be held across a network connect in createNewConnection, so other callers
        // for the same uuid wait until it finishes.
        synchronized (uuidConnectionLock.get(uuid)) {
            conn = getVmwareConnectionLock(uuid);
            if (null == conn) {
                // Reached only if no connection ends up in the cache for this uuid. Creation
                // failures throw from getVmwareConnectionLock instead.
                logger.error("conn is null.");
                throw new LegoCheckedException(3145729L);
            }
        }
        return conn;
    }

    /**
     * 
     * @Title: removeVmwareConnection
     * @Description: 移除存储在CONNECTIONMANAGER里面的连接
     * @param uuid
     */
    public void removeVmwareConnection(String uuid) {
        genUuidConnetcionLock(uuid);
        synchronized (uuidConnectionLock.get(uuid)) {
            removeVmwareConnectionLock(uuid);
        }
        // The lock object is dropped after the synchronized block is left. A later call for this
        // uuid creates a new one.
        removeUuidConnetcionLock(uuid);
    }

    /**
     * 
     * @Title: addConnection
     * @Description: 将已连接的连接存入CONNECTIONMANAGER
     * @param connection
     */
    public void addConnection(VmwareConnection connection) {

        // Null connections, connections without a uuid, and connections not connected are ignored.
        if (null == connection || null == connection.getVcenterUuid() || !connection.isConnected()) {
            return;
        }
        genUuidConnetcionLock(connection.getVcenterUuid());
        synchronized (uuidConnectionLock.get(connection.getVcenterUuid())) {
            VmwareConnection existConn = CONNECTIONMANAGER.get(connection.getVcenterUuid());

            // A live cached connection wins: the passed connection is not stored, and it stays
            // logged in under the caller's ownership.
            if (null != existConn && existConn.isConnected()) {
                // 如果已经存在已连接的链接了则直接返回
                return;
            }

            CONNECTIONMANAGER.remove(connection.getVcenterUuid());
            CONNECTIONMANAGER.put(connection.getVcenterUuid(), connection);
        }
    }
    
    
    /**
     * 
     * @Title: updateVmwareConnection
     * @Description: 更新存储在CONNECTIONMANAGER里面的连接
     * @param uuid
     */
    public void updateVmwareConnection(String uuid) {
        genUuidConnetcionLock(uuid);
        synchronized (uuidConnectionLock.get(uuid)) {
            // Does nothing unless a connection is already cached for this uuid.
            updateVmwareConnectionLock(uuid);
        }
    }

    
    
    private VmwareConnection getVmwareConnectionLock(String uuid) {

        // Null or empty uuids are rejected before any cache or database access.
        if (VerifyUtil.isEmpty(uuid)) {
            logger.error(
                    "param \" uuid \" error.",
                    90160758787071L);
            throw new LegoCheckedException(1073947393L, new String[] {});
        }

        VmwareConnection connection = CONNECTIONMANAGER.get(uuid);

        // Cache miss: connect and store. Cached but no longer connected, for example because the
        // server session expired: the old entry is dropped without logout and a fresh connection
        // replaces it.
        if (connection == null) {
            connection = createNewConnection(uuid);
            CONNECTIONMANAGER.put(uuid, connection);
        } else if (!connection.isConnected()) {
            CONNECTIONMANAGER.remove(uuid);
            connection = createNewConnection(uuid);
            CONNECTIONMANAGER.put(uuid, connection);
        }

        return CONNECTIONMANAGER.get(uuid);

    }

    /**
     * The entry is removed before disconnect so concurrent readers stop seeing it. Disconnect
     * errors are logged, not propagated.
     */
    private void removeVmwareConnectionLock(String uuid) {
        logger.info(
                "removeVmwareConnection vcenter start. uuid" + uuid + "  all connection of this vcenter will disconnection",
                90160758786988L);

        VmwareConnection connection = CONNECTIONMANAGER.get(uuid);
        if (connection != null) {
            CONNECTIONMANAGER.remove(uuid);
            try {
                connection.disconnect();
            } catch (Exception e) {
                logger.error("can not disconnect connection." + ExceptionUtil.getErrorMessage(e),
                        90160758786989L);
            }
        }
    }

    private void updateVmwareConnectionLock(String uuid) {
        logger.info(
                "updateConnection vcenter start. uuid" + uuid + " all connection of this vcenter will disconnection",
                90160758786988L);

        VmwareConnection connection = CONNECTIONMANAGER.get(uuid);

        if (connection != null) {
            try {
                // Reconnects with the credentials currently stored for the vCenter. If that fails,
                // the error is only logged and the uuid stays out of the cache, so the next get
                // tries again.
                removeVmwareConnectionLock(uuid);
                getVmwareConnectionLock(uuid);
            } catch (LegoCheckedException e) {
                logger.error("connect vcenter error with LegoCheckedException.", e,
                        90160758786989L);
            } catch (Exception e) {
                logger.error("connect vcenter error." + ExceptionUtil.getErrorMessage(e),
                        90160758786989L);
            }
        }        
    }

    private VmwareConnection createNewConnection(String uuid) {
        // Looks up the vCenter record by its "uuid" attribute. A missing record throws before any
        // network access.
        VsphereCenter vc = (VsphereCenter) CommonDAOLocator.getMoDao().getMo(VsphereCenter.class, "uuid", uuid);

        if (vc == null) {
            logger.error("vCenter(" + uuid + ") dosen't exist.",
                    90160758787071L);
            throw new LegoCheckedException(-1L, new String[] {});
        }

        INeMgrProtocolExtendService neMgr = (INeMgrProtocolExtendService) ServiceLocator.getInstance()
                .getService(INeMgrProtocolExtendService.class);

        long moid = vc.getMoId();

        NeMgrProtocolExtend extend = neMgr.findByMoId(moid);

        if (extend == null) {
            logger.error("vCenter(" + vc.getUuid() + ")'NeMgrProtocolExtend dosen't exist.",
                    90160758787071L);
            throw new LegoCheckedException(-1L, new String[] {});
        }
        String ip = extend.getNetworkIpAddress();
        // The port is read as a string from the extend parameters. A missing or non-numeric value
        // throws NumberFormatException here, so the 443 default in VmwareConnection is never
        // reached from this path.
        Integer port = Integer.valueOf((String) extend.getExtendParams().get("port"));

        String userName = extend.getNetworkUserName();

        String passWord = extend.getNetworkPassword();

        VmwareConnection connection = new VmwareConnection(ip, port, userName, passWord, uuid);

        // connnect throws on failure, so a connection that failed to log in is never returned or
        // cached.
        connection.connnect();

        return connection;
    }

    /**
     * synchronized on the manager makes the check and the put atomic, so two threads asking for a
     * new uuid get the same lock object.
     */
    private synchronized void genUuidConnetcionLock(String uuid) {
        if (!uuidConnectionLock.containsKey(uuid)) {
            uuidConnectionLock.put(uuid, new Object());
        }
    }

    private synchronized void removeUuidConnetcionLock(String uuid) {
        if (uuidConnectionLock.containsKey(uuid)) {
            uuidConnectionLock.remove(uuid);
        }
    }
    
}
