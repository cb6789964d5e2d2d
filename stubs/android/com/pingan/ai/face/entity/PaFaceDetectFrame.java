// Stand-in for the PingAn face-liveness SDK (com.pingan.ai.face), which no registry serves.
// One captured frame as the SDK hands it to the app: JPEG bytes.
package com.pingan.ai.face.entity;

public class PaFaceDetectFrame {
    public byte[] imageFrame;

    public PaFaceDetectFrame(byte[] imageFrame) {
        this.imageFrame = imageFrame;
    }
}
