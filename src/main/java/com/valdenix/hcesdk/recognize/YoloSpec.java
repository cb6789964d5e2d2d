/*
 * Fixed settings for a two-scale detector: a 416 by 416 input, 13 by 13 and 26 by 26 grids, two
 * groups of three anchor pairs, a class count taken from TextMode and an output channel count
 * derived from it.
 */
package com.valdenix.hcesdk.recognize;

import android.util.Size;

import kotlin.Pair;

public abstract class YoloSpec {
   private static final Size INPUT_SIZE = new Size(416, 416);
   private static final Pair[][] ANCHOR_BOXES = new Pair[][]{{new Pair(81, 82), new Pair(135, 169), new Pair(344, 319)}, {new Pair(10, 14), new Pair(23, 27), new Pair(37, 58)}};
   /**
    * Follows the number of TextMode constants, currently 4, so adding a mode changes
    * OUTPUT_CHANNELS.
    */
   private static final int CLASS_COUNT = TextMode.values().length;
   /**
    * 416 / 13 = 32 input pixels per cell; the large grid gives 416 / 26 = 16.
    */
   private static final Size GRID_SMALL = new Size(13, 13);
   private static final Size GRID_LARGE = new Size(26, 26);
   /**
    * Three anchors per group, each with class scores plus 5 values: (4 + 5) * 3 = 27 with the
    * current modes.
    */
   private static final int OUTPUT_CHANNELS = (CLASS_COUNT + 5) * 3;

   public static final int getOutputChannels() {
      return OUTPUT_CHANNELS;
   }

   public static final Size getGridSmall() {
      return GRID_SMALL;
   }

   public static final Size getGridLarge() {
      return GRID_LARGE;
   }

   public static final int getClassCount() {
      return CLASS_COUNT;
   }

   public static final Size getInputSize() {
      return INPUT_SIZE;
   }

   /**
    * Returns the shared array itself, so writes through it affect every caller.
    */
   public static final Pair[][] getAnchorBoxes() {
      return ANCHOR_BOXES;
   }
}
