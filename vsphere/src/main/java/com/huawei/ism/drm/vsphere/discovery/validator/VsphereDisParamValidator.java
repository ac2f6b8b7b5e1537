/*
 * Checks the discovery parameters for this device type and reports pass or fail through a
 * DiscParamVilidateResult. validate reads username, password and port from the policy's parameter
 * map and the site id from its location, then runs the private field checks. It then looks the
 * site up through the service locator. Both failure paths set the same error code, and the site
 * check runs last, so it can turn a passing field check into a failure.
 */
package com.huawei.ism.drm.vsphere.discovery.validator;

import com.huawei.ism.cbb.util.DiscParamValidator;
import com.huawei.ism.drm.site.sdk.model.Site;
import com.huawei.ism.drm.site.sdk.service.ISiteService;
import com.huawei.ism.drm.util.CommUtil;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.lego.nem.discover.sdk.model.DiscParamVilidateResult;
import com.huawei.lego.nem.discover.sdk.model.DiscoveryPolicy;
import com.huawei.lego.nem.discover.sdk.service.IDisParamValidator;

/**
 * 发现配置参数校验器
 *
 */
public class VsphereDisParamValidator implements IDisParamValidator
{
    
    private static Log logger = LogFactory.getInstance(VsphereDisParamValidator.class);
    
    /**
     * Upper bound on username length in characters; a longer name makes varifyDiscParams return
     * false.
     */
    private static final int USERNAME_MAX_LENGTH = 255;
    
    /**
     * Upper bound on password length in characters, checked together with the username bound.
     */
    private static final int PWD_MAX_LENGTH = 64;
    
    /**
     * 获取validator的key
     * 
     * @return key 子类重写该方法可获取相关的key
     */
    public String getValidatorKey()
    {
        return "ism.drm.deviceType.drvsphere.mainType";
    }
    
    /**
     * 参数校验，参数合理性校验
     * 
     * @param policy 需要校验的参数
     * @return 校验结果
     */
    public DiscParamVilidateResult validate(DiscoveryPolicy policy)
    {
        DiscParamVilidateResult result = new DiscParamVilidateResult();
        String uName = (String)policy.getParamMap().get("username");
        String uPWD = (String)policy.getParamMap().get("password");
        String port = (String)policy.getParamMap().get("port");
        String siteId = policy.getLocation();

        // A field failure is recorded only when a site id is present; with a null location the
        // result starts as passed and the site lookup below decides.
        if (!varifyDiscParams(uName, uPWD, port) && null != siteId)
        {
            result.setResult(false);
            result.setErrorCode(2099466L);
        }
        else
        {
            result.setResult(true);
        }
        // 站点不存在或站点类型为1时校验不通过
        Site site = ((ISiteService)ServiceLocator.getInstance().getService(
                ISiteService.class)).getSiteById(siteId);
        // This check always runs, even after a field failure, so a missing site or a site of type
        // 1 fails the result with the same code as the field checks.
        if ((null == site) || (1 == site.getSiteType()))
        {
            result.setResult(false);
            result.setErrorCode(2099466L);
        }
        return result;
    }
    
    /**
     * 接口相关参数校验
     * 
     * @param userName 用户名
     * @param pwd 密码
     * @param port 端口
     * @return 校验是否通过
     */
    private boolean varifyDiscParams(String userName, String pwd, String port)
    {
        
        // Empty username, password or port fails first, so the length tests below only see values
        // these checks accepted.
        if (DiscParamValidator.stringisNull(userName) || DiscParamValidator.stringisNull(pwd)
                || VerifyUtil.isEmpty(port))
        {
            logger.error("userName, pwd or port is empty.", 90160758786989L);
            return false;
        }
        
        // Example: a 65-character password fails here, while a 64-character one goes on to the
        // port check.
        if (userName.length() > USERNAME_MAX_LENGTH || pwd.length() > PWD_MAX_LENGTH)
        {
            logger.error("userName or pwd is more than max length.",
                    90160758786989L);
            return false;
        }
        
        try
        {
            // Whether the port string is valid is decided by CommUtil.checkDrmPortParam; any
            // exception it throws is logged with the port value and counted as invalid.
            return CommUtil.checkDrmPortParam(port);
        }
        catch (Exception e)
        {
            logger.error("check port is error . parm:" + port + ExceptionUtil.getErrorMessage(e),
                    90160758786989L);
            return false;
        }
        
    }
}
