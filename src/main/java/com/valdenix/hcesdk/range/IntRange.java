/*
 * Represents a closed integer range stepping by 1, built on IntProgression, which holds first and
 * last. A range is empty when first exceeds last. All empty ranges are equal and hash to -1
 * whatever their bounds. The shared empty instance is exposed both statically and through the
 * companion.
 */
package com.valdenix.hcesdk.range;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IntRange extends kotlin.ranges.IntProgression {
    public static final IntRange.Companion Companion = new IntRange.Companion((DefaultConstructorMarker)null);
    /**
     * 1..0 is empty because 1 > 0.
     */
    private static final IntRange EMPTY = new IntRange(1, 0);

    public static final IntRange getEMPTY() {
        return EMPTY;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntRange) {
            // When both are empty, the bounds are skipped, so 5..2 equals 1..0; if only one is
            // empty, its first > last means the bounds can't all match, so the result is false.
            if (!this.isEmpty() || !((IntRange)other).isEmpty()) {
                IntRange range = (IntRange)other;
                if (this.getFirst() != range.getFirst() || this.getLast() != range.getLast()) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // For 2..5 this gives 31 * 2 + 5 = 67.
        return this.isEmpty() ? -1 : 31 * this.getFirst() + this.getLast();
    }

    public Integer getEndInclusive() {
        return this.getLast();
    }

    @Override
    public boolean isEmpty() {
        return this.getFirst() > this.getLast();
    }


    public Integer getStart() {
        return this.getFirst();
    }

    @Override
    public String toString() {
        // Empty ranges aren't special-cased, so EMPTY prints as "1..0".
        return this.getFirst() + ".." + this.getLast();
    }

    public IntRange(int start, int endInclusive) {
        // The step is always 1, so first and last equal start and endInclusive.
        super(start, endInclusive, 1);
    }

    public static final class Companion {
        public final IntRange getEmpty() {
            return IntRange.getEMPTY();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
