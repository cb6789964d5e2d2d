package com.caltania.projectPCL.creditcard.repayment.views.animatedExpandableList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in row shown while a group expands or collapses: it draws copies of the group's child
 * views stacked from the top (with the list's divider between them) and is itself resized by
 * ExpandCollapseAnimation, so the children slide in or out.
 */
class AnimatingView extends View {
    private final List<View> views = new ArrayList<>();
    private Drawable divider;
    private int dividerWidth;
    private int dividerHeight;

    AnimatingView(Context context) {
        super(context);
    }

    public void setDivider(Drawable divider, int dividerWidth, int dividerHeight) {
        if (divider != null) {
            this.divider = divider;
            this.dividerWidth = dividerWidth;
            this.dividerHeight = dividerHeight;
            divider.setBounds(0, 0, dividerWidth, dividerHeight);
        }
    }

    /** The view must already be measured; it is laid out at its measured size. */
    public void addFakeView(View childView) {
        childView.layout(0, 0, getWidth(), childView.getMeasuredHeight());
        views.add(childView);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (View view : views) {
            view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
        }
    }

    public void clearViews() {
        views.clear();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        canvas.save();
        if (divider != null) {
            divider.setBounds(0, 0, dividerWidth, dividerHeight);
        }
        int height = getHeight();
        int y = 0;
        for (View view : views) {
            canvas.save();
            canvas.clipRect(0, 0, getWidth(), view.getMeasuredHeight());
            view.draw(canvas);
            canvas.restore();
            if (divider != null) {
                divider.draw(canvas);
                canvas.translate(0, dividerHeight);
                y += dividerHeight;
            }
            canvas.translate(0, view.getMeasuredHeight());
            y += view.getMeasuredHeight();
            if (y > height) {
                break;
            }
        }
        canvas.restore();
    }
}
