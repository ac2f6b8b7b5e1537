/*
 * Lets the site resource framework read, check and change the management protocol stored for a
 * vCenter: its IP, user name, password and port. validate only checks the format of the incoming
 * values. updateMgrProtocol compares each field with the stored protocol and writes back only the
 * fields that differ. When the IP changes, it also saves the vCenter and its DR mirror record.
 * After any change it persists the protocol and removes the cached connection for that vCenter on
 * a background task. Incoming values may be HTML-escaped, so they are unescaped before they are
 * compared or stored.
 */
package com.huawei.ism.drm.vsphere.discovery;

import com.huawei.ism.base.sdk.model.NeMgrProtocolExtend;
import com.huawei.ism.cbb.base.sdk.service.IManagementProtocolService;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.cbb.util.DiscParamValidator;
import com.huawei.ism.cbb.util.NumberUtil;
import com.huawei.ism.drm.site.resource.sdk.service.IResourceManager;
import com.huawei.ism.drm.util.CommUtil;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnectionManager;
import com.huawei.ism.drm.vsphere.discovery.service.impl.VsphereDiscoveryServiceImpl;
import com.huawei.ism.drm.vsphere.sdk.model.DrVsphereCenter;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereCenter;
import com.huawei.lego.core.base.thread.ExecutionService;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;

public class VsphereResourceManager implements IResourceManager {


    /** 日志工具类  */
    private static final Log logger =
            LogFactory.getInstance(VsphereDiscoveryServiceImpl.class);
    
    /**
     * 最大端口值
     */
    private static final long MAXPORTVALUE = 65535;

    /**
     * 用户名长度
     */
    private static final int MAX_USERNAME_LENGTH = 255;
    
    /**
     * 密码长度
     */
    private static final int MAX_PWD_LENGTH = 64;

    @Override
    public NeMgrProtocolExtend getMgrProtocol(Long moId)
    {
        IManagementProtocolService service =
                ServiceLocator.getInstance().getService(IManagementProtocolService.class);
        NeMgrProtocolExtend neMgrProtocolExtend = service.findByMoId(moId);
                
        return neMgrProtocolExtend;
    }

    /**
     * The IP is checked only when it is non-empty, so a blank IP passes. User name, password and
     * port are always required.
     */
    @Override
    public void validate(NeMgrProtocolExtend neMgrProtocol)
    {
        // The IP is unescaped before checking, which matches how verifyIPAndUpdate stores it.
        if(!CommUtil.isNullStr(neMgrProtocol.getNetworkIpAddress()) 
             && !CommUtil.checkDrmIpParam(StringEscapeUtils.unescapeHtml(neMgrProtocol.getNetworkIpAddress()))){
            logger.error("ip format error:" + neMgrProtocol.getNetworkIpAddress(), 90160758786989L);
            throw new LegoCheckedException(1073947393L, "ip format error");
        }

        if(!varifyDiscParams(neMgrProtocol.getNetworkUserName(),
                            neMgrProtocol.getNetworkPassword(),
                            neMgrProtocol.getExtendParams().get("port"))){
            throw new LegoCheckedException(1073947393L, "uname, pwd, port format error");
        }
    }
    
    
    /**
     * Returns false rather than throwing, so validate reports every kind of failure with one
     * exception. Lengths here are measured on the raw, possibly escaped text.
     */
    private boolean varifyDiscParams(String userName, String pwd, String port)
    {
        if (DiscParamValidator.stringisNull(userName) 
                || DiscParamValidator.stringisNull(pwd)
                || VerifyUtil.isEmpty(port)) {
            
            logger.error("userName, pwd or port is empty.", 90160758786989L);
            return false;
        }

        if (userName.length() > MAX_USERNAME_LENGTH
                || pwd.length() > MAX_PWD_LENGTH) {
            
            logger.error("userName or pwd is more than max length.", 90160758786989L);
            return false;
        }

        try {
            // The port checker's own result decides the outcome. Any exception it throws is logged
            // and turned into false.
            return CommUtil.checkDrmPortParam(port);
        } catch (Exception e) {
            logger.error("check port is error . parm:" + port + ExceptionUtil.getErrorMessage(e), 90160758786989L);
        }
        return false;
    }

    @Override
    public void updateMgrProtocol(NeMgrProtocolExtend neMgrProtocol)
    {
        long moId = neMgrProtocol.getMoId();
        // A missing vCenter aborts before anything is changed.
        VsphereCenter vCenter = getVcenterByMoId(moId);
        if (vCenter == null)
        {
            logger.error("vCenter with mo Id(" + moId + ")'NeMgrProtocolExtend dosen't exist.Failed to update.", 90160758786989L);
            throw new LegoCheckedException(1073947393L);
        }
        String uuid = vCenter.getUuid();

        IManagementProtocolService service =
                ServiceLocator.getInstance().getService(IManagementProtocolService.class);
        // The verify helpers mutate this stored object in place, and the same object is later
        // saved.
        NeMgrProtocolExtend mangementProtocol = service.findByMoId(moId);
        if (null == mangementProtocol) 
        {
            logger.error("vCenter(" + uuid + ")'NeMgrProtocolExtend dosen't exist.Failed to update.", 90160758786989L);
            throw new LegoCheckedException(201L);
        }
        // This map is the stored protocol's own map, and verifyPortAndUpdate edits it directly.
        Map<String, String> mangementProtocolMap = mangementProtocol.getExtendParams();
        boolean isIPChanged = false;
        // An IP change is saved to the vCenter and its DR record at once, before the login checks
        // run. If a login length check later throws, the new IP stays saved while the protocol is
        // not updated.
        if (verifyIPAndUpdate(mangementProtocol, neMgrProtocol, vCenter)) {
            isIPChanged = true;
            CommonDAOLocator.getBaseDao().getHibernateTemplate().saveOrUpdate(vCenter);
            saveOrUpdateDrVsphereCenter(vCenter);
        }
        // 验证端口和登录信息
        if (verifyPortAndUpdate(mangementProtocolMap, neMgrProtocol)
                | verifyLoginInfoAndUpdate(mangementProtocol, neMgrProtocol) || isIPChanged)
        {
            // 更新网管协议
            mangementProtocol.setExtendParams(mangementProtocolMap);
            // Reached when the port, the login or the IP changed. The single | between the port
            // and login checks makes both run, so a port change never skips applying a new user
            // name or password.
            service.update(mangementProtocol);
            // Runs only after the protocol update, so the connection is dropped once the new
            // settings are stored.
            summitUpdateConnectionTask(uuid);
        }

    }

    @Override
    public String getResourceType()
    {
        return "ism.drm.deviceType.drvsphere.mainType";
    }

    /**
     * 检查字符串长度不能超过上限
     *
     * @param textValue
     *            待检查字符串
     * @param max
     *            最大允许长度
     */
    private void checkStringLength(String textValue ,int max)
    {
        // A null or empty value is rejected with the same exception as an over-long one.
        if (DiscParamValidator.stringisNull(textValue))
        {
            throw new LegoCheckedException(1073947393L);
        }
        if (textValue.length() > max)
        {
            throw new LegoCheckedException(1073947393L);
        }
    }

    /**
     * 验证ip并更新
     *
     * @param mangementProtocolExtend 从数据库查询的网管配置信息
     * @param neMgrProtocolExtend 入参
     * @param vCenter 数据库查询的vCenter
     * @return 成功后true, 失败后false
     */
    private boolean verifyIPAndUpdate(NeMgrProtocolExtend mangementProtocolExtend,
            NeMgrProtocolExtend neMgrProtocolExtend, VsphereCenter vCenter)
    {
        boolean whetherModify = false;
        String newIp = StringEscapeUtils.unescapeHtml(neMgrProtocolExtend.getNetworkIpAddress());
        String oldIp = mangementProtocolExtend.getNetworkIpAddress();
        // A blank new IP keeps the old one. An equal IP reports no change.
        if (!CommUtil.isNullStr(newIp) && !oldIp.equals(newIp))
        {
        	mangementProtocolExtend.setNetworkIpAddress(newIp);
            // Both fields get the new IP because saveOrUpdateDrVsphereCenter copies the link IP
            // into the DR record.
            vCenter.setIpAddress(newIp);
            vCenter.setLinkIp(newIp);
    		whetherModify = true;
        }
        return whetherModify;
    }

    /**
     * 验证端口并更新
     *
     * @param mangementProtocolMap 网管扩展信息
     * @param neMgrProtocolExtend 入参
     * @return 成功后true, 失败后false
     */
    private boolean verifyPortAndUpdate(Map<String, String> mangementProtocolMap, NeMgrProtocolExtend neMgrProtocolExtend)
    {

        boolean whetherModify = false;

        // If the stored map has no port entry, the port is never updated.
        String existedPort = mangementProtocolMap.containsKey("port") ?  mangementProtocolMap.get("port") : null;
        Map<String, String> extendParams =  neMgrProtocolExtend.getExtendParams();
        // When the request has no extend parameters, an empty string is used as the new port.
        String newPort = extendParams != null ? extendParams.get("port") : "";

        // Stored port "443" with incoming "443" means no change. Incoming "8443" goes through the
        // checks below.
        if (null != existedPort && !existedPort.equals(StringEscapeUtils.unescapeHtml(newPort)))
        {
            // 校验端口（0，65535] 
            CommUtil.checkDrmPortParam(newPort);
            long portVal = NumberUtil.parseLong(newPort);
            // For example, "0" or "70000" returns false and leaves the stored map untouched.
            // "8443" is stored.
            if (portVal <= 0 || portVal > MAXPORTVALUE) {
                return whetherModify;
            }

            // The unescaped form is stored, matching the comparison above.
            mangementProtocolMap.put("port", StringEscapeUtils.unescapeHtml(newPort));
            whetherModify = true;
        }
        return whetherModify;
    }
    
    /**
     * 验证登陆信息并更新
     * 
     * @param mangementProtocol
     *            网管扩展信息
     * @param neMgrProtocolExtend
     *            入参
     * @return 成功后true, 失败后false
     */
    private boolean verifyLoginInfoAndUpdate(
    			NeMgrProtocolExtend mangementProtocol,
    			NeMgrProtocolExtend neMgrProtocolExtend)
    {
    	// Both the user name and the password must be present for either one to be applied. If one
    	// is blank, nothing changes.
    	if (DiscParamValidator.stringisNull(neMgrProtocolExtend.getNetworkUserName())
                || DiscParamValidator.stringisNull(neMgrProtocolExtend.getNetworkPassword())) {
            return false;
        }
        
        Boolean whetherModify = false;
        if (!mangementProtocol.getNetworkUserName().equals(
                                                            StringEscapeUtils.unescapeHtml(neMgrProtocolExtend.getNetworkUserName())))
        {
            // The length limit is checked on the unescaped text, so a value like "a&amp;b" counts
            // as 3 characters, not 7.
            checkStringLength(StringEscapeUtils.unescapeHtml(neMgrProtocolExtend.getNetworkUserName()),
                              MAX_USERNAME_LENGTH);
            mangementProtocol.setNetworkUserName(StringEscapeUtils.unescapeHtml(neMgrProtocolExtend.getNetworkUserName()));
            whetherModify = true;
        }
        
        // Same flow as the user name, but with the shorter password limit. An over-long value
        // throws instead of being skipped.
        if (!mangementProtocol.getNetworkPassword().equals(
                                                            StringEscapeUtils.unescapeHtml(neMgrProtocolExtend.getNetworkPassword())))
        {
            checkStringLength(StringEscapeUtils.unescapeHtml(neMgrProtocolExtend.getNetworkPassword()),
                              MAX_PWD_LENGTH);
            mangementProtocol.setNetworkPassword(StringEscapeUtils.unescapeHtml(neMgrProtocolExtend.getNetworkPassword()));
            whetherModify = true;
        }
        return whetherModify;
    }

    /**
     * 通过管理对象Id查询vCenter
     *
     * @param moId 管理对象Id
     * @return VsphereCenter对象
     */
    private VsphereCenter getVcenterByMoId(long moId)
    {
        VsphereCenter vcenter =
                (VsphereCenter) CommonDAOLocator.getMoDao().getMo(VsphereCenter.class,"moId",moId);
        return vcenter;
    }

    /**
     * 更新网管参数后提交任务，移除vCenter的已有连接
     *
     * @param uuid vCenter的uuid
     */
    private void summitUpdateConnectionTask(final String uuid)
    {
        // Removal runs asynchronously, so updateMgrProtocol returns before the cached connection
        // is actually gone.
        ExecutionService.submitTask(new Runnable()
        {
            
            @Override
            public void run()
            {
                VmwareConnectionManager.getInstance().removeVmwareConnection(uuid);
            }
        });
    }
    
    private void saveOrUpdateDrVsphereCenter(VsphereCenter vc){
        // Finds DR records with the vCenter's serial number that belong to sites of site type 0.
        // Only the first match is updated.
        @SuppressWarnings("unchecked")
        List<DrVsphereCenter> resources = CommonDAOLocator.getBaseDao().getHibernateTemplate().find(
                "from DrVsphereCenter where deviceSn = ? and siteId in (select siteId from Site where siteType = 0)",
                new Object[] {vc.getSn() });

        if (!VerifyUtil.isEmpty(resources)) {
            DrVsphereCenter drVcenter = resources.get(0);
            // The status is stored as text, converted by string concatenation.
            drVcenter.setStatus(vc.getStatus() + "");
            drVcenter.setVersion(vc.getVersion());
            drVcenter.setName(vc.getName());
            // The DR record takes the link IP, which verifyIPAndUpdate has just set to the new
            // address.
            drVcenter.setIpAddress(vc.getLinkIp());
            CommonDAOLocator.getBaseDao().getHibernateTemplate().saveOrUpdate(drVcenter);
        }
    }

}
