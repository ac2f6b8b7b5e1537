/*
 * Validates and applies edits to the stored management protocol (IP, port and login) of a
 * VsphereCenter resource. validate checks submitted form values and throws LegoCheckedException on
 * bad input. updateMgrProtocol loads the VsphereCenter and its stored NeMgrProtocolExtend by mo
 * id, then merges any changed IP, port or credentials into the stored object. An IP change also
 * persists the center and its matching DrVsphereCenter. Any change saves the protocol and submits
 * a background task that removes the cached connection for the center's uuid; submitted values are
 * HTML-unescaped with unescapeHtml4 before they are compared or stored.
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

import org.apache.commons.text.StringEscapeUtils;

public class VsphereResourceManager implements IResourceManager {
	
	
	/**
	 * Upper bound for the port in verifyPortAndUpdate, which accepts only the range 1 to 65535.
	 */
	private static final long MAXPORTVALUE = 65535L;
	
	/**
	 * Length cap for the user name, checked in varifyDiscParams on validation and in
	 * checkStringLength on update.
	 */
	private static final int MAX_USERNAME_LENGTH = 255;
	
	/**
	 * Length cap for the password, checked at the same two places as the user name.
	 */
	private static final int MAX_PWD_LENGTH = 64;
	
	private static final Log logger = LogFactory.getInstance(VsphereDiscoveryServiceImpl.class);

	
	/**
	 * Locates the protocol service on every call and returns its findByMoId result unchecked, so
	 * the caller may receive null.
	 */
	public NeMgrProtocolExtend getMgrProtocol(Long id) {
		IManagementProtocolService localIManagementProtocolService = (IManagementProtocolService) ServiceLocator
				.getInstance().getService(IManagementProtocolService.class);
		NeMgrProtocolExtend autoSaveView = localIManagementProtocolService
				.findByMoId(id);
		return autoSaveView;
	}

	
	@Override
	public void validate(NeMgrProtocolExtend view) {
		
		// An empty IP skips the check, so a blank address passes validation; otherwise the
		// unescaped value must satisfy checkDrmIpParam.
		if(!CommUtil.isNullStr(view.getNetworkIpAddress()) && !CommUtil.checkDrmIpParam(StringEscapeUtils.unescapeHtml4(view.getNetworkIpAddress()))){
			logger.error("ip format error:" + view.getNetworkIpAddress(), 90160758786989L);
			throw new LegoCheckedException(1073947393L, "ip format error");
		}
		boolean verifyPageInfo  = false;
		// The port is read from the extend-params map, so getExtendParams must not be null here.
		verifyPageInfo = this.varifyDiscParams(view.getNetworkUserName(), view.getNetworkPassword(), (String)view.getExtendParams().get("port"));
		if (!verifyPageInfo) {			
			throw new LegoCheckedException(1073947393L, "uname, pwd, port format error");
		}
	}
	
	/**
	 * Returns false rather than throwing so that validate raises a single combined error. Checks
	 * run in this order: emptiness, length, port syntax. Lengths are measured on the raw, possibly
	 * escaped strings, so "&amp;" counts as five characters.
	 */
	private boolean varifyDiscParams(String userName,String pwd,String port){
        if (DiscParamValidator.stringisNull(userName) || DiscParamValidator.stringisNull(pwd) || VerifyUtil.isEmpty(port)) {
            logger.error("userName, pwd or port is empty.", 90160758786989L);
            return false;
        }
        if (userName.length() > MAX_USERNAME_LENGTH || pwd.length() > MAX_PWD_LENGTH) {
        	logger.error("userName or pwd is more than max length.", 90160758786989L);
            return false;
        }
        // checkDrmPortParam can either return false or throw; both outcomes map to false.
        try {
	        if(!CommUtil.checkDrmPortParam(port)){
	        	return false;
			}
        } catch (Exception e) {
        	logger.error("check port is error . parm:" + port + ExceptionUtil.getErrorMessage(e), 90160758786989L);
			return false;
		}
        return true;
	}
	
	
	@Override
	public void updateMgrProtocol(NeMgrProtocolExtend view) {
		long moId = view.getMoId();
		VsphereCenter vcenter = getVcenterByMoId(moId);
		// A missing center aborts before anything has been modified.
		if (vcenter == null) {
			VsphereResourceManager.logger
					.error("vCenter with mo Id(" + moId + ")'NeMgrProtocolExtend dosen't exist.Failed to update.", 90160758786989L);
			throw new LegoCheckedException(1073947393L);
		}
		
		String uuid = vcenter.getUuid();
		IManagementProtocolService protocolService = (IManagementProtocolService) ServiceLocator
				.getInstance().getService(IManagementProtocolService.class);
		NeMgrProtocolExtend mangementProtocolExtend = protocolService
				.findByMoId(moId);
		if (null == mangementProtocolExtend) {
			VsphereResourceManager.logger
					.error("vCenter(" + uuid + ")'NeMgrProtocolExtend dosen't exist.Failed to update.", 90160758786989L);
			throw new LegoCheckedException(201L);
		}
		// This is the stored object's own map; verifyPortAndUpdate writes the new port into it,
		// and the map is set back before the update call.
		Map<String, String> mangementProtocolMap = mangementProtocolExtend
				.getExtendParams();
		boolean isIPChanged = false;
		// An IP change persists the VsphereCenter and syncs DrVsphereCenter right away, before the
		// protocol record itself is saved.
		if (verifyIPAndUpdate(mangementProtocolExtend, view, vcenter)) {
			isIPChanged = true;
			CommonDAOLocator.getBaseDao().getHibernateTemplate()
					.saveOrUpdate(vcenter);
			saveOrUpdateDrVsphereCenter(vcenter);
		}
		// evaluate both so a port change does not skip the login info update
		boolean isPortChanged = verifyPortAndUpdate(mangementProtocolMap, view);
		boolean isLoginInfoChanged = verifyLoginInfoAndUpdate(mangementProtocolExtend, view);
		// The protocol is saved and the cached connection dropped only when at least one of the
		// three fields changed.
		if (isPortChanged
				|| isLoginInfoChanged
				|| isIPChanged) {
			mangementProtocolExtend.setExtendParams(mangementProtocolMap);
			protocolService.update(mangementProtocolExtend);
			summitUpdateConnectionTask(uuid);
		}
	}

	
	@Override
	public String getResourceType() {
		return "ism.drm.deviceType.drvsphere.mainType";
	}
	
	
	/**
	 * Throws, rather than returning a flag, when the value is null or empty or longer than length,
	 * so an invalid credential aborts the update.
	 */
	private void checkStringLength(String value, int length){
        if(DiscParamValidator.stringisNull(value)){
        	throw new LegoCheckedException(1073947393L);
        }
        if(value.length() > length){
        	throw new LegoCheckedException(1073947393L);
        }
	}
	
	
	/**
	 * An empty new IP means keep the current one. A differing unescaped IP is written to the
	 * protocol and to both ipAddress and linkIp of the center. oldIP must be non-null for the
	 * comparison.
	 */
	private boolean verifyIPAndUpdate(NeMgrProtocolExtend oldMgrProtocolExtend, NeMgrProtocolExtend newMgrProtocolExtend, VsphereCenter vc) {
		boolean whetherModify = false;
		String newIP = StringEscapeUtils.unescapeHtml4(newMgrProtocolExtend.getNetworkIpAddress());
		String oldIP = oldMgrProtocolExtend.getNetworkIpAddress();
		if ((!CommUtil.isNullStr(newIP)) && (!oldIP.equals(newIP))) {
			oldMgrProtocolExtend.setNetworkIpAddress(newIP);
			vc.setIpAddress(newIP);
			vc.setLinkIp(newIP);
			whetherModify = true;
		}
		return whetherModify;
	}
	
	
	/**
	 * Updates the port only when the stored map already holds "port" and the unescaped new value
	 * differs. Example: stored "443", new "8443" parses to 8443, which is in range, so "8443" is
	 * stored and true is returned. A new value of "0" fails the range test and returns false.
	 */
	private boolean verifyPortAndUpdate(Map<String, String> existningExtendParam, NeMgrProtocolExtend newMgrProtocolExtend) {
		boolean whetherModify = false;
		String existingPort = existningExtendParam.containsKey("port") ? (String)existningExtendParam.get("port") : null;
		
		Map<String, String> newExternParamMap = newMgrProtocolExtend.getExtendParams();
		String newPort = newExternParamMap != null? newExternParamMap.get("port"): "";
		if ((null != existingPort)&&(!existingPort.equals(StringEscapeUtils.unescapeHtml4(newPort)))) {
			CommUtil.checkDrmPortParam(newPort);
					long val = NumberUtil.parseLong(newPort);
					if (val > 0L && val <= MAXPORTVALUE) {
						existningExtendParam.put("port", StringEscapeUtils.unescapeHtml4(newPort));
						whetherModify = true;
					}
		}
		return whetherModify;
	}
	
	
	/**
	 * Both the new user name and password must be non-blank, otherwise nothing changes even if one
	 * differs. Each field is compared after unescaping and length-checked only when it changed.
	 */
	private boolean verifyLoginInfoAndUpdate(NeMgrProtocolExtend oldMgrProtocolExtend, NeMgrProtocolExtend newMgrProtocolExtend) {
		if (DiscParamValidator.stringisNull(newMgrProtocolExtend.getNetworkUserName()) || DiscParamValidator.stringisNull(newMgrProtocolExtend.getNetworkPassword())) {
			return false;
		}
		
		Boolean whetherModify = false;
		if (!oldMgrProtocolExtend.getNetworkUserName().equals(StringEscapeUtils.unescapeHtml4(newMgrProtocolExtend.getNetworkUserName()))) {
			checkStringLength(StringEscapeUtils.unescapeHtml4(newMgrProtocolExtend.getNetworkUserName()), MAX_USERNAME_LENGTH);
			oldMgrProtocolExtend.setNetworkUserName(StringEscapeUtils.unescapeHtml4(newMgrProtocolExtend.getNetworkUserName()));
			whetherModify = true;
		}
		
		if (!oldMgrProtocolExtend.getNetworkPassword().equals(StringEscapeUtils.unescapeHtml4(newMgrProtocolExtend.getNetworkPassword()))) {
			checkStringLength(StringEscapeUtils.unescapeHtml4(newMgrProtocolExtend.getNetworkPassword()), MAX_PWD_LENGTH);
			oldMgrProtocolExtend.setNetworkPassword(StringEscapeUtils.unescapeHtml4(newMgrProtocolExtend.getNetworkPassword()));
			whetherModify = true;
		}
		return whetherModify;
	}
	
	
	/**
	 * Returns null when no VsphereCenter has this moId.
	 */
	private VsphereCenter getVcenterByMoId(long moId) {
		VsphereCenter vc = (VsphereCenter) CommonDAOLocator.getMoDao().getMo(
				VsphereCenter.class, "moId", Long.valueOf(moId));
		return vc;
	}

	/**
	 * The removal runs on an ExecutionService thread, so updateMgrProtocol returns without waiting
	 * for it.
	 */
	private void summitUpdateConnectionTask(final String uuid) {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				VmwareConnectionManager.getInstance().removeVmwareConnection(uuid);
			}
		};
		ExecutionService.submitTask(task);
	}
	
	/**
	 * Copies status, version, name and link IP onto the first DrVsphereCenter that has the same
	 * deviceSn and belongs to a site with siteType 0. With no match nothing is written. Status is
	 * stored as a string by concatenation, e.g. 1 becomes "1".
	 */
	private void saveOrUpdateDrVsphereCenter(VsphereCenter vc) {
		String hql = "from DrVsphereCenter where deviceSn = ? and siteId in (select siteId from Site where siteType = 0)";
		List<DrVsphereCenter> drvCenterList = CommonDAOLocator.getBaseDao().getHibernateTemplate().find(hql, new Object[]{vc.getSn()});
		if (!VerifyUtil.isEmpty(drvCenterList)) {
			DrVsphereCenter drVsphereCenter = drvCenterList.get(0);
			drVsphereCenter.setStatus(vc.getStatus() + "");
			drVsphereCenter.setVersion(vc.getVersion());
			drVsphereCenter.setName(vc.getName());
			drVsphereCenter.setIpAddress(vc.getLinkIp());
			CommonDAOLocator.getBaseDao().getHibernateTemplate().saveOrUpdate(drVsphereCenter);
		}
	}
	
}
