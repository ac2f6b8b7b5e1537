// Stands in for the host server's MessageTaskManager (base of message subscribers).
package com.huawei.lego.comm.internal.jms;

/**
 * Base of a message subscriber: says what it subscribes to and handles a message.
 */
public abstract class MessageTaskManager {
    /**
     * The subscriptions of this subscriber.
     *
     * @return registers
     */
    public abstract MessageRegister[] getTypes();

    /**
     * Handles one message.
     *
     * @param mu the message
     */
    public abstract void onMessage(MessageUnit mu);
}
