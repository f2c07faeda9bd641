/*
 * Marks a class with a business signing key, readable by reflection at runtime and inherited by
 * subclasses.
 */
package com.fenrilio.helper.sign;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * value表示业务算法密钥
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface SignKey {
    // This default applies when the annotation gives no value.
    String value() default "YOUR_SIGN_KEY";
}
