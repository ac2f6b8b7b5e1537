/*
 * Builds vSphere property-collector query specs, runs them over a remote vSphere connection, and
 * reads values out of the results. Callers combine ObjectSpec, PropertySpec and TraversalSpec
 * pieces into a PropertyFilterSpec list, optionally starting from a container view, and pass the
 * list to retrievePropertiesEx. They then pull named properties from each returned ObjectContent
 * with getPropertyByPath or getPropertyCollectionByPath. The class holds no state beyond its
 * logger, and the private constructor blocks instantiation. Single-value reads reject ArrayOf
 * wrapper values and collection reads require them, so the caller must pick the reader that
 * matches the property.
 */
package com.huawei.ism.drm.vsphere.discovery.util;

import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnection;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.DynamicProperty;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.ObjectContent;
import com.huawei.vmware.vim25.ObjectSpec;
import com.huawei.vmware.vim25.PropertyFilterSpec;
import com.huawei.vmware.vim25.PropertySpec;
import com.huawei.vmware.vim25.RetrieveOptions;
import com.huawei.vmware.vim25.RetrieveResult;
import com.huawei.vmware.vim25.RuntimeFaultFaultMsg;
import com.huawei.vmware.vim25.TraversalSpec;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class PropertyCollectorUtil {
    private static final Log logger = LogFactory.getInstance(PropertyCollectorUtil.class);

    private PropertyCollectorUtil() {

    }

    /**
     * Wraps one starting object for the collector; when skip is true the walk starts at mor but
     * mor's own properties are not reported. A null selSet adds no traversal steps, so only mor
     * itself is considered.
     */
    public static ObjectSpec creatObjectSpec(ManagedObjectReference mor, boolean skip, List<TraversalSpec> selSet) {

        ObjectSpec oSpec = new ObjectSpec();
        oSpec.setObj(mor);
        oSpec.setSkip(skip);
        if (null != selSet) {
            // 设置Visit路径
            oSpec.getSelectSet().addAll(selSet);
        }
        return oSpec;
    }

    // 创建Property Spec
    public static PropertySpec createPropertySpec(String type, boolean allProp, List<String> pathSet) {
        // With allProp true the collector reads every property of the type; a null pathSet simply
        // adds no paths.
        PropertySpec pSpec = new PropertySpec();
        pSpec.setType(type);
        pSpec.setAll(allProp);
        if (null != pathSet) {
            pSpec.getPathSet().addAll(pathSet);
        }
        return pSpec;
    }

    // 如果当前创建的specs没有指明参数all(即传入的参数中没有指明all),则默认为false
    public static PropertySpec createPropertySpec(String type, List<String> pathSet) {
        PropertySpec pSpec = new PropertySpec();
        pSpec.setType(type);
        pSpec.setAll(false);
        if (null != pathSet) {
            pSpec.getPathSet().addAll(pathSet);
        }
        return pSpec;
    }

    // 创建一个TraversalSpec
    public static TraversalSpec createTraversalSpec(String name, String type, String path) {
        TraversalSpec ts = new TraversalSpec();
        ts.setName(name);
        ts.setType(type);
        ts.setPath(path);
        // Skip false means each object reached through path is reported as well as used for
        // further traversal.
        ts.setSkip(false);
        return ts;
    }

    /**
     * Creates a container view for the given container Managed Object Reference
     *
     * @param conn vSphere connection
     * @param containerMor container of the view
     * @param types 要gather的type的list
     * @param isRecursive whether to include objects below direct children
     * @return the container view reference
     */
    public static ManagedObjectReference createContainerView(VmwareConnection conn,
        ManagedObjectReference containerMor, List<String> types, boolean isRecursive) {
        // A null connection becomes a LegoCheckedException before any remote call is made.
        if (Objects.isNull(conn)) {
            throw new LegoCheckedException(1073947393L);
        }
        try {
            return conn.getVimPort().createContainerView(conn.getServiceContent().getViewManager(), containerMor,
                types, isRecursive);
        } catch (RuntimeFaultFaultMsg faultMsg) {
            // The fault is logged, then rethrown as a LegoCheckedException wrapping the original
            // fault, so callers handle one exception type.
            logger.error("Create ContainerView error. %s", faultMsg, faultMsg.getLocalizedMessage());
            throw new LegoCheckedException(-1L, faultMsg);
        }
    }

    /**
     * Creates a recursive container view under the root folder
     *
     * @param conn vSphere connection
     * @param types 要gather的type的list
     * @return the container view reference
     */
    public static ManagedObjectReference createContainerView(VmwareConnection conn, List<String> types) {
        // Starts at the inventory root folder and always recurses, so the view covers objects of
        // the given types anywhere below the root.
        return createContainerView(conn, conn.getServiceContent().getRootFolder(), types, Boolean.TRUE.booleanValue());
    }

    // 创建相关的属性Spec
    public static PropertyFilterSpec createPropertyFilterSpec(List<ObjectSpec> objectSet, List<PropertySpec> propSet) {
        PropertyFilterSpec fSpec = new PropertyFilterSpec();
        fSpec.getObjectSet().addAll(objectSet);
        fSpec.getPropSet().addAll(propSet);
        return fSpec;
    }

    /**
     * Builds the same spec as createPropertyFilterSpec, wrapped in a one-element list because
     * retrievePropertiesEx takes a list.
     */
    public static List<PropertyFilterSpec> createPropertyFilterSpecList(List<ObjectSpec> objectSet,
        List<PropertySpec> propSet) {
        PropertyFilterSpec fSpec = new PropertyFilterSpec();
        fSpec.getObjectSet().addAll(objectSet);
        fSpec.getPropSet().addAll(propSet);
        List<PropertyFilterSpec> result = new ArrayList<PropertyFilterSpec>();
        result.add(fSpec);
        return result;
    }

    // retrieveProperties
    // to get server-side collection of remote properties of managed objects.
    public static List<ObjectContent> retrievePropertiesEx(VmwareConnection conn, List<PropertyFilterSpec> specSet) {
        // Results from all pages accumulate here; if the first call returns null, the empty list
        // is returned.
        List<ObjectContent> result = new ArrayList<ObjectContent>();
        ManagedObjectReference propColl = conn.getServiceContent().getPropertyCollector();

        try {
            // A default RetrieveOptions sets no page size, so the server decides how many objects
            // each page holds.
            RetrieveResult retrieveResult = conn.getVimPort().retrievePropertiesEx(propColl, specSet,
                new RetrieveOptions());
            if (null != retrieveResult) {
                result.addAll(retrieveResult.getObjects());
                // A non-empty token means more pages remain; each continue call returns the next
                // page and a new token, and the loop ends when the token comes back empty.
                while (!VerifyUtil.isEmpty(retrieveResult.getToken())) {
                    retrieveResult = conn.getVimPort().continueRetrievePropertiesEx(propColl, retrieveResult.getToken());
                    result.addAll(retrieveResult.getObjects());
                }
            }
        } catch (Exception e) {
            // Any failure, remote faults included, is handed to ExceptionUtil.rethrowException
            // with the message shown.
            ExceptionUtil.rethrowException(e, "retrievePropertiesEx error.", -1L, null, logger);
        }
        return result;
    }

    // 通过查询内容列表和具体属性path来获取对应查询对象(ObjectContent)的属性Obj
    public static Object getPropertyByPath(ObjectContent objContent, String path) {
        Object propertyValue = null;
        // Linear scan where the first DynamicProperty whose name equals path wins; null is
        // returned when objContent, path or the property set is null, or when no name matches.
        if (null != objContent && null != path && null != objContent.getPropSet()) {
            for (DynamicProperty dp : objContent.getPropSet()) {
                if (path.equals(dp.getName())) {
                    propertyValue = dp.getVal();
                    break;
                }
            }
        }

        return propertyValue;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getPropertyByPath(ObjectContent objContent, String path, Class<T> clazz) {
        Object propertyValue = null;
        if (null != objContent && null != path && null != objContent.getPropSet()) {
            for (DynamicProperty dp : objContent.getPropSet()) {
                if (path.equals(dp.getName())) {
                    // convertProperty rejects ArrayOf wrapper values, so collection properties
                    // must be read with getPropertyCollectionByPath.
                    propertyValue = convertProperty(dp.getVal());
                    break;
                }
            }
        }
        try {
            // disEncode each string property
            if (clazz == String.class) {
                propertyValue = disEncodeStringResult(String.class.cast(propertyValue));
            }
            // A missing property yields null, since Class.cast accepts null.
            return clazz.cast(propertyValue);
        } catch (ClassCastException e) {
            throw new LegoCheckedException(1073947393L, e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> getPropertyCollectionByPath(ObjectContent objContent, String path, Class<T> clazz) {
        List<?> propertyValue = null;
        if (null != objContent && null != path && null != objContent.getPropSet()) {
            for (DynamicProperty dp : objContent.getPropSet()) {
                if (path.equals(dp.getName())) {
                    // The wrapper is unwrapped to its inner list here, and the elements are cast
                    // one by one below.
                    propertyValue = convertCollectionProperty(dp.getVal());
                    break;
                }
            }
        }
        List<T> result = new ArrayList<T>();
        // Returns an empty list, never null, when the property is absent.
        if (null != propertyValue) {
            for (Object obj : propertyValue) {
                try {
                    // A single element of the wrong type aborts the whole read with
                    // LegoCheckedException.
                    result.add(clazz.cast(obj));
                } catch (ClassCastException e) {
                    throw new LegoCheckedException(1073947393L, e);
                }
            }
        }

        return result;
    }

    /**
     * @param dynaPropVal 动态属性值
     * @return 属性值; 如果类名含ArrayOf,则抛出异常
     */
    public static Object convertProperty(Object dynaPropVal) {

        // Expects a non-null value because it reads the runtime class name; ArrayOf is matched
        // anywhere in the fully qualified name.
        Class propClass = dynaPropVal.getClass();
        String propName = propClass.getName();
        if (propName.indexOf("ArrayOf") != -1) {
            logger.error("dynaPropVal(" + propName + ") is ArrayOf", 90160758786989L);
            throw new LegoCheckedException(1073947393L);
        }
        return dynaPropVal;
    }

    /**
     * @param dynaPropVal 动态属性值
     * @return ClassName: ArrayOfXXX 通过 getXXX 方法取得的列表; 如果不是ArrayOf,则抛出异常
     */
    public static List convertCollectionProperty(Object dynaPropVal) {
        Object propertyValue = null;
        Class propClass = dynaPropVal.getClass();
        String propName = propClass.getName();
        if (propName.indexOf("ArrayOf") != -1) {

            // Takes everything after ArrayOf as the element name. For a class named
            // com.huawei.vmware.vim25.ArrayOfManagedObjectReference this gives
            // ManagedObjectReference, so getManagedObjectReference is tried first.
            String methodName = propName.substring(propName.indexOf("ArrayOf") + "ArrayOf".length());
            Method getMethod;
            try {

                try {
                    getMethod = propClass.getMethod("get" + methodName, (Class<?>[]) null);

                } catch (NoSuchMethodException nsme) {
                    // 回退到 get_xxx 形式的方法
                    logger.error("method not found by get" + methodName, nsme, 90160758786989L);
                    // The fallback lower-cases the name with Locale.US, so the lookup does not
                    // depend on the default locale; for example, it tries
                    // get_managedobjectreference.
                    getMethod = propClass.getMethod("get_" + methodName.toLowerCase(Locale.US), (Class<?>[]) null);
                }

                // The getter takes no arguments, and its result is returned as a raw List.
                propertyValue = getMethod.invoke(dynaPropVal, (Object[]) null);
            } catch (Exception e) {
                ExceptionUtil.rethrowException(e, "convertProperty error.", -1L, null, logger);
            }
            return (List) propertyValue;
        }

        // Reached only for values whose class name lacks ArrayOf.
        logger.error("dynaPropVal(" + propName + ") is not ArrayOf", 90160758786989L);
        throw new LegoCheckedException(1073947393L);
    }

    /**
     * Reverses a percent escaping of slash, backslash and percent; an empty value is returned
     * unchanged.
     */
    private static Object disEncodeStringResult(String param) {
        if (VerifyUtil.isEmpty(param)) {
            return param;
        }
        // replaceAll treats these patterns as regular expressions and matches case-sensitively, so
        // %2F or %5C stay unchanged.
        String decodedParam = param.replaceAll("%2f", "/");
        // The replacement string holds two backslashes because replaceAll treats a backslash in a
        // replacement as an escape; the result is one literal backslash.
        decodedParam = decodedParam.replaceAll("%5c", "\\\\");
        // Percent is restored last so a sequence is not decoded twice: %252f becomes %2f, not /.
        decodedParam = decodedParam.replaceAll("%25", "%");

        return decodedParam;
    }
}
