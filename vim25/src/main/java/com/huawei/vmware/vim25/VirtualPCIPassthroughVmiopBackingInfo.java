package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder puts vgpu after all inherited elements. Renaming the field means changing the
 * propOrder entry as well, or the JAXB context will fail to build.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualPCIPassthroughVmiopBackingInfo", propOrder = {
    "vgpu"
})
public class VirtualPCIPassthroughVmiopBackingInfo
    extends VirtualPCIPassthroughPluginBackingInfo
{

    // The field is optional and has no required flag, so it stays null when the element is absent.
    // Null leaves the element out on output.
    protected String vgpu;

    /**
     * 获取vgpu属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVgpu() {
        return vgpu;
    }

    /**
     * 设置vgpu属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVgpu(String value) {
        this.vgpu = value;
    }

}
