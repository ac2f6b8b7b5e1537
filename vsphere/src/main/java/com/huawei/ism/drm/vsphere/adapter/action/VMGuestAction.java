/*
 * Sets the IP configuration of a Windows guest VM through the vSphere guest operations API, then
 * reads it back to check it. configWindowsVMIp builds the guest credentials and hands off to
 * configWindowsIp. That method runs cmd.exe commands in the guest with their output redirected to
 * temporary guest files, then downloads and parses each file: wmic output gives
 * MAC-to-adapter-name and MAC-to-setting-ID maps, netsh applies the requested settings, and REG
 * QUERY output yields the resulting IPv4, IPv6, gateway and DNS values. Several commands share one
 * file, so each result is read before the next command overwrites it. The read-back values, keyed
 * by dash-separated MAC, are compared with the request, and the temporary files are deleted in a
 * finally block.
 */
package com.huawei.ism.drm.vsphere.adapter.action;

import com.huawei.ism.drm.vsphere.adapter.action.util.GetMoPropsValueUtils;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnection;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnectionManager;
import com.huawei.ism.drm.vsphere.sdk.model.VCenterNicIpInfo;
import com.huawei.lego.cbb.network.sdk.model.IPv6Address;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.CommonUtil;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.Ipv6AddressUtil;
import com.huawei.lego.core.sdk.util.SafeBufferedReader;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.FileTransferInformation;
import com.huawei.vmware.vim25.GuestFileInfo;
import com.huawei.vmware.vim25.GuestListFileInfo;
import com.huawei.vmware.vim25.GuestProcessInfo;
import com.huawei.vmware.vim25.GuestProgramSpec;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.NamePasswordAuthentication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * VirtualMachine操作类
 * 
 */
public class VMGuestAction
{
    
    /**
     * 日志
     */
    private static Log logger = LogFactory.getInstance(VMGuestAction.class);
    
    /**
     * 执行命令cmd.exe
     */
    private static final String WINDOWS_CMD = "cmd.exe";

    /**
     * 千
     */
    private static final int THOUNDS_NUM = 1000;

    /**
     * Base registry key of the per-interface IPv4 settings. REG QUERY on it lists one subkey per
     * interface. Its lower-cased form also prefixes the keys of the setting-ID-to-MAC map, so
     * those keys compare equal to the lower-cased listed key paths.
     */
    private static final String REGEDIT_PARAM =
        "HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\services\\Tcpip\\Parameters\\Interfaces\\";

    /**
     * Base key of the per-interface IPv6 DNS settings. The braced interface ID, taken as the last
     * 38 characters of a listed IPv4 key path, is appended to it.
     */
    private static final String REGEDIT_IPV6DNS_PARAM =
        "HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\services\\Tcpip6\\Parameters\\Interfaces\\";

    /**
     * Each of these five keys is queried twice per matched interface, once with IPPATH and once
     * with GWPATH appended. The addresses and gateways parsed from all five accumulate on the same
     * interface record.
     */
    private static final String[] REGEDIT_IPV6INFO_PARAM = {
        "HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Control\\Nsi\\{eb004a00-9b1a-11d4-9123-0050047759bc}\\",
        "HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Control\\Nsi\\{eb004a01-9b1a-11d4-9123-0050047759bc}\\",
        "HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Control\\Nsi\\{eb004a03-9b1a-11d4-9123-0050047759bc}\\",
        "HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Control\\Nsi\\{eb004a11-9b1a-11d4-9123-0050047759bc}\\",
        "HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Control\\Nsi\\{eb004a1c-9b1a-11d4-9123-0050047759bc}\\"};

    /**
     * IP地址路径
     */
    private static final String IPPATH = "10";

    /**
     * 网关路径
     */
    private static final String GWPATH = "16";

    /**
     * 字符编码UTF-16LE
     */
    private static final String UTF16LE = "UTF-16LE";

    /**
     * 字符编码ASCII
     */
    private static final String ASCII = "ASCII";

    /**
     * 字符编码Unicode
     */
    private static final String UNICODE = "Unicode";

    /**
     * REG QUERY
     */
    private static final String REG_QUERY = "REG QUERY ";
    
    /**
     * 获取mac和网卡ID信息命令
     */
    private static final String NICCONFIG_CMD = "wmic nicconfig get MACAddress,SettingID";

    /**
     * 获取mac和网卡NetConnectionID信息命令
     */
    private static final String GET_NETCONNECTION_CMD = "wmic nic get NetConnectionID, MACAddress /value";

    /**
     * 地址类参数允许的字符
     */
    private static final Pattern ADDRESS_PATTERN = Pattern.compile("^[0-9A-Fa-f:.,]*$");
    
    /**
     * 配置windows vm的IP
     * 
     * @param vcenterUuid 连接标识
     * @param vmMoId vm标识
     * @param username 用户名
     * @param password 密码
     * @param nicIpInfo vm的IP信息
     * @return ture for success
     */
    public boolean configWindowsVMIp(String vcenterUuid, String vmMoId, String username, String password,
        Map<String, VCenterNicIpInfo> nicIpInfo)
    {
    
        logger.debug("Config ip of windows vm: vCenterUuid[%s], vmMoId[%s], userName[%s].",
            new Object[] {vcenterUuid, vmMoId, username});
        
        // 参数检查
        if (VerifyUtil.isEmpty(nicIpInfo) || VerifyUtil.isEmpty(vmMoId) || VerifyUtil.isEmpty(username)
            || VerifyUtil.isEmpty(password))
        {
            logger.error("Config ip of windows vm, but parameter is emtpy: vCenterUuid[%s],"
                + " vmMoId[%s], userName[%s].",
                new Object[] {vcenterUuid, vmMoId, username});
            
            // Returns false without contacting vCenter when the IP map, VM id, user name or
            // password is empty; vcenterUuid itself is not checked here.
            return false;
        }

        // The connection is looked up by vCenter id and the VM reference by its managed object id;
        // neither result is checked here.
        VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(vcenterUuid);
        
        ManagedObjectReference vmMor =
            GetMoPropsValueUtils.getInstance().getMorByObjUuid(vmMoId, "VirtualMachine");
        
        // Authentication being used after logon
        NamePasswordAuthentication auth = new NamePasswordAuthentication();
        auth.setUsername(username);
        auth.setPassword(password);
        // Guest commands run without an interactive desktop session, and this one credential
        // object is passed to every guest file and process call that follows.
        auth.setInteractiveSession(false);

        return configWindowsIp(vmMoId, nicIpInfo, conn, auth, vmMor);
    }

    /**
     * Runs the whole configure-and-verify sequence. The steps must stay in this order because
     * commands share temporary guest files and each output is downloaded and parsed before the
     * next command overwrites it.
     */
    private boolean configWindowsIp(String vmMoId, Map<String, VCenterNicIpInfo> nicIpInfo, VmwareConnection conn,
        NamePasswordAuthentication auth, ManagedObjectReference vmMor)
    {
        // Both paths start null so the finally block can tell which temporary files were created
        // and delete only those.
        String filePathAdapterName = null;
        String filePathAdapterInfo = null;
        ManagedObjectReference fileManagerRef = null;
        // Stays false unless checkNicIp finds every read-back interface matching the request.
        boolean ret = false;
        try
        {
            // The guest operations manager exposes separate file and process managers. Both are
            // fetched in one property read and reused for every later call.
            ManagedObjectReference guestOpManger = conn.getServiceContent().getGuestOperationsManager();
            
            Map<String, Object> guestOpMgr = GetMoPropsValueUtils.getInstance().entityProps(conn, guestOpManger,
                new String[] {"processManager", "fileManager"});
            
            fileManagerRef = (ManagedObjectReference)guestOpMgr.get("fileManager");
            ManagedObjectReference processManagerRef =
                (ManagedObjectReference)guestOpMgr.get("processManager");
            
            // The first temporary file receives the "wmic nic ... /value" listing, which gives
            // each adapter's MAC and connection name; netsh needs that name to address an adapter.
            filePathAdapterName = createTmpFileOnVm(conn, fileManagerRef, vmMor, auth);
            executeCmdOnVm(conn, processManagerRef, vmMor, GET_NETCONNECTION_CMD, auth, filePathAdapterName);

            // 获取网卡列表
            Map<String, VCenterNicIpInfo> curIpInfo =
                getMacNetworkNameMapFromVm(conn, fileManagerRef, vmMor, filePathAdapterName, auth);

            // Builds one cmd line of netsh fragments for every requested MAC the guest has. The
            // netsh run below has no output file, so its output is never read; the result is
            // judged only by the read-back comparison that follows.
            String netshCmd = getNetshCmd(curIpInfo, nicIpInfo);

            // 如果没有需要配置的IP,直接退出
            if (VerifyUtil.isEmpty(netshCmd))
            {
                // No requested adapter matched or nothing was enabled, so no change is made and
                // success is reported. The finally block still deletes the first temporary file.
                return true;
            }
            
            // 执行netshCmd命令
            executeCmdOnVm(conn, processManagerRef, vmMor, netshCmd, auth);
            
            // 查询注册表中所有网卡接口的settingId
            String settingId = REGEDIT_PARAM;
            // Reuses the first temporary file: REG QUERY on the Interfaces key overwrites the wmic
            // output already parsed, and every non-empty line of its result becomes a candidate
            // interface key path.
            executeCmdOnVm(conn, processManagerRef, vmMor, REG_QUERY + settingId, auth, filePathAdapterName);

            // 获得当前网络配置信息
            List<String> networkSettingIds =
                getNetworkSettingIdsFromVm(conn, fileManagerRef, vmMor, filePathAdapterName, auth);

            // 创建文件,用于接收MAC->settingID 映射
            filePathAdapterInfo = createTmpFileOnVm(conn, fileManagerRef, vmMor, auth);
            // A second temporary file receives the wmic nicconfig output, one MAC and braced
            // setting ID per adapter, which links registry interface keys to MACs.
            executeCmdOnVm(conn, processManagerRef, vmMor, NICCONFIG_CMD, auth, filePathAdapterInfo);
            
            // 获取SettingId->MAC 的键值对，用于匹配和settingID对应的MAC
            Map<String, String> settingIdAndMacMap =
                getSettingIdAndMacMapFromVm(conn, fileManagerRef, vmMor, filePathAdapterInfo, auth);
            
            // Rebuilt as the state now in the guest, keyed by MAC with '-' separators to match the
            // requested map. For example, "00:50:56:AA:BB:CC" is stored as "00-50-56-AA-BB-CC".
            curIpInfo = new HashMap<String, VCenterNicIpInfo>();
            // 依次查询每个配置了网络的ip信息
            for (String networkSettingId : networkSettingIds)
            {
                // 对于能匹配到mac地址的settingId，查询其网络信息
                if (settingIdAndMacMap.containsKey(networkSettingId.toLowerCase(Locale.US)))
                {
                    // 查看ip4信息
                    executeCmdOnVm(conn, processManagerRef, vmMor, REG_QUERY + networkSettingId, auth,
                        filePathAdapterInfo);
                    // Only interface keys whose lower-cased path matches an entry from
                    // findSettingIdAndMacMap reach this read; keys of adapters with no MAC row
                    // never match. It parses IPv4 address, mask, gateway, DHCP flag and DNS from
                    // the REG QUERY output just written.
                    VCenterNicIpInfo networkInfo =
                        getNetworkInfoFromVm(conn, fileManagerRef, vmMor, filePathAdapterInfo, auth);
                    
                    // 查看ip6的DNS信息
                    executeCmdOnVm(conn, processManagerRef, vmMor,
                        REG_QUERY + REGEDIT_IPV6DNS_PARAM + networkSettingId.substring(networkSettingId.length() - 38),
                        auth, filePathAdapterInfo);
                    // The IPv6 DNS query uses the last 38 characters of the interface key, a
                    // braced ID of 36 characters plus two braces. The parse fills the IPv6 DNS
                    // fields of the same record.
                    getIpv6DNS(networkInfo, conn, fileManagerRef, vmMor, filePathAdapterInfo, auth);
                    
                    // 替换mac中的:为-
                    String macAddress = settingIdAndMacMap.get(networkSettingId.toLowerCase(Locale.US)).replace(":", "-");
                    
                    // The record is stored before the IPv6 loop below, which keeps filling this
                    // same object through the shared reference.
                    curIpInfo.put(macAddress, networkInfo);

                    // 查看ip6和网关信息
                    for (String path : REGEDIT_IPV6INFO_PARAM)
                    {
                        // For each key, the IPPATH subkey is queried and parsed before the GWPATH
                        // query overwrites the file, so each parse sees its own query's output.
                        executeCmdOnVm(conn, processManagerRef, vmMor, REG_QUERY + path + IPPATH, auth,
                            filePathAdapterInfo);
                        
                        getIpv6Info(networkInfo, conn, fileManagerRef, vmMor, filePathAdapterInfo, auth);
                        
                        executeCmdOnVm(conn, processManagerRef, vmMor, REG_QUERY + path + GWPATH, auth,
                            filePathAdapterInfo);
                        
                        // Gateways are appended to gateway6 as a comma-separated list, so entries
                        // found under several of the five keys end up in one string.
                        getIpv6GW(networkInfo, conn, fileManagerRef, vmMor, filePathAdapterInfo, auth);
                    }
                }
            }
                        
            // 比较ip信息
            ret = checkNicIp(nicIpInfo, ret, curIpInfo);
        }
        catch (LegoCheckedException e)
        {
            // Checked exceptions from the steps above are logged and rethrown unchanged; any other
            // exception goes to ExceptionUtil.rethrowException with the VM id.
            logger.error("configWindowsVMIp error, vmMoid=" + vmMoId, e, 90160758786989l);
            throw e;
        }
        catch (Exception e)
        {
            ExceptionUtil.rethrowException(e, "configWindowsVMIp error, vmMoid=" + vmMoId, -1L,
                null, logger);
        }
        finally
        {
            // Cleanup runs whether or not an exception occurred; a path that was never assigned is
            // empty and is skipped.
            if (!VerifyUtil.isEmpty(filePathAdapterName))
            {
                deleteFileOnVm(conn, fileManagerRef, vmMor, filePathAdapterName, auth);
            }
            
            // The equality test keeps one guest path from being deleted twice if both temporary
            // files have the same name.
            if (!VerifyUtil.isEmpty(filePathAdapterInfo) && !filePathAdapterInfo.equals(filePathAdapterName))
            {
                deleteFileOnVm(conn, fileManagerRef, vmMor, filePathAdapterInfo, auth);
            }
        }
        // Holds checkNicIp's result when every step completed; the early return above bypasses it
        // with true.
        return ret;
    }

    /**
     * Walks the read-back map and requires each entry to have a requested counterpart under the
     * same MAC key that isEquals reports as matching. The first miss or mismatch stops the loop
     * with false. Requested MACs absent from the guest are not checked. With an empty read-back
     * map, the incoming ret, false from the caller, is returned.
     */
    private boolean checkNicIp(Map<String, VCenterNicIpInfo> nicIpInfo, boolean ret,
        Map<String, VCenterNicIpInfo> curIpInfo)
    {
        for (Map.Entry<String, VCenterNicIpInfo> entry : curIpInfo.entrySet())
        {
            String key = entry.getKey();
            // Lookup is by exact key, so letter case and '-' separators must agree between the
            // request and the guest-derived key.
            VCenterNicIpInfo cfgIp = nicIpInfo.get(key);
            // 如果配置的VCenterNicIpInfo不存在,则为校验失败
            if (cfgIp == null)
            {
                ret = false;
                break;
            }
            VCenterNicIpInfo curIp = entry.getValue();
            if (!cfgIp.isEquals(curIp))
            {
                // IP信息不一致,校验失败
                ret = false;
                break;
            }
            ret = true;
        }
        return ret;
    }

    /**
     * Parses one REG QUERY output under an IPPATH subkey. Each line is split on spaces. A
     * 48-character token supplies the address from characters 16 to 47. A 112- or 96-character
     * token supplies the prefix from the two hex digits at positions 32 and 33. The address is
     * added to the interface's IPv6 list only if it is valid IPv6 and its prefix is 0 to 128.
     */
    private void getIpv6Info(VCenterNicIpInfo networkInfo, VmwareConnection conn,
        ManagedObjectReference fileManagerRef, ManagedObjectReference vmMor, String filePath,
        NamePasswordAuthentication auth)
    {
        String fileInfo = getFileInfoFromVm(conn, fileManagerRef, vmMor, filePath, auth, ASCII);
        try
        {
            String[] lines = fileInfo.split(";");
            for (String line : lines)
            {
                String trimLine = line.trim();
                
                if (trimLine.isEmpty())
                {
                    continue;
                }
                
                String[] datas = trimLine.split(" ");
                // A fresh address object is made per line, so values from different lines never
                // mix; a line with no address token fails the IPv6 check and is dropped.
                IPv6Address ipv6 = new IPv6Address();
                for (String data : datas)
                {
                    if (VerifyUtil.isEmpty(data))
                    {
                        continue;
                    }
                    
                    if (data.length() == 48)
                    {
                        String ip = data.substring(16, 48);
                        // The 32 hex digits become eight colon-separated groups through
                        // convertIpv6.
                        ipv6.setAddress(convertIpv6(ip));
                    }
                    else if (data.length() == 112 || data.length() == 96)
                    {
                        // Example: the hex pair "40" at positions 32 and 33 gives the prefix "64".
                        String prefix = Integer.parseInt(data.substring(32, 34), 16) + "";
                        ipv6.setPrefix(prefix);
                    }
                }
                
                // 验证IP是否合法
                if (Ipv6AddressUtil.isIPv6Address(ipv6.getAddress()))
                {
                    // Accepts decimal 0 to 128: "[1-9]?\d" covers 0-99, "1[01]\d" covers 100-119
                    // and "12[0-8]" covers 120-128, so "129" and "064" are rejected.
                    String reg = "^([1-9]?\\d|1[01]\\d|12[0-8])$";
                    String prefix = ipv6.getPrefix();
                    // NFKC folds compatibility forms, such as full-width digits, into ASCII before
                    // matching.
                    prefix = Normalizer.normalize(prefix, Normalizer.Form.NFKC);
                    Matcher matcher = Pattern.compile(reg).matcher(prefix);
                    if (matcher.matches())
                    {
                        networkInfo.getIpv6List().add(ipv6);
                    }
                }
            }
        }
        catch (Exception e)
        {
            ExceptionUtil.rethrowException(e, "getNetworkInfoFromVm failed, vmMoId:" + vmMor.getValue(), -1L,
                null, logger);
        }
    }
    
    /**
     * Input that already contains ':' is returned trimmed and otherwise unchanged. Any other input
     * must be exactly 32 characters, or a LegoCheckedException is thrown. The 32 characters are
     * split into eight colon-separated groups of four, e.g. "fe800000000000000000000000000001"
     * becomes "fe80:0000:0000:0000:0000:0000:0000:0001". Zero groups are not compressed.
     */
    private String convertIpv6(String stringForIpv6)
    {
        // Trimming matters because callers pass tokens cut at a space, such as the DNS value in
        // getIpv6DNS, which starts with a blank.
        stringForIpv6 = stringForIpv6.trim();

        if (stringForIpv6.contains(":"))
        {
            return stringForIpv6;
        }

        StringBuilder ipv6 = new StringBuilder();
        if (stringForIpv6.length() != 32)
        {
            throw new LegoCheckedException(-1L);
        }

        ipv6.append(stringForIpv6.substring(0, 4));
        for (int i = 1; i < 8; i++)
        {
            ipv6.append(":").append(stringForIpv6.substring(i * 4, i * 4 + 4));
        }

        return ipv6.toString();
    }

    /**
     * Parses one REG QUERY output under a GWPATH subkey. Each 144-character token contributes its
     * last 32 characters in colon form. The first gateway found sets gateway6, and each later one
     * is appended after a comma, both across lines and across the repeated calls for each of the
     * five keys.
     */
    private void getIpv6GW(VCenterNicIpInfo networkInfo, VmwareConnection conn,
        ManagedObjectReference fileManagerRef, ManagedObjectReference vmMor, String filePath,
        NamePasswordAuthentication auth)
    {
        String fileInfo = getFileInfoFromVm(conn, fileManagerRef, vmMor, filePath, auth, ASCII);
        
        try
        {            
            String[] lines = fileInfo.split(";");
            for (String line : lines)
            {
                String trimLine = line.trim();
                
                if (trimLine.isEmpty())
                {
                    continue;
                }
                
                String[] datas = trimLine.split(" ");                
                for (String data : datas)
                {
                    if (VerifyUtil.isEmpty(data))
                    {
                        continue;
                    }
                    
                    if (data.length() == 144)
                    {                       
                        if (VerifyUtil.isEmpty(networkInfo.getGateway6()))
                        {
                            networkInfo.setGateway6(convertIpv6(
                                data.substring(data.length() - 32, data.length())));
                        }
                        else
                        {
                            networkInfo.setGateway6(networkInfo.getGateway6() + ","
                                + convertIpv6(data.substring(data.length() - 32, data.length())));
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            ExceptionUtil.rethrowException(e, "getNetworkInfoFromVm failed, vmMoId:" + vmMor.getValue(), -1L,
                null, logger);
        }
    }

    /**
     * Reads one interface's IPv6 DNS from the first line containing "NameServer", using the text
     * after that line's last space. If that token is REG_SZ, the value is empty and nothing is
     * set. Otherwise the first comma-separated entry becomes the preferred DNS and the second the
     * alternate; e.g. " fd00::1,fd00::2" gives fd00::1 and fd00::2. Further entries are ignored.
     */
    private void getIpv6DNS(VCenterNicIpInfo networkInfo, VmwareConnection conn,
        ManagedObjectReference fileManagerRef, ManagedObjectReference vmMor, String filePath,
        NamePasswordAuthentication auth)
    {        
        String fileInfo = getFileInfoFromVm(conn, fileManagerRef, vmMor, filePath, auth, ASCII);
        
        try
        {
            String[] lines = fileInfo.split(";");
            for (String line : lines)
            {
                String trimLine = line.trim();
                if (trimLine.isEmpty())
                {
                    continue;
                }
                
                if (trimLine.contains("NameServer"))
                {
                    int dataIndex = trimLine.lastIndexOf(" ");
                    // Starting at the space itself leaves a leading blank, which convertIpv6 trims
                    // off.
                    String ipv6Info = trimLine.substring(dataIndex, trimLine.length());
                    if (ipv6Info.contains("REG_SZ"))
                    {
                        break;
                    }
                    
                    String[] dnses = ipv6Info.split(",");
                    if (dnses.length >= 1)
                    {
                        networkInfo.setPreferredDns6(convertIpv6(dnses[0]));
                    }
                    
                    if (dnses.length >= 2)
                    {
                        networkInfo.setAlternateDns6(convertIpv6(dnses[1]));
                    }
                    break;
                }
            }
        }
        catch (Exception e)
        {
            ExceptionUtil.rethrowException(e, "getNetworkInfoFromVm failed, vmMoId:" + vmMor.getValue(), -1L,
                null, logger);
        }
    }
    
    /**
     * Has the guest create an empty temporary file with no prefix, suffix or directory. It then
     * lists that path until the listing shows exactly one entry or five listings have been made.
     * The wait after each listing grows as 0, 10, 20, 30 and 40 seconds, up to 100 seconds in all.
     * The path is returned even if the file never showed up.
     */
    private String createTmpFileOnVm(VmwareConnection conn, ManagedObjectReference fileManagerRef,
        ManagedObjectReference vmMor, NamePasswordAuthentication auth)
    {
        String filePath = "";
        try
        {
            filePath =
                conn.getVimPort().createTemporaryFileInGuest(fileManagerRef, vmMor, auth, "",
                    "", "");
            
            long startMili = System.currentTimeMillis();
            long count = 0;
            List<GuestFileInfo> files;
            do
            {
                GuestListFileInfo info =
                    conn.getVimPort().listFilesInGuest(fileManagerRef, vmMor, auth, filePath, 0, 1, null);
                files = info.getFiles();
                // Because the sleep follows the listing, the first check has no delay; the sleep
                // also runs once after the listing that finds the file, e.g. 10 seconds when it is
                // found on the second listing.
                Thread.sleep(10000 * count);
                count++;
            }
            while (files.size() != 1 && count < 5);
            
            long endMili = System.currentTimeMillis();
            logger.debug("check file create complete. count:[%s], fileSize:[%s], executeTime:[%s]",
                new Object[] {String.valueOf(count), files.size(), endMili - startMili});
            
        }
        catch (Exception e)
        {
            ExceptionUtil.rethrowException(e, "createTmpFileOnVm failed, vmMoId:" + vmMor.getValue(), -1L,
                null, logger);
        }
        return filePath;
    }

    /**
     * Runs a command without redirecting its output to a file.
     */
    private void executeCmdOnVm(VmwareConnection conn, ManagedObjectReference processManagerRef,
        ManagedObjectReference vmMor, String cmd, NamePasswordAuthentication auth)
    {
        executeCmdOnVm(conn, processManagerRef, vmMor, cmd, auth, null);
    }
    
    /**
     * Runs "cmd.exe /c <cmd>" in the guest, adding " ><targetFile>" when a file is given; e.g.
     * NICCONFIG_CMD with target T becomes "/c wmic nicconfig get MACAddress,SettingID >T". The run
     * repeats while the exit code is neither 0 nor 1, up to eight runs, and after the eighth it
     * returns without error whatever the code was.
     */
    private void executeCmdOnVm(VmwareConnection conn, ManagedObjectReference processManagerRef,
        ManagedObjectReference vmMor, String cmd, NamePasswordAuthentication auth, String targetFile)
    {
        // A missing VM reference fails with a checked exception before any guest call is made.
        if (VerifyUtil.isEmpty(vmMor))
        {
            logger.error("Vm obj is null");
            throw new LegoCheckedException(1073947393L);
        }
        
        GuestProgramSpec spec = new GuestProgramSpec();
        spec.setProgramPath(WINDOWS_CMD);
        StringBuilder command = new StringBuilder();
        command.append("/c ");
        command.append(cmd);
        
        // The '>' redirection truncates the file, so an earlier command's output in the same file
        // is gone once this command runs.
        if (!VerifyUtil.isEmpty(targetFile))
        {
            command.append(" >");
            command.append(targetFile);
        }
        
        spec.setArguments(command.toString());
        
        // The retry count also sets the delay before each run, 0, 10, 20 up to 70 seconds, for up
        // to 280 seconds of waiting over eight runs, not counting the runs themselves.
        long count = 0;
        Integer exitCode;
        try
        {
            do
            {
                // 重试前等待，等待时间随重试次数递增
                Thread.sleep(10000 * count);
                
                logger.debug("start execute cmd on vm. cmd:[%s], vmId:[%s], targetFile:[%s], count:[%s]",
                    new Object[] {command.toString(), vmMor.getValue(), targetFile, count});
                
                // startProgramInGuest returns once the process has started; waitProcFinished polls
                // until it ends to obtain the exit code.
                long pid = conn.getVimPort().startProgramInGuest(processManagerRef, vmMor, auth, spec);
                exitCode = waitProcFinished(pid, processManagerRef, conn, vmMor, auth);
                
                logger.debug("end execute cmd on vm. cmd:[%s], vmId:[%s], exitCode:[%s], pid:[%s], count:[%s]",
                    new Object[] {command.toString(), vmMor.getValue(), exitCode, pid, count});
                
                // 返回码为0或1时视为执行结束，否则重试
                count++;
            }
            while (exitCode != 0 && exitCode != 1 && count < 8);
        }
        catch (Exception e)
        {
            ExceptionUtil.rethrowException(e, "executeNetshCmdOnVm failed, vmMoId:" + vmMor.getValue(), -1L,
                null, logger);
        }
    }
    
    /**
     * Builds the netsh command line for every requested adapter whose MAC is in the guest map from
     * getMacNetworkNameMapFromVm, which is keyed by the colon-separated MAC that wmic reports.
     * IPv4 and IPv6 fragments are added only when their open flags are set. An empty result tells
     * the caller there is nothing to apply.
     */
    private String getNetshCmd(Map<String, VCenterNicIpInfo> macMap, Map<String, VCenterNicIpInfo> adaptersMap)
    {
        StringBuilder sb = new StringBuilder();
        
        for (Map.Entry<String, VCenterNicIpInfo> entry : adaptersMap.entrySet())
        {
            // Requested keys are turned into colon-separated uppercase, e.g. "00-50-56-aa-bb-cc"
            // becomes "00:50:56:AA:BB:CC"; adapters not found under that key are skipped.
            String macAddress = entry.getKey().replaceAll("-", ":").toUpperCase(Locale.ENGLISH);

            VCenterNicIpInfo curInfo = macMap.get(macAddress);
            if (curInfo == null)
            {
                continue;
            }

            VCenterNicIpInfo ipInfo = entry.getValue();

            // 配置IPV4
            if (ipInfo.isOpenIp4())
            {
                // Fragments address the adapter by the connection name read from the guest, not by
                // anything from the request.
                sb.append(getIpv4NetshCmd(ipInfo, curInfo.getNicName()));
            }

            // 配置IPV6
            if (ipInfo.isOpenIp6())
            {
                sb.append(getIpv6NetshCmd(ipInfo, curInfo.getNicName()));
            }
        }

        // An empty builder yields an empty string, which the caller treats as nothing to
        // configure.
        String netshCmd = sb.toString();
        if (!VerifyUtil.isEmpty(netshCmd))
        {
            // Every fragment ends with an '&' separator for cmd, possibly surrounded by spaces.
            // Removing the trailing '&' and its spaces keeps the line from ending with a dangling '&'.
            netshCmd = netshCmd.replaceAll("\\s*&\\s*$", "");
        }

        return netshCmd;
    }
    
    /**
     * Builds IPv6 netsh fragments, each ending in '&' so it chains to the next. With static
     * addressing, one "set address" fragment per list entry is followed by a default route ::/0
     * through gateway6. With DHCP there is a single "set address ... dhcp" fragment. DNS is either
     * "set dns ... dhcp", or a static preferred server plus an optional second server added at
     * index 2.
     */
    private String getIpv6NetshCmd(VCenterNicIpInfo ipInfo, String networkName)
    {         
        // The name is checked before it is quoted into any fragment; a rejected name aborts the
        // whole build with an exception.
        checkNicName(networkName);
        StringBuilder sb = new StringBuilder();
        
        // 配置ipv6地址
        if (!ipInfo.isDhcpEnabled6())
        {
            for (IPv6Address ipv6 : ipInfo.getIpv6List())
            {
                // Example: address "2001:db8::10", prefix "64" and name "Ethernet0" give: netsh
                // interface ipv6 set address "Ethernet0" 2001:db8::10/64 store=persistent & .
                sb.append("netsh interface ipv6 set address \"").append(networkName).append("\" ")
                    .append(checkAddress(ipv6.getAddress())).append("/").append(checkAddress(ipv6.getPrefix()))
                    .append(" store=persistent")
                    .append(" & ");
            }

            // The default route is added once, after all addresses, even when the address list is
            // empty.
            sb.append(" netsh interface ipv6 add route ::/0 \"").append(networkName).append("\" ")
                .append(checkAddress(ipInfo.getGateway6())).append(" store=persistent & ");
        } 
        else 
        {
            // The DHCP branch ends with "&" and no trailing space. If it is the last fragment, the
            // final trim removes that '&'.
            sb.append("netsh interface ipv6 set address \"").append(networkName).append("\" dhcp &");
        }
        
        // 配置DNS
        if (ipInfo.isAutoDns6())
        {
            sb.append("netsh interface ipv6 set dns \"").append(networkName).append("\" dhcp & ");
        }
        else
        {
            if (!VerifyUtil.isEmpty(ipInfo.getPreferredDns6()))
            {
                // "static" replaces the existing server list with the preferred DNS; the alternate
                // below is added rather than set, so it goes in at index 2 behind the preferred
                // one.
                sb.append("netsh interface ipv6 set dns \"").append(networkName)
                    .append("\" static ")
                    .append(" ").append(checkAddress(ipInfo.getPreferredDns6()))
                    .append(" &   ");
            }

            if (!VerifyUtil.isEmpty(ipInfo.getAlternateDns6()))
            {
                sb.append("netsh interface ipv6 add dns \"").append(networkName).append("\" ")
                    .append(checkAddress(ipInfo.getAlternateDns6())).append(" 2 & ");
            }
        }
            
        return sb.toString();
    }

    /**
     * IPv4 counterpart of getIpv6NetshCmd. It emits a single static "set address" with IP, mask
     * and gateway, or "set address ... dhcp". DNS follows as dhcp, or as a static preferred server
     * plus an optional alternate at index 2.
     */
    private String getIpv4NetshCmd(VCenterNicIpInfo ipInfo, String networkName)
    {
        checkNicName(networkName);
        StringBuilder sb = new StringBuilder();

        // 配置IPV4地址
        if (!ipInfo.isDhcpEnabled4())
        {
            sb.append("netsh interface ip set address \"").append(networkName).append("\" static ")
                .append(checkAddress(ipInfo.getIp())).append(" ").append(checkAddress(ipInfo.getNetmask()))
                .append(" ").append(checkAddress(ipInfo.getGateway())).append(" & ");
        }
        else
        {
            sb.append("netsh interface ip set address \"").append(networkName).append("\"").append(" dhcp &");
        }

        // 配置DNS地址
        if (ipInfo.isAutoDns4())
        {
            sb.append("netsh interface ip set dns \"").append(networkName).append("\" dhcp & ");
        }
        else
        {
            if (!VerifyUtil.isEmpty(ipInfo.getPreferredDns()))
            {
                sb.append("netsh interface ip set dns \"").append(networkName)
                    .append("\" static ")
                    .append(" ").append(checkAddress(ipInfo.getPreferredDns()))
                    .append(" &   ");
            }

            if (!VerifyUtil.isEmpty(ipInfo.getAlternateDns()))
            {
                sb.append("netsh interface ip add dns \"").append(networkName).append("\" ")
                    .append(checkAddress(ipInfo.getAlternateDns())).append(" 2 & ");
            }
        }
        
        return sb.toString();
    }

    /**
     * Allows only hex digits, '.', ':' and ',', so an address value cannot bring spaces, quotes or
     * cmd operators into the line. An empty string matches, null is returned unchecked, and any
     * other character throws LegoCheckedException.
     */
    private String checkAddress(String value)
    {
        if (value != null && !ADDRESS_PATTERN.matcher(value).matches())
        {
            logger.error("Invalid address parameter for netsh command.");
            throw new LegoCheckedException(-1L);
        }
        return value;
    }

    /**
     * Rejects a name containing '"', '%', CR or LF. The name sits inside double quotes on a cmd
     * line, where a quote would close the argument, '%' starts variable expansion and a line break
     * would split the command. Null passes.
     */
    private void checkNicName(String networkName)
    {
        if (networkName != null && (networkName.indexOf('"') >= 0 || networkName.indexOf('%') >= 0
            || networkName.indexOf('\r') >= 0 || networkName.indexOf('\n') >= 0))
        {
            logger.error("Invalid nic name for netsh command.");
            throw new LegoCheckedException(-1L);
        }
    }
    
    /**
     * Downloads a guest file through the HTTP URL from initiateFileTransferFromGuest and decodes
     * it with the given charset. It returns the non-empty lines, each trimmed and followed by ';';
     * e.g. lines "a", "" and " b " give "a;b;". Every parser in this class splits this string on
     * ';'.
     */
    private String getFileInfoFromVm(VmwareConnection conn, ManagedObjectReference fileManagerRef,
        ManagedObjectReference vmMor, String filePath, NamePasswordAuthentication auth, String charset)
    {
        
        InputStreamReader inReader = null;
        BufferedReader reader = null;
        InputStream in = null;
        HttpURLConnection urlConnection = null;
        
        StringBuilder fileInfoSb = new StringBuilder();
        try
        {
            FileTransferInformation fileTransferInformation =
                conn.getVimPort().initiateFileTransferFromGuest(fileManagerRef, vmMor, auth, filePath);
            
            String fileDownloadUrl = fileTransferInformation.getUrl();
            
            URL urlSt = new URL(fileDownloadUrl);
            urlConnection = (HttpURLConnection)urlSt.openConnection();
            
            // 设置通用的请求属性
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestProperty("Content-Type", "application/octet-stream");
            urlConnection.setRequestMethod("GET");
            
            // 获得响应数据
            in = urlConnection.getInputStream();
            // The charset must match how the guest command wrote the file: ASCII for REG QUERY
            // output, and the UTF-16 names for the two wmic outputs.
            inReader = new InputStreamReader(in, charset);
            reader = new SafeBufferedReader(inReader);
            String line;
            while ((line = reader.readLine()) != null)
            {
                if (!line.trim().isEmpty())
                {
                    fileInfoSb.append(line.trim()).append(";");
                }
            }
        }
        catch (Exception e)
        {
            ExceptionUtil.rethrowException(e, "getFileInfoFromVm failed, vmMoId:" + vmMor.getValue(), -1L,
                null, logger);
        }
        finally
        {
            // Reader, stream and connection are released in the finally block, so a failed
            // download still closes the HTTP connection.
            CommonUtil.close(reader);
            CommonUtil.close(inReader);
            CommonUtil.close(in);
            if (null != urlConnection)
            {
                urlConnection.disconnect();
            }
        }
        return fileInfoSb.toString();
    }
        
    /**
     * Parses "wmic nic ... /value" output, where each adapter appears as consecutive "Name=value"
     * lines, into a map from MAC to a record holding MAC and connection name. A line and the next
     * one are paired only when both have text after '='. Example:
     * "MACAddress=00:50:56:AA:BB:CC;NetConnectionID=Ethernet0;" maps "00:50:56:AA:BB:CC" to a
     * record named Ethernet0.
     */
    private Map<String, VCenterNicIpInfo> getMacNetworkNameMapFromVm(VmwareConnection conn,
        ManagedObjectReference fileManagerRef, ManagedObjectReference vmMor, String filePath,
        NamePasswordAuthentication auth)
    {
        Map<String, VCenterNicIpInfo> networkNames = new HashMap<String, VCenterNicIpInfo>();

        String fileInfo = getFileInfoFromVm(conn, fileManagerRef, vmMor, filePath, auth, UNICODE);

        try
        {
            // 每个网卡依次输出MAC行和名称行，空行直接忽略
            String[] macInfos = fileInfo.split(";");

            for (int i = 0; i < macInfos.length; i++)
            {
                if (VerifyUtil.isEmpty(macInfos[i]))
                {
                    continue;
                }

                // split("=") drops trailing empty parts, so a line such as "MACAddress=" has
                // length 1 and is not taken as the start of a pair.
                if (macInfos[i].split("=").length > 1 && i + 1 < macInfos.length
                    && macInfos[i + 1].split("=").length > 1)
                {
                    String mac = macInfos[i].substring(macInfos[i].indexOf("=") + 1);
                    String name = macInfos[i + 1].substring(macInfos[i + 1].indexOf("=") + 1);
                    // Skips the name line so it is not read again as the start of the next pair.
                    i++;

                    VCenterNicIpInfo nicIpInfo = new VCenterNicIpInfo();
                    nicIpInfo.setNicName(name);
                    nicIpInfo.setNicMac(mac);
                    
                    // A repeated MAC overwrites the earlier record.
                    networkNames.put(mac, nicIpInfo);
                }
            }
        }
        catch (Exception e)
        {
            ExceptionUtil.rethrowException(e, "getMacNetworkNameMapFromVm failed, vmMoId:" + vmMor.getValue(),
                -1L, null, logger);
        }
        return networkNames;
    }
    
    /**
     * 获取mac地址和对应的network信息
     * 
     * @param fileInfo 文件信息
     * @param networkNames 名称列表
     * @return mac地址和对应的网络地址
     */
    private Map<String, VCenterNicIpInfo> getMacNetworkMac(String fileInfo, List<String> networkNames)
    {
        // A pending record is held under the placeholder key "ipInfo" from its adapter-name line
        // until a later MAC line moves it under the MAC value.
        Map<String, VCenterNicIpInfo> macNetworkMap = new HashMap<String, VCenterNicIpInfo>();
        
        String[] lines = fileInfo.split(";");
        
        for (String line : lines)
        {
            // A line ending in "<name>:" marks an adapter header. The matched name is removed from
            // the caller's list so each name is taken once, which changes the list passed in. If
            // several names match, the last one wins.
            String networkName = null;
            for (String name : networkNames)
            {
                if (line.endsWith(name + ":"))
                {
                    networkName = name;
                }
            }
            
            if (!VerifyUtil.isEmpty(networkName))
            {
                networkNames.remove(networkName);
                
                VCenterNicIpInfo nicIpInfo = new VCenterNicIpInfo();
                nicIpInfo.setNicName(networkName);
                macNetworkMap.put("ipInfo", nicIpInfo);
            }
            
            // MAC地址
            if (line.split(":").length == 2 && line.split(":")[1].trim().length() == 17)
            {
                // A MAC line splits into exactly two parts on ':' with a trimmed value of 17
                // characters, e.g. "Label: 00-50-56-AA-BB-CC". The value kept is the untrimmed
                // text after ':'.
                String value = line.split(":")[1];
                String[] mac = value.split("-");
                // 一定为六组mac地址
                if (mac.length == 6)
                {
                    // 判断字符串是否符合mac地址规则
                    boolean isContinue = false;
                    // The value is accepted when it splits into six '-' groups and at least one
                    // group is two hex digits.
                    for (String ii : mac)
                    {
                        if (ii.matches("^[A-Fa-f0-9]{2}"))
                        {
                            isContinue = true;
                            break;
                        }
                    }

                    // 说明字符串是合法的mac地址
                    if (isContinue)
                    {
                        // If no header line came first, the record moved under the MAC is null.
                        VCenterNicIpInfo nicIpInfo = macNetworkMap.get("ipInfo");
                        macNetworkMap.remove("ipInfo");
                        macNetworkMap.put(value, nicIpInfo);
                    }
                }
            }
        }
        
        return macNetworkMap;
    }

    /**
     * Reads the REG QUERY output of one interface key into a new record holding IPv4 address,
     * mask, DHCP flag, first gateway and up to two DNS servers.
     */
    private VCenterNicIpInfo getNetworkInfoFromVm(VmwareConnection conn, ManagedObjectReference fileManagerRef,
        ManagedObjectReference vmMor, String filePath, NamePasswordAuthentication auth)
    {
        VCenterNicIpInfo networkInfo = new VCenterNicIpInfo();

        String fileInfo = getFileInfoFromVm(conn, fileManagerRef, vmMor, filePath, auth, ASCII);

        try
        {
            findNetworkInfo(networkInfo, fileInfo);
        }
        catch (Exception e)
        {
            ExceptionUtil.rethrowException(e, "getNetworkInfoFromVm failed, vmMoId:" + vmMor.getValue(), -1L,
                null, logger);
        }
        return networkInfo;
    }

    private void findNetworkInfo(VCenterNicIpInfo networkInfo, String fileInfo)
    {
        String[] lines = fileInfo.split(";");

        for (String line : lines)
        {
            String trimLine = line.trim();
            
            if (trimLine.isEmpty())
            {
                continue;
            }

            int dataIndex = trimLine.lastIndexOf(" ");
            int dataLen = trimLine.length();

            // A line without spaces gives dataIndex -1, so its first character is tested instead.
            char dataFirstChar = trimLine.charAt(dataIndex + 1);
            String data = "";

            if (Character.isDigit(dataFirstChar))
            {
                data = trimLine.substring(dataIndex + 1, dataLen);
            }

            if (trimLine.startsWith("IPAddress "))
            {
                networkInfo.setIp(data);
            }

            if (trimLine.startsWith("SubnetMask "))
            {
                networkInfo.setNetmask(data);
            }

            // EnableDHCP is matched with contains, not startsWith. DHCP counts as enabled only for
            // the exact value "0x1", the form REG QUERY prints for a DWORD of 1.
            if (trimLine.contains("EnableDHCP "))
            {
                boolean enable = data.equals("0x1");
                networkInfo.setDhcpEnabled4(enable);
            }
            if (trimLine.startsWith("DefaultGateway "))
            {
                // Entries with several values are comma-separated: only the first gateway is kept,
                // and for NameServer only the first two entries.
                if (data.split(",").length > 0)
                {
                    networkInfo.setGateway(data.split(",")[0]);
                }
            }
            if (trimLine.startsWith("NameServer "))
            {
                if (data.split(",").length > 0)
                {
                    networkInfo.setPreferredDns(data.split(",")[0]);
                }

                if (data.split(",").length > 1)
                {
                    networkInfo.setAlternateDns(data.split(",")[1]);
                }
            }
        }
    }

    /**
     * Parses "wmic nicconfig get MACAddress,SettingID" output into a map from lower-cased full
     * interface key path to MAC. Each key path from the REG QUERY listing can then be looked up
     * directly.
     */
    private Map<String, String> getSettingIdAndMacMapFromVm(VmwareConnection conn,
        ManagedObjectReference fileManagerRef, ManagedObjectReference vmMor, String filePath,
        NamePasswordAuthentication auth)
    {
        Map<String, String> settingIdAndMacMap = new HashMap<String, String>();
        
        String fileInfo = getFileInfoFromVm(conn, fileManagerRef, vmMor, filePath, auth, UTF16LE);

        try
        {
            findSettingIdAndMacMap(settingIdAndMacMap, fileInfo);
        }
        catch (Exception e)
        {
            ExceptionUtil.rethrowException(
                e,
                "getSettingIdAndMacMapFromVm failed, vmMoId:"
                    + vmMor.getValue(), -1L, null, logger);
        }
        return settingIdAndMacMap;
    }

    private void findSettingIdAndMacMap(Map<String, String> settingIdAndMacMap, String fileInfo)
    {
        String[] lines = fileInfo.split(";");
        for (String line : lines)
        {
            String trimLine = line.trim();
            
            if (trimLine.isEmpty())
            {
                continue;
            }
            
            // Skips the column header line.
            if(trimLine.contains("MACAddress") || trimLine.contains("SettingID"))
            {
                continue;
            }

            // Only rows holding both a MAC, recognised by ':', and a braced ID are kept, so
            // adapters without a MAC are left out. Example: "00:50:56:AA:BB:CC {ID}" maps the
            // lower-cased REGEDIT_PARAM plus "{id}" to "00:50:56:AA:BB:CC". The prefix is
            // lower-cased with the US locale and the ID with the default locale.
            if (trimLine.contains(":") && trimLine.contains("{") && trimLine.contains("}"))
            {
                int beginIndex = trimLine.indexOf("{");
                int endIndex = trimLine.indexOf("}");
                String macAddress = trimLine.substring(0, beginIndex).trim();
                String settingId = trimLine.substring(beginIndex, endIndex + 1).trim();
                settingIdAndMacMap.put(REGEDIT_PARAM
                    .toLowerCase(Locale.US)
                    + settingId.toLowerCase(Locale.getDefault()), macAddress);
            }
        }
    }

    /**
     * Turns the REG QUERY listing of the Interfaces key into a list of key paths. Every non-empty
     * line becomes an entry, and the caller's map lookup filters out lines that are not matching
     * interface keys.
     */
    private List<String> getNetworkSettingIdsFromVm(VmwareConnection conn,
        ManagedObjectReference fileManagerRef, ManagedObjectReference vmMor, String filePath,
        NamePasswordAuthentication auth)
    {
        List<String> networkSettingIds = new ArrayList<String>();
        
        String fileInfo = getFileInfoFromVm(conn, fileManagerRef, vmMor, filePath, auth, ASCII);
        
        try
        {
            findNetworkSettingIds(networkSettingIds, fileInfo);
        }
        catch (Exception e)
        {
            ExceptionUtil.rethrowException(e, "getNetworkSettingIdsFromVm failed, vmMoId:" + vmMor.getValue(),
                -1L, null, logger);
        }
        return networkSettingIds;
    }

    private void findNetworkSettingIds(List<String> networkSettingIds, String fileInfo)
        throws IOException
    {
        String[] lines = fileInfo.split(";");
        for (String line : lines)
        {
            if (!line.trim().isEmpty())
            {
                networkSettingIds.add(line.trim());
            }
        }
    }

    /**
     * Deletes a temporary guest file; a failure goes to rethrowException with the path so the file
     * can be removed by hand.
     */
    private void deleteFileOnVm(VmwareConnection conn, ManagedObjectReference fileManagerRef,
        ManagedObjectReference vmMor, String filePath, NamePasswordAuthentication auth)
    {
        try
        {
            conn.getVimPort().deleteFileInGuest(fileManagerRef, vmMor, auth, filePath);
        }
        catch (Exception e)
        {
            ExceptionUtil.rethrowException(e, "deleteFileOnVm failed, please manually delete, filePath:"
                + filePath + ", vmMoId:" + vmMor.getValue(), -1L, null, logger);
        }
    }
    
    /**
     * 判断进程是否已经启动完成，超过一定时间没有启动完成抛出异常：等同于获取同步执行的返回码
     * 
     * @param pid 命令执行后返回的进程
     * @param processRef 类型，表示为GuestProcessManager
     * @param conn 集群连接对象
     * @param vmMor 虚拟机对象
     * @param auth windows虚拟机凭证
     * @return 执行结果
     */
    private Integer waitProcFinished(long pid, ManagedObjectReference processRef, VmwareConnection conn,
        ManagedObjectReference vmMor, NamePasswordAuthentication auth)
    {
        // Polls the guest process list for the pid up to 20 times, 3 seconds apart, about 60
        // seconds in all. The first listing showing an end time supplies the exit code. If the
        // process never ends in that time, LegoCheckedException is thrown, so the caller's retry
        // loop never works with a still-running command.
        boolean isFinished = false;
        Integer exitCode = null;
        List<Long> pidsList = new ArrayList<Long>();
        pidsList.add(pid);
        
        try
        {
            for (int i = 0; i < 20; i++)
            {
                List<GuestProcessInfo> procInfo =
                    conn.getVimPort().listProcessesInGuest(processRef, vmMor, auth, pidsList);
                
                // An empty listing, such as when the pid is not yet visible, counts as not
                // finished rather than as an error.
                if (!VerifyUtil.isEmpty(procInfo) && null != procInfo.get(0).getEndTime())
                {
                    logger.debug("process is finished, pid: " + pid + ", existCode :"
                        + procInfo.get(0).getExitCode());
                    
                    isFinished = true;
                    exitCode = procInfo.get(0).getExitCode();
                    break;
                }
                
                // The sleep also follows the last unsuccessful poll before the timeout is raised.
                Thread.sleep(3 * THOUNDS_NUM);
            }
        }
        catch (Exception e)
        {
            
            ExceptionUtil.rethrowException(e,
                "waitProcFinished failed ", -1L, null, logger);
        }
        
        if (!isFinished)
        {                  
            logger.error("waitProcFinished timeout, pid:"
                + pid + ", vmMoId:" + vmMor.getValue(), 90160758786989l);
            
            throw new LegoCheckedException(-1L);
        }
        return exitCode;
    }
}
