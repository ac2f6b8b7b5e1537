/*
 * Rewrites a recovered virtual machine's .vmsd and .vmx files so that their disk, swap and
 * snapshot paths point at the datastores mounted on the recovery side. execute skips the work if
 * an earlier run already succeeded, then takes the NAS or SAN branch depending on the protect
 * group. Each branch looks up the virtual center, finds the matching datastore step in the same
 * recovery plan to set vmxPath and dsName, builds an old-to-new datastore URL map, and rewrites
 * the .vmsd file and then the .vmx file. modConfigFile downloads a file over HTTPS, rewrites it
 * line by line into a local copy and uploads it back. For SAN, when URL replacement misses any
 * path line, it falls back to mapping SCSI slots to LUN WWNs and then to datastore URLs.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.base.sdk.model.NeMgrProtocolExtend;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.base.util.NeMgrProtocolExtendServiceUtil;
import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.util.RecoveryProcessUtil;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereCenter;
import com.huawei.ism.drm.vsphere.tools.FileHelperEx;
import com.huawei.ism.drm.vsphere.tools.FileHelperMgr;
import com.huawei.ism.drm.vsphere.tools.VsphereCommUtil;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.CommonUtil;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.Ipv6AddressUtil;
import com.huawei.lego.core.sdk.util.JSONObject;
import com.huawei.lego.core.sdk.util.SafeBufferedReader;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 根据系统ID配置虚拟机配置文件<br>
 * 
 */
public class VsConfigVMProfileSubProcessor extends BaseRecoveryProcessor
{
    private static final long serialVersionUID = -1355637619079998831L;
    
    private static Log logger = LogFactory.getInstance(VsConfigVMProfileSubProcessor.class);
    
    /**
     * Every written line is checked for this key; a .vmx file that lacks it gets
     * AUTO_ANSWER_CONFIG appended at the end.
     */
    private static final String AUTO_ANSWER_KEY = "answer.msg.uuid.altered";
    
    /**
     * The complete line appended to a .vmx file, built as the key followed by the quoted answer.
     */
    private static final String AUTO_ANSWER_CONFIG = AUTO_ANSWER_KEY + " = \"I copied it\"";
    
    private static final String FILE_NAME_KEY = "fileName";
    
    private static final String INCLINED_BAR = "/";
    
    /**
     * Regex prefix for snapshot disk lines such as snapshot0.disk1.fileName = " ; the separator
     * before fileName comes from a plain "." in the concatenation, so in the regex it matches any
     * single character.
     */
    private static final String MATCH_SNAPSHOT_STR = "snapshot\\d+\\.disk\\d+" + "." + FILE_NAME_KEY + " = \"";
    
    /**
     * 系统ID
     */
    private String poId;
    
    /**
     * 虚拟机名
     */
    private String vmName;
    
    /**
     * 配置文件路径 同步后的值
     */
    private String vmxPath;
    
    /**
     * 配置文件路径 复制目标的值
     */
    private String oldvmxPath;
    
    /**
     * 虚拟中心UUID
     */
    private String vcUuid;
    
    /**
     * 虚拟中心名
     */
    private String vcName;
    
    /**
     * 数据中心
     */
    private String dcName;
    
    /**
     * 数据存储名
     */
    private String dsName;
    
    
    /**
     * dcName is URL-encoded into the dcPath query parameter by makeUrl, so it must be set before
     * execute runs.
     */
    public String getDcName()
    {
        logger.trace("getDcName start");
        return dcName;
    }
    
    
    /**
     * set dcName
     * 
     * @param dcName dcName
     */
    public void setDcName(String dcName)
    {
        logger.trace("setDcName start");
        this.dcName = dcName;
    }
    
    
    /**
     * get dsName
     * 
     * @return dsName dsName
     */
    public String getDsName()
    {
        logger.trace("getDsName start");
        return dsName;
    }
    
    
    /**
     * set dsName
     * 
     * @param dsName dsName
     */
    public void setDsName(String dsName)
    {
        // updateNasInfo and updateSanInfo overwrite this value before any file is fetched; makeUrl
        // then uses it as the dsName query parameter.
        logger.trace("setDsName start");
        this.dsName = dsName;
    }
    
    
    /**
     * get poId
     * 
     * @return poId poId
     */
    public String getPoId()
    {
        logger.trace("getPoId start");
        return poId;
    }
    
    
    /**
     * set poId
     * 
     * @param poId poId
     */
    public void setPoId(String poId)
    {
        logger.trace("setPoId start");
        this.poId = poId;
    }
    
    
    /**
     * get vmName
     * 
     * @return vmName vmName
     */
    public String getVmName()
    {
        logger.trace("getVmName start");
        return vmName;
    }
    
    
    /**
     * set vmName
     * 
     * @param vmName vmName
     */
    public void setVmName(String vmName)
    {
        logger.trace("setVmName start");
        this.vmName = vmName;
    }
    
    
    /**
     * get vmxPath
     * 
     * @return vmxPath vmxPath
     */
    public String getVmxPath()
    {
        logger.trace("getVmxPath start");
        return vmxPath;
    }
    
    
    /**
     * set vmxPath
     * 
     * @param vmxPath vmxPath
     */
    public void setVmxPath(String vmxPath)
    {
        // Set by updateNasInfo, which keeps oldvmxPath unchanged, or by updateSanInfo, which puts
        // the new datastore name in place of the old one.
        logger.trace("setVmxPath start");
        this.vmxPath = vmxPath;
    }
    
    
    /**
     * get oldvmxPath
     * 
     * @return oldvmxPath oldvmxPath
     */
    public String getOldvmxPath()
    {
        logger.trace("getOldvmxPath start");
        return oldvmxPath;
    }
    
    
    /**
     * set oldvmxPath
     * 
     * @param oldvmxPath oldvmxPath
     */
    public void setOldvmxPath(String oldvmxPath)
    {
        logger.trace("setOldvmxPath start");
        this.oldvmxPath = oldvmxPath;
    }
    
    
    /**
     * get vcUuid
     * 
     * @return vcUuid vcUuid
     */
    public String getVcUuid()
    {
        logger.trace("getVcUuid start");
        return vcUuid;
    }
    
    
    /**
     * set vcUuid
     * 
     * @param vcUuid vcUuid
     */
    public void setVcUuid(String vcUuid)
    {
        logger.trace("setVcUuid start");
        this.vcUuid = vcUuid;
    }
    
    
    /**
     * get vcName
     * 
     * @return vcName vcName
     */
    public String getVcName()
    {
        logger.trace("getVcName start");
        return vcName;
    }
    
    
    /**
     * set vcName
     * 
     * @param vcName vcName
     */
    public void setVcName(String vcName)
    {
        logger.trace("setVcName start");
        this.vcName = vcName;
    }
    
    
    /**
     * Returns the value of the chosen branch, and both branches return true on every path they
     * show; success or failure is reported through setProcStatus and updateProcessDetail instead.
     */
    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        // The VM name fills the placeholder in this step's display name, both on a first run and
        // on a rerun.
        updateProcessNameParams(new String[] {getVmName()});
        
        // A rerun of a plan does not rewrite files a second time: an earlier SUCCESS status ends
        // the step at once.
        if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == getProcStatus())
        {
            updateProcessDetail("com.huawei.ism.drm.vsphere.recovery.process.vmfile.already.config", new String[] {});
            logger.debug("vmfile has been config succ, dbName=" + getVmName(), 90160758786988L);
            return true;
        }
        
        // NAS protect groups keep their datastore names, while SAN ones get new datastores, so
        // each branch maps paths in its own way.
        ProtectGroup pg = context.getRecoveryPlan().getProtectGroup();
        boolean useNas = RecoveryProcessUtil.isProtectGroupUseNasFileSystem(pg);
        if (useNas)
        {
            return configProfileWithNas();
        }
        else
        {
            return configProfileWithSan();
        }
    }
    
    
    /**
     * Updates the NAS datastore and the old-to-new URL map, then rewrites the .vmsd file before
     * the .vmx file; the .vmx file is only touched if the .vmsd rewrite succeeded.
     */
    private boolean configProfileWithNas()
    {
        // 获取虚拟中心信息，后续修改配置文件要使用
        VsphereCenter vCenter =
            (VsphereCenter)CommonDAOLocator.getMoDao().getMo(VsphereCenter.class, "uuid", vcUuid);
        // The virtual center record with this uuid supplies the name stored here and the moId that
        // modConfigFile uses to find the connection credentials.
        setVcName(vCenter.getName());
        
        // Only the NAS datastore creation steps of the same plan and execute type are collected;
        // they hold the datastore names and URLs used below.
        List<RecoveryProcessor> processsors =
            getRecoveryProcessors(getContextRef().getRecoveryPlan(),
                DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(getProcType()),
                VsCreateNasDsSubProcessor.class);
        // Fails the step when oldvmxPath names no datastore created by those steps, since no new
        // location is known for its files.
        boolean matched = updateNasInfo(processsors);
        if (!matched)
        {
            // oldvmxPath对应的vmx没有对应复制目标
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            updateProcessDetail("com.huawei.ism.drm.vsphere.recovery.process.VsConfigVMProfileSubProcessor.fail2",
                new String[] {});
            return true;
        }
        
        // Built from all collected steps and not only the matched one, so disk paths on other
        // datastores are remapped too.
        Map<String, String> dsUrlMap = getNasUrlMap(processsors);
        
        // 修改后缀为vmsd的配置文件
        int lastDotIndex = oldvmxPath.lastIndexOf(".");
        // Removes the extension, for example "[ds1] vm1/vm1.vmx" becomes "[ds1] vm1/vm1", to which
        // ".vmsd" is added below.
        String tempPath = oldvmxPath.substring(0, lastDotIndex);
        // isNas is true, so a failed URL replacement never falls back to SCSI matching and the
        // file is uploaded whenever any line changed.
        boolean ret = modConfigFile(dsUrlMap, vCenter, tempPath + ".vmsd", true);
        if (!ret)
        {
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            logger.error("modify the vmsd file failed:vmName=" + vmName, 90160758786989L);
            return true;
        }
        
        // 修改后缀为vmx的配置文件
        ret = modConfigFile(dsUrlMap, vCenter, oldvmxPath, true);
        if (!ret)
        {
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            return true;
        }
        
        // Reached only when both files were rewritten; a later run of execute then skips this
        // step.
        setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
        return true;
    }
    
    
    /**
     * Same flow as the NAS branch, but with the datastore configuration steps; here vmxPath and
     * dsName take the new datastore name, and failures also set the fail4 detail.
     */
    private boolean configProfileWithSan()
    {
        // 获取虚拟中心信息，后续修改配置文件要使用
        VsphereCenter vCenter =
            (VsphereCenter)CommonDAOLocator.getMoDao().getMo(VsphereCenter.class, "uuid", vcUuid);
        setVcName(vCenter.getName());
        
        // These steps hold both the old and the new datastore names and URLs, and getWwnAndDsUrl
        // reads the same steps again for the SCSI fallback.
        List<RecoveryProcessor> processors =
            getRecoveryProcessors(getContextRef().getRecoveryPlan(),
                DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(getProcType()),
                VsConfigDataStoreSubProcessor.class);
        // Also sets dsName to the new datastore name, which makeUrl needs for both downloads.
        boolean matched = updateSanInfo(processors);
        if (!matched)
        {
            // oldvmxPath对应的vmx没有对应复制目标
            logger.info("modify the vmsd file failed:vmName=" + vmName, 90160758786989L);
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            updateProcessDetail("com.huawei.ism.drm.vsphere.recovery.process.VsConfigVMProfileSubProcessor.fail2",
                new String[] {});
            return true;
        }
        
        // Keys are the old datastore URLs and values the new ones, each with the first five
        // characters removed.
        Map<String, String> dsUrlMap = getSanUrlMap(processors);
        // 修改后缀为vmsd的配置文件
        int lastDotIndex = oldvmxPath.lastIndexOf(".");
        String tempPath = oldvmxPath.substring(0, lastDotIndex);
        boolean ret = false;
        // 修改快照文件
        ret = modConfigFile(dsUrlMap, vCenter, tempPath + ".vmsd", false);
        if (!ret)
        {
            logger.info("modify the vmsd file failed:vmName=" + vmName, 90160758786989L);
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            updateProcessDetail("com.huawei.ism.drm.vsphere.recovery.process.VsConfigVMProfileSubProcessor.fail4",
                new String[] {});
            return true;
        }
        
        // 修改后缀为vmx的配置文件
        ret = modConfigFile(dsUrlMap, vCenter, oldvmxPath, false);
        if (!ret)
        {
            logger.info("modify the vmsd file failed:vmName=" + vmName, 90160758786989L);
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            updateProcessDetail("com.huawei.ism.drm.vsphere.recovery.process.VsConfigVMProfileSubProcessor.fail4",
                new String[] {});
            return true;
        }
        
        // Set only after both the .vmsd and the .vmx file were uploaded.
        setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue());
        return true;
    }
    
    
    /**
     * Maps each NAS step's old datastore URL to its new one; if two steps share an old URL, the
     * later one in the list wins.
     */
    private Map<String, String> getNasUrlMap(List<RecoveryProcessor> processors)
    {
        logger.debug("getNasUrlMap start");
        Map<String, String> map = new HashMap<String, String>();
        for (RecoveryProcessor proc : processors)
        {
            VsCreateNasDsSubProcessor configDsProc = (VsCreateNasDsSubProcessor)proc;
            // Removes the first five characters of each URL so that the rest can be found as a
            // substring of paths inside the configuration files.
            String key = configDsProc.getOldDataStoreUrl().substring(5);
            String value = configDsProc.getNewDataStoreUrl().substring(5);
            
            map.put(key, value);
        }
        return map;
    }
    
    
    /**
     * Same mapping as getNasUrlMap, built from the SAN datastore configuration steps.
     */
    private Map<String, String> getSanUrlMap(List<RecoveryProcessor> processors)
    {
        logger.debug("getSanUrlMap start");
        Map<String, String> map = new HashMap<String, String>();
        for (RecoveryProcessor proc : processors)
        {
            VsConfigDataStoreSubProcessor configDsProc = (VsConfigDataStoreSubProcessor)proc;
            String key = configDsProc.getOldDataStoreUrl().substring(5);
            String value = configDsProc.getNewDataStoreUrl().substring(5);
            
            map.put(key, value);
        }
        return map;
    }
    
    
    /**
     * Takes the first step whose datastore name appears in brackets in oldvmxPath, for example
     * "[ds1]" in "[ds1] vm1/vm1.vmx"; later steps are not checked.
     */
    private boolean updateNasInfo(List<RecoveryProcessor> processors)
    {
        boolean matched = false;
        for (RecoveryProcessor proc : processors)
        {
            VsCreateNasDsSubProcessor configDsProc = (VsCreateNasDsSubProcessor)proc;
            if (oldvmxPath.indexOf("[" + configDsProc.getDsName() + "]") >= 0)
            {
                // A NAS datastore keeps its name on recovery, so the path stays as it was.
                setVmxPath(oldvmxPath);
                setDsName(configDsProc.getDsName());
                matched = true;
                break;
            }
        }
        return matched;
    }
    
    
    /**
     * Takes the first step whose old datastore name appears in brackets in oldvmxPath, and puts
     * that step's new datastore name into vmxPath and dsName.
     */
    private boolean updateSanInfo(List<RecoveryProcessor> processors)
    {
        boolean matched = false;
        for (RecoveryProcessor proc : processors)
        {
            VsConfigDataStoreSubProcessor configDsProc = (VsConfigDataStoreSubProcessor)proc;
            if (oldvmxPath.indexOf("[" + configDsProc.getOldDataStoreName() + "]") >= 0)
            {
                String oldDataStoreName = configDsProc.getOldDataStoreName();
                // The name is used as a regex in replaceFirst; "?", "(" and ")" are escaped so
                // they match literally, for example "snap(1)" becomes the pattern snap\(1\).
                String regex =
                    oldDataStoreName.replaceAll("\\?", "\\\\?").replaceAll("\\(", "\\\\(")
                        .replaceAll("\\)", "\\\\)");
                // Example: "[snap(1)] vm1/vm1.vmx" with the new name "ds2" becomes "[ds2]
                // vm1/vm1.vmx"; only the first occurrence is replaced.
                setVmxPath(oldvmxPath.replaceFirst(regex, configDsProc.getNewDataStoreName()));
                setDsName(configDsProc.getNewDataStoreName());
                matched = true;
                break;
            }
        }
        return matched;
    }
    
    
    /**
     * Downloads one configuration file, rewrites it into a local copy and uploads the copy to the
     * same URL. Returns false if credentials, the download, the rewrite or the upload fails. For
     * SAN, when not every path line was replaced, the file is rewritten again by SCSI matching.
     */
    private boolean modConfigFile(Map<String, String> dsUrlMap, VsphereCenter vCenter, String fileFullPath, boolean isNas)
    {
        logger.info("start modify config file:dsName=" + dsName + " dsUrlMap=" + dsUrlMap);
        // Example: "[ds] vm1/vm1.vmx" yields fullFileName "vm1.vmx", fileName "vm1" and
        // filePostfix "vmx"; a name without a dot would throw here and end the step abnormally.
        int lastIndex = fileFullPath.lastIndexOf(INCLINED_BAR);
        String fullFileName = fileFullPath.substring(lastIndex + 1);
        int lastDotIndex = fullFileName.lastIndexOf(".");
        String fileName = fullFileName.substring(0, lastDotIndex);
        String filePostfix = fullFileName.substring(lastDotIndex + 1);
        // The remote folder is the part of the path between the datastore name and the file name.
        // For example, "[ds] vm1/vm1.vmx" is fetched from folder "vm1".
        int dsEndIndex = fileFullPath.indexOf("]");
        // When the path has no "/" after the closing bracket, such as "[ds] vm1.vmx", the file
        // name without extension serves as the folder, here "vm1".
        String folderName =
            lastIndex > dsEndIndex ? fileFullPath.substring(dsEndIndex + 1, lastIndex).trim() : fileName;
        // The download target, for example "vm1_temp.vmx" followed by a nanoTime value, so each
        // call uses a different local name.
        String tempFileName = fileName + "_temp." + filePostfix + System.nanoTime();
        
        String filePath = null;
        // 获取nemanage信息
        NeMgrProtocolExtend neMgr =
            NeMgrProtocolExtendServiceUtil.getNeMgrExtendService().findByMoId(vCenter.getMoId());
        // Without the stored connection record there are no credentials, so the step fails before
        // any file is read or written.
        if (null == neMgr)
        {
            logger.error("NeMgrProtocolExtend Not Found.", 90160758786989L);
            return false;
        }
        
        String ip = neMgr.getNetworkIpAddress();
        String userName = neMgr.getNetworkUserName();
        String passWd = neMgr.getNetworkPassword();
        // The HTTPS port is stored as an extended parameter and is read as a String.
        String port = (String)neMgr.getExtendParams().get("port");
        FileHelperEx fh = null;
        // Both local files, the downloaded one and the rewritten one, live in this directory and
        // are deleted in the finally block.
        String tmpFilePath = VsphereCommUtil.getTempFilePath();
        String tempFilePath = tmpFilePath + tempFileName;
        // Only .vmx files receive the auto-answer line and skip the snapshot-to-SCSI lookup.
        boolean isVmxFile = "vmx".equals(filePostfix) ? true : false;
        
        try
        {
            // The URL is built from the name before the suffix below is added, so the upload goes
            // back to the original remote file.
            String url = makeUrl(fullFileName, folderName, ip, port);
            // The rewritten copy gets a unique local name, and putFile uploads it from tmpFilePath
            // under this name to url.
            fullFileName = fullFileName + System.nanoTime(); // 重置一个文件名
            filePath = tmpFilePath + fullFileName;
            fh = FileHelperMgr.getInstance().getFileHelper(ip, port, userName, passWd);
            
            // Stores the remote file as tempFileName, which is read back below through
            // tempFilePath.
            boolean opStatus = VsphereCommUtil.getFileWithRetry(tempFileName, fh, url);
            
            if (!opStatus)
            {
                logger.error("get file failed.");
                updateProcessDetail("com.huawei.ism.drm.vsphere.recovery.process.VsConfigVMProfileSubProcessor.fail4",
                    new String[] {});
                
                return false;
            }
            
            // Set by generateConfigFile when every disk, swap and snapshot path line was found in
            // dsUrlMap, including the case of a file with no such lines.
            AtomicBoolean replaceDsUrlSuccess = new AtomicBoolean(false);
            boolean changedFile =
                generateConfigFile(dsUrlMap, tempFilePath, filePath, isVmxFile, replaceDsUrlSuccess);
            
            // 按URL替换失败时，根据scsi号及lun wwn映射修改配置项
            if (!isNas && !replaceDsUrlSuccess.get())
            {
                logger.error("change file failed, will use scsi NO match .");

                // Remains null for .vmx files, whose disk lines carry their SCSI keys directly.
                Map<String, String> snapFileKeyAndScsiNum = null;
                if (!isVmxFile)
                {
                    // For a .vmsd file, maps each snapshot disk key to the SCSI key of its disk,
                    // for example "snapshot0.disk0" to "scsi0:1.fileName".
                    snapFileKeyAndScsiNum = getSnapFileKeyAndScsiNum(tempFilePath);
                }

                // 非vmx文件且没有快照配置时无需处理
                if (null == snapFileKeyAndScsiNum || snapFileKeyAndScsiNum.isEmpty())
                {
                    // A .vmsd file with no snapshot disk nodes has nothing to map, so the step
                    // counts it as success without uploading anything.
                    if (!isVmxFile)
                    {
                        logger.info("vm no sanpshot");
                        return true;
                    }
                }

                // Overwrites the local copy written by generateConfigFile, reading again from the
                // downloaded file.
                boolean replaceDsUrlSucc = generateConfigFileByScsiNum(tempFilePath, filePath, isVmxFile, snapFileKeyAndScsiNum);

                if (replaceDsUrlSucc)
                {
                    logger.info("use scsi NO match resuilt : " + replaceDsUrlSucc);
                    // The SCSI-matched copy is uploaded only when at least one path line matched;
                    // otherwise the method fails without touching the remote file.
                    return fh.putFile(url, tmpFilePath, fullFileName);
                }
                else
                {
                    logger.error("use scsi NO match failed");
                    return false;
                }
            }

            // For NAS any change, even just the appended auto-answer line, leads to an upload; for
            // SAN this point is reached only after full URL replacement.
            if ((isNas && changedFile) || (!isNas && replaceDsUrlSuccess.get()))
            {
                return fh.putFile(url, tmpFilePath, fullFileName);
            }
        }
        catch (IOException e)
        {
            logger.error("IOException" + ExceptionUtil.getErrorMessage(e), 90160758786989L);
            
            updateProcessDetail("com.huawei.ism.drm.vsphere.recovery.process.VsConfigVMProfileSubProcessor.fail4",
                new String[] {});
            return false;
        }
        catch (Exception e)
        {
            logger.error("Exception" + ExceptionUtil.getErrorMessage(e), 90160758786989L);
            
            updateProcessDetail("com.huawei.ism.drm.vsphere.recovery.process.VsConfigVMProfileSubProcessor.fail4",
                new String[] {});
            return false;
        }
        finally
        {
            // Runs after every return above, including the successful uploads, so neither local
            // copy is kept.
            if (null != fh)
            {
                fh.deleteLocalFile(tempFilePath);
                fh.deleteLocalFile(filePath);
            }
        }
        // Reached when a NAS file needed no change: nothing is uploaded and the file counts as
        // done.
        return true;
    }
    
    
    /**
     * Reads the downloaded .vmsd file and keeps lines such as snapshot0.disk0.node = "scsi0:1".
     * The result maps "snapshot0.disk0" to "scsi0:1.fileName", the key under which the disk
     * appears in the SCSI-to-WWN mapping.
     */
    private Map<String, String> getSnapFileKeyAndScsiNum(String srvFilePath)
        throws IOException
    {
        SafeBufferedReader in = null;
        InputStream fileInputStream = null;
        // snapshot0.disk0
        Map<String, String> snapFileKeyAndScsiNum = new HashMap<String, String>();
        try
        {
            fileInputStream = new FileInputStream(srvFilePath);
            
            in = new SafeBufferedReader(new InputStreamReader(fileInputStream, "UTF-8"));
            
            String fileLine;
            
            while ((fileLine = in.readLine()) != null)
            {
                // ".+" after the unit number needs at least one more character, which in a quoted
                // value is the closing quote.
                if (!fileLine.matches("snapshot\\d+\\.disk\\d+.node = \"scsi\\d+:\\d+.+"))
                {
                    continue;
                }
                
                // Example trace: the line splits into "snapshot0.disk0.node " and " \"scsi0:1\"",
                // and both parts are trimmed.
                String[] vmConf = fileLine.split("=");
                
                String confKey = vmConf[0].trim();
                String confValue = vmConf[1].trim();
                // The key is cut just before ".node" and the value loses its quotes and gets
                // ".fileName" appended, giving "snapshot0.disk0" mapped to "scsi0:1.fileName".
                snapFileKeyAndScsiNum
                    .put(confKey.substring(0, confKey.indexOf("node") - 1), confValue
                        .substring(1, confValue.length() - 1)
                        + "."
                        + FILE_NAME_KEY);
                
            }
        }
        finally
        {
            CommonUtil.close(in);
            
            closeInputStream(fileInputStream);
        }
        logger.info("snapFileKeyAndScsiNum : " + snapFileKeyAndScsiNum.toString());
        
        return snapFileKeyAndScsiNum;
    }
    
    
    /**
     * Writes a copy of the downloaded file in which every absolute disk, swap and snapshot path is
     * rebuilt from its SCSI key, LUN WWN and new datastore URL. Returns false when the SCSI
     * mapping is missing or any path cannot be resolved, and true only if at least one line was
     * matched.
     */
    private boolean generateConfigFileByScsiNum(String srvFilePath, String localFilePath, boolean isVmxFile,
        Map<String, String> snapFileKeyAndScsiNum)
        throws IOException
    {
        // Keys look like "scsi0:1.fileName", and values are comma-separated WWNs converted to
        // source-side WWNs.
        JSONObject scsiNumAndLunWwn = getScsiNOAndLunWwn();
        
        if (null == scsiNumAndLunWwn)
        {
            logger.error("can't find scsi No. and lun wwn mapping");
            return false;
        }
        
        // Built from the same datastore configuration steps, mapping each mounted LUN WWN to its
        // new datastore URL.
        Map<String, String> wwnAndDsUrl = getWwnAndDsUrl();
        
        AtomicBoolean changedFile = new AtomicBoolean(false);
        boolean hasCfgAutoAnswer = false;
        SafeBufferedReader in = null;
        BufferedWriter out = null;
        InputStream fileInputStream = null;
        OutputStream fileOutputStream = null;
        try
        {
            fileInputStream = new FileInputStream(srvFilePath);
            in = new SafeBufferedReader(new InputStreamReader(fileInputStream, "UTF-8"));
            
            fileOutputStream = new FileOutputStream(localFilePath);
            out = new BufferedWriter(new OutputStreamWriter(fileOutputStream, "UTF-8"));
            
            String fileLine;
            
            while ((fileLine = in.readLine()) != null)
            {
                
                // Unmatched lines come back unchanged; lines that cannot be resolved throw
                // LegoCheckedException, which ends the loop and is caught below.
                fileLine = rebuildLine(fileLine, scsiNumAndLunWwn, snapFileKeyAndScsiNum, wwnAndDsUrl, changedFile);
                
                out.write(fileLine);
                out.newLine();
                
                // The check runs on the rewritten line, so an existing auto-answer entry prevents
                // a second one.
                if (fileLine.contains(AUTO_ANSWER_KEY))
                {
                    hasCfgAutoAnswer = true;
                }
                
            }
            
            // 如果是vmx配置文件，要追加一行配置
            boolean isVmxFileAndNoCfgAutoAnswer = isVmxFile && !hasCfgAutoAnswer;
            // Unlike generateConfigFile, appending the line does not set changedFile here, so a
            // .vmx file with no matched path lines still yields false.
            if (isVmxFileAndNoCfgAutoAnswer)
            {
                out.write(AUTO_ANSWER_CONFIG);
                out.newLine();
            }
            
            out.flush();
            
        }
        catch (LegoCheckedException e)
        {
            logger.error("generateConfigFileByScsiNum error." + ExceptionUtil.getErrorMessage(e));
            return false;
        }
        finally
        {
            closeBuffer(in, out);
            
            closeOutputStream(fileOutputStream);
            
            closeInputStream(fileInputStream);
        }
        logger.info("generateConfigFileByScsiNum result : " + changedFile);
        // True only if rebuildLine matched a disk, swap or snapshot line, including relative
        // snapshot paths that were left unchanged.
        return changedFile.get();
    }
    
    
    /**
     * Rewrites one line and reports through changedFile whether it matched. Disk fileName lines
     * and the swap line look up their own key in the SCSI map. Snapshot lines first find their
     * disk's SCSI key through snapFileKeyAndScsiNum. Any missing piece throws
     * LegoCheckedException.
     */
    private String rebuildLine(String fileLine, JSONObject scsiNumAndLunWwn,
        Map<String, String> snapFileKeyAndScsiNum, Map<String, String> wwnAndDsUrl, AtomicBoolean changedFile)
    {
        // Matches absolute paths, for example scsi0:1.fileName = "/vmfs/volumes/old/vm1/vm1.vmdk"
        // or the sched.swap.derivedName entry.
        if (fileLine.matches("scsi\\d+:\\d\\." + FILE_NAME_KEY + " = \"/vmfs/volumes/.+")
            || fileLine.startsWith("sched.swap.derivedName = \"/vmfs/volumes/"))
        {
            // scsi fileName及sched.swap.derivedName
            String[] vmConf = fileLine.split("=");
            
            String confKey = vmConf[0].trim();
            String confValue = vmConf[1].trim();
            
            // "\"/vmfs/volumes/old/vm1/vm1.vmdk\"" splits into the quote, "vmfs", "volumes",
            // "old", "vm1" and "vm1.vmdk\"", so at least four parts are needed before the
            // datastore part can be replaced.
            String[] confValueArr = confValue.split(INCLINED_BAR);
            if (confValueArr.length < 4)
            {
                logger.error("conf value Incomplete, confValue: " + confValue);
                throw new LegoCheckedException(1073947393L);
            }
            
            // The swap line's key is looked up the same way as the disk lines, so it needs its own
            // entry in the SCSI mapping.
            if (!scsiNumAndLunWwn.containsKey(confKey))
            {
                logger.error("can't find scsi No. and lun wwn mapping. confKey : " + confKey);
                throw new LegoCheckedException(1073947393L);
            }
            
            // A value may list several WWNs; getDsUrl takes the first one that has a mounted
            // datastore.
            String[] wwns = scsiNumAndLunWwn.getString(confKey).split(",");
            String dsUrl = getDsUrl(wwns, wwnAndDsUrl);
            if (null == dsUrl)
            {
                logger.error("can't get datastore url. wwn : " + wwns[0]);
                throw new LegoCheckedException(1073947393L);
            }
            
            // Keeps the folder and file parts after the old datastore and puts the new datastore
            // in front of them.
            fileLine = getFileLine(confKey, confValueArr, dsUrl);
            
            changedFile.set(true);
        }
        else if (fileLine.matches(MATCH_SNAPSHOT_STR + ".+"))
        {
            // Only absolute snapshot paths are rewritten; other snapshot lines are passed through.
            if (fileLine.matches(MATCH_SNAPSHOT_STR + "/vmfs/volumes/.+"))
            {
                String[] vmConf = fileLine.split("=");
                
                String confKey = vmConf[0].trim(); // snapshot0.disk0.fileName
                String confValue = vmConf[1].trim();
                
                String[] confValueArr = confValue.split(INCLINED_BAR);
                if (confValueArr.length < 4)
                {
                    logger.error("conf value Incomplete, confValue: " + confValue);
                    throw new LegoCheckedException(1073947393L);
                }
                
                // "snapshot0.disk0.fileName" is cut just before ".fileName", giving the key
                // "snapshot0.disk0" that getSnapFileKeyAndScsiNum stored.
                String snapFileKey = confKey.substring(0, confKey.indexOf(FILE_NAME_KEY) - 1);
                // The value is a SCSI key such as "scsi0:1.fileName", which then selects the WWNs
                // of the same disk.
                String scsiNum = snapFileKeyAndScsiNum.get(snapFileKey);
                if (null == scsiNum)
                {
                    logger.error("can't get scsi number, snapFileKey : " + snapFileKey);
                    throw new LegoCheckedException(1073947393L);
                }
                
                if (!scsiNumAndLunWwn.containsKey(scsiNum))
                {
                    logger.error("can't find scsi No. and lun wwn mapping. confKey : " + confKey);
                    throw new LegoCheckedException(1073947393L);
                }
                
                String[] wwns = scsiNumAndLunWwn.getString(scsiNum).split(",");
                String dsUrl = getDsUrl(wwns, wwnAndDsUrl);
                if (null == dsUrl)
                {
                    logger.error("can't get datastore url. wwn : " + Arrays.toString(wwns) + " ,and wwnAndDsUrl is :"
                        + wwnAndDsUrl.toString());
                    throw new LegoCheckedException(1073947393L);
                }
                
                fileLine = getFileLine(confKey, confValueArr, dsUrl);
                changedFile.set(true);
            }
            else
            { // 相对路径，不处理也不报错
                // A relative snapshot path stays valid after the move, yet it still marks the file
                // as matched so the rewrite can count as successful.
                changedFile.set(true);
            }
        }
        
        return fileLine;
    }
    
    
    /**
     * Returns the URL of the first WWN in list order that maps to a non-blank URL, or null when
     * none does.
     */
    private String getDsUrl(String[] wwns, Map<String, String> wwnAndDsUrl)
    {
        for (int i = 0; i < wwns.length; i++)
        {
            String tempDsUrl = wwnAndDsUrl.get(wwns[i]);
            if (null != tempDsUrl && !tempDsUrl.trim().isEmpty())
            {
                return tempDsUrl;
            }
        }
        return null;
    }
    
    
    /**
     * Builds the line from the key, "/vmfs/volumes/", the part of dsUrl from index 19 up to but
     * not including its last character, and the path parts from index 4 on. Example: the parts of
     * "\"/vmfs/volumes/old/vm1/vm1.vmdk\"" add "/vm1/vm1.vmdk\"", so the closing quote comes from
     * the last part.
     */
    private String getFileLine(String confKey, String[] confValueArr, String dsUrl)
    {
        StringBuilder buildLine = new StringBuilder();
        buildLine.append(confKey).append(" = \"").append("/vmfs/volumes/")
            .append(dsUrl.substring(19, dsUrl.length() - 1));
        
        // Index 4 skips the leading quote, "vmfs", "volumes" and the old datastore part.
        for (int i = 4; i < confValueArr.length; i++)
        {
            buildLine.append(INCLINED_BAR).append(confValueArr[i]);
        }
        return buildLine.toString();
    }
    
    
    /**
     * <获取源wwn及lun对应scsi及lun对。并将远端复制的wwn转换为源wwn>
     * 
     * @return JSONObject scsi及lun对，key为scsi和lun,value为wwn
     */
    private JSONObject getScsiNOAndLunWwn()
    {
        // The property holds a JSON object keyed by SCSI keys with comma-separated WWN values;
        // without it, SCSI matching cannot run.
        String scsiConf = (String)this.getProps().get(this.vmName + "_scsi_number");
        if (null == scsiConf || scsiConf.trim().isEmpty())
        {
            logger.error("can't find vm scsi conf");
            return null;
        }
        Map<String, String> srcAndSlaveMapping = new HashMap<String, String>();
        Map<String, String> srcSnLunIdAndWwn = new HashMap<String, String>();
        Map<String, String> slaveSnLunIdAndWwn = new HashMap<String, String>();
        
        // The three maps are passed empty and are read only afterwards, so their content comes
        // from this call on the protect group.
        VsphereCommUtil.initMasterAndSlaveMap(srcAndSlaveMapping,
            srcSnLunIdAndWwn,
            slaveSnLunIdAndWwn,
            getContextRef().getProtectGroup());
        
        JSONObject newScsiNOAndLunWwn = new JSONObject();
        
        // Each value is converted so that WWNs seen on the replication target become the source
        // WWNs that getWwnAndDsUrl keys its URLs by.
        JSONObject scsiNOAndLunWwn = JSONObject.fromObject(scsiConf);
        
        Set<Map.Entry<String, String>> entries = scsiNOAndLunWwn.entrySet();
        
        for (Map.Entry<String, String> entry : entries)
        {
            String masterWwn =
            		convertMasterWwn(entry.getValue(),
                    srcSnLunIdAndWwn,
                    slaveSnLunIdAndWwn,
                    srcAndSlaveMapping);
            
            // The value is null when convertMasterWwn found no known WWN for this key.
            newScsiNOAndLunWwn.put(entry.getKey(), masterWwn);
        }
        logger.info("newScsiNOAndLunWwn : " + newScsiNOAndLunWwn);
        return newScsiNOAndLunWwn;
    }
    
    
    /**
     * Works through the comma-separated WWNs in order. A WWN that is already a source WWN returns
     * the whole input unchanged. A target WWN with a mapped source returns only that single source
     * WWN. Empty input, or no WWN found in either map, gives null.
     */
    private String convertMasterWwn(String value, Map<String, String> srcSnLunIdAndWwn,
        Map<String, String> slaveSnLunIdAndWwn, Map<String, String> srcAndSlaveMapping)
    {
        if (VerifyUtil.isEmpty(value))

        {
            logger.info("scsiNOAndLunWwn is null.");
            return null;
            
        }
        
        String[] wwns = value.split(",");
        
        for (String wwn : wwns)
        {
            
            // containsValue scans every entry, so each WWN costs time linear in the map size.
            if (srcSnLunIdAndWwn.containsValue(wwn))
            {
                return value;
            }
            
            // A target WWN with no mapping does not stop the search; later WWNs in the list are
            // still tried.
            if (slaveSnLunIdAndWwn.containsValue(wwn))
            {
                String masterWwn =
                    getMasterWwnBySlaveWwn(wwn, srcSnLunIdAndWwn, slaveSnLunIdAndWwn, srcAndSlaveMapping);
                if (null != masterWwn)
                {
                    return masterWwn;
                }
            }
            
        }
        return null;
    }
    
    
    /**
     * Finds the target entry whose WWN equals wwn, then the pair whose target side is that entry's
     * key, and returns the source WWN stored under the pair's source key. Example: target k2 holds
     * wwn, the pair maps k1 to k2, and the result is the source WWN of k1.
     */
    private String getMasterWwnBySlaveWwn(String wwn, Map<String, String> srcSnLunIdAndWwn,
        Map<String, String> slaveSnLunIdAndWwn, Map<String, String> srcAndSlaveMapping)
    {
        Set<Map.Entry<String, String>> entries = slaveSnLunIdAndWwn.entrySet();
        
        for (Map.Entry<String, String> entry : entries)
        {
            
            if (wwn.equals(entry.getValue()))
            {
                
                // If no pair points at this entry, the loop moves on to further target entries
                // holding the same WWN.
                Set<Map.Entry<String, String>> srcAndSlaves = srcAndSlaveMapping.entrySet();
                
                for (Map.Entry<String, String> srcAndSlave : srcAndSlaves)
                {
                    if (srcAndSlave.getValue().equals(entry.getKey()))
                    {
                        return srcSnLunIdAndWwn.get(srcAndSlave.getKey());
                    }
                }
            }
        }
        
        return null;
    }
    
    
    /**
     * Each datastore configuration step lists its mounted LUN WWNs in the "mount_lun_wwns"
     * property; all of them map to that step's new datastore URL.
     */
    private Map<String, String> getWwnAndDsUrl()
    {
        Map<String, String> wwnAndDsUrl = new HashMap<String, String>();
        
        List<RecoveryProcessor> mountprocessors =
            getRecoveryProcessors(getContextRef().getRecoveryPlan(),
                DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(getProcType()),
                VsConfigDataStoreSubProcessor.class);
        
        for (RecoveryProcessor processor : mountprocessors)
        {
            VsConfigDataStoreSubProcessor mountProcessor =
                VsConfigDataStoreSubProcessor.class.cast(processor);
            
            // Treats the literal string "null" like a missing value and skips the step after
            // logging it.
            String wwns = (String)mountProcessor.getProps().get("mount_lun_wwns");
            if (null != wwns && !"null".equals(wwns))
            {
                String dsUrl = mountProcessor.getNewDataStoreUrl();
                String[] wwnsArr = wwns.split(",");
                for (int i = 0; i < wwnsArr.length; i++)
                {
                    // A WWN listed by several steps keeps the URL of the last one.
                    wwnAndDsUrl.put(wwnsArr[i], dsUrl);
                }
            }
            else
            {
                logger.error("can't get wwns");
            }
        }
        return wwnAndDsUrl;
    }
    
    
    private String makeUrl(String fullFileName, String folderName, String ip, String port)
        throws UnsupportedEncodingException
    {
        String encodeDcName = URLEncoder.encode(dcName, "UTF-8");
        String encodeDsName = URLEncoder.encode(dsName, "UTF-8");
        // Encoding turns "/" into %2F, which is turned back so nested folders such as "vm1/sub"
        // stay separate path segments; spaces become "+".
        String encodeFolderName = URLEncoder.encode(folderName, "UTF-8").replace("%2F", INCLINED_BAR);
        String encodeFullFileName = URLEncoder.encode(fullFileName, "UTF-8");
        StringBuilder sb = new StringBuilder();
        
        // An IPv6 address is converted by Ipv6AddressUtil before it is placed between the scheme
        // and the port.
        if (Ipv6AddressUtil.isIPv6Address(ip))
        {
            ip = Ipv6AddressUtil.convertIpv6(ip);
        }
        
        sb.append("https://").append(ip).append(":").append(port).append("/folder/").append(encodeFolderName)
            .append(INCLINED_BAR).append(encodeFullFileName).append("?dcPath=").append(encodeDcName)
            .append("&dsName=").append(encodeDsName);
        String url = sb.toString();
        return url;
    }
    
    
    /**
     * Copies the downloaded file to localFilePath and rewrites path lines by URL substring.
     * replaceDsUrl becomes true when the number of replaced lines equals the number of path lines,
     * so 0 of 0 also counts. The method returns whether any line was replaced or the auto-answer
     * line was appended.
     */
    private boolean generateConfigFile(Map<String, String> dsUrlMap, String srvFilePath, String localFilePath,
        boolean isVmxFile, AtomicBoolean replaceDsUrl)
        throws IOException
    {
        AtomicInteger replaceCount = new AtomicInteger(0);
        int needReplaceCount = 0;
        AtomicBoolean changedFile = new AtomicBoolean(false);
        boolean hasCfgAutoAnswer = false;
        SafeBufferedReader in = null;
        BufferedWriter out = null;
        InputStream fileInputStream = null;
        OutputStream fileOutputStream = null;
        
        try
        {
            fileInputStream = new FileInputStream(srvFilePath);
            in = new SafeBufferedReader(new InputStreamReader(fileInputStream, "UTF-8"));
            
            fileOutputStream = new FileOutputStream(localFilePath);
            out = new BufferedWriter(new OutputStreamWriter(fileOutputStream, "UTF-8"));
            
            String fileLine;
            while ((fileLine = in.readLine()) != null)
            {
                
                // These are the same line kinds that rebuildLine handles, except that relative
                // snapshot paths are not counted.
                boolean needReplace = fileLine.matches("scsi\\d+:\\d\\." + FILE_NAME_KEY + " = \"/vmfs/volumes/.+")
                    || fileLine.startsWith("sched.swap.derivedName = \"/vmfs/volumes/")
                    || fileLine.matches(MATCH_SNAPSHOT_STR + "/vmfs/volumes/.+");
                
                if (needReplace)
                {
                    
                    // Counted before replacement; if a line contains no old URL, the two counts
                    // differ and the SAN caller switches to SCSI matching.
                    needReplaceCount++;
                    
                    fileLine = replaceLine(dsUrlMap, replaceCount, changedFile, fileLine);
                }
                
                out.write(fileLine);
                out.newLine();
                
                // Checked on every written line, so an auto-answer entry already in the file
                // suppresses the appended one.
                if (fileLine.contains(AUTO_ANSWER_KEY))
                {
                    hasCfgAutoAnswer = true;
                }
                
            }
            
            // 如果是vmx配置文件，要追加一行配置
            if (isVmxFile && !hasCfgAutoAnswer)
            {
                out.write(AUTO_ANSWER_CONFIG);
                out.newLine();
                changedFile.set(true);
            }
            
            out.flush();
            
        }
        finally
        {
            closeBuffer(in, out);
            
            closeOutputStream(fileOutputStream);
            
            closeInputStream(fileInputStream);
        }
        
        // The comparison runs after the output is closed; a LegoCheckedException from replaceLine
        // skips it and propagates to modConfigFile.
        if (replaceCount.get() == needReplaceCount)
        {
            replaceDsUrl.set(true);
            
        }
        else
        {
            logger.error("replaceCount:%d not equal needReplaceCount:%d",
                new Object[] {Integer.valueOf(replaceCount.get()), Integer.valueOf(needReplaceCount)});
        }
        
        return changedFile.get();
    }
    
    
    /**
     * Replaces every occurrence of the first old URL found in the line and counts the line once.
     * HashMap order decides which URL is tried first when several match. A matched old URL with an
     * empty new URL throws and aborts the whole rewrite.
     */
    private String replaceLine(Map<String, String> dsUrlMap, AtomicInteger replaceCount, AtomicBoolean changedFile,
        String fileLine)
    {
        for (Map.Entry<String, String> entry : dsUrlMap.entrySet())
        {
            String oldUrl = entry.getKey();
            String newUrl = entry.getValue();
            
            if (fileLine.indexOf(oldUrl) >= 0)
            {
                if (VerifyUtil.isEmpty(newUrl))
                {
                    logger.error("mapping is error:oldUrl=" + oldUrl, 90160758786989L);
                    throw new LegoCheckedException(-1L);
                }
                
                changedFile.set(true);
                replaceCount.addAndGet(1);
                fileLine = fileLine.replace(oldUrl, newUrl);
                break;
                
            }
        }
        return fileLine;
    }
    
    
    /**
     * Each stream is closed in its own try block, so a failure closing the reader still lets the
     * writer be closed and flushed.
     */
    private void closeBuffer(BufferedReader in, BufferedWriter out)
    {
        if (null != in)
        {
            try
            {
                in.close();
            }
            catch (Exception e)
            {
                logger.error("close stream error" + ExceptionUtil.getErrorMessage(e), 90160758786989L);
            }
        }
        
        if (null != out)
        {
            try
            {
                out.close();
            }
            catch (IOException e)
            {
                logger.error("close stream error" + ExceptionUtil.getErrorMessage(e), 90160758786989L);
            }
        }
    }
    
    
    private void closeOutputStream(OutputStream out)
    {
        try
        {
            if (null != out)
            {
                out.close();
            }
        }
        catch (Exception e)
        {
            logger.error("close stream error." + ExceptionUtil.getErrorMessage(e), 90160758786989L);
        }
        
    }
    
    
    private void closeInputStream(InputStream in)
    {
        if (null != in)
        {
            try
            {
                in.close();
            }
            catch (Exception e)
            {
                logger.error("close stream error." + ExceptionUtil.getErrorMessage(e), 90160758786989L);
            }
        }
    }
    
    
    /**
     * <p>
     * 生成动作结果key
     * </p>
     *
     * @return key
     */
    protected String generateResultKey()
    {
        // The key holds only poId, so steps that share a poId share one result key.
        return "VsConfigVM:" + poId;
    }
    
}
