// Stand-in for the Bouncer card-scan SDK's saved camera frame (SDK not served by the registries).
package com.getbouncer.scan.payment.cardscan;

import android.graphics.Bitmap;
import android.graphics.Rect;

public final class SavedFrame {
    private final Bitmap image;

    public SavedFrame(Bitmap image, Rect viewFinder) {
        this.image = image;
    }

    public Bitmap getImage() {
        return image;
    }
}
