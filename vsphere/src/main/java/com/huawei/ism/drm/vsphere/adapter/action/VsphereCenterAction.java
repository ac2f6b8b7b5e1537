/*
 * Reads descriptive data about the vCenter behind a connection and builds a VsphereCenter from it.
 * The string overload looks the connection up by vCenter uuid in the connection manager and
 * delegates to the connection overload. That overload copies the AboutInfo fields, requires an
 * instance uuid and picks a display name. The name comes from the vCenter's instance name option
 * through getVCenterName, with the product full name as the fallback. isSupported tells a vCenter
 * apart from other endpoint types by its API type.
 */
package com.huawei.ism.drm.vsphere.adapter.action;

import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnection;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnectionManager;
import com.huawei.ism.drm.vsphere.discovery.util.PropertyCollectorUtil;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereCenter;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.AboutInfo;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.ObjectContent;
import com.huawei.vmware.vim25.ObjectSpec;
import com.huawei.vmware.vim25.OptionValue;
import com.huawei.vmware.vim25.PropertyFilterSpec;
import com.huawei.vmware.vim25.PropertySpec;
import com.huawei.vmware.vim25.RetrieveOptions;
import com.huawei.vmware.vim25.RetrieveResult;

import java.util.ArrayList;
import java.util.List;

public class VsphereCenterAction {
    private static final Log logger = LogFactory.getInstance(VsphereCenterAction.class);

    public VsphereCenter queryVsphereCenter(String vcenterUuid) {
        if (null == vcenterUuid) {
            logger.error("connection is null.", 90160758786989L);
            throw new LegoCheckedException(-1L);
        }

        VmwareConnectionManager vcm = VmwareConnectionManager.getInstance();
        VmwareConnection conn = vcm.getVmwareConnection(vcenterUuid);

        return queryVsphereCenter(conn);
    }

    public VsphereCenter queryVsphereCenter(VmwareConnection conn) {
        AboutInfo detail = conn.getServiceContent().getAbout();

        if (null == detail) {
            logger.error("AboutInfo is null.", 90160758786989L);
            throw new LegoCheckedException(-1L);
        }

        VsphereCenter vc = new VsphereCenter();

        vc.setApiType(detail.getApiType());
        vc.setApiVersion(detail.getApiVersion());
        vc.setFullName(detail.getFullName());
        vc.setOsType(detail.getOsType());
        vc.setVersion(detail.getVersion());
        // The instance uuid becomes the VsphereCenter uuid, so an empty one aborts the whole query
        // with its own error code rather than returning a partial object.
        if (VerifyUtil.isEmpty(detail.getInstanceUuid())) {
            logger.error("InstanceUuid is null.", 90160758786989L);
            throw new LegoCheckedException(1073947690L);
        }

        vc.setUuid(detail.getInstanceUuid());

        String vcName = getVCenterName(conn);

        // getVCenterName returns null on any retrieval failure, on an empty option list or when
        // the option is absent, so the full name is the fallback in all those cases.
        if (null == vcName || vcName.isEmpty()) {
            vcName = detail.getFullName();
        }

        vc.setName(vcName);

        return vc;
    }

    private String getVCenterName(VmwareConnection conn) {
        ManagedObjectReference setting = conn.getServiceContent().getSetting();

        ManagedObjectReference propColl = conn.getServiceContent().getPropertyCollector();

        ObjectSpec oSpec = new ObjectSpec();
        oSpec.setObj(setting);
        // Skip is false because the OptionManager itself is the object whose setting property is
        // wanted; no traversal is involved.
        oSpec.setSkip(Boolean.valueOf(false));

        PropertySpec pSpec = new PropertySpec();
        pSpec.setType("OptionManager");
        pSpec.setAll(Boolean.valueOf(false));
        pSpec.getPathSet().add("setting");

        PropertyFilterSpec fSpec = new PropertyFilterSpec();
        fSpec.getObjectSet().add(oSpec);
        fSpec.getPropSet().add(pSpec);

        List<PropertyFilterSpec> fSpecList = new ArrayList<>();
        fSpecList.add(fSpec);
        RetrieveOptions ro = new RetrieveOptions();

        RetrieveResult props;
        try {
            props = conn.getVimPort().retrievePropertiesEx(propColl, fSpecList, ro);
        } catch (Exception e) {
            logger.error("retrievePropertiesEx error.", 90160758786989L);
            return null;
        }

        if (null == props) {
            return null;
        }

        for (ObjectContent oc : props.getObjects()) {
            List<OptionValue> options = PropertyCollectorUtil.getPropertyCollectionByPath(oc, "setting",
                    OptionValue.class);
            // An object without options ends the search at once with null, without looking at any
            // further objects.
            if (VerifyUtil.isEmpty(options)) {
                return null;
            }
            for (OptionValue option : options) {

                // Only the option with exactly this key is used, and its value is cast to String.
                if ("VirtualCenter.InstanceName".equals(option.getKey())) {
                    return (String) option.getValue();
                }
            }
        }

        return null;
    }

    public static Boolean isSupported(String apiType) {
        // Returns true only for the API type VirtualCenter; any other value, including null, gives
        // false.
        if (!"VirtualCenter".equals(apiType)) {
            return Boolean.valueOf(false);
        }
        return Boolean.valueOf(true);
    }
}
