package com.fenrilio.helper.db;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表名和字段设置. insert_filter names the column whose equal rows an insert replaces; the other
 * fields name the column that deletes, queries and updates by value use.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface SQLiteTableInit {
    String name();

    String delete_field() default "";

    String insert_filter() default "";

    String query_field() default "";

    String update_field() default "";
}
