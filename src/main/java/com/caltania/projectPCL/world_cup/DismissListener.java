/*
 * Turns the end of the dialog's closing spin animation into one call to the dialog's completion
 * callback and then a dismiss. Because a cancelled Android animator reports both cancel and end,
 * the shared finished flag lets only the first of those run the completion. A later start clears
 * the flag.
 */
package com.caltania.projectPCL.world_cup;

import android.animation.Animator;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

public final class DismissListener implements Animator.AnimatorListener {
    /**
     * Dialog whose completion callback and dismissDialog run when the animation finishes.
     */
    final WorldCupAnimationDialog dialog;
    /**
     * Set by the first cancel or end and cleared on start, so one run of the animation completes
     * the dialog at most once.
     */
    private boolean finished;

    @Override
    public void onAnimationCancel(@NonNull Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        if (this.finished) {
            return;
        }
        this.finished = true;
        // The listener is null when setListener was never called, so only the dismiss happens
        // then.
        if (WorldCupAnimationDialog.getListener(this.dialog) != null) {
            WorldCupAnimationDialog.getListener(this.dialog).invoke();
        }
        this.dialog.dismissDialog();
    }

    @Override
    public void onAnimationEnd(@NonNull Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        if (this.finished) {
            return;
        }
        this.finished = true;
        if (WorldCupAnimationDialog.getListener(this.dialog) != null) {
            WorldCupAnimationDialog.getListener(this.dialog).invoke();
        }
        this.dialog.dismissDialog();
    }

    @Override
    public void onAnimationRepeat(@NonNull Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public void onAnimationStart(@NonNull Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        this.finished = false;
    }

    DismissListener(final WorldCupAnimationDialog dialog) {
        this.dialog = dialog;
    }
}
