/*
 * Static helpers load GIF content into an ImageView from a content Uri or a resource id and read
 * the GifView attributes from XML. c builds an a holder: b's constructor reads freezesAnimation
 * and loopCount, then a's constructor tries android:src and android:background through e, which
 * swaps in a GifDrawable when the resource type is in the accepted list. Only after that does c
 * push a non-negative loop count into whatever drawable and background the view now holds, so a
 * GIF just set by e receives it too.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;


import java.io.IOException;
import java.util.Arrays;
import java.util.List;

abstract class e {
    /**
     * Resource type names accepted as GIF sources; e and a's attribute reader compare
     * getResourceTypeName against this list before building a GifDrawable.
     */
    static final List a = Arrays.asList("raw", "drawable", "mipmap");

    /**
     * Anything that is not a GifDrawable, including null, is left alone because instanceof is
     * false for it.
     */
    static void a(int loopCount, Drawable drawable) {
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).setLoopCount(loopCount);
        }
    }

    /**
     * Returns the screen's densityDpi divided by the density the resource was stored at, e.g. 240
     * on a 480 dpi screen gives 2.0.
     */
    static float b(Resources resources, int resId) {
        TypedValue typedValue = new TypedValue();
        resources.getValue(resId, typedValue, true);
        int density = typedValue.density;
        // A density of 0 means none was recorded, so it is read as 160; on a 320 dpi screen that
        // yields 2.0.
        if (density == 0) {
            density = 160;
        } else if (density == 65535) {
            // TypedValue.DENSITY_NONE
            density = 0;
        }
        int densityDpi = resources.getDisplayMetrics().densityDpi;
        // DENSITY_NONE was mapped to 0 above, so such resources, and any non-positive screen
        // density, get 1.0 and are never scaled.
        return (density <= 0 || densityDpi <= 0) ? 1.0f : (float) densityDpi / density;
    }

    static a c(ImageView imageView, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        // Without attributes, or in the layout editor, nothing is loaded and the defaults come
        // back: c and d 0, loop count -1, freezesAnimation false.
        if (attributeSet == null || imageView.isInEditMode()) {
            return new a();
        }
        // Building the holder may already replace src or background with a GifDrawable through e.
        a viewAttrs = new a(imageView, attributeSet, defStyleAttr, defStyleRes);
        int loopCount = viewAttrs.b_3;
        // -1, the default, leaves loop counts untouched; both drawable and background are updated
        // because either can be a GifDrawable.
        if (loopCount >= 0) {
            a(loopCount, imageView.getDrawable());
            a(loopCount, imageView.getBackground());
        }
        return viewAttrs;
    }

    /**
     * True only once the GifDrawable opened through the context's ContentResolver is set as the
     * image; a null Uri or an IOException while opening returns false and leaves the view
     * unchanged.
     */
    static boolean d(ImageView imageView, Uri uri) {
        if (uri == null) {
            return false;
        }
        try {
            GifDrawable gifDrawable = new GifDrawable(imageView.getContext().getContentResolver(), uri);
            imageView.setImageDrawable(gifDrawable);
            return true;
        } catch (IOException unused) {
            return false;
        }
    }

    /**
     * isSrc chooses setImageDrawable or setBackground; false comes back when resources are null,
     * the type is not in the list, the id is not found or decoding throws IOException.
     */
    static boolean e(ImageView imageView, boolean isSrc, int resId) {
        Resources resources = imageView.getResources();
        if (resources != null) {
            try {
                if (a.contains(resources.getResourceTypeName(resId))) {
                    GifDrawable gifDrawable = new GifDrawable(resources, resId);
                    if (isSrc) {
                        imageView.setImageDrawable(gifDrawable);
                    } else {
                        imageView.setBackground(gifDrawable);
                    }
                    return true;
                }
            } catch (Resources.NotFoundException | IOException unused) {
            }
        }
        return false;
    }

    static class a extends b {
        /**
         * Id from android:src whose type matched the list but whose load through e returned false,
         * else 0; d holds the same for android:background.
         */
        final int c;
        final int d;

        a(ImageView imageView, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
            super(imageView, attributeSet, defStyleAttr, defStyleRes);
            this.c = a(imageView, attributeSet, true);
            this.d = a(imageView, attributeSet, false);
        }

        // Returns the resource id only when it could not be loaded as a GIF
        private static int a(ImageView imageView, AttributeSet attributeSet, boolean isSrc) {
            // 0 is the result when the attribute is absent or not a resource reference.
            int attributeResourceValue = attributeSet.getAttributeResourceValue("http://schemas.android.com/apk/res/android", isSrc ? "src" : "background", 0);
            // The checks short-circuit, so e is reached only for a positive id of an accepted
            // type, and a non-GIF drawable id gives 0 without a load attempt.
            if (attributeResourceValue <= 0 || !e.a.contains(imageView.getResources().getResourceTypeName(attributeResourceValue)) || e.e(imageView, isSrc, attributeResourceValue)) {
                return 0;
            }
            return attributeResourceValue;
        }

        a() {
            this.c = 0;
            this.d = 0;
        }
    }

    abstract static class b {
        boolean a;
        final int b_3;

        b(View view, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
            // The TypedArray is recycled after both reads, before the constructor returns.
            TypedArray obtainStyledAttributes = view.getContext().obtainStyledAttributes(attributeSet, R.styleable.GifView, defStyleAttr, defStyleRes);
            this.a = obtainStyledAttributes.getBoolean(R.styleable.GifView_freezesAnimation, false);
            // -1 marks an absent loopCount, which c treats as leaving loop counts as they are.
            this.b_3 = obtainStyledAttributes.getInt(R.styleable.GifView_loopCount, -1);
            obtainStyledAttributes.recycle();
        }

        b() {
            this.a = false;
            this.b_3 = -1;
        }
    }
}
