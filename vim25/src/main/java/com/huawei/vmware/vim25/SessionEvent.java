package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Session event class
 * 
 * <p>Java class for SessionEvent complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SessionEvent">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}Event">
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
@XmlType(name = "SessionEvent")
@XmlSeeAlso({
    // Every session event subclass must be listed here for polymorphic unmarshalling through this
    // base type. An unlisted subclass would come back as a plain SessionEvent.
    BadUsernameSessionEvent.class,
    ServerStartedSessionEvent.class,
    UserLogoutSessionEvent.class,
    SessionTerminatedEvent.class,
    NoAccessUserEvent.class,
    AlreadyAuthenticatedSessionEvent.class,
    GlobalMessageChangedEvent.class,
    UserLoginSessionEvent.class
})
public class SessionEvent
    extends Event
{


}
