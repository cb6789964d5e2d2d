/*
 * Runtime-retained annotation for fields or methods holding one primary name plus optional
 * alternate names, empty by default.
 */
package com.valdenix.hcesdk.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface FieldAlias {
    String value();
    String[] alternate() default {};
}
