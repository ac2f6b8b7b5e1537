// Stands in for the host server's class of this name: a HyperMetro pair of vStores.
package com.huawei.ism.unistor.sdk.model;

import java.io.Serializable;

/**
 * vStore pair: id, local array and local vStore.
 */
public class VstoreHyperMetroPair implements Serializable {
    private static final long serialVersionUID = 1L;

    private String vstorePairId;

    private String localDevSn;

    private String localVstoreId;

    public String getVstorePairId() {
        return vstorePairId;
    }

    public void setVstorePairId(String vstorePairId) {
        this.vstorePairId = vstorePairId;
    }

    public String getLocalDevSn() {
        return localDevSn;
    }

    public void setLocalDevSn(String localDevSn) {
        this.localDevSn = localDevSn;
    }

    public String getLocalVstoreId() {
        return localVstoreId;
    }

    public void setLocalVstoreId(String localVstoreId) {
        this.localVstoreId = localVstoreId;
    }
}
