package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Virtual Machine Snapshots are not supported on Instant Clones of Virtual
 * Machine Snapshots or Running Virtual Machine.
 * 
 * 
 * <p>
 * Java class for HotSnapshotMoveNotSupported complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="HotSnapshotMoveNotSupported">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}SnapshotCopyNotSupported">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HotSnapshotMoveNotSupported")
public class HotSnapshotMoveNotSupported extends SnapshotCopyNotSupported {

}
