package com.huawei.ism.drm.vsphere;

import com.huawei.lego.core.sdk.base.annotation.Application;
import com.huawei.lego.core.sdk.base.structure.AbsApplication;

/**
 * Vsphere业务管理
 *
 */
@Application(Name = "DRM_Vsphere", Desc = "")
public class VsphereApplication extends AbsApplication
{

}
