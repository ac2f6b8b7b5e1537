// Stands in for the host server's class of this name: base of a plug-in's application class.
package com.huawei.lego.core.sdk.base.structure;

import com.huawei.lego.core.sdk.base.annotation.Application;

/**
 * Base of a plug-in application; its name comes from the {@link Application} annotation.
 */
public abstract class AbsApplication {
    /** The application name of the annotation, or the class name. */
    public String getName() {
        Application app = getClass().getAnnotation(Application.class);
        return app == null ? getClass().getName() : app.Name();
    }
}
