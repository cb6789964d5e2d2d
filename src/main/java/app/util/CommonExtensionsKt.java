/*
 * Small static helpers for strings, intents, bundles, inflated views, click handling and Y/N
 * flags. The intent and bundle readers return a default instead of null.
 */
package app.util;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.SafeClickListener;
import kotlin.jvm.functions.Function1;

public final class CommonExtensionsKt {

    /**
     * Falls back only on an empty string; a null str throws.
     */
    public static final String orDefault(String str, String defaultValue) {
        return str.length() > 0 ? str : defaultValue;
    }

    public static final String getIntentStringExtra(Intent intent, String key) {
        return getIntentStringExtraOrDefault(intent, key, "");
    }

    /** getIntentStringExtra under the name the look-look check-in screen calls (IntentUtils). */
    public static final String getStringExtra(Intent intent, String key) {
        return getIntentStringExtra(intent, key);
    }

    public static final String getIntentStringExtraOrDefault(
        Intent intent, String key, String defaultValue
    ) {
        final String value = intent.getStringExtra(key);
        return value != null ? value : defaultValue;
    }

    public static final String getBundleStringOrEmpty(Bundle bundle, String key) {
        // Returns an empty string both for a null bundle and for a missing key.
        final String value = bundle != null ? bundle.getString(key, "") : null;
        return value != null ? value : "";
    }

    /**
     * With attachToRoot false, viewGroup only supplies layout params, and the caller must add the
     * view itself.
     */
    public static final View inflateView(ViewGroup viewGroup, int resId, boolean attachToRoot) {
        final View view = LayoutInflater.from(viewGroup.getContext())
            .inflate(resId, viewGroup, attachToRoot);
        return view;
    }

    public static final boolean isYes(String flag) {
        // Case-sensitive and null-safe: only exactly Y is true.
        return "Y".equals(flag);
    }

    public static final void setOnSafeClickListener(
        View view, Function1<? super View, kotlin.Unit> onSafeClick
    ) {
        // Wraps the callback in a SafeClickListener given 1000 as its first argument, adapting the
        // Kotlin function by returning Unit.
        view.setOnClickListener(new SafeClickListener(1000, it -> {
            onSafeClick.invoke(it);
            return kotlin.Unit.INSTANCE;
        }));
    }

    public static final String toYesNo(boolean flag) {
        return flag
            ? "Y"
            : "N";
    }
}
