/*
 * Stand-in for the host server's class VmMappingRdmInfo: the RDM disks of an original VM mapped to a target VM.
 */
package com.huawei.ism.drm.virtualization.sdk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The RDM disks of an original VM mapped to a target VM.
 */
public class VmMappingRdmInfo
{
    private String oriVmUuid;

    private String targetVmUuid;

    private List<String> mappingRdms = new ArrayList<>();

    public String getOriVmUuid()
    {
        return oriVmUuid;
    }

    public void setOriVmUuid(String oriVmUuid)
    {
        this.oriVmUuid = oriVmUuid;
    }

    public String getTargetVmUuid()
    {
        return targetVmUuid;
    }

    public void setTargetVmUuid(String targetVmUuid)
    {
        this.targetVmUuid = targetVmUuid;
    }

    public List<String> getMappingRdms()
    {
        return mappingRdms;
    }

    public void setMappingRdms(List<String> mappingRdms)
    {
        this.mappingRdms = mappingRdms;
    }
}
