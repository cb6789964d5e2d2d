/*
 * Fixed 224 by 224 input size, returned as one shared instance.
 */
package com.valdenix.hcesdk.recognize;

import android.util.Size;

public abstract class InputSpec {
   private static final Size INPUT_SIZE = new Size(224, 224);

   public static final Size getInputSize() {
      return INPUT_SIZE;
   }
}
