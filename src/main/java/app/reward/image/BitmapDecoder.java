/*
 * Decodes an entire byte array, from offset zero to its length, into a Bitmap through
 * BitmapFactory.
 */
package app.reward.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecoder {

    public static Bitmap decode(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
