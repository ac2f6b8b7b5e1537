package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * IP settings for all adapters.
 *
 * <p>Java class for CustomizationGlobalIPSettings complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomizationGlobalIPSettings", propOrder = {
    "dnsServerList"
})
public class CustomizationGlobalIPSettings
    extends DynamicData
{

    // Each string becomes its own dnsServerList element, in list order.
    protected List<String> dnsServerList;

    /**
     * Gets the value of the dnsServerList property: the live list, created on first use.
     */
    public List<String> getDnsServerList() {
        // There is no setter, so callers fill the returned list. It is never null.
        if (dnsServerList == null) {
            dnsServerList = new ArrayList<String>();
        }
        return this.dnsServerList;
    }

}
