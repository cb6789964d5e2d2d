/*
 * Step that merges the current value with its transformed result.
 */
package com.valdenix.hcesdk.iteration;

public interface Combiner {
    Object combine(Object source, Object result);
}
