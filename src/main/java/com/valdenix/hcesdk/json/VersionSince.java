/*
 * Runtime-retained annotation carrying a single double in its value element.
 */
package com.valdenix.hcesdk.json;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface VersionSince {
    double value();
}
