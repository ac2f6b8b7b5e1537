/*
 * Fetches a virtual machine's .vmx configuration file from a vCenter datastore over HTTPS and maps
 * its SCSI disk and swap lines to the LUN WWNs of a protected object. It also maps replicated
 * source LUNs to target LUNs through the storage service. In the read path, getPoScsiNumInfo
 * checks alreadyBackupScsiNum and otherwise calls downLoadAndParseVmFile, then downLoadAndParse
 * and downloadVmxByProtectObject; the last builds the URL, downloads with getFileWithRetry, parses
 * with parseVmFile and setScsiNumAndLunWwn, and deletes the temp file. The edit path is
 * downloadVmxFile, loadVmxFile, storeProperties and uploadVmxFile, in that order. All four share
 * the getTempFilePath directory and the makeUrl address.
 */
package com.huawei.ism.drm.vsphere.tools;

import com.huawei.ism.array.sdk.model.Lun;
import com.huawei.ism.base.sdk.model.NeMgrProtocolExtend;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.base.util.NeMgrProtocolExtendServiceUtil;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObjectStorageInfo;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectGroupReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectObjectReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.RelicaStorageInfo;
import com.huawei.ism.drm.storage.sdk.service.IStorageService;
import com.huawei.ism.drm.vsphere.adapter.action.DataCenterAction;
import com.huawei.ism.drm.vsphere.sdk.model.VsDataCenter;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereCenter;
import com.huawei.lego.core.base.util.StreamUtils;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.CommonUtil;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.Ipv6AddressUtil;
import com.huawei.lego.core.sdk.util.JSONArray;
import com.huawei.lego.core.sdk.util.JSONObject;
import com.huawei.lego.core.sdk.util.PathUtil;
import com.huawei.lego.core.sdk.util.SafeBufferedReader;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds no instance state: every member is static, and the only shared objects are the constants
 * and the logger.
 */
public class VsphereCommUtil
{
    /**
     * Appended to a protect object's name to build the key for its SCSI-to-WWN JSON, e.g.
     * "vm1_scsi_number", both in the caller's prop map and in the object's stored props.
     */
    public static final String SCSI_NUM_SUFFIX = "_scsi_number";
    
    /**
     * Used with String.matches, so the whole line must fit, e.g. scsi0:1.fileName =
     * "/vmfs/volumes/5f1a-2b/vm1/vm1.vmdk"; the spacing around "=" must be exactly one space on
     * each side.
     */
    public static final String SCSI_FILE_PATH_REG = "scsi\\d+:\\d+\\.fileName = \"/vmfs/volumes/.+";
    
    /**
     * Matched with startsWith, so the swap line must begin exactly with this text, with no leading
     * spaces.
     */
    public static final String VM_SWAP_FILE_PATH = "sched.swap.derivedName = \"/vmfs/volumes/";
    
    /**
     * The start of a quoted vmx value; setScsiNumAndLunWwn appends a trimmed mount point to it and
     * tests which datastore a disk or swap file lives on.
     */
    public static final String VM_USED_FILE_PATH_SUFFIX = "\"/vmfs/volumes/";
    
    public static final String UTF = "UTF-8";
    
    public static final String EQUAL_SIGN = "=";
    
    private static final Log logger = LogFactory.getInstance(VsphereCommUtil.class);
    
    /**
     * Base delay in milliseconds; getFileWithRetry multiplies it by the attempt number.
     */
    private static final long RETRY_INTERVAL = 3000L;
    
    /**
     * The result ends with the separator, so callers append a bare file name. It is rebuilt on
     * each call from PathUtil.
     */
    public static String getTempFilePath()
    {
        return PathUtil.getLegoRuntimePath() + File.separator + "tmp" + File.separator;
        
    }
    
    /**
     * Datastore id in a datastore URL or mount point, its last path segment:
     * "ds:///vmfs/volumes/5f1a-2b/" gives "5f1a-2b".
     */
    public static String getDatastoreId(String url)
    {
        // Only one trailing slash is removed. If the string has no '/', lastIndexOf gives -1 and
        // the whole string is returned.
        String path = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        return path.substring(path.lastIndexOf('/') + 1);
    }
    
    /**
     * Makes up to three download attempts into the temp directory under tempFileName and returns
     * true at the first success. Any exception from getFile is not caught here, so it ends the
     * attempts at once and reaches the caller.
     */
    public static boolean getFileWithRetry(String tempFileName, FileHelperEx fh, String url)
        throws IOException, InterruptedException
    {
        boolean opStatus = false;
        for (int i = 1; i <= 3; i++)
        {
            opStatus = fh.getFile(url, getTempFilePath(), tempFileName);
            if (opStatus)
            {
                break;
            }
            else
            {
                // Delays grow as 3 s, 6 s, 9 s. A failure on the third attempt still sleeps 9 s
                // before the loop ends and false is returned, so a full failure waits 18 s in
                // total.
                Thread.sleep(i * RETRY_INTERVAL);
            }
        }
        return opStatus;
    }
    
    /**
     * 从vmx文件中获取lun信息
     */
    public static boolean downLoadAndParseVmFile(ProtectGroup pg, Map<String, String> prop)
    {
        String tempDir = getTempFilePath();
        if (VerifyUtil.isEmpty(tempDir))
        {
            return false;
        }
        Set<ProtectObject> pos = pg.getPolist();
        for (ProtectObject po : pos)
        {
            VsphereCenter vCenter = CommonDAOLocator.getMoDao().getMo(VsphereCenter.class, "uuid",
                po.getProviderSN());
            if (null == vCenter)
            {
                logger.error("vCenter not exist. vcenter uuid : " + po.getProviderSN());
                throw new LegoCheckedException(2117645L);
            }
            NeMgrProtocolExtend neMgr = NeMgrProtocolExtendServiceUtil.getNeMgrExtendService().findByMoId(
                vCenter.getMoId());
            if (null == neMgr)
            {
                logger.error("neMgr not exist. vcenter uuid : " + po.getProviderSN());
                throw new LegoCheckedException(2117645L);
            }
            // downLoadAndParse adds this object's "<name>_scsi_number" entry to prop only when its
            // parse succeeds.
            if (!downLoadAndParse(po, prop))
            {
                logger.error("down vm file and parse failed.");
                return false;
            }
        }
        return true;
    }
    
    /**
     * A null argument returns false. A missing vCenter throws. A missing NE manager returns false
     * rather than throwing.
     */
    public static boolean downLoadAndParse(ProtectObject po, Map<String, String> prop)
    {
        if (null == po || null == prop)
        {
            logger.error("po or prop is error.");
            return false;
        }
        VsphereCenter vCenter = CommonDAOLocator.getMoDao().getMo(VsphereCenter.class, "uuid",
            po.getProviderSN());
        if (null == vCenter)
        {
            logger.error("vCenter not exist. vcenter uuid : " + po.getProviderSN());
            throw new LegoCheckedException(2117645L);
        }
        NeMgrProtocolExtend neMgr = NeMgrProtocolExtendServiceUtil.getNeMgrExtendService().findByMoId(
            vCenter.getMoId());
        if (null == neMgr)
        {
            logger.error("neMgr is null.");
            return false;
        }
        return downloadVmxByProtectObject(po, prop, neMgr);
    }
    
    /**
     * Downloads the object's vmx file into the temp directory, parses it into prop, and always
     * removes the local copy afterwards. Returns false on a download failure or on any exception,
     * and true only after a full parse.
     */
    private static boolean downloadVmxByProtectObject(ProtectObject po, Map<String, String> prop,
        NeMgrProtocolExtend neMgr)
    {
        String ip = neMgr.getNetworkIpAddress();
        if (Ipv6AddressUtil.isIPv6Address(ip))
        {
            ip = Ipv6AddressUtil.convertIpv6(ip);
        }
        String userName = neMgr.getNetworkUserName();
        String passWd = neMgr.getNetworkPassword();
        String port = (String)neMgr.getExtendParams().get("port");
        //获得.vmx文件的路径
        String vmxPath = (String)po.getProps().get("VMPATH");
        //所在datastore下的文件夹以及文件名
        int lastIndex = vmxPath.lastIndexOf("/");
        // Example: VMPATH "[ds1] vm1/vm1.vmx" gives fileNameAndSuffix "vm1.vmx", fileName "vm1",
        // filePostfix "vmx", datastore name "ds1" and folder "vm1". A name without a dot makes
        // lastDotIndex -1, and substring then throws, which the catch below turns into false.
        String fileNameAndSuffix = vmxPath.substring(lastIndex + 1);
        int lastDotIndex = fileNameAndSuffix.lastIndexOf(".");
        String fileName = fileNameAndSuffix.substring(0, lastDotIndex);
        String filePostfix = fileNameAndSuffix.substring(lastDotIndex + 1);
        // The nanoTime digits follow the extension, e.g. "vm1_temp.vmx123456789". They keep two
        // downloads of the same VM from sharing one file in the common temp directory.
        String tempFileName = fileName + "_temp." + filePostfix + System.nanoTime();
        //数据存储器的名字
        String datastoreName = vmxPath.substring(vmxPath.indexOf("[") + 1, vmxPath.indexOf("]"));
        FileHelperEx fh = null;
        try
        {
            /**
             * 下载文件的路径和参数： https://ip:port/folder/文件夹名称/vmx文件名称?dcPath=DC名称&dsName=Datastore名称
             */
            String encodeDcName = URLEncoder.encode(getDcName(po), UTF);
            // URLEncoder uses form encoding, so a space becomes "+": "Device-S3900 12TB F1" is
            // sent as "Device-S3900+12TB+F1". The same encoding applies to the folder and file
            // names placed in the path.
            String encodeDsName = URLEncoder.encode(datastoreName, UTF);
            // The folder name is read from the vmx path, between the datastore name and the first "/".
            String encodeFolderName = URLEncoder.encode(getVmxFolderName(vmxPath), UTF);
            String encodeFullFileName = URLEncoder.encode(fileNameAndSuffix, UTF);
            StringBuilder url = new StringBuilder();
            url.append("https://").append(ip).append(":").append(port).append("/folder/")
                .append(encodeFolderName).append("/").append(encodeFullFileName).append("?dcPath=")
                .append(encodeDcName).append("&dsName=").append(encodeDsName);
            // The helper is obtained from FileHelperMgr by host, port and credentials. The same
            // helper later deletes the local file.
            fh = FileHelperMgr.getInstance().getFileHelper(ip, port, userName, passWd);
            boolean opStatus = getFileWithRetry(tempFileName, fh, url.toString());
            if (!opStatus)
            {
                return false;
            }
            /**
             * 下载vmx文件成功后，使用protectObject的lun信息遍历vmx文件，获取ScsiNo和SwapLun对应的Lun WWN。
             */
            String tempFile = getTempFilePath() + tempFileName;
            // Any exception escaping parseVmFile is caught by the handlers below and reported as
            // false.
            parseVmFile(tempFile, po, prop);
        }
        catch (IOException e)
        {
            logger.error("IOException" + ExceptionUtil.getErrorMessage(e));
            return false;
        }
        catch (Exception e)
        {
            logger.error("Exception" + ExceptionUtil.getErrorMessage(e));
            return false;
        }
        finally
        {
            // Runs on success and on failure alike. fh is null only when an earlier step threw,
            // such as name encoding or getDcName, and then nothing was downloaded to delete.
            if (null != fh)
            {
                fh.deleteLocalFile(getTempFilePath() + tempFileName);
            }
        }
        return true;
    }
    
    // 根据protectObject中VirtualEthernetCard的netWorkUuid字段值获取所在数据中心名称
    private static String getDcName(ProtectObject po)
    {
        // Uses only the first entry of the VirtualEthernetCard JSON array. The network id is the
        // text after the first colon, e.g. "vsphere:network-570" gives "network-570";
        // split(":")[1] drops anything after a second colon. The first data center of this vCenter
        // whose getNetWorks() contains that id supplies the name. An empty array, a missing or
        // colonless id, or no matching data center throws LegoCheckedException.
        String dcName = null;
        String poNetwork = (String)po.getProps().get("VirtualEthernetCard");
        JSONArray networkArr = JSONArray.fromObject(poNetwork);
        if (networkArr.size() == 0)
        {
            logger.error("VirtualEthernetCard is empty");
            throw new LegoCheckedException(1073947393L);
        }
        else
        {
            // VirtualEthernetCard数组的第一个元素的netWorkUuid字段值
            JSONObject networkJson = networkArr.getJSONObject(0);
            String netWorkUuid = networkJson.getString("netWorkUuid");
            if (null == netWorkUuid || !netWorkUuid.contains(":"))
            {
                logger.error("netWorkUuid is empty");
                throw new LegoCheckedException(1073947393L);
            }
            // 提取netWorkUuid中":"之后的network ID，如 "vsphere:network-570"

            String netWorkid = netWorkUuid.split(":")[1];
            DataCenterAction dcAction = new DataCenterAction();
            List<VsDataCenter> dcList = dcAction.queryVsphereDataCenter(po.getProviderSN());
            for (VsDataCenter dc : dcList)
            {
                if (dc.getNetWorks().contains(netWorkid))
                {
                    dcName = dc.getName();
                    break;
                }
            }
            if (null == dcName)
            {
                logger.error("dcName is empty");
                throw new LegoCheckedException(1073947393L);
            }
        }
        return dcName;
    }
    
    /**
     * 使用ProtectObject的lun信息遍历其vmx文件，以获取vmx的ScsiNo和SwapLun。
     */
    @SuppressWarnings("resource")
    private static void parseVmFile(String fullFilePath, ProtectObject po, Map<String, String> prop)
    {
        // Collects vmx keys mapped to comma-joined LUN WWNs for this object, e.g.
        // {"scsi0:1.fileName":"wwn1,wwn2"}.
        JSONObject scsiNumAndLunWwn = new JSONObject();
        SafeBufferedReader in = null;
        InputStream fileInputStream = null;
        try
        {
            fileInputStream = new FileInputStream(fullFilePath);
            in = new SafeBufferedReader(new InputStreamReader(fileInputStream, UTF));
            String fileLine;
            while ((fileLine = in.readLine()) != null)
            {
                // Only SCSI disk file lines and the swap file line are kept; the regex allows any
                // unit number after the colon.
                if (fileLine.matches(SCSI_FILE_PATH_REG) || fileLine.startsWith(VM_SWAP_FILE_PATH))
                {
                    setScsiNumAndLunWwn(scsiNumAndLunWwn, fileLine, po);
                }
            }
            // Reached only after the whole file is read; a read error skips the put, so prop gets
            // no entry for this object.
            prop.put(po.getName() + SCSI_NUM_SUFFIX, scsiNumAndLunWwn.toString());
        }
        catch (FileNotFoundException e)
        {
            logger.error("FileNotFoundException" + ExceptionUtil.getErrorMessage(e), 90160758786989L);
            ExceptionUtil.rethrowException(e, ExceptionUtil.getErrorMessage(e), 3145729L, (Object[])null, logger);
        }
        catch (UnsupportedEncodingException e)
        {
            logger.error("UnsupportedEncodingException" + ExceptionUtil.getErrorMessage(e), 90160758786989L);
            ExceptionUtil.rethrowException(e, ExceptionUtil.getErrorMessage(e), 3145729L, (Object[])null, logger);
        }
        catch (IOException e)
        {
            logger.error("IOException" + ExceptionUtil.getErrorMessage(e), 90160758786989L);
            ExceptionUtil.rethrowException(e, ExceptionUtil.getErrorMessage(e), 3145729L, (Object[])null, logger);
        }
        finally
        {
            // The reader is closed before the stream it wraps; closing the stream as well covers
            // the case where the reader was never built.
            CommonUtil.close(in);
            CommonUtil.close(fileInputStream);
        }
    }
    
    /**
     * Splits the line on every "=" and keeps the trimmed text before the first one as the key. It
     * keeps the trimmed text between the first and second "=" as the value, quote included, e.g.
     * "\"/vmfs/volumes/5f1a-2b/vm1/vm1.vmdk\"". Each storage resource of the object whose trimmed
     * mount point starts that value adds its WWN under the key. Several resources on one datastore
     * are joined with commas in set iteration order. A mount point shorter than 19 characters
     * makes substring throw.
     */
    private static void setScsiNumAndLunWwn(JSONObject scsiNumAndLunWwn, String fileLine, ProtectObject po)
    {
        String[] vmConf = fileLine.split(EQUAL_SIGN);
        String confKey = vmConf[0].trim();
        String confValue = vmConf[1].trim();
        Set<ProtectObjectStorageInfo> poUsedStorageResources = po.getUsedStorageResourceSet();
        for (ProtectObjectStorageInfo poStorageInfo : poUsedStorageResources)
        {
            // 去掉挂载点前19个字符的前缀后与vmx中的路径比较
            if (confValue.startsWith(VM_USED_FILE_PATH_SUFFIX
                + poStorageInfo.getMountPoint().substring(19)))
            {
                if (scsiNumAndLunWwn.containsKey(confKey))
                {
                    String lunWwns = scsiNumAndLunWwn.getString(confKey) + "," + poStorageInfo.getLunWWN();
                    scsiNumAndLunWwn.put(confKey, lunWwns);
                }
                else
                {
                    scsiNumAndLunWwn.put(confKey, poStorageInfo.getLunWWN());
                }
            }
        }
    }
    
    /**
     * 判断是否已经备份ScsiNum。只要组下面有一个ProtectObject的ScsiNum备份值为null，就说明没有备份。
     */
    public static boolean alreadyBackupScsiNum(ProtectGroup pg)
    {
        for (ProtectObject po : pg.getPolist())
        {
            String scsiNumInfo = (String)po.getProps().get(po.getName() + SCSI_NUM_SUFFIX);
            if (null == scsiNumInfo)
            {                
                logger.info("wasn't backup ScsiNum.");
                return false;
            }
        }
        logger.info("already backup ScsiNum.");
        return true;
    }
    
    // key：srcStorageProviderSN + ":" + srcStorageId; value storageProviderSN +
    // ":" + storageId
    public static void initMasterAndSlaveMap(Map<String, String> srcAndSlaveMapping,
        Map<String, String> srcSnLunIdAndWwn, Map<String, String> slaveSnLunIdAndWwn, ProtectGroup pg)
    {
        if (null == srcAndSlaveMapping || null == srcSnLunIdAndWwn || null == slaveSnLunIdAndWwn || null == pg)
        {
            logger.error("error param.");
            throw new LegoCheckedException(1073947393L);
        }
        String srcStorageProviderSN = null;
        String storageProviderSN = null;
        Map<String, List<String>> srcStorageIds = new HashMap<String, List<String>>();
        Map<String, List<String>> storageIds = new HashMap<String, List<String>>();
        Set<ProtectGroupReplica> protectGroupReplicas = pg.getReplicaList();
        for (ProtectGroupReplica protectGroupReplica : protectGroupReplicas)
        {
            if (protectGroupReplica.isStorageReplicationReplica())
            {
                Set<ProtectObjectReplica> poReplicas = protectGroupReplica.getReplicas();
                for (ProtectObjectReplica protectObjectReplica : poReplicas)
                {
                    Set<RelicaStorageInfo> storageInfos = protectObjectReplica.getStorageInfos();
                    for (RelicaStorageInfo relicaStorageInfo : storageInfos)
                    {
                        // LUN ids are grouped by their provider SN, so each array is queried for
                        // its own LUNs.
                        srcStorageProviderSN = relicaStorageInfo.getSrcStorageProviderSN();
                        addLunId(srcStorageIds, srcStorageProviderSN, relicaStorageInfo.getSrcStorageId());
                        storageProviderSN = relicaStorageInfo.getStorageProviderSN();
                        addLunId(storageIds, storageProviderSN, relicaStorageInfo.getStorageId());
                        srcAndSlaveMapping.put(
                            srcStorageProviderSN + ":" + relicaStorageInfo.getSrcStorageId(), storageProviderSN
                                + ":" + relicaStorageInfo.getStorageId());
                    }
                }
            }
        }
        // The storage service is called once for each distinct provider SN, not once for each LUN.
        IStorageService storageService = ServiceLocator.getInstance().getService(IStorageService.class);
        for (Map.Entry<String, List<String>> entry : srcStorageIds.entrySet())
        {
            List<Lun> srcLuns = storageService.getLunsByDeviceSnAndLunIds(entry.getKey(), entry.getValue());
            initSnLunIdAndWwn(srcLuns, srcSnLunIdAndWwn);
        }
        for (Map.Entry<String, List<String>> entry : storageIds.entrySet())
        {
            List<Lun> slaveLun = storageService.getLunsByDeviceSnAndLunIds(entry.getKey(), entry.getValue());
            initSnLunIdAndWwn(slaveLun, slaveSnLunIdAndWwn);
        }
    }
    
    /**
     * The LUNs of several devices: each device serial is looked up with its own LUN ids.
     *
     * @param lunIdsBySn device serial -> LUN ids
     * @return the LUNs found
     */
    public static List<Lun> getLunsByDeviceSns(Map<String, List<String>> lunIdsBySn)
    {
        // The LUNs come back in the iteration order of the given map, each device's LUNs kept
        // together.
        IStorageService storageService = ServiceLocator.getInstance().getService(IStorageService.class);
        List<Lun> luns = new ArrayList<Lun>();
        for (Map.Entry<String, List<String>> entry : lunIdsBySn.entrySet())
        {
            luns.addAll(storageService.getLunsByDeviceSnAndLunIds(entry.getKey(), entry.getValue()));
        }
        return luns;
    }
    
    /**
     * Creates the list for a serial on first use. It does not check for duplicates, so a LUN seen
     * in two replicas is asked for twice.
     */
    private static void addLunId(Map<String, List<String>> snLunIds, String sn, String lunId)
    {
        List<String> lunIds = snLunIds.get(sn);
        if (null == lunIds)
        {
            lunIds = new ArrayList<String>();
            snLunIds.put(sn, lunIds);
        }
        lunIds.add(lunId);
    }
    
    // key：deviceSN +":"+ lunId value：lunWwn
    private static void initSnLunIdAndWwn(List<Lun> luns, Map<String, String> snLunIdAndWwn)
    {
        if (null == luns)
        {
            logger.error("error param.");
            throw new LegoCheckedException(1073947393L);
        }
        for (Lun lun : luns)
        {
            snLunIdAndWwn.put(lun.getDevSn() + ":" + lun.getLunId(), lun.getWwn());
        }
    }
    
    /**
     * 获取POScsi信息。 1.首先判断是否已经备份了ScsiNum，如果已经备份，则直接从ProtectObject属性中读取ScsiNum
     * 2.如果未备份，下载对应Vmx文件，并读取ScsiNum。
     * @param pg：需要获取ScsiNum的组信息
     */
    public static Map<String, String> getPoScsiNumInfo(ProtectGroup pg)
    {
        //key: poname+"_scsi_number"; value: ScsiNumber与LunWwn的对应信息
        Map<String, String> allScsiNOAndLunWwn = new HashMap<String, String>();
        boolean alreadyBackup = alreadyBackupScsiNum(pg);
        if (!alreadyBackup)
        {
            if (!downLoadAndParseVmFile(pg, allScsiNOAndLunWwn))
            {
                logger.error("downLoadAndParseVmFile error. allScsiNOAndLunWwn :" + allScsiNOAndLunWwn);
                return Collections.emptyMap();
            }
        }
        if (alreadyBackup)
        {
            for (ProtectObject po : pg.getPolist())
            {
                String scsiBackupKey = po.getName() + SCSI_NUM_SUFFIX;
                // key为ProtectObject的Name+"_scsi_number"
                allScsiNOAndLunWwn.put(scsiBackupKey, po.getProps().get(scsiBackupKey));
            }
        }
        return allScsiNOAndLunWwn;
    }
    
    /**
     * 从虚拟机所在Datastore文件夹中下载虚拟机配置文件
     */
    public static boolean downloadVmxFile(String vCenterUuid, String dcName, String vmxFilePath,
        String localFileName)
    {
        NeMgrProtocolExtend neMgr = NeMgrProtocolExtendServiceUtil.getNeMgrExtendService().findByUuid(vCenterUuid);
        if (null == neMgr)
        {
            logger.error("Cannot find NeMgrProtocolExtend by uuid {%s}.", vCenterUuid);
            return false;
        }
        String url = makeUrl(dcName, vmxFilePath, neMgr);
        try
        {
            FileHelperEx fh = FileHelperMgr.getInstance().getFileHelper(neMgr);
            boolean opStatus = getFileWithRetry(localFileName, fh, url);
            if (!opStatus)
            {
                return false;
            }
            return true;
        }
        catch (IOException e)
        {
            logger.error("downloadVmxFile IOException", e);
            return false;
        }
        catch (Exception e)
        {
            logger.error("downloadVmxFile Exception", e);
            return false;
        }
    }
    
    /**
     * 将修改后的虚拟机配置文件回传到虚拟机所在Datastore的虚拟机文件夹中
     */
    public static boolean uploadVmxFile(String vCenterUuid, String dcName, String vmxFilePath,
        String localVmxfileName)
    {
        NeMgrProtocolExtend neMgr = NeMgrProtocolExtendServiceUtil.getNeMgrExtendService().findByUuid(vCenterUuid);
        if (null == neMgr)
        {
            logger.error("NeMgrProtocolExtend Not Found. vCenterUuid:%s", vCenterUuid);
            return false;
        }
        String url = makeUrl(dcName, vmxFilePath, neMgr);
        FileHelperEx fh = null;
        //保存临时文件目录
        String tmpFilePath = VsphereCommUtil.getTempFilePath();
        try
        {
            fh = FileHelperMgr.getInstance().getFileHelper(neMgr);
            return fh.putFile(url, tmpFilePath, localVmxfileName);
        }
        catch (IOException e)
        {
            logger.error("uploadVmxFile IOException:", e);
            return false;
        }
        catch (Exception e)
        {
            logger.error("uploadVmxFile Exception:", e);
            return false;
        }
        finally
        {
            if (null != fh)
            {
                fh.deleteLocalFile(tmpFilePath + localVmxfileName);
            }
        }
    }
    
    /**
     * Builds the same URL shape as downloadVmxByProtectObject, but takes the data center name from
     * the caller instead of looking it up. Returns null if UTF-8 encoding is rejected.
     */
    private static String makeUrl(String dcName, String vmxFilePath, NeMgrProtocolExtend neMgr)
    {
        try
        {
            String dsName = getDatastoreName(vmxFilePath);
            String vmxFileName = getVmxFileName(vmxFilePath);
            String folderName = getVmxFolderName(vmxFilePath);
            String encodeDcName = URLEncoder.encode(dcName, UTF);
            String encodeDsName = URLEncoder.encode(dsName, UTF);
            String encodeFolderName = URLEncoder.encode(folderName, UTF);
            String encodeFullFileName = URLEncoder.encode(vmxFileName, UTF);
            
            String ip = neMgr.getNetworkIpAddress();
            if (Ipv6AddressUtil.isIPv6Address(ip))
            {
                ip = Ipv6AddressUtil.convertIpv6(ip);
            }
            String port = (String)neMgr.getExtendParams().get("port");
            
            StringBuilder sb = new StringBuilder();
            sb.append("https://").append(ip).append(":").append(port).append("/folder/").append(encodeFolderName)
                .append("/").append(encodeFullFileName).append("?dcPath=").append(encodeDcName).append("&dsName=")
                .append(encodeDsName);
            String url = sb.toString();
            logger.info("vmx file path : %s", url);
            return url;
        }
        catch (UnsupportedEncodingException e)
        {
            logger.error("Encode failed", e);
        }
        return null;
    }
    
    /**
     * Takes the text after the last '/', e.g. "[ds1] vm1/vm1.vmx" gives "vm1.vmx". A path without
     * '/' is returned whole.
     */
    public static String getVmxFileName(String vmxFilePath)
    {
        return vmxFilePath.substring(vmxFilePath.lastIndexOf("/") + 1, vmxFilePath.length());
    }
    
    /**
     * Takes the text between the first '[' and the first ']'. For the example path below this
     * gives "Device-S3900 12TB F1". Without ']', substring throws StringIndexOutOfBoundsException.
     */
    public static String getDatastoreName(String vmxFilePath)
    {
        //存储目录vmfs/volumes/Device-S3900 12TB F1
        return vmxFilePath.substring(vmxFilePath.indexOf("[") + 1, vmxFilePath.indexOf("]"));
    }
    
    //vmx Path: [Device-S3900 12TB F1] 8.5.11-test-vm1/8.5.11-test-vm1.vmx
    public static String getVmxFolderName(String vmxFilePath)
    {
        // The +2 skips the ']' and the single space after it. The example above gives
        // "8.5.11-test-vm1". Only the text up to the first '/' is taken, so a nested path yields
        // just its top folder.
        return vmxFilePath.substring(vmxFilePath.indexOf("]") + 2, vmxFilePath.indexOf("/"));
    }
    
    /**
     * Keeps the datastore part: "[ds1] vm1/vm1.vmx" gives "[ds1] vm1". A path without '/' is
     * returned unchanged.
     */
    public static String getVmFolderPrefix(String vmxPath)
    {
        if (vmxPath.contains("/"))
        {
            return vmxPath.substring(0, vmxPath.indexOf("/"));
        }
        return vmxPath;
    }
    
    /**
     * Reads a file from the temp directory into an ordered list of key/value pairs and keeps
     * duplicate keys. Splitting on the first "=" without trimming lets storeProperties rebuild
     * each line exactly: `a = "b"` becomes key "a " and value ` "b"` and is written back as `a =
     * "b"`. Returns null when the file cannot be opened or read, and an empty list for a file with
     * no "=" lines.
     */
    public static List<AbstractMap.SimpleEntry<String, String>> loadVmxFile(String fileName)
    {
        String localFileFullPath = getTempFilePath();
        List<AbstractMap.SimpleEntry<String, String>> list = new ArrayList<AbstractMap.SimpleEntry<String, String>>();
        FileInputStream fileInputStream = null;
        SafeBufferedReader in = null;
        try
        {
            fileInputStream = new FileInputStream(localFileFullPath + fileName);
            in = new SafeBufferedReader(new InputStreamReader(fileInputStream, UTF));
            String line;
            while ((line = in.readLine()) != null)
            {
                // Lines without "=", such as comments or blank lines, are dropped silently, so a
                // store of this list writes back a shorter file.
                String[] args = line.split(EQUAL_SIGN, 2);
                if (args.length == 2)
                {
                    AbstractMap.SimpleEntry<String, String> entry =
                        new AbstractMap.SimpleEntry<String, String>(args[0], args[1]);
                    list.add(entry);
                }
            }
        }
        catch (FileNotFoundException e)
        {
            logger.error("Cannot load vmx file");
            return null;
        }
        catch (IOException ioe)
        {
            logger.error("Cannot load vmx file");
            return null;
        }
        finally
        {
            StreamUtils.closeBufferedReader(in);
            StreamUtils.closeInputStream(fileInputStream);
        }
        return list;
    }
    
    /**
     * Writes each pair as "key=value" followed by the platform line separator and overwrites any
     * existing file of that name in the temp directory. A null or empty list returns false without
     * touching the file. Open or write errors also return false.
     */
    public static boolean storeProperties(List<AbstractMap.SimpleEntry<String, String>> list, String filePath)
    {
        String localFilePath = getTempFilePath() + filePath;
        FileOutputStream fos = null;
        BufferedWriter out = null;
        if (VerifyUtil.isEmpty(list))
        {
            return false;
        }
        try
        {
            fos = new FileOutputStream(new File(localFilePath));
            out = new BufferedWriter(new OutputStreamWriter(fos, UTF));
            for (AbstractMap.SimpleEntry<String, String> entry : list)
            {
                String key = entry.getKey();
                String value = entry.getValue();
                String line = key + "=" + value;
                out.write(line);
                out.newLine();
            }
            out.flush();
        }
        catch (FileNotFoundException e)
        {
            logger.error("Cannot find vmx from temp dir.");
            return false;
        }
        catch (IOException ioe)
        {
            logger.error("Save vmx file failed");
            return false;
        }
        finally
        {
            StreamUtils.closeOutputStream(fos);
            StreamUtils.closeBufferWriter(out);
        }
        return true;
    }
}
