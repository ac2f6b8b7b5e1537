/*
 * Carries the arguments for updating a KMS signed CSR client certificate. propOrder fixes the XML
 * element order as _this, cluster, certificate. JAXB fills and reads the three fields directly
 * through field access. The paired getters and setters let Java code build the request, and they
 * store values unchanged.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * =============================================================================
 * Title: UpdateKmsSignedCsrClientCertRequestType Description: Update KMS signed
 * CSR client certificate request type
 * =============================================================================
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UpdateKmsSignedCsrClientCertRequestType", propOrder = { "_this", "cluster", "certificate" })
public class UpdateKmsSignedCsrClientCertRequestType {
    // Managed object the request targets. It is required and is always written first.
    @XmlElement(required = true)
    protected ManagedObjectReference _this;
    // Key provider identifier, written second. It is required in the mapping and stored as the
    // same instance given to setCluster.
    @XmlElement(required = true)
    protected KeyProviderId cluster;
    // The certificate is held as a plain String and sent last. Its text is passed through
    // unchanged, with no parsing or validation here.
    @XmlElement(required = true)
    protected String certificate;

    // methods
    // get this
    public ManagedObjectReference getThis() {
        return _this;
    }

    // set this
    public void setThis(ManagedObjectReference value) {
        this._this = value;
    }

    // get cluster
    public KeyProviderId getCluster() {
        return cluster;
    }

    // set cluster
    public void setCluster(KeyProviderId value) {
        this.cluster = value;
    }

    // get certificate
    public String getCertificate() {
        return certificate;
    }

    // set certificate
    public void setCertificate(String value) {
        this.certificate = value;
    }
}
