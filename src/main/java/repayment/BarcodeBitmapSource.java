/*
 * Supplies one bitmap, which Repayment711Fragment draws above its captured barcode frame when
 * saving.
 */
package repayment;

import android.graphics.Bitmap;

public interface BarcodeBitmapSource {
    Bitmap getBarcodeBitmap();
}
