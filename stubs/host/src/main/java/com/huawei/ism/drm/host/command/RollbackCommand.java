/*
 * Host stand-in's start (no host class of this name): the typed command of a VM rollback, the
 * VM_ROLLBACK flow of a plan run by the recover command.
 */
package com.huawei.ism.drm.host.command;

import com.huawei.ism.drm.host.Host;

import java.util.Arrays;

/**
 * rollback &lt;plan.json&gt; = recover &lt;plan.json&gt; VM_ROLLBACK.
 */
public class RollbackCommand implements HostCommand {
    @Override
    public String name() {
        return "rollback";
    }

    @Override
    public String usage() {
        return "rollback <plan.json> - VM rollback from a local snapshot replica (= recover <plan.json> VM_ROLLBACK)";
    }

    @Override
    public String run(Host host, String[] args) throws Exception {
        String[] recoverArgs = Arrays.copyOf(args, args.length + 1);
        recoverArgs[args.length] = "VM_ROLLBACK";
        return host.getCommands().get("recover").run(host, recoverArgs);
    }
}
