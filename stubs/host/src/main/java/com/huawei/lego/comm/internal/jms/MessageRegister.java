// Stands in for the host server's MessageRegister (what a subscriber subscribes to).
package com.huawei.lego.comm.internal.jms;

import java.util.HashSet;
import java.util.Set;

/**
 * One subscription: a topic and the command codes wanted on it.
 */
public class MessageRegister {
    private MessageTopic messageTopic;

    private final Set<Long> messageCodes = new HashSet<>();

    /**
     * Creates the given number of empty registers.
     *
     * @param count number of registers
     * @return the registers
     */
    public static MessageRegister[] getMessageRegisters(int count) {
        MessageRegister[] registers = new MessageRegister[count];
        for (int i = 0; i < count; i++) {
            registers[i] = new MessageRegister();
        }
        return registers;
    }

    public void setMessageTopic(MessageTopic messageTopic) {
        this.messageTopic = messageTopic;
    }

    /**
     * Adds a wanted command code.
     *
     * @param code command code
     */
    public void addMessageCode(long code) {
        messageCodes.add(code);
    }

    /**
     * Whether a message falls under this register.
     *
     * @param unit the message
     * @return true when topic and code match
     */
    public boolean matches(MessageUnit unit) {
        return messageTopic == unit.getMt() && messageCodes.contains(unit.getCmdcode());
    }
}
