/*
 * One step that maps a value to another and may throw IOException.
 */
package com.valdenix.hcesdk.iteration;

import java.io.IOException;

public interface Transformer {
    Object apply(Object value) throws IOException;
}
