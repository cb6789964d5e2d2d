/*
 * Chainable sink for named fields: each add call takes a FieldDescriptor and a value, may throw
 * IOException, and returns a context for further calls.
 */
package com.valdenix.hcesdk.encoder;

import java.io.IOException;

public interface FieldEncoderContext {

    FieldEncoderContext add(FieldDescriptor field, Object value) throws IOException;

    FieldEncoderContext addInt(FieldDescriptor field, int value) throws IOException;

    FieldEncoderContext addLong(FieldDescriptor field, long value) throws IOException;

    FieldEncoderContext addBoolean(FieldDescriptor field, boolean value) throws IOException;
}
