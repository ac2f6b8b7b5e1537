// Stands in for the host server's class of this name: gives the poll and ping controllers.
package com.huawei.ism.cbb.discover.poll;

/**
 * The device poll controller and the ping controller.
 */
public final class PollControllerLocator {
    private static final PollControllerLocator INSTANCE = new PollControllerLocator();

    private final PollController pollController = new PollController();

    private final PollController pingController = new PollController();

    private PollControllerLocator() {
    }

    /** The locator. */
    public static PollControllerLocator getInstance() {
        return INSTANCE;
    }

    /** Controller of device pollers. */
    public PollController getPollController() {
        return pollController;
    }

    /** Controller of ping pollers. */
    public PollController getPingController() {
        return pingController;
    }
}
