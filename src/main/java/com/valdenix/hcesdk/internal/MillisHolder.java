package com.valdenix.hcesdk.internal;

/** A mutable millisecond count, filled inside a try block and read after it (LuckyDrawRewardFragment). */
public final class MillisHolder {
    public long millis;
}
