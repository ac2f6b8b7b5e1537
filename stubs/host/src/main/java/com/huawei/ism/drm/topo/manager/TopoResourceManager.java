// Host stand-in: the topology texts behind ITopoResourceManager, read from topo-text.properties.
package com.huawei.ism.drm.topo.manager;

import com.huawei.ism.drm.topo.sdk.manager.ITopoResourceManager;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Topology texts from the bundle "topo-text" in the default locale; a missing key gives the key.
 */
public class TopoResourceManager implements ITopoResourceManager {
    private final ResourceBundle bundle = ResourceBundle.getBundle("topo-text", Locale.getDefault());

    @Override
    public String getLangInfo() {
        return Locale.getDefault().getLanguage();
    }

    @Override
    public String getText(String key) {
        try {
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
