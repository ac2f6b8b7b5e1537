/*
 * Host stand-in's start (no host class of this name): a typed command of the host main.
 */
package com.huawei.ism.drm.host.command;

import com.huawei.ism.drm.host.Host;

/**
 * A command typed at the host stand-in. Implementations live in this package, have a no-argument
 * constructor and are found by scanning the package.
 */
public interface HostCommand {
    /** The first word of the command line. */
    String name();

    /** One line: arguments and what the command does. */
    String usage();

    /**
     * Runs the command.
     *
     * @param host the started host
     * @param args the words after the name (quoted words and inline JSON kept whole)
     * @return the text to print
     * @throws Exception printed as "ERROR code message"
     */
    String run(Host host, String[] args) throws Exception;
}
