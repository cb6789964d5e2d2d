/*
 * Wraps native calls that score a Bitmap or raw image bytes. Each constructor first creates the
 * native instance, then optionally loads a model from a path and sets three float thresholds.
 */
package com.pingan.idverify;

import android.graphics.Bitmap;

/**
 * 翻拍识别
 */
public final class VerifyUnreplace {
    private long nInstance;
    private boolean nModelLoaded = false;
    private boolean nThresholdInited = false;

    private native void nConstructNativeInstance();

    /**
     * 默认Constructor
     */
    public VerifyUnreplace() {
        nConstructNativeInstance();
    }

    /**
     * 构造翻拍识别类
     * @param path  文件路径
     */
    public VerifyUnreplace(String path) {
        nConstructNativeInstance();
        nLoadModel(path);
    }

    /**
     * 构造翻拍识别类
     * @param path  文件路径
     */
    public VerifyUnreplace(String path, float varIn, float varOut, float laplaceIn) {
        // Every constructor creates the native instance before loading the model and setting
        // thresholds, and this one adds the threshold step last.
        nConstructNativeInstance();
        nLoadModel(path);
        nInitThreshold(varIn, varOut, laplaceIn);
    }

    /**
     * @param bitmap 输入Bitmap
     */
    public native int findRoiRegionChips(Bitmap bitmap);

    /**
     * @param bitmap 输入Bitmap
     */
    public native float calcReptance(Bitmap bitmap);

    /**
     *
     * @param data 输入图像nv21
     * @param width 输入图像Width
     * @param height 输入图像Height
     */
    public native float calcReptanceRaw(byte[] data, int width, int height, int fmt);

    /**
     * Native release is not invoked by any constructor here, so callers decide when to call it.
     */
    public native void release();

    public native void nInitThreshold(float varIn, float varOut, float laplaceIn);

    public native void nLoadModel(String path);

    public native void testNv21Conversion(byte[] data, int width, int height, int fmt);
}
