/*
 * Maps vSphere SDK status values onto the module's own status enums. Each method starts from a
 * fallback value (GRAY or UNKNOWN) and replaces it only on an exact match, so null or unrecognised
 * input yields the fallback instead of an error.
 */
package com.huawei.ism.drm.vsphere.discovery.util;

import com.huawei.ism.drm.vsphere.sdk.util.DrmVsphereEnumDefine;
import com.huawei.vmware.vim25.ManagedEntityStatus;

/**
 * 枚举类转换
 *
 */
public final class VsphereEnumParse {
    
    /**
     * VsphereEnumParse
     */
    private VsphereEnumParse() {
        
    }
    
    
   /**
    * parseManagedEntityStatus
    * @param managedEntityStatus 状态
    * @return VSPHERE_MANAGEDENTITY_STATUS_E VSPHERE_MANAGEDENTITY_STATUS_E
    */
   public static DrmVsphereEnumDefine.VSPHERE_MANAGEDENTITY_STATUS_E 
                parseManagedEntityStatus(ManagedEntityStatus managedEntityStatus) {
	   
       // GRAY covers null and every status other than GREEN, YELLOW and RED. equals is called on
       // the constant, so a null argument is harmless.
       DrmVsphereEnumDefine.VSPHERE_MANAGEDENTITY_STATUS_E status = DrmVsphereEnumDefine.VSPHERE_MANAGEDENTITY_STATUS_E.GRAY;
       if (ManagedEntityStatus.GREEN.equals(managedEntityStatus)) {
            status = DrmVsphereEnumDefine.VSPHERE_MANAGEDENTITY_STATUS_E.GREEN;
       } else if (ManagedEntityStatus.YELLOW.equals(managedEntityStatus)) {
            status = DrmVsphereEnumDefine.VSPHERE_MANAGEDENTITY_STATUS_E.YELLOW;
       } else if (ManagedEntityStatus.RED.equals(managedEntityStatus)) {
            status = DrmVsphereEnumDefine.VSPHERE_MANAGEDENTITY_STATUS_E.RED;
       }
       
       return status;
    }
   
   /**
    * @param guestState VM状态字符串
    * @return VSPHERE_GUEST_STATUS_E
    * VsphereEnumParse.parseGuestState
    * 获取VM状态
    */
   public static DrmVsphereEnumDefine.VSPHERE_GUEST_STATUS_E parseGuestState(String guestState) {
       DrmVsphereEnumDefine.VSPHERE_GUEST_STATUS_E status = DrmVsphereEnumDefine.VSPHERE_GUEST_STATUS_E.UNKNOWN;
       // Matching is exact and case-sensitive: "notRunning" is camel case while the other names
       // are lower case, so for example "Running" maps to UNKNOWN.
       if ("running".equals(guestState)) {
           status = DrmVsphereEnumDefine.VSPHERE_GUEST_STATUS_E.RUNNING;
       } else if ("shuttingdown".equals(guestState)) {
           status = DrmVsphereEnumDefine.VSPHERE_GUEST_STATUS_E.SHUTTINGDOWN;
       } else if ("resetting".equals(guestState)) {
           status = DrmVsphereEnumDefine.VSPHERE_GUEST_STATUS_E.RESETTING;
       } else if ("standby".equals(guestState)) {
           status = DrmVsphereEnumDefine.VSPHERE_GUEST_STATUS_E.STANDBY;
       } else if ("notRunning".equals(guestState)) {
           status = DrmVsphereEnumDefine.VSPHERE_GUEST_STATUS_E.NOTRUNNING;
       }
       return status;
       
   }
   
}
