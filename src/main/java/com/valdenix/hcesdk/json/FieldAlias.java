package com.valdenix.hcesdk.json;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * value is the main name; alternate lists extra names, empty by default.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldAlias {
    String value();
    String[] alternate() default {};
}
