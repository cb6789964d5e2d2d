/*
 * Writes data to a File under given Options and returns a boolean outcome.
 */
package com.valdenix.hcesdk.cache;

import java.io.File;

public interface ResourceEncoder {
    boolean encode(Object data, File file, Options options);
}
