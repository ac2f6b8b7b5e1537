/*
 * Fetches selected properties of vSphere managed objects through the property collector and
 * returns them as name-to-value maps, with one eager instance shared through getInstance.
 * entityProps has two forms: a single object gives one flat map, and a list of objects gives one
 * map per reference. getDynamicProps instead gathers every object of one type under the root
 * folder through a temporary container view, which is destroyed afterwards on every path.
 * getMorByObjUuid and getMoid turn a prefixed uuid of the form prefix:id, as VsNetworkAction
 * builds them, back into a managed object reference.
 */
package com.huawei.ism.drm.vsphere.adapter.action.util;

import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.adapter.action.util.builder.ObjectSpecBuilder;
import com.huawei.ism.drm.vsphere.adapter.action.util.builder.PropertyFilterSpecBuilder;
import com.huawei.ism.drm.vsphere.adapter.action.util.builder.PropertySpecBuilder;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnection;
import com.huawei.ism.drm.vsphere.discovery.util.PropertyCollectorUtil;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.DynamicProperty;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.ObjectContent;
import com.huawei.vmware.vim25.ObjectSpec;
import com.huawei.vmware.vim25.PropertyFilterSpec;
import com.huawei.vmware.vim25.PropertySpec;
import com.huawei.vmware.vim25.RuntimeFaultFaultMsg;
import com.huawei.vmware.vim25.ServiceContent;
import com.huawei.vmware.vim25.TraversalSpec;
import com.huawei.vmware.vim25.VimPortType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * get dynamic vm properties value util<br>
 * 包含mor,morList,morList-propType
 *
 */
public final class GetMoPropsValueUtils {
    private static final Log logger = LogFactory.getInstance(GetMoPropsValueUtils.class);

    /**
     * Created at class load; the class has no mutable fields, so sharing this one instance needs
     * no locking.
     */
    private static final GetMoPropsValueUtils INSTANCE = new GetMoPropsValueUtils();

    private GetMoPropsValueUtils() {}

    public static GetMoPropsValueUtils getInstance() {
        return INSTANCE;
    }

    /**
     * <br>
     * 功能描述: get vm properties value<br>
     * 输入参数: @param connection, @param entityMor, @param props<br>
     */
    public Map<String, Object> entityProps(VmwareConnection connection, ManagedObjectReference entityMor,
            String[] props) {
        // A null connection or reference fails fast with an error code before any remote call is
        // made.
        if (null == connection || null == entityMor) {
            throw new LegoCheckedException(1073947393L);
        }
        HashMap<String, Object> retVal = new HashMap<>();

        // One filter holds a single property spec typed to the entity's own type and one object
        // spec for the entity, so every entry in props must be a property path valid for that
        // type.
        PropertyFilterSpec[] propertyFilterSpecs = {
                new PropertyFilterSpecBuilder().propSet(
                        new PropertySpecBuilder().all(Boolean.FALSE).type(entityMor.getType()).pathSet(props))
                        .objectSet(new ObjectSpecBuilder().obj(entityMor))};

        // Add an ObjectSpec and PropertySpec to the PropertyFilterSpec

        List<ObjectContent> oCont;
        try {
            oCont = PropertyCollectorUtil.retrievePropertiesEx(connection, Arrays.asList(propertyFilterSpecs));
        } catch (LegoCheckedException e) {
            logger.error("retrievePropertiesEx error.", e, 90160758786989L);
            throw e;
        }

        // A null result gives an empty map, and a requested property the server does not return is
        // simply absent, so callers read null for it.
        if (oCont == null) {
            return retVal;
        }

        for (ObjectContent oc : oCont) {
            List<DynamicProperty> dps = oc.getPropSet();
            for (DynamicProperty dp : dps) {
                // All returned objects are merged into one map; with a single object spec, only
                // the entity's own properties are expected.
                retVal.put(dp.getName(), dp.getVal());
            }
        }
        return retVal;
    }

    /**
     *
     * @param connection VmwareConnection
     * @param entityMors List<ManagedObjectReference>
     * @param props String[]
     * @return Map<ManagedObjectReference, Map<String, Object>>
     */
    public Map<ManagedObjectReference, Map<String, Object>> entityProps(VmwareConnection connection,
            List<ManagedObjectReference> entityMors, String[] props) {
        Map<ManagedObjectReference, Map<String, Object>> retVal = new HashMap<>();
        PropertyFilterSpecBuilder propertyFilterSpec = new PropertyFilterSpecBuilder();

        Map<String, String> typesCovered = new HashMap<>();
        // Mixed types are allowed: a property spec is added once per distinct type, tracked in
        // typesCovered, and every reference gets its own object spec. For example, two
        // VirtualMachine references and one HostSystem reference give two property specs and three
        // object specs, all requesting the same props.
        for (ManagedObjectReference mor : entityMors) {
            if (!typesCovered.containsKey(mor.getType())) {
                propertyFilterSpec.propSet(
                        new PropertySpecBuilder().all(Boolean.FALSE).type(mor.getType()).pathSet(props));
                typesCovered.put(mor.getType(), "");
            }
            propertyFilterSpec.objectSet(new ObjectSpecBuilder().obj(mor));
        }

        List<PropertyFilterSpec> propertyFilterSpecs = new ArrayList<>();
        propertyFilterSpecs.add(propertyFilterSpec);

        List<ObjectContent> listobjcontent;
        try {
            listobjcontent = PropertyCollectorUtil.retrievePropertiesEx(connection, propertyFilterSpecs);
        } catch (LegoCheckedException e) {
            logger.error("retrievePropertiesEx error.", e, 90160758786989L);
            throw e;
        }
        if (null == listobjcontent) {
            return retVal;
        }

        for (ObjectContent oc : listobjcontent) {
            List<DynamicProperty> dps = oc.getPropSet();
            Map<String, Object> propMap = new HashMap<>();
            // An object with no returned properties still gets an entry, mapped to an empty map.
            if (dps != null) {
                for (DynamicProperty dp : dps) {
                    propMap.put(dp.getName(), dp.getVal());
                }
            }
            // 存放入部分属性的返回值
            retVal.put(oc.getObj(), propMap);
        }
        return retVal;
    }

    /**
     * get dynamic properties
     *
     * @param conn VmwareConnection
     * @param moType String
     * @param items List<String>
     * @return Map<ManagedObjectReference,Map<String,Object>>
     */
    public Map<ManagedObjectReference, Map<String, Object>> getDynamicProps(VmwareConnection conn, String moType,
            List<String> items) {
        Map<ManagedObjectReference, Map<String, Object>> retVal = new HashMap<>();

        ServiceContent srvContent = conn.getServiceContent();
        VimPortType vimPort = conn.getVimPort();
        ManagedObjectReference viewMgrRef = srvContent.getViewManager();
        List<String> dirList = new ArrayList<>();
        dirList.add(moType);
        ManagedObjectReference containerViewRef = null;
        try {
            // The container view covers every object of moType under the root folder, recursively;
            // it is a server-side object and is released in the finally block.
            containerViewRef = vimPort.createContainerView(viewMgrRef, srvContent.getRootFolder(), dirList, true);

            ObjectSpec objSpec = new ObjectSpec();
            objSpec.setObj(containerViewRef);
            // Skip drops the view itself, so only the objects traversed through its view path are
            // reported.
            objSpec.setSkip(true);

            TraversalSpec traSpec = new TraversalSpec();
            traSpec.setName("traverseEntities");
            traSpec.setPath("view");
            traSpec.setSkip(false);
            traSpec.setType("ContainerView");

            objSpec.getSelectSet().add(traSpec);

            PropertySpec propSpec = new PropertySpec();
            propSpec.setType(moType);
            propSpec.getPathSet().addAll(items);

            PropertyFilterSpec filterSpec = new PropertyFilterSpec();

            filterSpec.getObjectSet().add(objSpec);
            filterSpec.getPropSet().add(propSpec);

            List<PropertyFilterSpec> filterSpecList = new ArrayList<>();
            filterSpecList.add(filterSpec);

            List<ObjectContent> listobjcontent = PropertyCollectorUtil.retrievePropertiesEx(conn, filterSpecList);

            for (ObjectContent oc : listobjcontent) {
                List<DynamicProperty> dps = oc.getPropSet();
                Map<String, Object> propMap = new HashMap<>();
                // Unlike the list form of entityProps, an object with no properties gets no entry
                // at all here.
                if (dps == null) {
                    continue;
                }
                for (DynamicProperty dp : dps) {
                    propMap.put(dp.getName(), dp.getVal());
                }
                retVal.put(oc.getObj(), propMap);
            }
        } catch (RuntimeFaultFaultMsg e) {
            logger.error("Do getDynamicProps error.", e);
            throw new LegoCheckedException(-1L, e);
        } catch (LegoCheckedException exception) {
            logger.error("Do retrievePropertiesEx error.", exception);
            throw exception;
        } finally {
            // Runs on success and on every exception, so the view is released even when retrieval
            // fails.
            VMAction.destroyContainerView(containerViewRef, vimPort);
        }

        return retVal;
    }

    /**
     * getMorByObjUuid
     *
     * @param objUuid String
     * @param moType String
     * @return ManagedObjectReference
     */
    public ManagedObjectReference getMorByObjUuid(String objUuid, String moType) {
        // Builds a reference from the id part, e.g. vc1:vm-42 with type VirtualMachine gives a
        // reference of that type with value vm-42; an empty id gives null.
        String moid = getMoid(objUuid);
        if (!VerifyUtil.isEmpty(moid)) {
            ManagedObjectReference moRef = new ManagedObjectReference();
            moRef.setType(moType);
            moRef.setValue(moid);
            return moRef;
        }
        return null;
    }

    /**
     * getMoid
     *
     * @param objUuid String
     * @return String moid
     */
    public String getMoid(String objUuid) {
        String ret = objUuid;
        // Input that is empty or has no colon is returned as it is, so a bare managed object id
        // passes through unchanged.
        if (!VerifyUtil.isEmpty(objUuid) && objUuid.contains(":")) {
            // Takes the second colon-separated field and trims it, so vc1:net-5 gives net-5, and
            // any text after a further colon is dropped.
            ret = objUuid.split(":")[1].trim();
        }
        return ret;
    }
}
