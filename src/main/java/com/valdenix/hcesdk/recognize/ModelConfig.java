/*
 * Grid sizes and an anchor matrix, each built once when the class loads and then returned as the
 * same object.
 */
package com.valdenix.hcesdk.recognize;

import com.valdenix.hcesdk.anchors.AnchorUtils;
import com.valdenix.hcesdk.anchors.GridSizes;

public abstract class ModelConfig {
   private static final GridSizes GRID_CONFIG = new GridSizes(38, 24, 19, 12);
   /**
    * Converts the default layout's boxes to a float matrix; callers share this array, so a write
    * through getAnchors changes it for everyone.
    */
   private static final float[][] ANCHORS = AnchorUtils.toMatrix(AnchorSpec.Layout.DEFAULT.getBoxes());

   public static final GridSizes getGridConfig() {
      return GRID_CONFIG;
   }

   public static final float[][] getAnchors() {
      return ANCHORS;
   }
}
