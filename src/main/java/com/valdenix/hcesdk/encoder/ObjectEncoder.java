/*
 * Encodes an object either into a returned String or onto a supplied Writer.
 */
package com.valdenix.hcesdk.encoder;

import java.io.IOException;
import java.io.Writer;

public interface ObjectEncoder {

    String encodeToString(Object obj);

    void encode(Object obj, Writer writer) throws IOException;
}
