// Stand-in for the Bouncer card-scan SDK's CameraAdapter (SDK not served by the registries):
// the camera members ScanCreditCardActivity calls. This stand-in has no camera pipeline: it
// reports no flash, keeps the torch state it is given and streams no frames.
package com.getbouncer.scan.camera;

import android.graphics.Bitmap;
import android.graphics.PointF;

import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public class CameraAdapter {
    private boolean torchOn;
    private LifecycleOwner boundOwner;

    public void bindToLifecycle(LifecycleOwner owner) {
        boundOwner = owner;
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
        return FlowKt.emptyFlow();
    }

    public void setFocus(PointF point) {
    }
}
