/*
 * Host stand-in's start (no host class of this name): the help command.
 */
package com.huawei.ism.drm.host.command;

import com.huawei.ism.drm.host.Host;

/**
 * Lists the commands with their usage.
 */
public class HelpCommand implements HostCommand {
    @Override
    public String name() {
        return "help";
    }

    @Override
    public String usage() {
        return "help - lists the commands; quit ends";
    }

    @Override
    public String run(Host host, String[] args) {
        StringBuilder sb = new StringBuilder();
        for (HostCommand cmd : host.getCommands().values()) {
            sb.append(cmd.usage()).append('\n');
        }
        return sb.append("quit - ends").toString();
    }
}
