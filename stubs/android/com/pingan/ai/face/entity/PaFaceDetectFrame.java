// Stand-in for the PingAn face-liveness SDK (com.pingan.ai.face), which no registry serves.
// One captured frame as the SDK hands it to the app: JPEG bytes plus the source size.
package com.pingan.ai.face.entity;

public class PaFaceDetectFrame {
    public byte[] imageFrame;
    public int width;
    public int height;

    public PaFaceDetectFrame(byte[] imageFrame, int width, int height) {
        this.imageFrame = imageFrame;
        this.width = width;
        this.height = height;
    }
}
