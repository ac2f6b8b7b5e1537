// Stands in for the host server's class of this name: objects sent between sites as text.
package com.huawei.ism.drm.base.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.util.Base64;

import com.huawei.lego.core.sdk.exception.LegoCheckedException;

/**
 * Reads Java-serialized objects sent as Base64 text; it accepts java.* and com.huawei.* classes only.
 */
public final class DrmObjectSerializableUtil {
    /** Error code of text that is not a serialized object of the expected type. */
    public static final long BAD_OBJECT = 1073947393L;

    private static final ObjectInputFilter FILTER =
        ObjectInputFilter.Config.createFilter("java.**;com.huawei.**;!*");

    private DrmObjectSerializableUtil() {
    }

    /** The object of the type read back from Base64 text. */
    public static <T> T reverseeObj(String text, Class<T> type) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(text)))) {
            in.setObjectInputFilter(FILTER);
            return type.cast(in.readObject());
        } catch (IOException | ClassNotFoundException | IllegalArgumentException | ClassCastException e) {
            throw new LegoCheckedException(BAD_OBJECT, e);
        }
    }
}
