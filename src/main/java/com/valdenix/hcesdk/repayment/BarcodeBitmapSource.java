/*
 * Declares a single source of a barcode bitmap for other code to use.
 */
package com.valdenix.hcesdk.repayment;

import android.graphics.Bitmap;

public interface BarcodeBitmapSource {
    Bitmap getBarcodeBitmap();
}
