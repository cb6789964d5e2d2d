package com.caltania.projectPCL.common.views.blurview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resids.ResourceIdSets;

import blur.BlurAlgorithm;
import blur.BlurController;
import blur.BlurViewSettings;
import blur.DefaultBlurController;
import blur.LegacyBlurAlgorithm;
import blur.ModernBlurAlgorithm;
import blur.RootViewBlurController;

/**
 * Frame layout whose drawing goes through a blur controller. Blur has no effect until setupWith
 * installs a root-view controller.
 */
public class BlurView extends FrameLayout {

    /**
     * Placeholder so that draw, size and attach calls never see null before setupWith runs.
     */
    BlurController blurController = new DefaultBlurController(); // Replaced by setupWith
    private int blurColor;

    public BlurView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    /**
     * Index 0 of idSetB is the overlay color, and it is transparent when absent. It is read here
     * but only passed on inside setupWith.
     */
    private void initAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIdSets.idSetB, defStyleAttr, 0);
        blurColor = a.getColor(0, Color.TRANSPARENT);
        a.recycle();
    }

    /**
     * Chooses by platform level. Only the legacy algorithm needs a Context.
     */
    private BlurAlgorithm getBlurAlgorithm() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) { // Android 12 (API 31) and above
            return new ModernBlurAlgorithm();
        } else {
            return new LegacyBlurAlgorithm(getContext());
        }
    }

    /**
     * Destroys the current blur controller and sets up blurring of the given root view.
     * @param rootView the root view to be blurred
     * @param algorithm the blur algorithm to use
     * @return the new blur controller
     */
    public BlurViewSettings setupWith(@NonNull ViewGroup rootView, BlurAlgorithm algorithm) {
        // The outgoing controller is destroyed first, and after this call only the new one is
        // referenced.
        blurController.destroy();
        RootViewBlurController fizBlurController =
                new RootViewBlurController( this, rootView, blurColor, algorithm);
        blurController = fizBlurController;
        // This cast needs RootViewBlurController to be a BlurViewSettings, or it throws
        // ClassCastException.
        return (BlurViewSettings) fizBlurController;
    }

    @Override
    public void draw(Canvas canvas) {
        if (blurController.draw(canvas)) { // the controller decides whether the view itself is drawn
            super.draw(canvas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final boolean hardwareAccelerated = isHardwareAccelerated();
        if (hardwareAccelerated) { // blur is only enabled with hardware acceleration
            blurController.setBlurEnabled(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Blur is always turned off on detach. On attach it is turned back on only when the view
        // is hardware accelerated.
        blurController.setBlurEnabled(false);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        blurController.updateBlurViewSize();
    }
    /**
     * This goes to whichever controller is current, which is the placeholder before setupWith.
     */
    public BlurViewSettings setBlurRadius(float radius) {
        return blurController.setBlurRadius(radius);
    }



}
