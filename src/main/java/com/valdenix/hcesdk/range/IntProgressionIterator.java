package com.valdenix.hcesdk.range;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

/**
 * An iterator over a progression of values of type `Int`.
 * @property step the number by which the value is incremented on each step.
 */
public final class IntProgressionIterator extends IntIterator {
    private final int step;
    private final int last;
    private boolean hasRemaining;
    private int nextValue;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        // The progression is empty when first lies beyond last in the step direction. nextValue
        // then starts at last, so nextInt throws at once. Example: (1, 0, 1).
        this.hasRemaining = step > 0 ? first <= last : first >= last;
        this.nextValue = this.hasRemaining ? first : last;
    }

    @Override
    public boolean hasNext() {
        return this.hasRemaining;
    }

    @Override
    public int nextInt() {
        int value = this.nextValue;
        // Iteration stops only when the value exactly equals last, so last must be reachable from
        // first in whole steps.
        if (value == this.last) {
            if (!this.hasRemaining) {
                throw new NoSuchElementException();
            }

            this.hasRemaining = false;
        } else {
            this.nextValue += this.step;
        }

        return value;
    }
}
