/*
 * Fixed crop size and its aspect ratio, shared as static constants.
 */
package com.valdenix.hcesdk.recognize;

import android.util.Size;

public abstract class CropSpec {
   /**
    * 80 wide by 36 high, so ASPECT_RATIO is 36 / 80 = 0.45.
    */
   private static final Size CROP_SIZE = new Size(80, 36);
   // Height divided by width of the crop size.
   private static final float ASPECT_RATIO = (float) CROP_SIZE.getHeight() / CROP_SIZE.getWidth();

   public static final float getAspectRatio() {
      return ASPECT_RATIO;
   }

   public static final Size getCropSize() {
      return CROP_SIZE;
   }
}
