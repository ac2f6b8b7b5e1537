package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Clear the history of events in the event collector. An event collector maintains a 
 * history of events that are passed on to the client. This history is infinite. If the 
 * client wants to clear this history, this method can be used. In particular, it allows 
 * the client to clear the history without disturbing any existing filter. The reset 
 * operation atomically removes events; that is, if a read and reset operation have been 
 * called in parallel, there would be no loss of events. 
 * 
 * Events are returned to the client as web service data objects. So, as events happen, 
 * they are saved into the collector and then dropped.
 * 
 * 
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "ResetCollectorResponse")
public class ResetCollectorResponse {


}
