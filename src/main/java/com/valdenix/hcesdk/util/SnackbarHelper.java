package com.valdenix.hcesdk.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.caltania.projectPCL.R;

/**
 * Every path shows the message as a centred Snackbar or a short Toast, except when the activity is
 * finishing or destroyed.
 */
public abstract class SnackbarHelper {

    /**
     * Show a snackbar message. Caller can pass an Activity or any Context (Activity-based preferred).
     * This implementation posts to the main looper and attempts to find a view to anchor the Snackbar.
     * If anchor cannot be found, it falls back to a Toast to guarantee visibility.
     */
    public static void showMessage(Context context, String message) {
        // Posting to the main looper lets callers use any thread; all checks below run when the
        // post executes, not at call time.
        new Handler(Looper.getMainLooper()).post(() -> {
            // If context is not an Activity (e.g. ApplicationContext), use Toast as a safe fallback.
            if (!(context instanceof Activity)) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                return;
            }

            final Activity activity = (Activity) context;

            // If activity is finishing or destroyed, do nothing.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            // Try to find a reasonable root view to anchor the Snackbar.
            View rootView = activity.findViewById(android.R.id.content);

            // If we couldn't find a root view to anchor, fallback to Toast.
            if (rootView == null) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                return;
            }

            // Try creating a Snackbar; wrap everything in try/catch to fallback to Toast on problems.
            try {
                Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT);
                snackbar.setBackgroundTint(Color.WHITE);
                snackbar.setTextColor(Color.BLACK);
                View snackbarView = snackbar.getView();

                // The cast assumes a FrameLayout parent; a ClassCastException, or a missing
                // snackbar_text view, lands in the catch and shows a Toast.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
                params.gravity = Gravity.CENTER;
                snackbarView.setLayoutParams(params);

                TextView tv = snackbarView.findViewById(R.id.snackbar_text);
                tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                // Long messages wrap to at most five lines.
                tv.setMaxLines(5);

                snackbar.show();
            } catch (Exception e) {
                // Fallback to Toast if Snackbar cannot be created (for example: wrong anchor or lifecycle issue)
                Log.e("SnackbarHelper", "Failed to show snackbar, falling back to Toast.", e);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
