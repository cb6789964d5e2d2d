/*
 * A ResourceEncoder that also reports which CachePolicy applies for given Options.
 */
package com.valdenix.hcesdk.cache;

public interface EncodeStrategyEncoder extends ResourceEncoder {
    CachePolicy getEncodeStrategy(Options options);
}
