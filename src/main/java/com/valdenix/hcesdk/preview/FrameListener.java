package com.valdenix.hcesdk.preview;

/**
 * Receives each camera preview frame (NV21 bytes) of the face-capture camera preview.
 */
public interface FrameListener {
    void onPreviewFrame(byte[] frame);
}
