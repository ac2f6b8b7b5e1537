// Stands in for the host server's IMessageCenter (the internal message bus).
package com.huawei.lego.comm.internal.jms;

/**
 * The internal message bus: subscribers register, messages are delivered to them.
 */
public interface IMessageCenter {
    /**
     * Registers a subscriber.
     *
     * @param subscriber the subscriber
     */
    void addSubscriberTo(MessageTaskManager subscriber);

    /**
     * Delivers a message to every subscriber whose registers match it.
     *
     * @param unit the message
     * @return number of subscribers that got it
     */
    int publish(MessageUnit unit);
}
