/*
 * Binds native calls in the id-verify library, with a per-object native setup that takes a path.
 */
package com.pingan.idverify;

import android.graphics.Bitmap;

public class CharsiuUnreplace{
    static{
        System.loadLibrary("id-verify");
    }

    public native int nStart(Bitmap bitmap,int code,double value);
    public native int nRun(Bitmap bitmap);
    public native void nRelease();

    private native void nConstructor(String path);

    private long nInstance;

    /**
     * The static block has already run when the constructor executes, so the library is loaded
     * before nConstructor is called.
     */
    public CharsiuUnreplace(String path) {
        nConstructor(path);
    }

}
