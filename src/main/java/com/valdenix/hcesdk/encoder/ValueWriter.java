/*
 * Writes an object onto an output of unspecified type, possibly throwing IOException.
 */
package com.valdenix.hcesdk.encoder;

import java.io.IOException;

public interface ValueWriter {

    void write(Object obj, Object output) throws IOException;
}
