/*
 * Declares static native calls that are given a Context and a folder path, then report a boolean
 * result.
 */
package com.pingan.idverify;

import android.content.Context;

public class SdkAuth {
    static{
        System.loadLibrary("id-verify");
    }
    public static native void setValue(Context context, String internalFolderPath);

    public static native boolean isAuthSuccess();
}
