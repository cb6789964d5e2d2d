/*
 * Throws IllegalArgumentException or IllegalStateException with a message and an optional cause;
 * the Void return type lets a call stand as an expression, but these methods never return
 * normally.
 */
package com.valdenix.hcesdk.widgets;

import kotlin.jvm.internal.Intrinsics;

public abstract class Preconditions {
    public static final Void throwIllegalArgument(String str, Throwable th) {
        Intrinsics.checkNotNullParameter(str, "message");
        throw new IllegalArgumentException(str, th);
    }

    public static Void throwIllegalArgument$default(String str, Throwable th, int i, Object obj) {
        // Bit value 2 in the mask means no cause was given, so th becomes null; obj is ignored.
        if ((i & 2) != 0) {
            th = null;
        }
        return throwIllegalArgument(str, th);
    }

    public static final Void throwIllegalState(String str, Throwable th) {
        Intrinsics.checkNotNullParameter(str, "message");
        throw new IllegalStateException(str, th);
    }

    public static Void throwIllegalState$default(String str, Throwable th, int i, Object obj) {
        if ((i & 2) != 0) {
            th = null;
        }
        return throwIllegalState(str, th);
    }
}
