// Stands in for the host server's interface of this name: one step of a discovery template.
package com.huawei.ism.cbb.discover.framework;

/**
 * Template step.
 */
public interface IProcessor {
    /** Runs the step; false stops the template. */
    boolean process(AbstractContext context);

    /** Called after the template ran, for every step that ran. */
    void postProcess(AbstractContext context);

    /** Called when a later step failed with an exception, for every step that ran. */
    void clean(AbstractContext context);

    /** The step name. */
    String getName();
}
