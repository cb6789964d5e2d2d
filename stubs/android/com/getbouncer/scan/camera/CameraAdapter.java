// Stand-in for the Bouncer card-scan SDK's CameraAdapter (SDK not served by the registries):
// the camera members ScanCreditCardActivity calls. A device stand-in: once bound it has taken a
// short burst of plain placeholder frames, each showing the card held in front of it (a test sets
// that card with showCard; none by default, so nothing is read). It reports no flash and keeps the
// torch state it is given.
package com.getbouncer.scan.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public class CameraAdapter {
    /** A card in front of the camera: its number and expiry as printed on it. */
    public static final class Card {
        public final String pan, expiryMonth, expiryYear;

        Card(String pan, String expiryMonth, String expiryYear) {
            this.pan = pan;
            this.expiryMonth = expiryMonth;
            this.expiryYear = expiryYear;
        }
    }

    static final int FRAMES = 6;
    private static Card cardInView;
    private static final Map<Bitmap, Card> SCENE = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<Flow<Bitmap>, List<Bitmap>> STREAMS = Collections.synchronizedMap(new WeakHashMap<>());

    private boolean torchOn;
    private LifecycleOwner boundOwner;
    private final List<Bitmap> frames = new ArrayList<>();

    /** Holds this card in front of the camera (null: none) for the frames taken from now on. */
    public static synchronized void showCard(String pan, String expiryMonth, String expiryYear) {
        cardInView = pan == null ? null : new Card(pan, expiryMonth, expiryYear);
    }

    /** What a frame of this camera shows, or null for no card. */
    public static Card cardIn(Bitmap frame) {
        return SCENE.get(frame);
    }

    /** The frames of an image stream this camera handed out. */
    public static List<Bitmap> framesOf(Flow<Bitmap> imageStream) {
        List<Bitmap> f = STREAMS.get(imageStream);
        return f == null ? Collections.emptyList() : f;
    }

    public void bindToLifecycle(LifecycleOwner owner) {
        boundOwner = owner;
        Card card;
        synchronized (CameraAdapter.class) {
            card = cardInView;
        }
        for (int i = 0; i < FRAMES; i++) {
            Bitmap frame = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.DKGRAY);
            if (card != null) SCENE.put(frame, card);
            frames.add(frame);
        }
    }

    public void unbindFromLifecycle(LifecycleOwner owner) {
        if (boundOwner == owner) {
            boundOwner = null;
        }
    }

    public void setTorchState(boolean on) {
        torchOn = on && hasFlash();
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    protected boolean hasFlash() {
        return false;
    }

    /** Reports once whether the camera has a flash. */
    public void withFlashSupport(Function1<Boolean, Unit> task) {
        task.invoke(hasFlash());
    }

    public Flow<Bitmap> getImageStream() {
        List<Bitmap> taken = new ArrayList<>(frames);
        Flow<Bitmap> stream = FlowKt.<Bitmap>flowOf(taken.toArray(new Bitmap[0]));
        STREAMS.put(stream, taken);
        return stream;
    }

    public void setFocus(PointF point) {
    }
}
