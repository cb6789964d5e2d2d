/*
 * Provides Kotlin-style extension helpers written as static methods. The first parameter acts as
 * the receiver, which is why the null checks name it "<this>". The helpers cover string defaults,
 * intent and bundle extras, "Y"/"N" flags, click handling and layout inflation, and each
 * Intrinsics check throws at once when a required argument is null.
 */
package com.valdenix.hcesdk.util;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.valdenix.hcesdk.ui.SafeClickListener;

public abstract class ViewExtensionsKt {

    public static final String defaultIfEmpty(String text, String defaultValue) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
        // Only the empty string is replaced; a string of spaces is returned as it is.
        return text.length() > 0 ? text : defaultValue;
    }

    public static final String getStringExtraOr(Intent intent, String name, String defaultValue) {
        Intrinsics.checkNotNullParameter(intent, "<this>");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
        String string = intent.getStringExtra(name);
        // The default is used when the extra is missing or its value is null.
        return string == null ? defaultValue : string;
    }

    /**
     * The match is exact and case-sensitive, so "y" and "Yes" both give false.
     */
    public static final boolean isYes(String yes) {
        Intrinsics.checkNotNullParameter(yes, "<this>");
        if (Intrinsics.areEqual(yes, "Y")) {
            return true;
        }
        return false;
    }

    public static final String toYesNo(boolean value) {
        return value ? "Y" : "N";
    }

    /**
     * The callback is wrapped in SafeClickListener, and the view that was clicked is passed on to
     * onSafeClick.
     */
    public static final void setOnSafeClickListener(View targetView, final Function1 onSafeClick) {
        Intrinsics.checkNotNullParameter(targetView, "<this>");
        Intrinsics.checkNotNullParameter(onSafeClick, "onSafeClick");
        targetView.setOnClickListener(new SafeClickListener(0, view -> invokeSafeClick(onSafeClick, (View) view), 1, null));
    }

    private static final Unit invokeSafeClick(Function1 onSafeClick, View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        onSafeClick.invoke(it);
        return Unit.INSTANCE;
    }

    /**
     * A null bundle or a missing key both give an empty string; this method never returns null.
     */
    public static final String getBundleString(Bundle bundle, String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        if (bundle != null) {
            String string = bundle.getString(name, "");
            if (string != null) {
                return string;
            }
        }
        return "";
    }

    /**
     * When attachToRoot is true, LayoutInflater returns the parent itself rather than the inflated
     * child.
     */
    public static final View inflateView(ViewGroup parent, int layoutRes, boolean attachToRoot) {
        Intrinsics.checkNotNullParameter(parent, "<this>");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, attachToRoot);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }

    /**
     * This is the same as isYes: only "Y" gives true.
     */
    public static final boolean toBoolean(String yes) {
        return isYes(yes);
    }
}
