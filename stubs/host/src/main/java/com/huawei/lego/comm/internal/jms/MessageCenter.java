// Host stand-in: the message bus behind IMessageCenter (delivers by calling the subscribers).
package com.huawei.lego.comm.internal.jms;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-process message bus: a message goes, on the caller's thread, to each subscriber that
 * subscribed to its topic and code.
 */
public class MessageCenter implements IMessageCenter {
    private final List<MessageTaskManager> subscribers = new CopyOnWriteArrayList<>();

    @Override
    public void addSubscriberTo(MessageTaskManager subscriber) {
        subscribers.add(subscriber);
    }

    @Override
    public int publish(MessageUnit unit) {
        int delivered = 0;
        for (MessageTaskManager subscriber : subscribers) {
            for (MessageRegister register : subscriber.getTypes()) {
                if (register.matches(unit)) {
                    subscriber.onMessage(unit);
                    delivered++;
                    break;
                }
            }
        }
        return delivered;
    }
}
