/*
 * Disk spec that extends VirtualDiskSpec with a capacity in kilobytes, a list of profile specs and
 * an optional crypto spec, serialized in that order after the inherited elements. The @XmlSeeAlso
 * entry adds SeSparseVirtualDiskSpec to any JAXB context built from this class, so instances of
 * that subclass can also be marshalled and unmarshalled.
 */
package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FileBackedVirtualDiskSpec", propOrder = {
    "capacityKb",
    "profile",
    "crypto"
})
@XmlSeeAlso({
    SeSparseVirtualDiskSpec.class
})
public class FileBackedVirtualDiskSpec
    extends VirtualDiskSpec
{

    // Primitive, so it defaults to 0 and is always written. It cannot be left unset.
    protected long capacityKb;
    protected List<VirtualMachineProfileSpec> profile;
    protected CryptoSpec crypto;

    
    public long getCapacityKb() {
        return capacityKb;
    }

    
    public void setCapacityKb(long value) {
        this.capacityKb = value;
    }

    
    // Returns a lazily created live list. Add profile specs to it directly, because there is no
    // setter.
    public List<VirtualMachineProfileSpec> getProfile() {
        if (profile == null) {
            profile = new ArrayList<VirtualMachineProfileSpec>();
        }
        return this.profile;
    }

    
    public CryptoSpec getCrypto() {
        return crypto;
    }

    
    public void setCrypto(CryptoSpec value) {
        this.crypto = value;
    }

}
