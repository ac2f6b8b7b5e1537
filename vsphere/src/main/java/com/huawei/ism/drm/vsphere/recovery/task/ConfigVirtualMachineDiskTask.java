/*
 * Rewrites a virtual machine's .vmx and .vmsd files so that source datastore identifiers point at
 * the target datastores, then deletes the VM's .vswp files. execute builds a source-to-target map
 * from sibling processors, either VsCreateNasDsSubProcessor or ConfigDatastoreSubTask depending on
 * the protect group. Each file is downloaded to a local temp file, its values are rewritten, and
 * it is stored and uploaded back to the same path. The .vmx is handled first; the .vmsd is skipped
 * if that fails, and .vswp deletion runs only when both succeed.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.util.RecoveryProcessUtil;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.DataStoreAction;
import com.huawei.ism.drm.vsphere.recovery.process.VsCreateNasDsSubProcessor;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereDataStore;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.ism.drm.vsphere.tools.VsphereCommUtil;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.LegoConfig;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class ConfigVirtualMachineDiskTask extends BaseRecoveryProcessor
{
    private static final long serialVersionUID = 6479708279012753060L;

    private static Log logger = LogFactory.getInstance(ConfigVirtualMachineDiskTask.class);

    /**
     * Added to a .vmx file when no key in it contains this text; .vmsd files never get it.
     */
    private static final String AUTO_ANSWER_KEY = "answer.msg.uuid.altered";

    /**
     * The double quotes are part of the stored value.
     */
    private static final String AUTO_ANSWER_VAULE = "\"I copied it\"";

    /**
     * Separator for the configured skip list, e.g. "a#@@#b" gives the keys "a" and "b".
     */
    private static final String SKIP_KEY_SPLIT = "#@@#";

    /**
     * Config key holding the skip list; it is looked up again for every property that is filtered.
     */
    private static final String SKIP_KEY_LIST = "skip.keys.vmx.list";

    /**
     * 恢复虚拟机
     */
    private VsphereVirtualMachine virtualMachine;

    /**
     * Key:source datastore ，Value：target datastore
     */
    private Map<String, String> datastoreUrlMap = new HashMap<>();

    /**
     * Being transient, this is null after deserialization; deleteVswpFile recreates it in that
     * case.
     */
    private transient DataStoreAction dataStoreAction = new DataStoreAction();

    public ConfigVirtualMachineDiskTask()
    {
        
    }

    public ConfigVirtualMachineDiskTask(VsphereVirtualMachine virtualMachine, RecoveryProcessor parentProc)
    {
        this.virtualMachine = virtualMachine;
        setParentProc(parentProc);
    }
    
    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        // On a rerun after a success, no file is touched again.
        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == getProcStatus())
        {
            logger.info("Last execution success.");
            return true;
        }
        updateProcessNameParams(new String[] {virtualMachine.getName()});
        
        // Must run before the file edits, because updateDatasotreUrl reads the field and not a
        // return value.
        datastoreUrlMap = getDatastoreUrlMap();
        
        // get vmx/vmsd full path
        String vmxPath = virtualMachine.getVmPath();
        // The path must contain a dot; e.g. "[ds1] vm/vm.vmx" gives "[ds1] vm/vm.vmsd".
        int lastDotIndex = vmxPath.lastIndexOf(".");
        String vmsdFilePath = vmxPath.substring(0, lastDotIndex) + ".vmsd";
        
        // update vmx/vmsd file
        if (modifyVmFile(context, vmxPath)
            && modifyVmFile(context, vmsdFilePath))
        {
            // A LegoCheckedException thrown here when the datastore is not found leaves execute as
            // an exception instead of through failure().
            deleteVswpFile();
            
            return success();
        }
        
        return failure();
    }

    /**
     * If the download fails, false is returned and no local or remote file is changed.
     */
    private boolean modifyVmFile(RecoveryProcessorContext context, String vmFilePath)
    {
        if (!downloadFile(context, vmFilePath))
        {
            logger.error("downloadFile error.vmFilePath:[%s]", vmFilePath);
            return false;
        }
        return updateDatasotreUrl(context, vmFilePath);
    }

    /**
     * 更新Datastore的url
     */
    private boolean updateDatasotreUrl(RecoveryProcessorContext context, String vmFilePath)
    {
        String fileName = VsphereCommUtil.getVmxFileName(vmFilePath);
        
        // This is the same local name that downloadFile wrote to, so the downloaded copy is what
        // gets parsed.
        String localFileName = getLocalFileName(fileName);
        
        // 获取vmx所有的属性
        List<AbstractMap.SimpleEntry<String, String>> properties = VsphereCommUtil.loadVmxFile(localFileName);
        // An empty or unreadable file counts as success, and nothing is uploaded.
        if (VerifyUtil.isEmpty(properties))
        {
            logger.info("Load vm file, name: %s, content: %s.", fileName, properties);
            return true;
        }
        
        boolean isConfigAutoResponse = false;
        // Every mapping is applied in turn to each value, so one value can be rewritten by several
        // mappings, in HashMap order. E.g. "/vmfs/volumes/aaa/vm.vmdk" with aaa→bbb becomes
        // "/vmfs/volumes/bbb/vm.vmdk". The auto-answer check sits inside the inner loop, so it
        // only runs when the map has entries.
        for (AbstractMap.SimpleEntry<String, String> entry : properties)
        {
            for (Map.Entry<String, String> data : datastoreUrlMap.entrySet())
            {
                // 为保证其他vmx都能正常修改，当某一个属性的vmx为空的时候，就记录该错误，继续修改其他的vmx。
                String value = entry.getValue();
                // A null value is logged and left as it is, so the other properties are still
                // rewritten.
                if (null == value)
                {
                    logger.error("The value[%s] of VMX config item[%s] is null", value, entry.getKey());
                    continue;
                }
                if (value.contains(data.getKey()))
                {
                    value = value.replace(data.getKey(), data.getValue());
                }
                entry.setValue(value);
    
                // 记录是否设置过提示消息自动回复
                if (entry.getKey().contains(AUTO_ANSWER_KEY))
                {
                    isConfigAutoResponse = true;
                }
            }
        }
        
        if (fileName.endsWith(".vmx") && !isConfigAutoResponse)
        {
            AbstractMap.SimpleEntry<String, String> entry =
                new AbstractMap.SimpleEntry<String, String>(AUTO_ANSWER_KEY, AUTO_ANSWER_VAULE);
            // Afterwards, keys on the skip list are dropped. distinct compares both key and value,
            // so only entries that are exact duplicates are removed.
            properties.add(entry);
        }
        
        // 过滤不合法的KeY值，去除重复的KEY值
        properties = properties.stream().filter((i) -> filterVmxByKey(i.getKey())).distinct().collect(Collectors.toList());
        // 存储vmx的属性到文件
        return VsphereCommUtil.storeProperties(properties, localFileName) && uploadFile(context, vmFilePath, localFileName);
    }

    /**
     * 过滤器，可以将不需要的vmx属性进行过滤
     */
    private boolean filterVmxByKey(String candidateKey)
    {
        // Returns true to keep the entry. A blank key, or a missing or blank skip list, keeps
        // every entry.
        String skipKeys = LegoConfig.getInstance().getKeyValue(SKIP_KEY_LIST);
        if (StringUtils.isBlank(candidateKey) || StringUtils.isBlank(skipKeys))
        {
            return true;
        }
        String[] keys = skipKeys.split(SKIP_KEY_SPLIT);
        candidateKey = candidateKey.trim();
        for (String key : keys)
        {
            // Keys are matched exactly after trimming both sides, case-sensitively.
            if (candidateKey.equals(key.trim()))
            {
                logger.info("The candidateKey be filter, hit the skip list %s", candidateKey);
                return false;
            }
        }
        return true;
    }

    /**
     * 获得源DataStore和目标Store的对应关系
     */
    protected Map<String, String> getDatastoreUrlMap()
    {
        List<RecoveryProcessor> processors;
        // Only one processor type is collected, so the map holds either NAS URL pairs or datastore
        // UUID pairs, never both.
        if (RecoveryProcessUtil.isProtectGroupUseNasFileSystem(getContextRef().getProtectGroup()))
        {
            processors = getRecoveryProcessors(getContextRef().getRecoveryPlan(),
                DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(getProcType()), VsCreateNasDsSubProcessor.class);
        }
        else
        {
            processors = getRecoveryProcessors(getContextRef().getRecoveryPlan(),
                DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(getProcType()), ConfigDatastoreSubTask.class);
        }
        for (RecoveryProcessor proc : processors)
        {
            String key = null;
            String value = null;
            if (proc instanceof ConfigDatastoreSubTask)
            {
                ConfigDatastoreSubTask configDsProc = (ConfigDatastoreSubTask)proc;
                key = configDsProc.getSourceDatastoreUuid();
                value = configDsProc.getTargetDatastoreUuid();
            }
            else if (proc instanceof VsCreateNasDsSubProcessor)
            {
                VsCreateNasDsSubProcessor nasDsSubProcessor = (VsCreateNasDsSubProcessor)proc;
                key = nasDsSubProcessor.getOldDataStoreUrl();
                key = key.substring("ds:///vmfs/volumes/".length(), key.length() - 1);
                value = nasDsSubProcessor.getNewDataStoreUrl();
                value = value.substring("ds:///vmfs/volumes/".length(), value.length() - 1);
            }
            
            logger.info("oldDatastoreUuid:[%s], newDatastoreUuid:[%s]", key, value);
            // A processor of neither type leaves both values null and is skipped. A source key
            // that appears again overwrites the earlier target.
            if (!VerifyUtil.isEmpty(key) && !VerifyUtil.isEmpty(value))
            {
                datastoreUrlMap.put(key, value);
            }
        }
        return datastoreUrlMap;
    }

    /**
     * 删除VSWP文件
     */
    private void deleteVswpFile()
    {
        // The target vCenter identifier comes from the shared context, as it does in downloadFile
        // and uploadFile.
        String vcenterUuid = (String)getContextRef().getAttribute("Target_vCenter");
        String dataStoreName = VsphereCommUtil.getDatastoreName(virtualMachine.getVmPath());
        // The datastore lookup uses a fresh DataStoreAction; the field is used only for listing
        // and deleting files.
        List<VsphereDataStore> dataStoreList = new DataStoreAction().queryAllDsWithoutValidate(vcenterUuid);
        VsphereDataStore dataStore = dataStoreList.stream()
            .filter((ds) -> dataStoreName.equals(ds.getName()))
            .findFirst()
            .orElse(null);
        // If no datastore has the name taken from the VM path, this throws with the code below
        // instead of returning.
        if (null == dataStore)
        {
            logger.error("Config lun or snapshot of rdm disk[%s], but dataStore cannot find.", dataStoreName);
            throw new LegoCheckedException(2117645L);
        }
        if (null == dataStoreAction)
        {
            dataStoreAction = new DataStoreAction();
        }
        List<String> list =
            dataStoreAction.listDatastoreFiles(vcenterUuid, dataStore.getDsMoId(), dataStoreName);
        // An empty listing ends the method with nothing deleted.
        if (VerifyUtil.isEmpty(list))
        {
            logger.error("vswp files is null. dataStoreName : [%s]", dataStoreName);
            return;
        }
        dataStoreAction.deleteDatastoreFiles(vcenterUuid, dataStore.getDsMoId(), getDeletePaths(list));
        logger.debug("delete vswp file success .");
    }

    /**
     * 获得所有的需要删除的vswp文件
     */
    private Set<String> getDeletePaths(List<String> fullFilePaths)
    {
        String vmxPath = virtualMachine.getVmPath();
        String vmFolderPrefix = VsphereCommUtil.getVmFolderPrefix(vmxPath);
        logger.debug("vmFolderName : [%s]", vmFolderPrefix);
        Set<String> deletePaths = new HashSet<>();
        for (String fullFilePath : fullFilePaths)
        {
            String folderPrefix = VsphereCommUtil.getVmFolderPrefix(fullFilePath);
            // Keeps only .vswp files whose folder prefix matches the VM's own folder, so swap
            // files of other VMs on the same datastore stay. The set collapses repeated paths.
            if (folderPrefix.equals(vmFolderPrefix) && fullFilePath.endsWith(".vswp"))
            {
                logger.debug("vswpPath : [%s]", fullFilePath);
                deletePaths.add(fullFilePath);
            }

        }
        return deletePaths;
    }

    /**
     * 下载文件到本地
     */
    private boolean downloadFile(RecoveryProcessorContext context, String vmxFilePath)
    {
        String vCenterUuid = (String)context.getAttribute("Target_vCenter");
        String dcName =
            (String)context.getRecoveryPlan().getGlobalSettings().get("VSDATACENTERNAME");
        logger.debug("Begin to backup vm(%s) config file from vCenter[%s] ,file path is %s and dataCenter Name is %s",
            virtualMachine.getName(), vCenterUuid, dcName, vmxFilePath);

        String fileName = VsphereCommUtil.getVmxFileName(vmxFilePath);
        
        String localFileName = getLocalFileName(fileName);
        
        // Returns the helper's result directly; the caller treats false as a failed file.
        return VsphereCommUtil.downloadVmxFile(vCenterUuid, dcName, vmxFilePath, localFileName);
    }

    /**
     * 上传文件到datastore
     */
    private boolean uploadFile(RecoveryProcessorContext context, String vmxFilePath, String localFileName)
    {
        String vCenterUuid = (String)context.getAttribute("Target_vCenter");
        String dcName =
            (String)context.getRecoveryPlan().getGlobalSettings().get("VSDATACENTERNAME");
        // Uploads to the same remote path the file was downloaded from, overwriting it.
        return VsphereCommUtil.uploadVmxFile(vCenterUuid, dcName, vmxFilePath, localFileName);
    }

    /**
     * 获取本机存放文件的全路径
     */
    private String getLocalFileName(String fileName)
    {
        // E.g. plan "p1", VM uuid "u1" and file "vm.vmx" give "Backup_p1_u1_vm.vmx.temp". The plan
        // and VM parts keep different plans and VMs from sharing a temp file. The name is
        // relative, so it resolves against the process working directory.
        StringBuilder sb = new StringBuilder();
        sb.append("Backup")
          .append("_")
          .append(getPlanId())
          .append("_")
          .append(virtualMachine.getUuid())
          .append("_")
          .append(fileName)
          .append(".")
          .append("temp");
        return sb.toString();
    }
}
