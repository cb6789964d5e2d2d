/*
 * A ConstraintLayout helper that passes its own visibility and elevation on to the views it
 * references. init records whether the layout XML set android:visibility or android:elevation on
 * the helper. When the helper is attached, and only if one of those was set and the parent is a
 * ConstraintLayout, onAttachedToWindow copies the helper's visibility to each referenced view and
 * adds its elevation to their translationZ. Later changes made through setVisibility or
 * setElevation go through applyLayoutFeatures, and updatePreLayout does the same for the given
 * layout before each layout pass.
 */
package com.valdenix.hcesdk.constraint;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.constraintlayout.core.widgets.VirtualLayout;
import androidx.constraintlayout.widget.R;

public abstract class VisibilityHelper extends ConstraintHelper {
    private boolean hasVisibility;
    private boolean hasElevation;

    public VisibilityHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void updatePreLayout(ConstraintLayout layout) {
        this.applyLayoutFeatures(layout);
    }

    @Override
    protected void init(AttributeSet attrs) {
        super.init(attrs);
        if(attrs != null) {
            TypedArray array = this.getContext().obtainStyledAttributes(attrs, R.styleable.ConstraintLayout_Layout);
            int N = array.getIndexCount();

            // getIndexCount covers only attributes actually written in the XML, so each flag stays
            // false unless its attribute appears there explicitly.
            for(int i = 0; i < N; ++i) {
                int attr = array.getIndex(i);
                if(attr == R.styleable.ConstraintLayout_Layout_android_visibility) {
                    this.hasVisibility = true;
                } else if(attr == R.styleable.ConstraintLayout_Layout_android_elevation) {
                    this.hasElevation = true;
                }
            }

            array.recycle();
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(this.hasVisibility || this.hasElevation) {
            ViewParent parent = this.getParent();
            if(parent instanceof ConstraintLayout) {
                ConstraintLayout layout = (ConstraintLayout)parent;
                int visibility = this.getVisibility();
                float elevation = this.getElevation();

                for(int i = 0; i < this.mCount; ++i) {
                    int targetId = this.mIds[i];
                    View view = layout.getViewById(targetId);
                    if(view != null) {
                        if(this.hasVisibility) {
                            view.setVisibility(visibility);
                        }

                        // Elevation is added to each view's existing translationZ rather than
                        // replacing it, so every attach adds it once more; zero or negative
                        // elevation is skipped.
                        if(this.hasElevation && elevation > 0.0F) {
                            view.setTranslationZ(view.getTranslationZ() + elevation);
                        }
                    }
                }
            }

        }
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        applyLayoutFeatures();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        applyLayoutFeatures();
    }

    public abstract void applyConstraints(VirtualLayout widget, int width, int height);
}
