/*
 * Turns one YOLO-style output grid into Detection boxes. For each cell and each of three anchors,
 * it squashes objectness with sigmoid, applies softmax to the class scores and picks the best
 * class. It keeps that class when objectness times its probability exceeds the threshold. Kept
 * boxes have grid-normalised centres and image-relative sizes, stored as RectF edges.
 */
package com.valdenix.hcesdk.detection;

import android.graphics.RectF;
import android.util.Size;

import kotlin.jvm.internal.Intrinsics;
import com.valdenix.hcesdk.J8.RangesKt;
import com.valdenix.hcesdk.activation.Activations;
import com.valdenix.hcesdk.arrayutil.FloatArrays;
import com.valdenix.hcesdk.detectionmodel.Detection;
import com.valdenix.hcesdk.p8.Pair;
import com.valdenix.hcesdk.q8.CollectionsKt;
import com.valdenix.hcesdk.q8.IntIterator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class YoloDecoder {
    /**
     * layer is indexed [row][column][3 * (classCount + 5)], and anchors needs at least three
     * entries. An empty layer, or no score above threshold, returns an empty list.
     */
    public static final List decodeDetections(float[][][] layer, Pair[] anchors, Size imageSize, int classCount, float threshold) {
        Intrinsics.f(layer, "layer");
        Intrinsics.f(anchors, "anchors");
        Intrinsics.f(imageSize, "imageSize");
        ArrayList detections = new ArrayList();
        int rowCount = layer.length;
        for (int row = 0; row < rowCount; row++) {
            int columnCount = layer[row].length;
            for (int column = 0; column < columnCount; column++) {
                // Each grid cell holds three anchor boxes of (x, y, w, h, objectness, class scores...).
                for (int anchor = 0; anchor < 3; anchor++) {
                    // Example: with classCount 2 the stride is 7, so anchor 2 reads its box at 14
                    // to 17, objectness at 18 and class scores at 19 and 20.
                    int offset = anchor * (classCount + 5);
                    float objectness = sigmoid(layer[row][column][offset + 4]);
                    Iterable classRange = RangesKt.k(0, classCount);
                    Collection classScores = new ArrayList(CollectionsKt.t(classRange, 10));
                    Iterator iterator = classRange.iterator();
                    while (iterator.hasNext()) {
                        classScores.add(Float.valueOf(layer[row][column][offset + 5 + ((IntIterator) iterator).a()]));
                    }
                    float[] scores = CollectionsKt.h0(classScores);
                    Activations.softmax(scores);
                    Integer bestClass = FloatArrays.argMax(scores);
                    if (bestClass != null) {
                        int classIndex = bestClass.intValue();
                        float confidence = objectness * scores[classIndex];
                        // The comparison is strict, so a score equal to the threshold is dropped.
                        if (confidence > threshold) {
                            // Both centres divide by layer.length, the row count. Example: 13
                            // rows, column 6 and a sigmoid of 0.5 give (6 + 0.5) / 13 = 0.5.
                            float centerX = (((float) column) + sigmoid(layer[row][column][offset])) / ((float) layer.length);
                            float centerY = (((float) row) + sigmoid(layer[row][column][offset + 1])) / ((float) layer.length);
                            float width = (((float) Math.exp((double) layer[row][column][offset + 2])) * ((Number) anchors[anchor].c()).floatValue()) / ((float) imageSize.getWidth());
                            float height = (((float) Math.exp((double) layer[row][column][offset + 3])) * ((Number) anchors[anchor].d()).floatValue()) / ((float) imageSize.getHeight());
                            float divisor = 2.0f;
                            // Example: centre 0.5 and width 0.2 give left 0.4 and right 0.6.
                            RectF box = new RectF(centerX - (width / divisor), centerY - (height / divisor), centerX + (width / divisor), centerY + (height / divisor));
                            detections.add(new Detection(box, confidence, classIndex));
                        }
                    }
                }
            }
        }
        return detections;
    }

    /**
     * sigmoid(0) is 0.5. A very negative x makes exp overflow to infinity, which gives 0 rather
     * than NaN.
     */
    public static final float sigmoid(float x) {
        return 1.0f / (((float) Math.exp((double) (-x))) + 1.0f);
    }
}
