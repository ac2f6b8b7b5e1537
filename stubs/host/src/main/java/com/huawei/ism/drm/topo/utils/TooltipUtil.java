// Stands in for the host server's TooltipUtil (builds topology tooltips).
package com.huawei.ism.drm.topo.utils;

import com.huawei.ism.drm.topo.sdk.context.TopoContext;

/**
 * Builds tooltips as lines "label: value".
 */
public final class TooltipUtil {
    private TooltipUtil() {
    }

    /**
     * Appends one line; the label is the text of the key.
     *
     * @param builder the tooltip
     * @param key label text key
     * @param value value
     */
    public static void appendTooltip(StringBuilder builder, String key, String value) {
        if (builder.length() > 0) {
            builder.append('\n');
        }
        builder.append(TopoContext.getTopoResourceManager().getText(key)).append(": ").append(value);
    }
}
