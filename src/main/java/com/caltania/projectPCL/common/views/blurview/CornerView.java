/*
 * Clips a FrameLayout's children to a rounded rectangle. The corner radius comes from the
 * cornerViewRadius attribute and defaults to 0, which gives a plain rectangle. onSizeChanged
 * rebuilds the shared clipPath to the view's new bounds, and dispatchDraw applies that path while
 * the children are drawn.
 */
package com.caltania.projectPCL.common.views.blurview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.caltania.projectPCL.R;

public class CornerView extends FrameLayout {
    private Path clipPath = new Path();
    private float cornerRadius = 0.0f;

    public CornerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.CornerView);
        try {
            float dimension = obtainStyledAttributes.getDimension(R.styleable.CornerView_cornerViewRadius, 0.0f);
            // getDimension already returns pixels, so no further density scaling is applied.
            // For example, 8dp at density 2 becomes 16 pixels.
            this.cornerRadius = dimension;
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Saving and restoring to the returned count limits the clip to child drawing; the view's
        // own background is drawn before dispatchDraw and is not clipped.
        int save = canvas.save();
        canvas.clipPath(this.clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        RectF rectF = new RectF();
        // Resetting drops the outline for the previous size, so the path always matches the
        // current bounds.
        this.clipPath.reset();
        rectF.set(0.0f, 0.0f, (float) w, (float) h);
        Path path = this.clipPath;
        float f = this.cornerRadius;
        path.addRoundRect(rectF, f, f, Path.Direction.CW);
        this.clipPath.close();
    }
}
