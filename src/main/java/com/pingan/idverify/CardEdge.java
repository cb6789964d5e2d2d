/*
 * Declares native entry points in the id-verify library: nInit takes a model path and file name,
 * nRun maps a Bitmap to a VerticesDetectionResultNew.
 */
package com.pingan.idverify;

import android.graphics.Bitmap;

public class CardEdge {

    static{
        System.loadLibrary("id-verify");
    }

    public native int nInit(String modelPath, String fileName);

    public native void nRelease();

    public native VerticesDetectionResultNew nRun(Bitmap input);
}
