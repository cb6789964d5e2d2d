/*
 * Binds three native quality checks, each with its own init, run and release call. One check takes
 * a folder and a rotation in degrees, and the other two take a path. Every run call returns a
 * float array.
 */
package com.pingan.idverify;

import android.graphics.Bitmap;

public class QualityInspection{

    static{
        System.loadLibrary("id-verify");
    }

    public native int nLightSpotVer02Init(String dir);

    public native int nblur03Ver02Init(String path);

    public native int nblur18Ver02Init(String path);

    public native void nLightSpotVer02Release();

    public native void nblur03Ver02Release();

    public native void nblur18Ver02Release();

    public native float[] nLightSpotVer02Run(Bitmap bitmap,int rotateDegree);

    public native float[] nblur03Ver02Run(Bitmap bitmap);

    public native float[] nblur18Ver02Run(Bitmap bitmap);


}
