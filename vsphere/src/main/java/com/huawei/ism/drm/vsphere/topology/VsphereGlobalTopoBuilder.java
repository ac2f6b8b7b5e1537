/*
 * Draws one protection group's vSphere hosts, and sometimes their storage, into the topology
 * element box. buildTopo clears computResourceTopoInfos and refills it from the group's "pg_topo"
 * JSON through prepareData. It then picks a branch by template type. For the listed SAN
 * active-active types, or for 4DC templates with HyperMetro in the first site, buildHyperMetroTopo
 * adds the host nodes to the context's VM-ESX node list. Otherwise getChildNodes builds each
 * compute resource's host nodes, and they are linked to the storage node from addStorageNode. Node
 * IDs "hostUuid---computeResourceUuid" and "deviceSn---siteId" let repeated calls reuse nodes
 * already in the box.
 */
package com.huawei.ism.drm.vsphere.topology;

import com.huawei.ism.drm.constant.PolicyTemplateType;
import com.huawei.ism.drm.protection.framework.engine.util.ProtectionJobUtil;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObjectStorageInfo;
import com.huawei.ism.drm.site.sdk.model.DrResource;
import com.huawei.ism.drm.site.sdk.model.Site;
import com.huawei.ism.drm.storage.sdk.model.DrStorage;
import com.huawei.ism.drm.topo.builder.AbstractGlobalTopoBuilder;
import com.huawei.ism.drm.topo.element.StorageElement;
import com.huawei.ism.drm.topo.sdk.context.TopoContext;
import com.huawei.ism.drm.topo.sdk.manager.ITopoResourceManager;
import com.huawei.ism.drm.topo.utils.TooltipUtil;
import com.huawei.ism.drm.topo.utils.TopoServiceUtil;
import com.huawei.ism.drm.vsphere.sdk.util.DrmVsphereEnumDefine;
import com.huawei.ism.drm.vsphere.topology.model.VsComputResourceTopoInfo;
import com.huawei.ism.drm.vsphere.topology.model.VsHostTopoInfo;
import com.huawei.lego.core.sdk.base.annotation.ServiceBoundInfo;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.JSONArray;
import com.huawei.lego.core.sdk.util.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import twaver.ElementBox;
import twaver.Group;
import twaver.Node;

/**
 * Vsphere全局拓扑图绘制类
 */
@ServiceBoundInfo(methodName = "onBind", targetBeanName = "topoBuilderManager", properties = "type:Global-Topology-vSphere")
public class VsphereGlobalTopoBuilder extends AbstractGlobalTopoBuilder
{
    /**
     * 日志
     */
    private static final Log logger = LogFactory.getInstance(VsphereGlobalTopoBuilder.class);

    /**
     * san双活模板类型列表
     */
    private static final List<Integer> SAN_ACTIVE_TEMPLATE_TYPE_LIST = new ArrayList<Integer>(
        Arrays.asList(15, 18, 23, 28, 19));

    /**
     * 是否全部的计算集群
     */
    private boolean whole = true;

    /**
     * 计算集群的拓扑信息
     */
    private Collection<VsComputResourceTopoInfo> computResourceTopoInfos = new ArrayList<VsComputResourceTopoInfo>();

    public boolean isWhole()
    {
        return whole;
    }

    /**
     * buildTopo does not read this flag; it is only stored and returned by the accessors.
     */
    public void setWhole(boolean whole)
    {
        this.whole = whole;
    }

    @Override
    public void buildTopo(TopoContext context)
    {
        logger.debug("Vsphere global topo builder starts to build", 90160758786988L);

        // The list is an instance field, so it is cleared first to keep hosts from an earlier
        // buildTopo call out of this drawing.
        computResourceTopoInfos.clear();

        //从上下文中获取保护组信息
        ProtectGroup protectGroup = context.getProtectGroup();

        //从上下文中获取分层信息
        ElementBox layout = (ElementBox) context.find("layout");

        //从上下文中获取拓扑图元素
        ElementBox box = context.getElementBox();

        // prepareData must finish before either branch, because both iterate only over what it
        // loaded into computResourceTopoInfos.
        try
        {
            //把保护组的数据读出来，准备到内存
            prepareData(protectGroup);
        }
        catch (LegoCheckedException ex)
        {
            // A LegoCheckedException is rethrown with the same error code. For example, a
            // non-numeric host status raised as 1073947393 in prepareData reaches the caller with
            // that code.
            logger.error("error when prepare data", ex, -1L);
            throw new LegoCheckedException(ex.getErrorCode(), ex);
        }
        catch (Exception ex)
        {
            // Any other failure, such as malformed pg_topo JSON, is passed to
            // ExceptionUtil.rethrowException, so drawing does not continue with partial data.
            ExceptionUtil.rethrowException(ex, "error when prepare data", -1L, null, logger);
        }
        // The template type alone decides the branch for the listed types; 4DC types also need
        // HyperMetro in the first site.
        int pgTemplateType = protectGroup.getTemplate().getType();

        //san双活模板或HyperMetro时绘制双活拓扑，否则绘制计算资源子拓扑
        if (SAN_ACTIVE_TEMPLATE_TYPE_LIST.contains(pgTemplateType)
            || (PolicyTemplateType.REP_4DC_POLICYTEMPLATE.contains(pgTemplateType) && ProtectionJobUtil
                .isHyperMetroInFirstSite(protectGroup)))
        {
            buildHyperMetroTopo(context, protectGroup, layout, box);
        }
        else
        {
            logger.debug("Vsphere global topo builder starts draw computeresource",
                90160758786988L);
            //绘制计算资源子拓扑
            for (VsComputResourceTopoInfo computeResource : computResourceTopoInfos)
            {
                // Host nodes for this compute resource, created or reused, each tagged with the
                // group id.
                List<Node> childs = getChildNodes(context, protectGroup, layout, box, computeResource);
                //获取保护对象存储信息
                ProtectObjectStorageInfo poStorageInfo = context.getTopoService()
                    .getProtectObjectStorageInfoByPgId(protectGroup.getUuid());
                // The storage serial comes from the group's protect object storage info. It is
                // fetched again for each compute resource, but the group id is the same every
                // time.
                String sn = poStorageInfo.getResourceProviderSN();
                // Returns the existing storage node when one with the same deviceSn---siteId ID is
                // already in the box.
                Node productArrayNode = addStorageNode(sn, context, layout, protectGroup);
                for (Node each : childs)
                {
                    //创建主机到源端存储的连接线
                    createHostStorageLink(context, each, productArrayNode, true);
                }
            }

            // Cleared again after drawing. The HyperMetro branch leaves the list filled until the
            // next buildTopo call clears it.
            computResourceTopoInfos.clear();
        }
    }

    /**
     * 获取子节点
     * 
     * @param context context
     * @param protectGroup protectGroup
     * @param layout layout
     * @param box box
     * @param computeResource computeResource
     * @return 子节点
     */
    private List<Node> getChildNodes(TopoContext context, ProtectGroup protectGroup, ElementBox layout,
        ElementBox box, VsComputResourceTopoInfo computeResource)
    {
        // Hosts with no DrResource in the context are skipped, so they get no node and no link.
        Set<VsHostTopoInfo> hostSystems = computeResource.getHosts();
        List<Node> childs = new ArrayList<Node>();
        for (VsHostTopoInfo hostSystem : hostSystems)
        {
            DrResource drHostSystem = getDrResourceInContext(context, hostSystem.getUuid());
            if (null == drHostSystem)
            {
                continue;
            }
            Site prodSite = getSiteInContext(context, drHostSystem.getSiteId());
            Group group = getOrCreateGroup(box, prodSite, layout);

            // Example: host uuid "h1" in compute resource "c1" gives ID "h1---c1". The same host
            // under another compute resource gets its own node, while a second group with the same
            // pair reuses this one.
            Node hostNode = (Node) box.getElementByID(hostSystem.getUuid() + "---"
                + computeResource.getComputResourceUuid());
            if (hostNode == null)
            {
                hostNode = createHostNode(hostSystem, prodSite, computeResource);
                initNodeLocation(hostNode, group, layout);
                group.addChild(hostNode);
                TopoServiceUtil.addElementToBox(box, hostNode);
            }
            childs.add(hostNode);
            // The ID is recorded for new and reused nodes alike, unlike buildHyperMetroTopo, which
            // records it only when it creates the node.
            addIdtoList(context.getHostNodeIds(), (String) hostNode.getID());
            // A reused node collects the uuid of every group that draws it.
            addProtectGroupIDToElement(hostNode, protectGroup.getUuid());
        }
        return childs;
    }

    /**
     * 构造HyperMetro模式拓扑图
     * 
     * @param context context
     * @param protectGroup protectGroup
     * @param layout layout
     * @param box box
     */
    private void buildHyperMetroTopo(TopoContext context, ProtectGroup protectGroup, ElementBox layout,
        ElementBox box)
    {
        // Same node creation and reuse as getChildNodes, but nodes go to the context's VM-ESX node
        // list and no storage links are drawn here.
        for (VsComputResourceTopoInfo computeResource : computResourceTopoInfos)
        {
            Set<VsHostTopoInfo> hostSystems = computeResource.getHosts();
            for (VsHostTopoInfo hostSystem : hostSystems)
            {
                DrResource drHostSystem = getDrResourceInContext(context, hostSystem.getUuid());
                if (null == drHostSystem)
                {
                    continue;
                }
                Site prodSite = getSiteInContext(context, drHostSystem.getSiteId());
                Group group = getOrCreateGroup(box, prodSite, layout);

                Node hostNode = (Node) box
                    .getElementByID(hostSystem.getUuid() + "---" + computeResource.getComputResourceUuid());
                if (hostNode == null)
                {
                    hostNode = createHostNode(hostSystem, prodSite, computeResource);
                    initNodeLocation(hostNode, group, layout);
                    group.addChild(hostNode);
                    TopoServiceUtil.addElementToBox(box, hostNode);
                    addIdtoList(context.getHostNodeIds(), (String) hostNode.getID());
                }
                // Added on every visit, so a node reached through more than one compute resource
                // or group is added more than once.
                context.getVmEsxNode().add(hostNode);
                addProtectGroupIDToElement(hostNode, protectGroup.getUuid());
            }
        }
    }

    /**
     * 准备数据
     * 
     * @param pg protectGroup
     */
    private void prepareData(ProtectGroup pg)
    {
        //从键值对中获取拓扑图信息
        String topoString = pg.getProps().get("pg_topo");
        // Expected shape: an array of objects with computResourceUuid, computeResourceName and a
        // hosts array, whose entries carry uuid, name, status, healthStatus and version.
        JSONArray array = JSONArray.fromObject(topoString);
        for (int i = 0; i < array.size(); i++)
        {
            JSONObject obj = array.getJSONObject(i);
            VsComputResourceTopoInfo info = new VsComputResourceTopoInfo();
            String computeResourceUuid = obj.getString("computResourceUuid");
            info.setComputResourceUuid(computeResourceUuid);
            info.setComputeResourceName(obj.getString("computeResourceName"));
            Set<VsHostTopoInfo> hostSet = new HashSet<VsHostTopoInfo>();
            JSONArray hosts = obj.getJSONArray("hosts");
            // A compute resource without a hosts array is skipped entirely and is not added to
            // computResourceTopoInfos.
            if (null == hosts)
            {
                //没有主机列表时跳过该计算资源
                logger.info("the hosts is empty");
                continue;
            }
            for (int j = 0; j < hosts.size(); j++)
            {
                JSONObject host = hosts.getJSONObject(j);
                int status;
                int healthStatus;
                try
                {
                    // Both values go through toString, so a JSON number 0 and a string "0" both
                    // parse to 0. A missing key or a non-numeric value fails, and that stops the
                    // whole preparation.
                    status = Integer.parseInt(host.get("status").toString());
                    healthStatus = Integer.parseInt(host.get("healthStatus").toString());
                }
                catch (NumberFormatException ex)
                {
                    logger.error("parseInt error.", ex, 90160758787071L);
                    throw new LegoCheckedException(1073947393L, ex);
                }
                VsHostTopoInfo hostInfo = new VsHostTopoInfo();
                hostInfo.setComputeResourceUuid(computeResourceUuid);
                hostInfo.setUuid(host.getString("uuid"));
                hostInfo.setName(host.getString("name"));
                hostInfo.setStatus(status);
                hostInfo.setHealthStatus(healthStatus);
                hostInfo.setVersion(host.getString("version"));
                hostSet.add(hostInfo);
            }
            // Only compute resources that had a hosts array reach the shared list; an empty array
            // still adds the resource with no hosts.
            info.setHosts(hostSet);
            computResourceTopoInfos.add(info);
        }
    }

    /**
     * 创建存储节点
     * 
     * @param sn sn
     * @param context context
     * @param layout layout
     * @param protectGroup protectGroup
     * @return StorageNode
     */
    private Node addStorageNode(String sn, TopoContext context, ElementBox layout, ProtectGroup protectGroup)
    {
        ElementBox box = context.getElementBox();
        // The serial is looked up among the context's DR resources and cast to DrStorage. If
        // nothing is found, null is returned and no storage node is drawn.
        DrStorage drStorage = (DrStorage) getDrResourceInContext(context, sn);
        if (drStorage == null)
        {
            return null;
        }
        String productStorageSiteID = drStorage.getSiteId();
        Site productStorageSite = getSiteInContext(context, productStorageSiteID);
        Group productStorageSiteGroup = getOrCreateGroup(box, productStorageSite, layout);

        // 存储属于具体站点下的
        Node productArrayNode = (Node) box.getElementByID(drStorage.getDeviceSn() + "---" + productStorageSiteID);
        // The lookup ID matches the one createStorageNode assigns, so the same array at the same
        // site is drawn once and shared.
        if (productArrayNode == null)
        {
            productArrayNode = createStorageNode(drStorage);
            initNodeLocation(productArrayNode, productStorageSiteGroup, layout);
            productStorageSiteGroup.addChild(productArrayNode);
            TopoServiceUtil.addElementToBox(box, productArrayNode);

        }
        // The group id is added whether the node is new or reused.
        addProtectGroupIDToElement(productArrayNode, protectGroup.getUuid());
        return productArrayNode;
    }

    /**
     * 创建存储节点
     * 
     * @param storage
     *        storage
     * @return 存储节点
     */
    private Node createStorageNode(DrStorage storage)
    {
        ITopoResourceManager resourceManager = TopoContext.getTopoResourceManager();
        // The ID format must stay in step with the lookup in addStorageNode, or duplicate storage
        // nodes would be created.
        Node storageNode = new Node(storage.getDeviceSn() + "---" + storage.getSiteId());
        storageNode.setStyle("label.color", 35020);
        // 根据存储状态显示不同的图标
        StorageElement.setImageByStatus(storageNode, storage.getStatus());

        storageNode.setStyle("label.bold", false);
        storageNode.setStyle("label.font", resourceManager.getText("ism.drm.topo.label.font"));
        storageNode.setClient("isHostOrStorage", "isstorage");
        storageNode.setClient("imageWidth", 48.0);
        storageNode.setClient("imageHeight", 60.0);
        storageNode.setName(TopoServiceUtil.getNodeShowName(storage.getName()));

        storageNode.setToolTip(StorageElement.createStorageTooltip(storage));
        // 使Node在选择时不显示背影
        storageNode.setStyle("select.alpha", 1D);
        storageNode.setStyle("select.style", "none");
        return storageNode;
    }

    /**
     * 创建主机节点
     * 
     * @param hostInfo hostInfo
     * @param site site
     * @param computeResource computeResource
     * @return 主机节点
     */
    private Node createHostNode(VsHostTopoInfo hostInfo, Site site, VsComputResourceTopoInfo computeResource)
    {
        // The ID format must stay in step with the lookups in getChildNodes and
        // buildHyperMetroTopo.
        Node hostNode = new Node(hostInfo.getUuid() + "---" + computeResource.getComputResourceUuid());
        setVsphereHostSystemImage(hostNode, hostInfo);
        // Only a site of type 0 gets the client properties set in setLocalHostInfo, such as devSN
        // and srcSiteID; nodes at other sites lack them.
        if (site.getSiteType() == 0)
        {
            setLocalHostInfo(hostInfo, site, hostNode);
        }
        hostNode.setClient("imageWidth", 48.0);
        hostNode.setClient("imageHeight", 60.0);
        // 网络
        hostNode.setClient("netWorkPrimalName", hostInfo.getName());
        hostNode.setName(TopoServiceUtil.getNodeShowName(hostInfo.getName()));
        hostNode.setClient("clusterSn", computeResource.getComputResourceUuid());
        hostNode.setToolTip(createVsphereHostSystemToolTip(hostInfo));
        // The resource key ism.drm.topo.hypermetro.cluster is used for both branches, together
        // with the host and compute resource names.
        setNodeExtName(hostNode, hostInfo.getName(), computeResource.getComputeResourceName(),
            "ism.drm.topo.hypermetro.cluster");
        setHostNodeStyle(hostNode);
        return hostNode;
    }

    /**
     * 设置VS计算集群节点样式
     * 
     * @param hostNode hostNode
     */
    private void setHostNodeStyle(Node hostNode)
    {
        ITopoResourceManager resourceManager = TopoContext.getTopoResourceManager();
        hostNode.setStyle("label.bold", false);
        hostNode.setStyle("label.font", resourceManager.getText("ism.drm.topo.label.font"));
        // 使Node在选择时不显示背影
        hostNode.setStyle("select.alpha", 1D);
        hostNode.setStyle("select.style", "none");

        // 设置文字颜色
        hostNode.setStyle("label.color", 35020);
        // 设置需要显示的icon
        String[] nameArray = new String[1];
        String langInfo = resourceManager.getLangInfo();
        // Only the exact language code "zh" picks the Chinese icon; any other value, including
        // null, gets the English one.
        if ("zh".equals(langInfo))
        {
            nameArray[0] = "/theme/recoverydirector/images/topo/virtualization_server_icon_cn.png";
        }
        else
        {
            nameArray[0] = "/theme/recoverydirector/images/topo/virtualization_server_icon_en.png";
        }
        hostNode.setStyle("icons.names", nameArray);
        hostNode.setStyle("icons.position", "top.top");
        hostNode.setStyle("icons.xgap", 5D);
        hostNode.setStyle("icons.ygap", -20D);
    }

    /**
     * 设置本站点的节点信息
     * 
     * @param hostInfo hostInfo
     * @param site site
     * @param hostNode hostNode
     */
    private void setLocalHostInfo(VsHostTopoInfo hostInfo, Site site, Node hostNode)
    {
        hostNode.setClient("isHostOrStorage", "isvsphere");
        hostNode.setClient("devSN", hostInfo.getUuid());
        hostNode.setClient("srcSiteID", site.getSiteId());
        // Site and host names are wrapped in CDATA markers, so characters such as < or & in a name
        // pass through an XML reader as plain text.
        hostNode.setClient("srcSiteName", "<![CDATA[" + site.getName()
            + "]]>");
        hostNode.setClient("topoHostName", "<![CDATA[" + hostInfo.getName()
            + "]]>");
    }

    /**
     * 创建VS环境提示信息
     * 
     * @param hostInfo hostInfo
     * @return 提示信息
     */
    private String createVsphereHostSystemToolTip(VsHostTopoInfo hostInfo)
    {
        StringBuilder tooltipBuilder = new StringBuilder();
        //主机名字
        TooltipUtil.appendTooltip(tooltipBuilder, "ism.drm.topo.host.name", hostInfo.getName());
        //版本号
        TooltipUtil.appendTooltip(tooltipBuilder, "ism.drm.topo.vsphere.hostsystem.version", hostInfo.getVersion());
        ITopoResourceManager resourceManager = TopoContext.getTopoResourceManager();
        // Status 0 shows a health text from key "ism.drm.topo.vsphere.status." plus the health
        // value; for example, health 2 reads "ism.drm.topo.vsphere.status.2". Status -1 uses the
        // offline text, and any other status uses the unheard text.
        int hostStatus = hostInfo.getStatus();
        if (hostStatus == 0)
        {
            int healthStatus = hostInfo.getHealthStatus();
            String status = resourceManager.getText("ism.drm.topo.vsphere.status." + healthStatus);
            //状态
            TooltipUtil.appendTooltip(tooltipBuilder, "ism.drm.topo.storage.status", status);
        }
        else if (hostStatus == -1)
        {
            String status = resourceManager.getText("ism.drm.host.offline");
            //状态
            TooltipUtil.appendTooltip(tooltipBuilder, "ism.drm.topo.storage.status", status);
        }
        else
        {
            String status = resourceManager.getText("ism.drm.host.unheard");
            //状态
            TooltipUtil.appendTooltip(tooltipBuilder, "ism.drm.topo.storage.status", status);
        }

        return tooltipBuilder.toString();
    }

    /**
     * 设置VS主机节点图标
     * 
     * @param node node
     * @param hostInfo hostInfo
     */
    private void setVsphereHostSystemImage(Node node, VsHostTopoInfo hostInfo)
    {
        // Same status split as the tooltip. For status 0, GREEN gets the normal image, YELLOW and
        // RED both get the warning image, and any other health gets the unknown image. Status -1
        // gets the offline image, and every other status gets the unknown image.
        int hostStatus = hostInfo.getStatus();
        if (hostStatus == 0)
        {
            int healthStatus = hostInfo.getHealthStatus();
            if (healthStatus == DrmVsphereEnumDefine.VSPHERE_MANAGEDENTITY_STATUS_E.GREEN.getValue())
            {
                // 绿色可用的
                node.setImage("/theme/recoverydirector/images/topo/esxserver.png");
            }
            else if (healthStatus == DrmVsphereEnumDefine.VSPHERE_MANAGEDENTITY_STATUS_E.YELLOW.getValue())
            {
                // 黄色告警
                node.setImage("/theme/recoverydirector/images/topo/esxserver_warning.png");
            }
            else if (healthStatus == DrmVsphereEnumDefine.VSPHERE_MANAGEDENTITY_STATUS_E.RED.getValue())
            {
                //红色故障
                node.setImage("/theme/recoverydirector/images/topo/esxserver_warning.png");

            }
            else
            {
                // 灰色未知
                node.setImage("/theme/recoverydirector/images/topo/esxserver_unknown.png");
            }

        }
        else if (hostStatus == -1)
        {

            // 灰色未连接
            node.setImage("/theme/recoverydirector/images/topo/esxserver_offline.png");
        }
        else
        {
            // 灰色未知
            node.setImage("/theme/recoverydirector/images/topo/esxserver_unknown.png");
        }
    }

}
