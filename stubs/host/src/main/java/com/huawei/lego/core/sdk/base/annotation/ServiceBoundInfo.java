// Stands in for the host server's annotation of this name: binds a bean to a target bean's method.
package com.huawei.lego.core.sdk.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a bean that the host hands to {@link #methodName()} of the bean {@link #targetBeanName()},
 * with the "key:value" {@link #properties()}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceBoundInfo {
    /** Method of the target bean that receives the bean. */
    String methodName();

    /** Name of the target bean. */
    String targetBeanName();

    /** Properties, "key:value" pairs separated by commas. */
    String properties() default "";
}
