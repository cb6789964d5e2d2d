/*
 * Shows a full-screen, non-cancelable dialog that loops a frame animation until the caller calls
 * markLoadingComplete. Then it plays a success frame animation, then spins and enlarges the view,
 * and a DismissListener runs the callback and dismisses. A main-thread handler drives every step,
 * and the view binding and the flag are shared between lifecycle callbacks, the loop runnable and
 * the delayed lambda. The caller should pass the callback to setListener before completion,
 * because it is read only when the closing animation ends.
 */
package com.caltania.projectPCL.world_cup;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.binding.WorldCupLoadingDialogBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.os.BundleKt;
import com.valdenix.hcesdk.util.DebugLog;

public final class WorldCupAnimationDialog extends DialogFragment {
    /**
     * Factory has a private constructor, so this instance is the only one, and create is how
     * callers get a dialog.
     */
    public static final Factory factory = new Factory();
    private WorldCupLoadingDialogBinding _binding;
    private Function0 listener;

    /**
     * Static accessor so DismissListener can read the private callback. It returns null if
     * setListener was never called.
     */
    public static final Function0 getListener(WorldCupAnimationDialog dialog) {
        return dialog.listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the pending runner stops the loop from reposting after the view is gone. The
        // binding is cleared afterward, so getBinding fails from here on.
        this.handler.removeCallbacks(this.animationRunner);
        AnimationDrawable animationDrawable = this.loadingAnimation;
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        AnimationDrawable animationDrawable2 = this.successAnimation;
        if (animationDrawable2 != null) {
            animationDrawable2.stop();
        }
        this._binding = null;
    }

    /**
     * Valid only between onCreateView and onDestroyView, and the null check throws outside that
     * window.
     */
    private final WorldCupLoadingDialogBinding getBinding() {
        WorldCupLoadingDialogBinding worldCupLoadingDialogBinding = this._binding;
        Intrinsics.checkNotNull(worldCupLoadingDialogBinding);
        return worldCupLoadingDialogBinding;
    }

    /**
     * Read only by the runner at a cycle boundary, so completion waits until the current loading
     * loop finishes.
     */
    private boolean loadingComplete = false;
    private AnimationDrawable loadingAnimation;
    private AnimationDrawable successAnimation;
    /**
     * Bound to the main looper, so the runner and the delayed closing animation touch views on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    // Restarts the loading animation once per cycle until loading is complete, then switches to the success animation.
    private final Runnable animationRunner = new Runnable() {
        @Override
        public void run() {
            if (loadingComplete) {
                startSuccessAnimation();
            } else {
                if (loadingAnimation != null) {
                    // Stop comes first because start on an AnimationDrawable that is already
                    // running has no effect, and the restart would not happen.
                    loadingAnimation.stop();
                }
                if (loadingAnimation != null) {
                    loadingAnimation.start();
                }
                // The delay until the next check is the sum of the frame durations. For example, 8
                // frames of 100 ms repost after 800 ms. With no drawable the sum is 0, and the
                // runner reposts at once.
                int totalDuration = 0;
                for (int i = 0; i < (loadingAnimation != null ? loadingAnimation.getNumberOfFrames() : 0); i++) {
                    totalDuration = totalDuration + loadingAnimation.getDuration(i);
                }
                handler.postDelayed(this, totalDuration);
            }
        }
    };

    private void playSuccessAnimation() {
        try {
            if (_binding != null && _binding.loadingGifView != null) {
                // The success frames replace the loading background, and the drawable is read back
                // from the view's background.
                _binding.loadingGifView.setBackgroundResource(R.drawable.success_animation);
            }
            Drawable background = (_binding != null && _binding.loadingGifView != null) ? _binding.loadingGifView.getBackground() : null;
            AnimationDrawable success = background instanceof AnimationDrawable ? (AnimationDrawable) background : null;
            successAnimation = success;
            if (success != null) {
                // Same frame sum as the loop, so the spin starts once the last success frame has
                // been shown.
                int totalDuration = 0;
                for (int i = 0; i < success.getNumberOfFrames(); i++) {
                    totalDuration = totalDuration + success.getDuration(i);
                }
                // After the success frames have played, spin and enlarge the view, then notify and dismiss.
                handler.postDelayed(() -> {
                    // X and Y scale to 3 and one full turn run together for 1000 ms. If the
                    // binding is cleared by then, the target is null.
                    ObjectAnimator scaleUp = ObjectAnimator.ofFloat(_binding != null ? _binding.loadingGifView : null, "scaleX", 3f);
                    ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(_binding != null ? _binding.loadingGifView : null, "scaleY", 3f);
                    ObjectAnimator rotation = ObjectAnimator.ofFloat(_binding != null ? _binding.loadingGifView : null, "rotation", 0f, 360f);
                    rotation.setDuration(1000);
                    scaleUp.setDuration(1000);
                    scaleUpY.setDuration(1000);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(rotation, scaleUp, scaleUpY);
                    animatorSet.start();
                    animatorSet.addListener(new DismissListener(this));
                }, totalDuration);

                // Starts immediately, while the posted lambda waits out the total frame time.
                success.start();
            }
        } catch (Exception e) {
            // Any failure still fires the callback and closes the dialog, so the caller is
            // notified even when the success animation cannot play.
            DebugLog.logException(e);
            if (listener != null) {
                listener.invoke();
            }
            dismissDialog();
        }
    }

    private void startSuccessAnimation() {
        // When the fragment has no activity, the success animation is skipped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                playSuccessAnimation();
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Dialog dialog = getDialog();
        Intrinsics.checkNotNull(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // Requested here, before the view is attached to the dialog, because window features
            // must be requested before content is set.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawableResource(R.color.transparent);
        }

        // Back presses and outside touches do not close the dialog, which leaves dismissDialog as
        // the only way to close it.
        setCancelable(false);

        _binding = WorldCupLoadingDialogBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    /**
     * Sets only the flag. The switch to the success animation happens at the runner's next cycle.
     */
    public final void markLoadingComplete() {
        loadingComplete = true;
    }

    public final void dismissDialog() {
        handler.removeCallbacks(animationRunner);
        // The showing check means a second call, from the cancel path or an exception path, does
        // nothing.
        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }
    }

    public final void setListener(Function0 listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // The window is sized to the full display in onResume, once the dialog window
                // exists.
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;
                window.setLayout(width, height);  // Fill the whole screen
                window.setGravity(Gravity.CENTER); // Center the dialog
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        try {
            if (_binding != null && _binding.loadingGifView != null)
                _binding.loadingGifView.setBackgroundResource(R.drawable.loading_animation);
            Drawable background = _binding != null && _binding.loadingGifView != null ? _binding.loadingGifView.getBackground() : null;
            loadingAnimation = background instanceof AnimationDrawable ? (AnimationDrawable) background : null;
            // Posting the runner starts the first loading cycle.
            handler.post(animationRunner);
        } catch (Exception e) {
            DebugLog.logException(e);
            // Unlike a failure in the success animation, this path dismisses without calling the
            // listener.
            dismissDialog();
        }
    }

    public static final class Factory {

        private Factory() {
        }

        public final WorldCupAnimationDialog create() {
            WorldCupAnimationDialog dialog = new WorldCupAnimationDialog();
            // The bundle carries no arguments.
            Bundle args = BundleKt.bundleOf();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
