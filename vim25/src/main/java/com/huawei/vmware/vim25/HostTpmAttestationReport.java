package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * TPM attestation report of a host.
 *
 * <p>Java class for HostTpmAttestationReport complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostTpmAttestationReport")
public class HostTpmAttestationReport
    extends DynamicData
{


}
