/*
 * Declares native bindings that take a model path, then map a Bitmap to a float array.
 */
package com.pingan.idverify;

import android.graphics.Bitmap;

public class IdCardClassify{

    static{
        System.loadLibrary("id-verify");
    }

    public native int nInit(String modelPath);

    public native void nRelease();

    public native float[] nCardClassify(Bitmap bitmap);


}
