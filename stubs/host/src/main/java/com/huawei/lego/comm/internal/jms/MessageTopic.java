// Stands in for the host server's MessageTopic (topics of the host's internal messages).
package com.huawei.lego.comm.internal.jms;

/**
 * Topic of an internal message.
 */
public enum MessageTopic {
    /** data changes (objects added, changed, deleted) */
    DATA,
    /** commands (e.g. status updates) */
    COMMAND
}
