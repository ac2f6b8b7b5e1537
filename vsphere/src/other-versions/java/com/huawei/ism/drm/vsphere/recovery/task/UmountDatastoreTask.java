/*
 * Parent task that unmounts every datastore listed under Target_Datastore in the context. It
 * builds one UmountDatastoreSubTask per datastore and sets them as its children. It saves itself
 * through IRecoveryProcessService, then runs them with executeSubProcessor. A null or empty list
 * counts as success with nothing to do.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryProcessService;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereDataStore;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <pre>
 *  卸载DataStore任务
 * </pre>
 */
public class UmountDatastoreTask extends BaseRecoveryProcessor
{
    
    private static final Log LOGGER = LogFactory.getInstance(UmountDatastoreTask.class);

    /**
     * 父任务开始执行
     *
     * {@inheritDoc}
     */
    protected boolean execute(RecoveryProcessorContext context)
    {
        //获取datastore
        List<VsphereDataStore> dataStoreList = context.getObjects("Target_Datastore", VsphereDataStore.class);
        // A null or empty list returns success, so plans without datastores pass this step.
        if(null == dataStoreList || dataStoreList.isEmpty())
        {
            LOGGER.info("Cannot find datastore from recovery context");
            return success();
        }
      //设置任务子任务关系
        Set<RecoveryProcessor> subTasks = createSubTask(context);
        // The children are attached and the processor is saved before any sub-task runs.
        this.setChildProc(subTasks);
        IRecoveryProcessService service = ServiceLocator.getInstance().getService(IRecoveryProcessService.class);
        service.updateRecoveryProcessor(this);
        return executeSubProcessor(context);
    }
    
    /**
     * 
     * <pre>
     * 构造子任务
     * </pre>
     *
     * @param context
     * @return
     */
    private Set<RecoveryProcessor> createSubTask(RecoveryProcessorContext context)
    {
        // The list is read from the context again; execute has already confirmed it is not empty.
        List<VsphereDataStore> dataStoreList = context.getObjects("Target_Datastore", VsphereDataStore.class);
        // A HashSet holds the sub-tasks, so their order in the set need not follow the list order.
        Set<RecoveryProcessor> subTasks = new HashSet<RecoveryProcessor>();
        for(VsphereDataStore dataStore : dataStoreList)
        {
            UmountDatastoreSubTask task = new UmountDatastoreSubTask(dataStore, this);
            subTasks.add(task);
        }
        return subTasks;
    }
    
}
