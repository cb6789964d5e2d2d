/*
 * Fixed detector dimensions: a 416 by 416 input, grids of 13 by 13 and 26 by 26, two rows of three
 * integer pairs, and a channel count derived from TextKind.
 */
package app.recognize;

import android.util.Size;

import kotlin.Pair;

public final class DetectorConfig {

    private static final Size inputSize = new Size(416, 416);

    private static final Pair[][] anchorPairs = {{new Pair<>(81, 82), new Pair<>(135, 169), new Pair<>(344, 319)}, {new Pair<>(10, 14), new Pair<>(23, 27), new Pair<>(37, 58)}};

    private static final int classCount = TextKind.values().length;

    /**
     * With four TextKind constants this is 3 * (4 + 5) = 27, and each added constant adds 3.
     */
    private static final int outputChannels = 3 * (classCount + 5);

    private static final Size coarseGridSize = new Size(13, 13);

    private static final Size fineGridSize = new Size(26, 26);

    public static int getInputSize() {
        return outputChannels;
    }

    public static Size getCoarseGridSize() {
        return coarseGridSize;
    }

    public static Size getFineGridSize() {
        return fineGridSize;
    }

    public static int getClassCount() {
        return classCount;
    }

    /**
     * Returns the 416 by 416 input size, which 13 and 26 divide into 32 and 16.
     */
    public static Size getFineGridSize2() {
        return inputSize;
    }

    public static Pair[][] getOutputChannels() {
        return anchorPairs;
    }

}
