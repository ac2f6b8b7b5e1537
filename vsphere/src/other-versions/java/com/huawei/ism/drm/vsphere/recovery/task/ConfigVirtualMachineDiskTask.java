/*
 * Points a recovered virtual machine's .vmx and .vmsd files at the recovered datastores, then
 * removes its stale .vswp swap files. execute first collects old-to-new datastore identifiers into
 * datastoreUrlMap from the plan's datastore sub-processors, NAS or block. For each of the two
 * files in order, it downloads the file to a local temp file, rewrites every value that contains
 * an old identifier, adds an auto-answer entry to the .vmx, and uploads the result.
 * getLocalFileName rebuilds the temp name from plan id, VM uuid and file name, so download, edit
 * and upload all touch the same file. Swap files are deleted only after both files were uploaded.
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
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class ConfigVirtualMachineDiskTask extends BaseRecoveryProcessor {
	/**
	 * 序列化版本ID
	 */
	private static final long serialVersionUID = 6479708279012753060L;
	
	/** 打印日志对象 */
	private static Log logger = LogFactory.getInstance(ConfigVirtualMachineDiskTask.class);
	
	/** 二次确认 */
	private static final String AUTO_ANSWER_KEY = "answer.msg.uuid.altered";
	
	/**
	 * Paired with AUTO_ANSWER_KEY when the .vmx lacks that key; answering the UUID-altered
	 * question ahead of time keeps that prompt from blocking the recovered VM.
	 */
	private static final String AUTO_ANSWER_VAULE = "\"I copied it\"";
	
	/** 虚拟机对象 */
	private VsphereVirtualMachine virtualMachine;
	
	/** 存储DS URL的对应关系，Key为old URL，Value为new URL */
	private Map<String, String> datastoreUrlMap = new HashMap<>();
	
	/**
	 * Being transient, this is null after Java deserialization; deleteVswpFile recreates it before
	 * use.
	 */
	private transient DataStoreAction dataStoreAction = new DataStoreAction();
	
	/**
	 * 无参构造函数
	 */
	public ConfigVirtualMachineDiskTask() {
	}
	
	/**
	 * 构造函数
	 */
	public ConfigVirtualMachineDiskTask(VsphereVirtualMachine virtualMachine, RecoveryProcessor parentProc) {
		this.virtualMachine = virtualMachine;
		setParentProc(parentProc);
	}

	@Override
	protected boolean execute(RecoveryProcessorContext context) {
		// 如果配置vmx文件成功，则直接返回
		if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == getProcStatus()) {
			// A task already at SUCCESS is skipped, so the files are not edited a second time.
			logger.info("Last execution success.");
			return true;
		}
		
		// 在恢复执行日志路径中打印虚拟机名字
		updateProcessNameParams(new String[] {virtualMachine.getName()});
		
		// 获取DS URL的对应关系
		getDatastoreUrlMap();
		
		String vmxPath = virtualMachine.getVmPath();
		 // 获取vmsd文件FullPath
		int lastDotIndex = vmxPath.lastIndexOf(".");
		// The .vmsd sits beside the .vmx with the extension swapped: "[ds1] vm1/vm1.vmx" gives
		// "[ds1] vm1/vm1.vmsd". The && below edits the .vmsd only if the .vmx succeeded.
		String vmsdFilePath = vmxPath.substring(0,lastDotIndex) + ".vmsd";
		// 修改vmx文件和vmsd文件
		if (modifyVmFile(context, vmxPath) && modifyVmFile(context, vmsdFilePath)) {
			//删除vswp文件
			deleteVswpFile();
			// deleteVswpFile throws LegoCheckedException when the VM's datastore is not found; it
			// is not caught here, so success() is then not reached.
			return success();
		}
		// Reached when a download, local store or upload of either file returns false.
		return failure();
	}

	/**
	 * Download file from vCenter and modify its content, then upload to vCenter.
	 */
	private boolean modifyVmFile(RecoveryProcessorContext context, String vmFilePath) {
		// 下载vmx文件
		if (!downloadFile(context, vmFilePath)) {
			// Returning before the update skips the upload, so the file on the datastore stays as
			// it was.
			logger.error("downloadFile error.vmFilePath:[%s]", vmFilePath);
			return false;
		}
		// 更新虚拟机关联的DataStore（如果恢复到新的DS）
		return updateDatasotreUrl(context, vmFilePath);
	}
	
	/**
	 * 更新虚拟机关联DataStore的URL.
	 */
	private boolean updateDatasotreUrl(RecoveryProcessorContext context, String vmFilePath) {
		// 替换Vmx中旧的DataStore URL为新的URL
		String fileName = VsphereCommUtil.getVmxFileName(vmFilePath);
		// Same name downloadFile wrote to, so this loads the just-downloaded copy.
		String localFileName = getLocalFileName(fileName);
		List<AbstractMap.SimpleEntry<String, String>> properties = VsphereCommUtil.loadVmxFile(localFileName);
		// An empty or null property list counts as success, and nothing is uploaded.
		if (VerifyUtil.isEmpty(properties)) {
			logger.info("Load vm file, name: %s, content: %s.", fileName, properties);
			return true;
		}
		boolean isConfigAutoResponse = false;
		// Every mapping is applied in turn to the already-updated value, so one entry can change
		// more than once. The auto-answer flag is set only inside this inner loop, which never
		// runs when datastoreUrlMap is empty.
		for (AbstractMap.SimpleEntry<String, String> entry  : properties) {
			for (Map.Entry<String, String> data : datastoreUrlMap.entrySet()) {
				String value = entry.getValue();
				if (null == value) {
					logger.error("The value[%s] of VMX config item[%s] is null", value, entry.getKey());
					continue;
				}
				if (value.contains(data.getKey())) {
					value = value.replace(data.getKey(), data.getValue());
				}
				entry.setValue(value);
				
				//设置vm的配置信息，防止因为一次性恢复提示告警阻塞
				if (entry.getKey().contains(AUTO_ANSWER_KEY)) {
					isConfigAutoResponse = true;
				}
			}
		}
		
		// Only the .vmx gets the auto-answer entry; the .vmsd is written back with the
		// replacements alone.
		if(fileName.endsWith(".vmx") && !isConfigAutoResponse) {
			AbstractMap.SimpleEntry<String, String> entry = new AbstractMap.SimpleEntry<String, String>(AUTO_ANSWER_KEY , AUTO_ANSWER_VAULE);
			properties.add(entry);
		}
		
		// distinct compares SimpleEntry key and value, so only exact duplicate lines collapse, in
		// first-seen order; the upload runs only if the local store succeeded.
		properties = properties.stream().distinct().collect(Collectors.toList());
		// 保存并上传文件
		return VsphereCommUtil.storeProperties(properties , localFileName)
				&& uploadFile(context, vmFilePath, localFileName);
	}
	
	/**
	 * Fills datastoreUrlMap from the plan's sub-processors of the same execute type. It uses
	 * VsCreateNasDsSubProcessor when the protect group is on NAS file systems and
	 * ConfigDatastoreSubTask otherwise. Entries are added or overwritten, never cleared.
	 */
	private void getDatastoreUrlMap() {
		List<RecoveryProcessor> processors;
		if (RecoveryProcessUtil.isProtectGroupUseNasFileSystem(getContextRef().getProtectGroup())) {
			processors = getRecoveryProcessors(getContextRef().getRecoveryPlan(),
					DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(getProcType()), VsCreateNasDsSubProcessor.class);
		} else {
			processors = getRecoveryProcessors(getContextRef().getRecoveryPlan(),
					DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(getProcType()), ConfigDatastoreSubTask.class);
		}
		for (RecoveryProcessor proc : processors) {
			String key = null;
			String value = null;
			if (proc instanceof ConfigDatastoreSubTask) {
				ConfigDatastoreSubTask configDsProc = (ConfigDatastoreSubTask) proc;
				key = configDsProc.getSourceDatastoreUuid();
				value = configDsProc.getTargetDatastoreUuid();
			} else if (proc instanceof VsCreateNasDsSubProcessor) {
				VsCreateNasDsSubProcessor nasDsSubProcessor = (VsCreateNasDsSubProcessor) proc;
				key = nasDsSubProcessor.getOldDataStoreUrl();

				key = key.substring("ds:///vmfs/volumes/".length(), key.length() - 1);
				value = nasDsSubProcessor.getNewDataStoreUrl();
				value = value.substring("ds:///vmfs/volumes/".length(), value.length() - 1);
			}
			logger.info("oldDatastoreUuid:[%s], newDatastoreUuid:[%s]", key, value);
			// Pairs with an empty side are skipped, including any processor of neither class,
			// since both then stay null.
			if (VerifyUtil.isEmpty(key) || VerifyUtil.isEmpty(value)) {
				continue;
			}
			datastoreUrlMap.put(key, value);
		}
	}

	/**
	 * Finds the VM's datastore by the name taken from its .vmx path, lists the files there, and
	 * deletes the .vswp files of this VM's folder; an empty listing just logs and returns.
	 */
	private void deleteVswpFile() {
		String vcenterUuid = (String) getContextRef().getAttribute("Target_vCenter");
		String dataStoreName = VsphereCommUtil.getDatastoreName(virtualMachine.getVmPath());
		List<VsphereDataStore> dataStoreList = new DataStoreAction().queryAllDsWithoutValidate(vcenterUuid);
		VsphereDataStore dataStore = dataStoreList.stream()
				.filter(ds -> dataStoreName.equals(ds.getName()))
				.findFirst()
				.orElse(null);
		if (null == dataStore) {
			logger.error("Config lun or snapshot of rdm disk[%s], but dataStore cannot find.", dataStoreName);
			throw new LegoCheckedException(2117645L);
		}
		if (null == dataStoreAction) {
			dataStoreAction = new DataStoreAction();
		}
		List<String> vswpPathList = dataStoreAction.listDatastoreFiles(vcenterUuid, dataStore.getDsMoId(), dataStoreName);
		if (VerifyUtil.isEmpty(vswpPathList)) {
			logger.error("vswp files is null. dataStoreName : [%s]", dataStoreName);
			return;
		}
		
		dataStoreAction.deleteDatastoreFiles(vcenterUuid, dataStore.getDsMoId(), getDeletePaths(vswpPathList));
		logger.debug("delete vswp file success .");
	}
	
	/**
	 * Keeps paths whose VM folder prefix equals that of the .vmx and that end in ".vswp"; the Set
	 * drops repeated paths.
	 */
	private Set<String> getDeletePaths(List<String> fullFilePaths) {
		String vmxPath = virtualMachine.getVmPath();
		String vmFolderPrefix = VsphereCommUtil.getVmFolderPrefix(vmxPath);
		logger.debug("vmFolderName : [%s]", vmFolderPrefix);
		Set<String> deletePaths = new HashSet<>();
		for (String fullFilePath : fullFilePaths) {
			String folderPrefix = VsphereCommUtil.getVmFolderPrefix(fullFilePath);
			if(folderPrefix.equals(vmFolderPrefix)) {
				if(fullFilePath.endsWith(".vswp")) {
					logger.debug("vswpPath : [%s]", fullFilePath);
					deletePaths.add(fullFilePath);
				}
			}
		}
		return deletePaths;
	}

	/**
	 * 从vCenter下载文件.
	 */
	private boolean downloadFile(RecoveryProcessorContext context, String vmxFilePath) {
		String vCenterUuid = (String) context.getAttribute("Target_vCenter");
		// The datacenter name comes from the plan's global settings under "VSDATACENTERNAME";
		// uploadFile reads it the same way.
		String dcName = (String) context.getRecoveryPlan().getGlobalSettings().get("VSDATACENTERNAME");
		logger.debug("Begin to backup vm(%s) config file from vCenter[%s] ,file path is %s and dataCenter Name is %s",
				virtualMachine.getName(), vCenterUuid, vmxFilePath, dcName);
		String fileName = VsphereCommUtil.getVmxFileName(vmxFilePath);
		String localFileName = this.getLocalFileName(fileName);
		return VsphereCommUtil.downloadVmxFile(vCenterUuid, dcName, vmxFilePath, localFileName);
	}
	
	/**
	 * 上传文件到vCenter.
	 */
	private boolean uploadFile(RecoveryProcessorContext context, String vmxFilePath, String localFileName) {
		String vCenterUuid = (String) context.getAttribute("Target_vCenter");
		String dcName = (String) context.getRecoveryPlan().getGlobalSettings().get("VSDATACENTERNAME");
		return VsphereCommUtil.uploadVmxFile(vCenterUuid, dcName, vmxFilePath, localFileName);
	}
	
	/**
	 * Plan "p1", VM uuid "u1" and file "vm1.vmx" give "Backup_p1_u1_vm1.vmx.temp", so the .vmx and
	 * .vmsd of one VM get separate temp files.
	 */
	private String getLocalFileName(String fileName) {
		StringBuilder sb = new StringBuilder();
		sb.append("Backup").append("_").append(getPlanId()).append("_").append(virtualMachine.getUuid()).append("_")
				.append(fileName).append(".").append("temp");
		return sb.toString();
	}
}
