// Stands in for the host server's annotation of this name: marks a service implementation to register.
package com.huawei.lego.core.sdk.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class whose instance the host registers in the ServiceLocator under {@link #Interface()}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Service {
    /** Service name. */
    String Name();

    /** Description. */
    String Desc() default "";

    /** Interface the service is registered under. */
    Class<?> Interface();
}
