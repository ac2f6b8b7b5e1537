/*
 * Holds string keys used by vSphere recovery to name targets (storage, host, datastore, vCenter,
 * VM, host list, compute resource), the datacenter used when syncing ESX datastores and the
 * network recovery type, plus the datastore mount URL prefix.
 */
package com.huawei.ism.drm.vsphere.recovery.constant;

/** 恢复任务使用到的常量 */

public final class RecoveryConstant
{
    /**
     * 恢复时：目标存储
     */
    public static final String TARGET_STORAGE = "Target_Storage";
    
    /**
     * 恢复时：目标主机
     */
    public static final String TARGET_HOST = "Target_Host";
    
    /**
     * 恢复时：目标 VC上的存储
     */
    public static final String TARGET_DATASTORE = "Target_Datastore";
    
    /**
     * 恢复时：目标Vcenter
     */
    public static final String TARGET_VCENTER = "Target_vCenter";
    
    /**
     * 恢复时：目标虚拟机
     */
    public static final String TARGET_VM = "Target_VM";
    
    /**
     * 恢复时：选定的目标主机列表
     */
    public static final String TARGET_HOST_UUID_LIST = "TargetHostUuidList";
    
    /**
     * 同步ESX数据存储时 VC上的数据中心
     */
    public static final String VS_DATACENTER_NAME = "VSDATACENTERNAME";
    
    /**
     * Key for the target compute resource; its text says Uuid while the constant name says ID, so
     * lookups must use the string itself.
     */
    public static final String TARGET_COMPUTE_RESOURCE_ID = "computeResourceUuid";
    
    /**
     * 恢复时，虚拟机网络恢复类型
     */
    public static final String RECOVERY_NETWORK_TYPE = "recoverynetworktype";
    
    /**
     * 数据存储挂载前缀
     */
    public static final String DS_MOUNT_PRIFIX = "ds:///vmfs/volumes/";
}
