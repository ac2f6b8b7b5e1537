/*
 * Stand-in for the host server's class RecoveryTask: the storage side of a plan run for one
 * target device (which target LUNs go to which hosts, for which groups and objects).
 */
package com.huawei.ism.drm.recovery.task;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Storage recovery task of one target device. Keys of the LUN maps are
 * "storageId:srcDevSn:srcLunId:tgtDevSn:tgtLunId" (see RecoveryProcessUtil).
 */
public class RecoveryTask
{
    private String protectName;

    private String tgtDevcieId;

    private String tgtSiteId;

    private Set<String> srcStorageWwns = new HashSet<String>();

    private Map<String, List<String>> lunAndHostMap = new HashMap<String, List<String>>();

    private Map<String, List<String>> lunAndPgMap = new HashMap<String, List<String>>();

    private Map<String, List<String>> lunAndPoMap = new HashMap<String, List<String>>();

    private HashMap<String, Integer> resourceAndTypeMap;

    private Map<String, Object> params = new HashMap<String, Object>();

    public String getProtectName()
    {
        return protectName;
    }

    public void setProtectName(String protectName)
    {
        this.protectName = protectName;
    }

    public String getTgtDevcieId()
    {
        return tgtDevcieId;
    }

    public void setTgtDevcieId(String tgtDevcieId)
    {
        this.tgtDevcieId = tgtDevcieId;
    }

    public String getTgtSiteId()
    {
        return tgtSiteId;
    }

    public void setTgtSiteId(String tgtSiteId)
    {
        this.tgtSiteId = tgtSiteId;
    }

    public Set<String> getSrcStorageWwns()
    {
        return srcStorageWwns;
    }

    public void setSrcStorageWwns(Set<String> srcStorageWwns)
    {
        this.srcStorageWwns = srcStorageWwns;
    }

    public Map<String, List<String>> getLunAndHostMap()
    {
        return lunAndHostMap;
    }

    public void setLunAndHostMap(Map<String, List<String>> lunAndHostMap)
    {
        this.lunAndHostMap = lunAndHostMap;
    }

    public Map<String, List<String>> getLunAndPgMap()
    {
        return lunAndPgMap;
    }

    public void setLunAndPgMap(Map<String, List<String>> lunAndPgMap)
    {
        this.lunAndPgMap = lunAndPgMap;
    }

    public Map<String, List<String>> getLunAndPoMap()
    {
        return lunAndPoMap;
    }

    public void setLunAndPoMap(Map<String, List<String>> lunAndPoMap)
    {
        this.lunAndPoMap = lunAndPoMap;
    }

    public HashMap<String, Integer> getResourceAndTypeMap()
    {
        return resourceAndTypeMap;
    }

    public void setResourceAndTypeMap(HashMap<String, Integer> resourceAndTypeMap)
    {
        this.resourceAndTypeMap = resourceAndTypeMap;
    }

    public Map<String, Object> getParams()
    {
        return params;
    }

    public void setParams(Map<String, Object> params)
    {
        this.params = params;
    }
}
