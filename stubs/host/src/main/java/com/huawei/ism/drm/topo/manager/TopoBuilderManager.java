// Host stand-in: the host's topology builder manager (bean "topoBuilderManager").
package com.huawei.ism.drm.topo.manager;

import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObjectStorageInfo;
import com.huawei.ism.drm.topo.builder.AbstractTopoBuilder;
import com.huawei.ism.drm.topo.builder.ITopoBuilder;
import com.huawei.ism.drm.topo.sdk.context.TopoContext;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import twaver.Element;
import twaver.ElementBox;
import twaver.Node;

/**
 * Keeps the topology builders bound to it by type and builds a protect group's topology: first
 * the host's storage part (one node per array, one per LUN/file system the group uses, id = array
 * SN + resource id), then the bound builder of the type.
 */
public class TopoBuilderManager {
    private static final Log LOGGER = LogFactory.getInstance(TopoBuilderManager.class);

    private final Map<String, ITopoBuilder> builders = new ConcurrentHashMap<>();

    /**
     * Binds a builder under the "type" of its properties.
     *
     * @param bean the builder
     * @param properties binding properties (key "type")
     */
    public void onBind(Object bean, Map<String, String> properties) {
        builders.put(properties.get("type"), (ITopoBuilder) bean);
        LOGGER.info("topology builder bound: %s", properties.get("type"));
    }

    /**
     * Builds the topology of a protect group with the builder of a type.
     *
     * @param type topology type (e.g. "ProtectGroup-10" or "Global-Topology-vSphere")
     * @param pg protect group
     * @return the built elements
     */
    public ElementBox build(String type, ProtectGroup pg) {
        ITopoBuilder builder = builders.get(type);
        if (builder == null) {
            throw new LegoCheckedException("no topology builder of type " + type);
        }
        TopoContext context = new TopoContext(pg);
        context.bind("layout", new ElementBox());
        addStorageNodes(context);
        builder.buildTopo(context);
        return context.getElementBox();
    }

    private void addStorageNodes(TopoContext context) {
        for (ProtectObjectStorageInfo info : context.getProtectGroup().distinctStorageInfo()) {
            String arraySn = info.getResourceProviderSN();
            Element array = context.getElementBox().getElementByID(arraySn);
            if (!(array instanceof Node)) {
                array = new Node(arraySn);
                context.addChild(context.getRootNode(), (Node) array);
            }
            Node lun = new Node(arraySn + info.getResourceId());
            lun.setName(info.getResourceName());
            lun.setClient(AbstractTopoBuilder.LUN_WWN, info.getLunWWN());
            context.addChild((Node) array, lun);
        }
    }
}
