// Stands in for the host server's class of this name: emptiness checks.
package com.huawei.lego.core.sdk.util;

import java.util.Collection;
import java.util.Map;

import com.huawei.lego.core.sdk.exception.LegoCheckedException;

/**
 * Emptiness checks: null, empty string, empty collection/map/array count as empty.
 */
public final class VerifyUtil {
    /** Error code of an invalid (empty) parameter. */
    public static final long PARAM_ERROR = 1073947393L;

    private VerifyUtil() {
    }

    /** Whether the object is null or an empty string, collection, map or array. */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        return obj instanceof Object[] && ((Object[]) obj).length == 0;
    }

    /** Whether any of the objects is empty. */
    public static boolean isMultiEmpty(Object... objs) {
        if (objs == null) {
            return true;
        }
        for (Object obj : objs) {
            if (isEmpty(obj)) {
                return true;
            }
        }
        return false;
    }

    /** Throws LegoCheckedException(PARAM_ERROR) when the object is empty. */
    public static void checkObject(Object obj) {
        if (isEmpty(obj)) {
            throw new LegoCheckedException(PARAM_ERROR);
        }
    }

    /** Throws LegoCheckedException(PARAM_ERROR) when any of the objects is empty. */
    public static void checkObjs(Object... objs) {
        if (isMultiEmpty(objs)) {
            throw new LegoCheckedException(PARAM_ERROR);
        }
    }
}
