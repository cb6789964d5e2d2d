/*
 * Runtime-retained annotation with separate serialize and deserialize flags, both true unless set.
 */
package com.valdenix.hcesdk.json;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SerializationControl {
    public boolean serialize() default true;
    public boolean deserialize() default true;
}
