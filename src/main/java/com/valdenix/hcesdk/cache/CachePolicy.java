/*
 * Three cache choices, returned by EncodeStrategyEncoder for given Options.
 */
package com.valdenix.hcesdk.cache;

public enum CachePolicy {

    SOURCE,

    TRANSFORMED,

    NONE;

}
