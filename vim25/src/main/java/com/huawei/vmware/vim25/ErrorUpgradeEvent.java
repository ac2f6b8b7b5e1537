/*
 * Extends UpgradeEvent without adding fields, mapping the ErrorUpgradeEvent XML type to its own
 * class.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ErrorUpgradeEvent")
public class ErrorUpgradeEvent
        extends UpgradeEvent {


}
