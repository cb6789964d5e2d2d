/*
 * Fixed 48 by 48 icon size, returned as one shared instance.
 */
package com.valdenix.hcesdk.recognize;

import android.util.Size;

public abstract class IconSpec {
   private static final Size ICON_SIZE = new Size(48, 48);

   public static final Size getIconSize() {
      return ICON_SIZE;
   }
}
