/*
 * Two pixel formats, with ARGB_8888 fixed as the DEFAULT constant.
 */
package com.valdenix.hcesdk.cache;

/**
 * Bitmap Decode Format
 */
public enum DecodeFormat {
    PREFER_ARGB_8888,

    PREFER_RGB_565;

    public static final DecodeFormat DEFAULT = PREFER_ARGB_8888;
}
