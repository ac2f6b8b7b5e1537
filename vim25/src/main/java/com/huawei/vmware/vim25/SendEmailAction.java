package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Alarm action that sends an e-mail.
 *
 * <p>Java class for SendEmailAction complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SendEmailAction")
public class SendEmailAction
    extends Action
{


}
