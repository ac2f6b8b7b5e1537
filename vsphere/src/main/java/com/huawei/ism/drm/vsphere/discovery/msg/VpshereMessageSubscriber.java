/*
 * Subscribes to message-center notifications about vSphere center resources and mirrors them onto
 * the matching DR resource records. The constructor registers the subscriber, getTypes declares
 * the topic and code pairs, and onMessage sends each Map payload either to deleting DR records or
 * to updating their status. Both paths look up the DR record by the center's serial number in the
 * local site. They skip objects that are not vSphere centers or that have no DR record. A non-zero
 * status also refreshes protection groups, whose ids come from a native SQL query on a separately
 * opened Hibernate session.
 */
package com.huawei.ism.drm.vsphere.discovery.msg;

import com.huawei.ism.base.sdk.model.NetworkEntity;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.base.util.DBOperationUtil;
import com.huawei.ism.drm.site.resource.sdk.service.IResourceService;
import com.huawei.ism.drm.util.CommUtil;
import com.huawei.ism.drm.virtualization.sdk.service.IProtectGroupRefreshDelegate;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnectionManager;
import com.huawei.ism.drm.vsphere.sdk.model.DrVsphereCenter;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereCenter;
import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;
import com.huawei.lego.comm.internal.jms.IMessageCenter;
import com.huawei.lego.comm.internal.jms.MessageRegister;
import com.huawei.lego.comm.internal.jms.MessageTaskManager;
import com.huawei.lego.comm.internal.jms.MessageTopic;
import com.huawei.lego.comm.internal.jms.MessageUnit;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Session;
import org.hibernate.query.Query;
import org.springframework.orm.hibernate5.HibernateTemplate;

public class VpshereMessageSubscriber extends MessageTaskManager {
    private final Log logger = LogFactory.getInstance(VpshereMessageSubscriber.class);

	/**
	 * The subscriber registers itself with the given message center while it is being built, so
	 * whoever creates it needs no separate registration call.
	 */
	public VpshereMessageSubscriber(IMessageCenter msgCenter) {
		msgCenter.addSubscriberTo(this);
	}
	
	@Override
	public MessageRegister[] getTypes()
	{
		// Index 0 takes DATA code 105 and index 1 takes COMMAND codes 109 and 110. onMessage
		// checks these same pairs when routing, so both places must change together.
		MessageRegister[] mrs = MessageRegister.getMessageRegisters(2);

		mrs[0].setMessageTopic(MessageTopic.DATA);
		mrs[0].addMessageCode(105L);
		
		mrs[1].setMessageTopic(MessageTopic.COMMAND);
		mrs[1].addMessageCode(109L);
		mrs[1].addMessageCode(110L);

		return mrs;
	}

	@Override
	public void onMessage(MessageUnit mu) {
		Object msg = mu.getObj();
		// Payloads that are null or are not a Map are dropped silently, before the code is
		// checked.
		if (null == msg || !(msg instanceof Map))
		{
			return;
		}
		
		long msgType = mu.getCmdcode();
		
		// Both topic and code must match: a DATA message with code 109, for example, falls through
		// to the error log rather than reaching the status update.
		if (MessageTopic.DATA.equals(mu.getMt()) && 105L == msgType) {
			deleteResource(msg);
		} else if (MessageTopic.COMMAND.equals(mu.getMt()) && (109L == msgType || 110L == msgType)){
			updateResourceStatus(msg);
		} else {
			logger.error("Message was not subscribed, msgType: " + msgType, 90160758786876L);
		}
	}
	
	/**
	 * The method handles delete resource.
	 * @param msg
	 */
	@SuppressWarnings("unchecked")
    private void deleteResource(Object msg) {
		// The payload maps object ids to managed objects. Only its values are read, and each one
		// is checked by type rather than trusting the cast.
		Map<Long, ManagedObject> objs = (Map<Long, ManagedObject>)msg;
		for (Object obj : objs.values()) {
			if (!(obj instanceof VsphereCenter)) {
				continue;
			}
			
			//delete resource
			NetworkEntity ne = (NetworkEntity)obj;
			// The DR record is found by the center's serial number under the same main type key
			// that VSphereTypeFilter reports.
			DrVsphereCenter drResource = (DrVsphereCenter) ((IResourceService) ServiceLocator.getInstance().getService(IResourceService.class)).getDrResourceBySnInLocalSite(
				    ne.getSn() , "ism.drm.deviceType.drvsphere.mainType");
			if (null == drResource) {
				continue;
			}
			logger.warn("resource(" + ne.getName() + ") is used.", 90160758786989L);
			// The DR record is deleted before the cached connection is removed. The connection is
			// keyed by the center's uuid, not by its serial number.
			CommonDAOLocator.getBaseDao().getHibernateTemplate().delete(drResource);
			
			//remove connection
			String uuid = ne.getUuid();
			VmwareConnectionManager.getInstance().removeVmwareConnection(uuid);
		}
	}
	
	/**
	 * The method handles update resource status.
	 * @param msg
	 */
	@SuppressWarnings("unchecked")
    private void updateResourceStatus(Object msg) {
		// Here the payload maps managed object ids to integer status codes, so each key is first
		// resolved through the object DAO.
		Map<Long, Integer> objs = (Map<Long, Integer>)msg;
		for (Map.Entry<Long, Integer> entry : objs.entrySet()) {
			ManagedObject mObject = (ManagedObject) CommonDAOLocator.getMoDao().get(entry.getKey());
			if (null == mObject || !(mObject instanceof VsphereCenter)) {
				continue;
			}
			
			//update resource
			DrVsphereCenter drResource = (DrVsphereCenter) ((IResourceService) ServiceLocator.getInstance().getService(IResourceService.class)).getDrResourceBySnInLocalSite(
				    ((NetworkEntity) mObject).getSn() , "ism.drm.deviceType.drvsphere.mainType");
			if (null == drResource) {
				continue;
			}
			// The status is stored as the integer's decimal text, so 2 becomes "2".
			drResource.setStatus(String.valueOf(entry.getValue()));
			CommonDAOLocator.getBaseDao().getHibernateTemplate().saveOrUpdate(drResource);
			// Only a non-zero status refreshes protection groups: {id→0} just stores "0", while
			// {id→2} stores "2" and then refreshes the groups keyed by the record's device serial
			// number.
			if (0 != entry.getValue()) {
				refreshProtectgroupStatus(drResource.getDeviceSn());
			}
		}
	}
	
	/**
	 * The method handles refresh ProtectGroup status.
	 * @param uuid resource id
	 */
	private void refreshProtectgroupStatus(String uuid) {
		// Collects the ids of protection groups whose provider serial matches and hands them to
		// the delegate as the set to force-refresh. If no delegate is found, nothing is refreshed.
		Set<String> forceRefreshSet = queryPgsByVcenterId(uuid);
		IProtectGroupRefreshDelegate delegate = (IProtectGroupRefreshDelegate)ServiceLocator.getInstance().getService(IProtectGroupRefreshDelegate.class);
		if (null != delegate) {
			try {
				delegate.refreshProtectGroup(uuid, forceRefreshSet);
			} catch (LegoCheckedException e) {
				// Refresh failures are logged and not rethrown, so the loop goes on with the
				// remaining status entries.
				logger.error("refresh ProtectGroup error, pguuids: %s", e, forceRefreshSet);
			} catch (Exception e) {
				logger.error("refresh ProtectGroup error, pguuids: %s, error: %s", forceRefreshSet, ExceptionUtil.getErrorMessage(e));
			}
		}
	}
	
	/**
	 * The method handles query protect group info.
	 * @param uuid resource id
	 * @return set of protect group is for refresh status
	 */
	private Set<String> queryPgsByVcenterId(String uuid) {
		Session session = null;
		// The set starts empty and is returned as is when the query fails, so callers get an empty
		// set rather than an exception.
		Set<String> forceRefreshSet = new HashSet<String>();
		try {
			session = getHibernateSession();
			// Native SQL against the protection group table, with the serial number bound as a
			// named parameter.
			String strSQL = "select pg.PGID from ti_protectgroup pg where pg.PGPROVIDERSN=:poProviderSN";
			Query query = session.createSQLQuery(strSQL);
			query.setString("poProviderSN", uuid);
			@SuppressWarnings("unchecked")
            List<Object> results = query.list();
            for (Object object : results) {
            	// A single-column select gives each row as the value itself, not as an array.
        		Object[] values = object instanceof Object[] ? (Object[]) object : new Object[] {object};
        		if (1 != values.length) {
        			continue;
        		}
        		forceRefreshSet.add(CommUtil.convertToString(values[0]));
			}
		} catch (Exception e) {
			logger.error("Querying Protectgroup failed, poProviderSN: %s, error: %s", uuid, ExceptionUtil
                .getErrorMessage(e));
		} finally {
			// The session is opened directly rather than taken from a transaction, so it is closed
			// in finally on both success and failure.
			DBOperationUtil.closeSession(session);
		}
		
		return forceRefreshSet;
	}

	/**
	 * The method handles get hibernate session.
	 * @return Session
	 */
	private Session getHibernateSession() {
		@SuppressWarnings("deprecation")
		HibernateTemplate template = CommonDAOLocator.getBaseDao().getHibernateTemplate();

		// openSession creates a new session outside the template's own session handling. The
		// caller owns this session and must close it.
		Session session = template.getSessionFactory().openSession();

		return session;
	}
}
