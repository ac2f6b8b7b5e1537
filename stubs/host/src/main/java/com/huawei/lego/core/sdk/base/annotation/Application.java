// Stands in for the host server's annotation of this name: marks a plug-in's application class.
package com.huawei.lego.core.sdk.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the application class of a plug-in.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Application {
    /** Application name. */
    String Name();

    /** Description. */
    String Desc() default "";
}
