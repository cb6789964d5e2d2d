// Stand-in for com.dlazaro66.qrcodereaderview.QRCodeReaderView (QR camera scanner view library,
// not on the registries this build uses). A plain view with the members the app calls; it has no
// camera: a test (or a host) hands it the text of a QR code with deliverQRCode(String).
package com.dlazaro66.qrcodereaderview;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class QRCodeReaderView extends FrameLayout {

    public interface OnQRCodeReadListener {
        void onQRCodeRead(String text, PointF[] points);
    }

    private OnQRCodeReadListener listener;
    private boolean decodingEnabled = true;

    public QRCodeReaderView(Context context) {
        super(context);
    }

    public QRCodeReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnQRCodeReadListener(OnQRCodeReadListener listener) {
        this.listener = listener;
    }

    public void setQRDecodingEnabled(boolean enabled) {
        this.decodingEnabled = enabled;
    }

    public void setAutofocusInterval(long intervalMs) {
    }

    public void startCamera() {
    }

    public void stopCamera() {
    }

    /**
     * Hands a decoded QR text to the listener, as the real view does for each decoded frame while
     * decoding is enabled. Returns whether it was delivered.
     */
    public boolean deliverQRCode(String text) {
        if (listener == null || !decodingEnabled) {
            return false;
        }
        listener.onQRCodeRead(text, new PointF[0]);
        return true;
    }
}
