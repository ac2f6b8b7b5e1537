package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SecurityError complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SecurityError">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}RuntimeFault">
 *       &lt;sequence>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SecurityError")
@XmlSeeAlso({
    // @XmlSeeAlso makes JAXB load these subclasses along with this one. Without it, an xsi:type
    // naming one of them could not be unmarshalled to the subclass when only SecurityError is
    // known to the context.
    RestrictedVersion.class,
    SolutionUserRequired.class,
    NoPermission.class
})
public class SecurityError
    extends RuntimeFault
{


}
