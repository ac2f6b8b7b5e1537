/*
 * Builds the display topology of a vSphere protection group: a site node, a vCenter node, a hidden
 * layout container, one group node per virtual machine, datastore nodes, and links from each
 * datastore to LUN or pair nodes. buildTopo drives the steps in a fixed order. It first fills
 * lunInfos from every protected object's storage records, then creates the site node (which may
 * fill siteIdList), the vCenter and container nodes, and finally the VM and datastore nodes. The
 * instance fields productSite, dataStoreNetMap and lunInfos are shared by the helper methods, and
 * the two maps are cleared around each build.
 */
package com.huawei.ism.drm.vsphere.topology;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.constant.PolicyTemplateType;
import com.huawei.ism.drm.protection.framework.engine.util.ProtectionJobUtil;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObjectStorageInfo;
import com.huawei.ism.drm.site.sdk.model.DrResource;
import com.huawei.ism.drm.site.sdk.model.Site;
import com.huawei.ism.drm.topo.builder.AbstractTopoBuilder;
import com.huawei.ism.drm.topo.element.SiteElement;
import com.huawei.ism.drm.topo.sdk.context.TopoContext;
import com.huawei.ism.drm.topo.sdk.manager.ITopoResourceManager;
import com.huawei.ism.drm.topo.sdk.twaver.Skin;
import com.huawei.ism.drm.topo.skin.LinkFromAtLeftSkin;
import com.huawei.ism.drm.topo.skin.Theme;
import com.huawei.ism.drm.topo.utils.TopoServiceUtil;
import com.huawei.ism.drm.vsphere.sdk.model.DrVsphereCenter;
import com.huawei.ism.drm.vsphere.topo.sdk.element.DataStoreElement;
import com.huawei.ism.drm.vsphere.topo.sdk.element.VCenterElement;
import com.huawei.ism.drm.vsphere.topo.sdk.element.VMElement;
import com.huawei.ism.drm.vsphere.topology.model.LunTopoInfo;
import com.huawei.lego.core.sdk.base.annotation.ServiceBoundInfo;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import twaver.Node;
import twaver.SubNetwork;

/**
 * Registers the builder through onBind with the topoBuilderManager bean under the property value
 * that getTopoType also returns.
 */
@ServiceBoundInfo(methodName = "onBind", targetBeanName = "topoBuilderManager", properties = "type:ProtectGroup-10")
public class VsphereTopoBuilder extends AbstractTopoBuilder {
    private static final Log logger = LogFactory.getInstance(VsphereTopoBuilder.class);

    private static final String APP_TYPE_LABEL = "vCenter";

    // 二级拓扑样式
    /**
     * <p>
     * 二级拓扑子图的填充色
     * </p>
     */
    private static final int SUB_NETWORK_FILL_CORLOR = 0xF1F1FF;
    /**
     * <p>
     * 二级拓扑子图中sub虚拟机的文字颜色
     * </p>
     */
    private static final int SUB_NETWORK_LABEL_CORLOR = 0x88CC;

    /**
     * VCenter距离左侧的长度
     */
    private static final double VCENTER_INNER_LEFT_GAP = 11.0;
    /**
     * VCenter距离顶部距离
     */
    private static final double VCENTER_INNER_TOP_GAP = 11.0;
    /**
     * VCenter内部元素之间距离
     */
    private static final double VCENTER_INNER_SONS_GAP = 11.0;

    /**
     * Template types treated as SAN active-active. Membership switches both the site node and the
     * datastore links to the per-site hypermetro layout.
     */
    private static final List<Integer> SAN_ACTIVE_TEMPLATE_TYPE_LIST =
            new ArrayList<Integer>(Arrays.asList(15, 18, 23, 28, 19, 26, 31, 32));

    /**
     * Subset of the active-active types for which datastores are recorded in the shared "endings"
     * map rather than linked to both ID spellings.
     */
    private static final List<Integer> HYPER_METRO_REPLICATION_RING = Arrays.asList(
            new Integer[] {26});

    // 保护组详情的站点信息
    private Site productSite;

    // View More关联子网的byid关系
    private Map<String, SubNetwork> dataStoreNetMap = new HashMap<String, SubNetwork>();
    // 主生产站点Lun信息,key:lunwwn,保护组详情没有lunid属性
    private Map<String, LunTopoInfo> lunInfos = new HashMap<String, LunTopoInfo>();

    /**
     * Entry point for one protection group. Each step relies on the state left by the step before
     * it.
     */
    @Override
    public void buildTopo(TopoContext context) {
        logger.debug("Vsphere protect group  topo builder starts to build", 0x520030000BACL);

        // The early returns below skip the clearing at the end, so leftovers from an earlier
        // aborted build are removed here.
        dataStoreNetMap.clear();
        lunInfos.clear();

        // 1.init
        initialize(context);

        // 2.build product site
        ProtectGroup protectGroup = context.getProtectGroup();
        // With no protected objects, only initialize runs. The later iterator().next() calls on
        // the object set depend on this check.
        if (VerifyUtil.isEmpty(protectGroup.getPolist())) {
            return;
        }
        String productSiteId = protectGroup.getProductSiteId();
        // Kept in a field because generateProductSiteNode may rewrite this Site's ID in the
        // hypermetro case.
        productSite = context.getSiteService().getSiteById(productSiteId);

        // 3.准备lun拓扑数据
        prepareLunTopoData(context);

        // 4.生成主站点
        List<String> siteIdList = new ArrayList<String>();
        // siteIdList is filled only in the hypermetro case. When it stays empty,
        // buildHostStorageTopo makes no per-site links.
        Node productSiteNode = generateProductSiteNode(context, siteIdList);
        context.addChild(context.getRootNode(), productSiteNode);

        // 5.生成vCenter节点
        String vcenterSN = protectGroup.getPoProviderSN();
        // getDrResource is inherited. When no resource matches the vCenter serial, the tree ends
        // at the site node. The cast assumes a DrVsphereCenter.
        DrResource drResource = getDrResource(vcenterSN);
        if (drResource == null) {
            return;
        }
        Node vcenterNode = new VCenterElement((DrVsphereCenter) drResource);

        // Datastore style nodes are later attached under this vCenter node, not under the
        // container.
        Node fatherNode = vcenterNode;
        context.addChild(productSiteNode, vcenterNode);

        // 6.生成po关联的样式节点
        Node poStyleNode = TopoServiceUtil.createProtectObjStyleNode(context, APP_TYPE_LABEL,
                vcenterSN + getTopoType());

        // Hiding fill, name and outline turns the container into a pure layout box whose children
        // sit 11 units from its left and top edges and from each other.
        poStyleNode.setStyle("vector.fill", false);
        poStyleNode.setName(null);
        poStyleNode.setStyle("vector.outline.alpha", 0D);
        poStyleNode.setClient("leftGap", VCENTER_INNER_LEFT_GAP);
        poStyleNode.setClient("topGap", VCENTER_INNER_TOP_GAP);
        poStyleNode.setClient("sonsGap", VCENTER_INNER_SONS_GAP);
        context.addChild(vcenterNode, poStyleNode);

        // 7.生成Po对应的节点，并关联到父节点上
        generatePoNodes(context, fatherNode, poStyleNode, siteIdList);
        dataStoreNetMap.clear();
        lunInfos.clear();
    }

    /**
     * Indexes every storage record by LUN WWN. A WWN used by several objects keeps the last record
     * seen. Only the final branch of buildHostStorageTopo reads this map.
     */
    private void prepareLunTopoData(TopoContext context) {
        ProtectGroup protectGroup = context.getProtectGroup();
        Set<ProtectObject> poSet = protectGroup.getPolist();

        for (ProtectObject po : poSet) {
            // 关联Lun
            Set<ProtectObjectStorageInfo> hostStorageInfoSet = po.getUsedStorageResourceSet();
            for (ProtectObjectStorageInfo hostStorageInfo : hostStorageInfoSet) {
                LunTopoInfo info = new LunTopoInfo();

                info.setLunId(hostStorageInfo.getResourceId());
                info.setLunWwn(hostStorageInfo.getLunWWN());
                info.setDevSn(hostStorageInfo.getResourceProviderSN());
                lunInfos.put(hostStorageInfo.getLunWWN(), info);
            }
        }
    }

    /**
     * Returns a visible site node, or in the hypermetro case a hidden one, and adds the hypermetro
     * site IDs to siteIdList.
     */
    private Node generateProductSiteNode(TopoContext context, List<String> siteIdList) {
        int protectTemplateType = getProtectTemplateType(context.getProtectGroup());
        // san双活 或 san组网4DC双活保护组选择第一个站点作为生产站点，需要增加第二个站点虚拟图元关联备份存储拓扑
        if (SAN_ACTIVE_TEMPLATE_TYPE_LIST.contains(protectTemplateType) || (PolicyTemplateType.REP_4DC_POLICYTEMPLATE
                .contains(protectTemplateType) && ProtectionJobUtil.isHyperMetroInFirstSite(context.getProtectGroup()))) {
            // Takes the first storage record of the first protected object in set iteration order.
            // This assumes that object has at least one record.
            ProtectObjectStorageInfo poStorageInfo = context.getProtectGroup().getPolist().iterator().next()
                    .getUsedStorageResourceSet().iterator().next();
            siteIdList.addAll(getHyperMetroSiteIds(context, poStorageInfo));
            // 重写productSiteId 以便virtual可以关联到正确的子图元
            productSite.setSiteId(productSite.getSiteId() + ":hypermetro");
            Node productSiteNode = new SiteElement(productSite);
            // Fill, name, tooltip and outline are removed so only the child elements show.
            productSiteNode.setStyle("vector.fill", false);
            productSiteNode.setName(null);
            productSiteNode.setToolTip(null);
            productSiteNode.setStyle("vector.outline.alpha", 0.0D);
            return productSiteNode;
        } else {
            return new SiteElement(productSite);
        }
    }

    /**
     * Creates a node for each protected object, places it directly on its group or in the overflow
     * subnetwork, then builds each of its storage links.
     */
    private void generatePoNodes(TopoContext context, Node fatherNode, Node poStyleNode, List<String> siteIdList) {
        // 生成虚拟机、逻辑卷及其关联
        ProtectGroup protectGroup = context.getProtectGroup();
        Set<ProtectObject> poSet = protectGroup.getPolist();
        Map<String, String> dataMap = new HashMap<String, String>();
        int protectTemplateType = getProtectTemplateType(context.getProtectGroup());
        // A pair map is needed only for NAS storage under an active-active template. Otherwise
        // dataMap stays empty and every pairId below is null.
        if (DrmEnumDefine.RESOURCE_TYPE_E.NAS.getValue() == getStorageResourceType(protectGroup)
                && SAN_ACTIVE_TEMPLATE_TYPE_LIST.contains(protectTemplateType)) {
            dataMap = getHyperMetroPairMap(context, protectGroup);
        }
        for (ProtectObject po : poSet) {
            // 创建Po的Node
            String poMoUuid = po.getMoUuid();
            Node poNode = new VMElement("vm:" + poMoUuid, po);
            TopoServiceUtil.addElementToBox(context.getElementBox(), poNode);

            // 创建包含多盘信息的Node
            Node poStyleNodeOfDataStore = createDiskGroupStyleNode(context, poNode.getID().toString(), poStyleNode);

            // 子拓扑
            String netWorkId = "subNetwork:more:" + poMoUuid;
            // One "see more" subnetwork per object UUID is created lazily and reused for later
            // objects with the same UUID.
            SubNetwork subNetwork = dataStoreNetMap.get(poMoUuid);
            if (null == subNetwork) {
                subNetwork = new SubNetwork(netWorkId);
                initSubNetwork(subNetwork);
                dataStoreNetMap.put(poMoUuid, subNetwork);
            }

            // 已有两个子节点时，把多盘展示的子网增加到树上
            if (2 == poStyleNodeOfDataStore.getChildren().size()) {
                context.addChild(poStyleNodeOfDataStore, subNetwork);
                context.setSubNetWork(true);
            }

            // 如果是前两个则挂到poStyleNodeOfDataStore上，其他挂到subNetwork上
            if (poStyleNodeOfDataStore.getChildren().size() < 2) {
                poStyleNodeOfDataStore.addChild(poNode);
                poNode.setLayerID("layer0");

                // 同时在subnetwork中增加一个展示节点
                Node node = new VMElement("vminnetwork:" + poMoUuid, po);
                subNetwork.addChild(node);
            } else {
                subNetwork.addChild(poNode);
                poNode.setLayerID("layer0");
            }

            Set<ProtectObjectStorageInfo> hostStorageInfoSet = po.getUsedStorageResourceSet();
            for (ProtectObjectStorageInfo hostStorageInfo : hostStorageInfoSet) {
                // getUuidKey is inherited. pairId is null unless the NAS active-active pair map
                // holds this record.
                String pairId = dataMap.get(getUuidKey(hostStorageInfo));
                buildHostStorageTopo(context, pairId, fatherNode, poNode, hostStorageInfo, siteIdList);
            }
        }
    }

    /**
     * Finds or creates the per-VM group node by ID, so repeated calls for the same VM share one
     * node.
     */
    private Node createDiskGroupStyleNode(TopoContext context, String hostSN, Node poStyleNode) {
        // 1.创建一个虚拟机包含多盘的节点，不属于模型拓扑图
        String nodeID = hostSN + ":poStyle";

        Node group = (Node) context.getElementBox().getElementByID(nodeID);
        if (null == group) {
            group = TopoServiceUtil.createGroupStyleNode(nodeID);
            group.setClient("leftGap", VCENTER_INNER_LEFT_GAP);
            group.setClient("topGap", VCENTER_INNER_TOP_GAP);
            // Children of this group sit closer together (7 units) than those of the vCenter
            // container (11 units).
            group.setClient("sonsGap", 7.0);
            context.addChild(poStyleNode, group);
        }
        // The theme is applied on every call, including when an existing group is reused.
        Theme.GRAY.apply(group);
        return group;
    }

    /**
     * 
     * <p>
     * 初始化子网络
     * </p>
     * 
     * @param subNetwork 输入参数
     */
    private void initSubNetwork(SubNetwork subNetwork) {
        // Static accessor; all texts and the font below are taken from its localized resources.
        ITopoResourceManager resourceManager = TopoContext.getTopoResourceManager();
        // 内容
        subNetwork.setName(resourceManager.getText("ism.drm.topo.subnetwork.seemore"));
        subNetwork.setStyle("label.font", resourceManager.getText("ism.drm.topo.label.font"));
        subNetwork.setStyle("label.color", SUB_NETWORK_LABEL_CORLOR);
        subNetwork.setStyle("label.bold", false);

        // 子元素布局
        subNetwork.setClient("layout", "leftright");
        subNetwork.setClient("leftGap", 10D);
        subNetwork.setClient("topGap", 10D);
        subNetwork.setClient("sonsGap", 15D);

        // 图标
        subNetwork.setStyle("content.type", "vector");
        subNetwork.setStyle("label.position", "bottom.top");
        subNetwork.setClient("TopoModel", "StyleGroup");
        subNetwork.setStyle("vector.shape", "roundrect");
        subNetwork.setStyle("vector.fill.color", 0XFCFCFC);
        subNetwork.setStyle("background.type", "vector");
        subNetwork.setStyle("background.vector.fill.color", SUB_NETWORK_FILL_CORLOR);
        subNetwork.setStyle("select.style", "none");
        subNetwork.setLayerID("layer0");

        subNetwork.setToolTip(resourceManager.getText("ism.drm.topo.subnetwork.doubleclick.seemore"));
    }

    /**
     * 
     * <p>
     * 构建多盘虚机与放大图元的关联
     * </p>
     * 
     * @param context 输入参数
     * @param pairId 输入参数
     * @param fatherNode 输入参数
     * @param poNode 输入参数
     * @param hostStorageInfo 输入参数
     * @param siteIdList 输入参数
     */
    protected void buildHostStorageTopo(TopoContext context, String pairId, Node fatherNode, Node poNode,
            ProtectObjectStorageInfo hostStorageInfo, List<String> siteIdList) {
        ProtectGroup pg = context.getProtectGroup();
        String vcenterSN = pg.getPoProviderSN();
        // 创建样式节点
        Node dataStoreStyleNode = TopoServiceUtil.createDataStoreStyleNode(context, vcenterSN);
        context.addChild(fatherNode, dataStoreStyleNode);

        // 创建逻辑卷节点
        String dataStoreNodeID = vcenterSN + hostStorageInfo.getMountPoint();
        Node dataStoreNode = (Node) context.addChild(dataStoreStyleNode,
                new DataStoreElement(dataStoreNodeID, hostStorageInfo.getDeviceName()));

        // 关联到对应虚拟机上
        Node from = (Node) context.getElementBox().getElementByID(poNode.getID() + ":poStyle");
        if (null != from) {
            context.linkTo(from, dataStoreNode, new LinkFromAtLeftSkin());
        }

        // 逻辑卷关联Lun
        String lunWWN = hostStorageInfo.getLunWWN();
        int protectTemplateType = getProtectTemplateType(context.getProtectGroup());
        // Same condition as in generateProductSiteNode, so siteIdList is filled exactly when this
        // branch runs.
        if (SAN_ACTIVE_TEMPLATE_TYPE_LIST.contains(protectTemplateType) || (PolicyTemplateType.REP_4DC_POLICYTEMPLATE
                .contains(protectTemplateType) && ProtectionJobUtil.isHyperMetroInFirstSite(context.getProtectGroup()))) {
            // NAS文件系统存储资源是通过pair与设备相连，lun资源直接通过WWN与设备相连
            String tStr = DrmEnumDefine.RESOURCE_TYPE_E.NAS.getValue() == getStorageResourceType(pg) ? pairId : lunWWN;
            for (String siteId : siteIdList) {
                // 三数据中心
                if (HYPER_METRO_REPLICATION_RING.contains(protectTemplateType)) {
                    if (26 == protectTemplateType) {
                        context.linkTo(dataStoreNode, siteId + tStr, new Skin[0]);
                    }
                    Map<String[], Object> endings = (Map<String[], Object>) context.find("endings");
                    if (endings == null) {
                        endings = new HashMap<String[], Object>();
                        context.bind("endings", endings);
                    }
                    endings.put(new String[] {tStr, siteId}, dataStoreNode);
                } else {
                    // Both spellings of the target ID are linked. For site "s1" and WWN "6a0b",
                    // the targets are "s16A0B" and "s16a0b". linkeNodeToLunByWwn then runs once
                    // per site.
                    context.linkTo(dataStoreNode, siteId + tStr.toUpperCase(Locale.getDefault()), new Skin[0]);
                    context.linkTo(dataStoreNode, siteId + tStr, new Skin[0]);
                    linkeNodeToLunByWwn(context, dataStoreNode, lunWWN);
                }
            }
        } else if (2 == protectTemplateType) {
            String lunNodeID = pg.getProductSiteId() + lunWWN;
            context.linkTo(dataStoreNode, lunNodeID, new Skin[0]);
        } else {
            // Uses the records from prepareLunTopoData. For device serial "210235" and LUN ID
            // "12", the target is "21023512". An unknown WWN is logged and no link is drawn.
            LunTopoInfo lunInfo = lunInfos.get(lunWWN);
            if (null == lunInfo) {
                logger.error("cant get luninfo,lunwwn=" + lunWWN);
                return;
            }
            String lunNodeID = lunInfo.getDevSn() + lunInfo.getLunId();
            context.linkTo(dataStoreNode, lunNodeID, new Skin[0]);
        }
    }

    /**
     * Must match the annotation's property. It is also appended to the vCenter serial to form the
     * container node's key.
     */
    @Override
    public String getTopoType() {
        return "ProtectGroup-10";
    }

    /**
     * Assumes the group has a template. Every branch on template type in this builder reads it
     * here.
     */
    private int getProtectTemplateType(ProtectGroup pg) {
        return pg.getTemplate().getType();
    }
}
