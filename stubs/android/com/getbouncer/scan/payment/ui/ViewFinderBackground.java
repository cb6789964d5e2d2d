// Stand-in for com.getbouncer.scan.payment.ui.ViewFinderBackground (Bouncer card-scan SDK, not served by the
// registries): a view that dims everything outside the view finder rect.
package com.getbouncer.scan.payment.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ViewFinderBackground extends View {
    private Rect viewFinderRect;

    public ViewFinderBackground(Context context) {
        super(context);
    }

    public ViewFinderBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewFinderRect(Rect viewFinderRect) {
        this.viewFinderRect = viewFinderRect;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if (viewFinderRect != null) {
            canvas.clipOutRect(viewFinderRect);
        }
        canvas.drawColor(Color.argb(0xB3, 0, 0, 0));
        canvas.restore();
    }
}
