/*
 * Builds vSphere PropertyCollector query specs and reads values out of the results. Callers
 * combine ObjectSpec, TraversalSpec and PropertySpec objects into PropertyFilterSpecs and pass
 * them to retrievePropertiesEx with a VmwareConnection, which follows the paging token until every
 * page is collected. Single properties are then read from each ObjectContent with
 * getPropertyByPath, and array-valued ones with getPropertyCollectionByPath. The two readers are
 * kept apart by type: the scalar path rejects "ArrayOf" wrapper classes, while the collection path
 * requires them and unwraps them by reflection. All methods are static and share no state.
 */
package com.huawei.ism.drm.vsphere.discovery.util;

import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnection;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.vmware.vim25.DynamicProperty;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.ObjectContent;
import com.vmware.vim25.ObjectSpec;
import com.vmware.vim25.PropertyFilterSpec;
import com.vmware.vim25.PropertySpec;
import com.vmware.vim25.RetrieveOptions;
import com.vmware.vim25.RetrieveResult;
import com.vmware.vim25.RuntimeFaultFaultMsg;
import com.vmware.vim25.TraversalSpec;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * PropertyCollector 工具
 */
public final class PropertyCollectorUtil
{
    /**
     * logger
     */
    private static final Log logger = LogFactory.getInstance(PropertyCollectorUtil.class);

    /**
     * PropertyCollectorUtil
     */
    private PropertyCollectorUtil()
    {

    }

    /**
     * 
     * creatObjectSpec
     * 
     * @param mor mor
     * @param skip skip
     * @param selSet selSet
     * @return ObjectSpec ObjectSpec
     */
    public static ObjectSpec creatObjectSpec(ManagedObjectReference mor, boolean skip, List<TraversalSpec> selSet)
    {
        ObjectSpec oSpec = new ObjectSpec();
        oSpec.setObj(mor);
        // When skip is true, the starting object is left out of the results, but traversal still
        // proceeds from it through selSet.
        oSpec.setSkip(skip);
        // A null selSet leaves the select set empty, so only mor itself is inspected.
        if (null != selSet)
        {
            oSpec.getSelectSet().addAll(selSet);
        }
        return oSpec;
    }

    /**
     * 
     * creatPropertySpec
     * 
     * @param type type
     * @param allProp allProp true 获取所有的属性，false 获取pathSet中设定的属性
     * @param pathSet pathSet
     * @return PropertySpec PropertySpec
     */
    public static PropertySpec createPropertySpec(String type, boolean allProp, List<String> pathSet)
    {
        PropertySpec pSpec = new PropertySpec();
        pSpec.setType(type);
        // When allProp is true, the collector returns every property of the type. When it is
        // false, only the names listed in pathSet are returned.
        pSpec.setAll(allProp);
        if (null != pathSet)
        {
            pSpec.getPathSet().addAll(pathSet);
        }
        return pSpec;
    }

    /**
     * 
     * creatPropertySpec
     * 
     * @param type type
     * @param pathSet pathSet 要获取的属性列表
     * @return PropertySpec PropertySpec
     */
    public static PropertySpec createPropertySpec(String type, List<String> pathSet)
    {
        PropertySpec pSpec = new PropertySpec();
        pSpec.setType(type);
        // The all flag is fixed to false, so only the listed paths come back; a null pathSet
        // leaves the path set empty.
        pSpec.setAll(Boolean.FALSE);
        if (null != pathSet)
        {
            pSpec.getPathSet().addAll(pathSet);
        }
        return pSpec;
    }

    /**
     * 
     * creatTraversalSpec
     * 
     * @param name name
     * @param type type
     * @param path path
     * @return TraversalSpec TraversalSpec
     */
    public static TraversalSpec createTraversalSpec(String name, String type, String path)
    {
        TraversalSpec ts = new TraversalSpec();
        ts.setName(name);
        ts.setType(type);
        ts.setPath(path);
        // skip is false, so objects reached along this path are reported as well as traversed.
        ts.setSkip(Boolean.FALSE);
        return ts;
    }

    /**
     * 
     * createContainerView
     * 
     * @param conn conn
     * @param containerMor containerMor
     * @param types types
     * @param isRecursive isRecursive
     * @return ManagedObjectReference ManagedObjectReference
     */
    public static ManagedObjectReference createContainerView(VmwareConnection conn,
            ManagedObjectReference containerMor, List<String> types, boolean isRecursive)
    {
        // A null connection fails with an error code instead of a NullPointerException.
        if (Objects.isNull(conn))
        {
            throw new LegoCheckedException(1073947393L);
        }

        try
        {
            return conn.getVimPort().createContainerView(conn.getServiceContent().getViewManager(), containerMor,
                    types, isRecursive);
        }
        catch (RuntimeFaultFaultMsg faultMsg)
        {
            logger.error("Create ContainerView error. %s", faultMsg, faultMsg.getLocalizedMessage());
            // The vSphere fault is logged and wrapped with the generic code -1, keeping the
            // original as the cause.
            throw new LegoCheckedException(-1L, faultMsg);
        }
    }

    /**
     * 
     * createContainerView
     * 
     * @param conn conn
     * @param types types
     * @return ManagedObjectReference ManagedObjectReference
     */
    public static ManagedObjectReference createContainerView(VmwareConnection conn, List<String> types)
    {
        // This overload starts at the inventory root folder and recurses, so the view covers every
        // object of the given types.
        return createContainerView(conn, conn.getServiceContent().getRootFolder(), types, Boolean.TRUE);
    }

    /**
     * 
     * creatPropertyFilterSpec
     * 
     * @param objectSet objectSet
     * @param propSet propSet
     * @return PropertyFilterSpec PropertyFilterSpec
     */
    public static PropertyFilterSpec createPropertyFilterSpec(List<ObjectSpec> objectSet, List<PropertySpec> propSet)
    {
        PropertyFilterSpec fSpec = new PropertyFilterSpec();
        // Neither list may be null: addAll of null throws NullPointerException.
        fSpec.getObjectSet().addAll(objectSet);
        fSpec.getPropSet().addAll(propSet);
        return fSpec;
    }

    /**
     * 
     * creatPropertyFilterSpec
     * 
     * @param objectSet objectSet
     * @param propSet propSet
     * @return PropertyFilterSpec PropertyFilterSpec
     */
    public static List<PropertyFilterSpec> createPropertyFilterSpecList(List<ObjectSpec> objectSet,
            List<PropertySpec> propSet)
    {
        PropertyFilterSpec fSpec = new PropertyFilterSpec();
        fSpec.getObjectSet().addAll(objectSet);
        fSpec.getPropSet().addAll(propSet);
        // The single filter is wrapped in a list because retrievePropertiesEx takes a list of
        // filters.
        List<PropertyFilterSpec> result = new ArrayList<PropertyFilterSpec>();
        result.add(fSpec);
        return result;
    }

    /**
     * 
     * retrievePropertiesEx
     * 
     * @param conn conn
     * @param specSet specSet
     * @return List ObjectContent的list
     */
    public static List<ObjectContent> retrievePropertiesEx(VmwareConnection conn, List<PropertyFilterSpec> specSet)
    {
        List<ObjectContent> result = new ArrayList<ObjectContent>();
        RetrieveResult retrieveResult = null;
        ManagedObjectReference propColl = conn.getServiceContent().getPropertyCollector();
        try
        {
            // Default RetrieveOptions leave the page size to the server, so large inventories may
            // come back in several pages.
            retrieveResult = conn.getVimPort().retrievePropertiesEx(propColl, specSet, new RetrieveOptions());
            if (null != retrieveResult)
            {
                result.addAll(retrieveResult.getObjects());
                // A non-empty token means more pages remain. For example, three pages take the
                // first call plus two continue calls, after which the token is empty and the loop
                // stops.
                while (!VerifyUtil.isEmpty(retrieveResult.getToken()))
                {
                    retrieveResult = conn.getVimPort().continueRetrievePropertiesEx(propColl, retrieveResult.getToken());
                    result.addAll(retrieveResult.getObjects());
                }
            }
        }
        catch (Exception e)
        {

            // Any failure, whether a fault or a runtime error, is passed to
            // ExceptionUtil.rethrowException with code -1 and this message.
            ExceptionUtil.rethrowException(e, "retrievePropertiesEx error.", -1L, null,
                    logger);
        }
        return result;
    }

    /**
     * 
     * getPropertyByPath
     * 
     * @param objContent objContent
     * @param path path
     * @return Object Object
     */
    public static Object getPropertyByPath(ObjectContent objContent, String path)
    {
        Object propertyValue = null;
        // A null content, path or property set yields null rather than an exception.
        if (null != objContent && null != path && null != objContent.getPropSet())
        {
            for (DynamicProperty dp : objContent.getPropSet())
            {
                // Names are compared exactly, and the first matching property wins.
                if (path.equals(dp.getName()))
                {
                    propertyValue = dp.getVal();
                    break;
                }
            }
        }
        return propertyValue;
    }

    /**
     * 
     * getPropertyByPath
     * 
     * @param objContent objContent
     * @param path path
     * @param <T> T
     * @param clazz clazz
     * @return T T
     */
    public static <T> T getPropertyByPath(ObjectContent objContent, String path, Class<T> clazz)
    {
        Object propertyValue = null;
        if (null != objContent && null != path && null != objContent.getPropSet())
        {
            for (DynamicProperty dp : objContent.getPropSet())
            {
                if (path.equals(dp.getName()))
                {
                    // convertProperty throws for "ArrayOf" values, so array-valued paths must be
                    // read with getPropertyCollectionByPath.
                    propertyValue = convertProperty(dp.getVal());
                    break;
                }
            }
        }
        try {
            if (clazz == String.class) {
                // For String targets, "%25" is turned back into "%" (for example "50%25" becomes
                // "50%"). A missing property comes back as "" rather than null.
                propertyValue = disEncodeStringResult((String) String.class.cast(propertyValue));
            }
            // For non-String targets, a missing property returns null. A value of another type
            // raises ClassCastException, which is rethrown with code 1073947393.
            return clazz.cast(propertyValue);
        }catch (ClassCastException e) {
            throw new LegoCheckedException(1073947393L, e);
        }
    }

    /**
     * 
     * getPropertyCollectionByPath
     * 
     * @param objContent objContent
     * @param path path
     * @param clazz clazz
     * @return List List
     */
    public static <T> List<T> getPropertyCollectionByPath(ObjectContent objContent, String path, Class<T> clazz)
    {
        List propertyValue = null;
        if (null != objContent && null != path && null != objContent.getPropSet())
        {
            for (DynamicProperty dp : objContent.getPropSet())
            {
                if (path.equals(dp.getName()))
                {
                    propertyValue = convertCollectionProperty(dp.getVal());
                    break;
                }
            }
        }

        // The result is never null: an absent path gives an empty list.
        List<T> result = new ArrayList<T>();
        if (null != propertyValue)
        {

            for (Object obj : propertyValue)
            {
                try {
                    // Each element is cast on its own, and the first mismatch aborts the whole
                    // call.
                    result.add(clazz.cast(obj));
                }catch (ClassCastException e) {
                    throw new LegoCheckedException(1073947393L, e);
                }
            }
        }
        return result;
    }

    /**
     * 
     * convertProperty
     * 
     * @param dynaPropVal dynaPropVal
     * @return Object Object
     */
    public static Object convertProperty(Object dynaPropVal)
    {
        // dynaPropVal must not be null, because getClass on null throws NullPointerException.
        Class propClass = dynaPropVal.getClass();
        String propName = propClass.getName();
        // Array wrappers are recognised only by "ArrayOf" appearing in the class name.
        if (propName.indexOf("ArrayOf") != -1)
        {
            logger.error("dynaPropVal(" + propName + ") is ArrayOf", 90160758786989L);
            throw new LegoCheckedException(1073947393L);
        }
        else
        {
            return dynaPropVal;
        }
    }

    /**
     * 
     * convertCollectionProperty
     * 
     * @param dynaPropVal dynaPropVal
     * @return List List
     */
    public static List convertCollectionProperty(Object dynaPropVal)
    {
        Object propertyValue = null;
        Class propClass = dynaPropVal.getClass();
        String propName = propClass.getName();
        if (propName.indexOf("ArrayOf") != -1)
        {
            // The getter name comes from the class-name suffix. For example,
            // ArrayOfManagedObjectReference gives getManagedObjectReference, with
            // get_managedobjectreference as the fallback.
            String methodName = propName.substring(propName.indexOf("ArrayOf") + "ArrayOf".length());
            try
            {
                Method getMethod = null;
                try
                {
                    getMethod = propClass.getMethod("get" + methodName, (Class[]) null);
                }
                catch (NoSuchMethodException nsme)
                {
                    logger.error("method not found by get" + methodName, nsme, 90160758786989L);
                    // The fallback uses an underscore and the lower-cased suffix (US locale). The
                    // miss is logged at error level even when the fallback succeeds.
                    getMethod = propClass.getMethod("get_" + methodName.toLowerCase(Locale.US), (Class[]) null);
                }
                propertyValue = getMethod.invoke(dynaPropVal, (Object[]) null);
            }
            catch (Exception e)
            {
                ExceptionUtil.rethrowException(e, "convertProperty error.", -1L, null,
                        logger);
            }
        }
        else
        {
            logger.error("dynaPropVal(" + propName + ") is not ArrayOf", 90160758786989L);
            throw new LegoCheckedException(1073947393L);
        }
        // The getter's result is cast to List, so a getter returning anything else raises
        // ClassCastException here.
        return (List) propertyValue;
    }
    
    /**
     * 处理get属性返回值
     * @param param 结果值
     * @return 处理后的结果值
     */
    private static Object disEncodeStringResult(String param) {
      String s = "";
      if (null != param) {
           // replaceAll takes a regex, but "%25" has no metacharacters, so this is a plain
           // single-pass replacement: "%2525" becomes "%25", not "%".
           s = param.replaceAll("%25", "%");
      }
      return s;
    }
}
