// Stand-in for the PingAn face-liveness SDK (com.pingan.ai.face), which no registry serves.
// Callbacks of a detection run; every method has an empty default so callers override only some.
package com.pingan.ai.face.manager.impl;

import com.pingan.ai.face.entity.PaFaceDetectFrame;

import java.util.List;

public abstract class OnPaFaceDetectorListener {
    public void onDetectProgress(int progress, float score) {}
    public void onDetectTips(int tips, PaFaceDetectFrame frame) {}
    public void onDetectFaceInfo(int code, PaFaceDetectFrame frame, int x, int y) {}
    public void onDetectMotionTips(int motion) {}
    public void onDetectMotionDone(int motion) {}
    public void onDetectComplete(int code, PaFaceDetectFrame[] frames) {}
    public void onInterruptError(int code, List frames) {}
}
