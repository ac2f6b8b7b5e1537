/*
 * Extends InvalidState with a list of CryptoKeyId entries. Because access is by field, JAXB fills
 * the requiredKey field directly.
 */
package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EncryptionKeyRequired", propOrder = {"requiredKey"})
public class EncryptionKeyRequired
        extends InvalidState {

    protected List<CryptoKeyId> requiredKey;

    // Creates the list on first call, so the result is never null. Callers change its contents
    // through the returned live list, since the class offers no setter.
    public List<CryptoKeyId> getRequiredKey() {
        if (this.requiredKey == null) {
            this.requiredKey = new ArrayList<>();
        }
        return this.requiredKey;
    }

}
