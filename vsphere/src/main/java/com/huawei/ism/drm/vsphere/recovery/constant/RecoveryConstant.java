/*
 * Shared string keys and a datastore mount-path prefix for vSphere recovery; the class holds only
 * static final constants.
 */
package com.huawei.ism.drm.vsphere.recovery.constant;

/**
 * VCENTER RECOVERY CONSTANT
 * 
 */
public final class RecoveryConstant {
    // datastore挂载路径前缀
    public static final String DS_MOUNT_PRIFIX = "ds:///vmfs/volumes/";

    public static final String TARGET_STORAGE = "Target_Storage";

    public static final String TARGET_HOST = "Target_Host";

    public static final String TARGET_DATASTORE = "Target_Datastore";

    public static final String TARGET_VCENTER = "Target_vCenter";

    public static final String RDM_TARGET_VM = "Rdm_Target_VM";

    public static final String TARGET_VM = "Target_VM";

    public static final String MAPPING_TARGET_VM_UUIDS = "mappingTargetVmUuid";

    public static final String TARGET_HOST_UUID_LIST = "TargetHostUuidList";

    /**
     * Values mix case styles, such as VSDATACENTERNAME and migrationtype, so any lookup must match
     * the exact spelling.
     */
    public static final String VS_DATACENTER_NAME = "VSDATACENTERNAME";

    public static final String TARGET_COMPUTE_RESOURCE_ID = "computeResourceUuid";

    public static final String RECOVERY_NETWORK_TYPE = "recoverynetworktype";

    public static final String UNREGISTER_VM_UUID_LIST = "unregisterVmUuidList";

    public static final String NO_POWERED_ON_VM_UUID_LIST = "noPoweredOnVmUuidList";

    public static final String MAPPING_RDMS_INFO = "mappingRdmsInfo";

    /**
     * The value differs from the constant name; stored entries carry the string
     * selectedVmMoIdList.
     */
    public static final String SELECTED_VM_UUID_LIST = "selectedVmMoIdList";

    public static final String MIGRATION_TYPE_KEY = "migrationtype";

    public static final String DATASTORE_OF_SELECTED_VM = "datastoreRefToSelectedVMs";

    public static final String SELECTED_VM_TO_DATASTORE = "selectedVmToDatastore";

    /**
     * The stored key is oldTargetVMs, which does not follow from the constant name.
     */
    public static final String SELECTED_TARGET_VM_LIST = "oldTargetVMs";

    public static final String DATASTORE_CHANGE_MAP = "datastoreChangeMap";

    public static final String DATASTORE_ID_CHANGE_MAP = "datastoreIdChangeMap";
}
