/*
 * Snapshot fault that wraps another fault, kept as a LocalizedMethodFault, for XML binding.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>SnapshotIncompatibleDeviceInVm complex type sources code.</p>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SnapshotIncompatibleDeviceInVm", propOrder = {
    "fault"
})
public class SnapshotIncompatibleDeviceInVm extends SnapshotFault {

    // Required by the schema, yet setFault stores whatever it receives, null included, so the
    // nested fault must be set before marshalling.
    @XmlElement(required = true)
    protected LocalizedMethodFault fault;


    public LocalizedMethodFault getFault() {
        return fault;
    }


    public void setFault(LocalizedMethodFault value) {
        this.fault = value;
    }

}
