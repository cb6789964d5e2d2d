/*
 * Chainable context that accepts string or boolean values, with each call able to throw
 * IOException.
 */
package com.valdenix.hcesdk.encoder;

import java.io.IOException;

public interface ValueEncoderContext {

    ValueEncoderContext add(String value) throws IOException;

    ValueEncoderContext add(boolean value) throws IOException;
}
