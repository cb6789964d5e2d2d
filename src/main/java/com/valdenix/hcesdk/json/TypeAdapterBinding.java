/*
 * Runtime-retained annotation naming a class, with a nullSafe flag defaulting to true.
 */
package com.valdenix.hcesdk.json;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TypeAdapterBinding {
    Class value();
    public boolean nullSafe() default true;
}
