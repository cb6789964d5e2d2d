/*
 * Applies a Transformer repeatedly, feeds each result back through a Combiner, and returns the
 * last transformed value.
 */
package com.valdenix.hcesdk.iteration;

import java.io.IOException;

public abstract class Iteration {
    public static Object iterate(int times, Object initialValue, Transformer transformer, Combiner combiner) throws IOException {
        // Zero or negative times still transforms once; times 3 runs three rounds unless combine
        // returns null earlier.
        if (times < 1) {
            return transformer.apply(initialValue);
        }
        Object current = initialValue;
        Object result = null;
        do {
            result = transformer.apply(current);
            current = combiner.combine(current, result);
            if (current == null) {
                break;
            }
            times--;
        } while (times >= 1);
        return result;
    }
}
