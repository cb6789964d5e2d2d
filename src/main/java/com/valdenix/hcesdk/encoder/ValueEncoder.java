/*
 * Encodes an object onto an output whose type is left open as Object.
 */
package com.valdenix.hcesdk.encoder;

import java.io.IOException;

public interface ValueEncoder {

    void encode(Object obj, Object output) throws IOException;
}
