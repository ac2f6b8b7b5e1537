/*
 * Saves a discovered VsphereCenter and its related records as one step of a discovery processor
 * chain. It reads the VsphereCenter, the protocol record and the action type from the shared
 * AbstractContext. process first sets the type fields on the VsphereCenter and stores its managed
 * object tree. On a "register" action it then saves or updates the protocol record and grants the
 * operator authority; on any other action it runs the device status action. It then replaces this
 * VsphereCenter's VmDataStore rows and refreshes protected-object and host-storage names, each in
 * its own Hibernate session, and errors in either step are logged rather than passed out of
 * process.
 */
package com.huawei.ism.drm.vsphere.discovery.processer;

import com.huawei.ism.base.sdk.model.NeMgrProtocolExtend;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.cbb.discover.framework.AbstractContext;
import com.huawei.ism.cbb.discover.framework.IProcessor;
import com.huawei.ism.cbb.discover.sdk.service.INeMgrProtocolExtendService;
import com.huawei.ism.cbb.discover.util.DiscoverUtil;
import com.huawei.ism.cbb.mediation.status.DefaultOnlineToOfflineStatus;
import com.huawei.ism.cbb.mediation.status.GlobalDeviceStatus;
import com.huawei.ism.cbb.mediation.status.Istatus;
import com.huawei.ism.drm.base.util.DBOperationUtil;
import com.huawei.ism.drm.vsphere.sdk.model.VmDataStore;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereCenter;
import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.query.Query;

public class SaveProcessor implements IProcessor
{
    private static final Log logger = LogFactory.getInstance(SaveProcessor.class);

    @Override
    public void clean(AbstractContext context)
    {
    }

    @Override
    public String getName()
    {
        return SaveProcessor.class.getName();
    }

    @Override
    public void postProcess(AbstractContext context)
    {
    }

    @Override
    public boolean process(AbstractContext context)
    {
        // extend and vc are required, but action may be null, in which case it is handled like any
        // non-register action and the else branch runs.
        NeMgrProtocolExtend extend = (NeMgrProtocolExtend) context
                .getAttribute("NeMgrProtocolExtend");
        VsphereCenter vc = (VsphereCenter) context
                .getAttribute("vCenterObj");
        String action = (String) context
                .getAttribute("DiscoveryType");
        
        // Without either object nothing has been written yet, and false is returned.
        if (null == vc || null == extend)
        {
            return false;
        }
        
        // The type and model values are set before the save so the stored object carries them;
        // "Dr_Vsphere" is the same device type string TrapRegisterProcessor uses to look up its
        // poll and ping templates.
        vc.setMainType("ism.drm.deviceType.drvsphere.mainType");
        vc.setSubType("ism.drm.deviceType.drvsphere.subType");
        vc.setProductModel("Dr_Vsphere");

        Map<Long, Long> result = new HashMap<Long, Long>();
        try
        {
            CommonDAOLocator.getMoDao().addMoAndSubMoWithoutMsg(vc, result);
            
            if ("register".equals(action))
            {
                INeMgrProtocolExtendService neMgr = (INeMgrProtocolExtendService)ServiceLocator.getInstance().getService(INeMgrProtocolExtendService.class);
                
                // A protocol record that already exists for this MO is updated in place with the
                // new params, address, user name and password, so registering again keeps one
                // record per MO; otherwise the context's record is bound to the MO id and saved.
                NeMgrProtocolExtend existNe = neMgr.findByMoId(vc.getMoId());
                if (null != existNe)
                {
                    existNe.setExtendParams(extend.getExtendParams());
                    existNe.setNetworkIpAddress(extend.getNetworkIpAddress());
                    existNe.setNetworkUserName(extend.getNetworkUserName());
                    existNe.setNetworkPassword(extend.getNetworkPassword());
                    neMgr.update(existNe);
                }
                else
                {
                    extend.setMoId(vc.getMoId());
                    neMgr.save(extend);
                }
                // OperatorId comes from the same context and names the user who is granted
                // authority on the newly registered device.
                Long userId = (Long) context.getAttribute("OperatorId");
                DiscoverUtil.grantUserNeAuthority(vc, userId);
            }
            else
            {
                // On a non-register run, the status object is looked up by the device UUID with
                // DefaultOnlineToOfflineStatus, and doAction is then called on it with 0.
                Istatus devStatus = GlobalDeviceStatus.getStatus(vc.getUuid(),
                        DefaultOnlineToOfflineStatus.class);
                devStatus.doAction(vc, 0);
            }
        }
        catch (Exception e)
        {
            // Save failures go to rethrowException together with the device IP; the datastore and
            // name updates below run only if that call returns.
            ExceptionUtil.rethrowException(e, "save vcenter error:" + vc.getIpAddress(), -1L, null, logger);
        }
        
        // This separate try means a datastore failure is only logged and does not keep process
        // from returning true.
        try
        {
            // The set is cast without a check; an empty set makes updateVMStorageInfo return
            // before it touches the database.
            Set<VmDataStore> vmDataStores = (Set<VmDataStore>)context.getAttribute("vmDataStoreObj");

            updateVMStorageInfo(vmDataStores, vc.getUuid());
        }
        catch (Exception e)
        {
            logger.error("update dsg error." + ExceptionUtil.getErrorMessage(e),
                    90160758786989L);
        }
        
        // This call sits outside any try because updateProtectObjectInfo catches its own
        // exceptions.
        updateProtectObjectInfo(vc.getUuid());
        
        return true;
    }
    
    /**
     * Runs two independent name updates on one session, and each commits its own transaction. If
     * the second update fails after the first has committed, only the second is rolled back.
     */
    private void updateProtectObjectInfo(String vcenterUuid)
    {
        Session session = null;
        try
        {
            session = CommonDAOLocator.getBaseDao().getHibernateTemplate().getSessionFactory().openSession();
            
            // This query runs through the base DAO rather than the opened session; TOP_MO_UUID
            // ties each VM to the VsphereCenter whose UUID is passed in.
            String hql = "from ManagedObject where discriminator like 'VsphereVirtualMachine' and TOP_MO_UUID=?";
            @SuppressWarnings("unchecked")
            List<ManagedObject> mos = CommonDAOLocator.getBaseDao().find(hql, new Object[]{vcenterUuid});
            
            if (mos != null && mos.size() != 0)
            {
                Transaction transaction = session.beginTransaction();
                
                String updateClause = "UPDATE ti_protectobject SET PONAME = ? WHERE MOUUID = ?";
                // One statement is reused, and each loop pass rebinds both parameters and executes
                // it, so N VMs mean N updates inside a single transaction.
                Query query = session.createSQLQuery(updateClause);
                
                for (ManagedObject managedObject : mos)
                {
                    query.setString(0, managedObject.getName()).setString(1,managedObject.getUuid());
                    query.executeUpdate();
                }
                
                transaction.commit();
            }

            // Sync datastore names onto host storage resources by LUN WWN
            String sql = "select dsmo.name, disk.storagewwn from ti_vs_datastorediskinfo disk, t_managedobject diskmo, t_managedobject dsmo where disk.mo_id = diskmo.moid and diskmo.parent_id = dsmo.moid and disk.storagewwn <> 'UNKNOWN';";
            // Each row is [datastore name, storage WWN]. The query has no VsphereCenter filter, so
            // every known datastore disk is synced.
            List<Object[]> list=session.createSQLQuery(sql).list();
            if (list != null && list.size() != 0)
            {
                Transaction transaction = session.beginTransaction();
                
                // LOWER on both sides matches WWNs regardless of case; for example, a stored
                // "6A0B" matches a found "6a0b".
                String updateClause = "UPDATE ti_hoststorageresource SET DEVNAME = ? WHERE LOWER(LUNWWN) = LOWER(?)";
                Query query = session.createSQLQuery(updateClause);
                
                for(Object[] obj:list)
                {
                    query.setString(0, obj[0].toString()).setString(1, obj[1].toString());
                    query.executeUpdate();
                }
                
                transaction.commit();
            }
        }
        catch (Exception e)
        {
            // The failure is logged and not rethrown, so process still returns true.
            DBOperationUtil.rollbackSession(session);
            logger.error("excute procedure error." + ExceptionUtil.getErrorMessage(e),
                    90160758786989L);
        }
        finally
        {
            DBOperationUtil.closeSession(session);
        }
    }

    /**
     * Replaces this VsphereCenter's VmDataStore rows by deleting the old rows and then saving each
     * entry of infos, all in one transaction; on any exception, rollbackSession is called.
     */
    private void updateVMStorageInfo(Set<VmDataStore> infos, String vcUuid)
    {
        // An empty set returns before the delete, so the existing rows are kept.
        if(VerifyUtil.isEmpty(infos))
        {
            return;
        }
        
        Session session = null;
        Transaction tx = null;
        try
        {
            session = CommonDAOLocator.getBaseDao().getHibernateTemplate().getSessionFactory().openSession();
            tx = session.beginTransaction();
            
            Iterator<VmDataStore> iterator = infos.iterator();
            
            String hql = "delete from VmDataStore as vds where vds.id.vmUuid like :vCenteruuid";
            // This is a prefix match: with vcUuid "abc" the pattern becomes "abc%", which removes
            // rows for any VM UUID that begins with "abc".
            session.createQuery(hql).setString("vCenteruuid", vcUuid + "%").executeUpdate();
            
            while(iterator.hasNext())
            {
                VmDataStore vmDataStore = iterator.next();
                // Because the delete ran first, stored entries that are missing from this
                // discovery are not kept.
                session.saveOrUpdate(vmDataStore);
            }
            
            tx.commit();
        }
        catch (Exception e)
        {   
            DBOperationUtil.rollbackSession(session);
            // The error is logged here and not rethrown, so the catch in process never sees it.
            logger.error("failed to update VmDataStore.", e, 90160758786989L);
        }
        finally
        {
            DBOperationUtil.closeSession(session);
        }
    }

}
