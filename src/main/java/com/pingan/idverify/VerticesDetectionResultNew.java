/*
 * Plain holder for a card type, Vertices and a Bitmap, returned by CardEdge.nRun.
 */
package com.pingan.idverify;

import android.graphics.Bitmap;

public class VerticesDetectionResultNew {
    public int cardType;
    public Vertices vertices;
    public Bitmap outImg;
}
