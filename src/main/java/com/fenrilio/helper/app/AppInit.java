package com.fenrilio.helper.app;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 应用初始化配置, read by AppApplication.onCreate from the application class.
 * width is the design width the screen scaling works from, scale the factor applied on top of it,
 * log switches the request log of Http on.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface AppInit {
    String name() default "";

    boolean initialize() default false;

    boolean log() default false;

    float scale() default 1;

    int width() default 720;
}
