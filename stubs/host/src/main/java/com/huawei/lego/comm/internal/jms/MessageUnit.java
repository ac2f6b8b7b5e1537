// Stands in for the host server's MessageUnit (one internal message).
package com.huawei.lego.comm.internal.jms;

/**
 * One internal message: topic, command code and payload.
 */
public class MessageUnit {
    private final MessageTopic mt;

    private final long cmdcode;

    private final Object obj;

    /**
     * Creates a message.
     *
     * @param mt topic
     * @param cmdcode command code
     * @param obj payload
     */
    public MessageUnit(MessageTopic mt, long cmdcode, Object obj) {
        this.mt = mt;
        this.cmdcode = cmdcode;
        this.obj = obj;
    }

    public MessageTopic getMt() {
        return mt;
    }

    public long getCmdcode() {
        return cmdcode;
    }

    public Object getObj() {
        return obj;
    }

    @Override
    public String toString() {
        return mt + ":" + cmdcode + " " + obj;
    }
}
