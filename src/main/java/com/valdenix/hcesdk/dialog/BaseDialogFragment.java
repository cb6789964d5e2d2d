package com.valdenix.hcesdk.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import java.lang.ref.WeakReference;

/**
 * Base for dialog fragments. Subclasses supply the layout through getLayoutResId and may change
 * window width and placement by overriding buildLayoutParams. Dismissing by outside touch and by
 * back key both default to off.
 */
public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener {


    /**
     * Holds the fragment only weakly, so a listener kept by the dialog does not keep the fragment
     * alive. Once the fragment is collected, the event is silently dropped.
     */
    public static class DismissListener implements DialogInterface.OnDismissListener {

        // Reference to fragment
        private WeakReference fragmentRef;

        // Constructor
        DismissListener(BaseDialogFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {

            // Get referenced fragment
            BaseDialogFragment parent = (BaseDialogFragment)this.fragmentRef.get();
            // Check if fragment is still available
            if(parent != null) {
                // Forward the dismiss event to the fragment
                parent.onDismiss(dialog);
            }
        }
    }

    /**
     * Same weak forwarding as DismissListener, applied to cancel events.
     */
    public static class CancelListener implements DialogInterface.OnCancelListener {

        // Reference to fragment
        private WeakReference fragmentRef;

        // Constructor
        CancelListener(BaseDialogFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onCancel(DialogInterface dialog) {

            // Get referenced fragment
            BaseDialogFragment parent = (BaseDialogFragment)this.fragmentRef.get();
            // Check if fragment is still available
            if(parent != null) {
                // Forward the cancel event to the fragment
                parent.onCancel(dialog);
            }
        }
    }

    /**
     * Tag with the class name
     */
    protected String logTag = this.getClass().getSimpleName();
    private DismissListener dismissListener;
    private CancelListener cancelListener;


    /**
     * Check if dialog is dismissable outside window touch event
     */
    protected boolean isDismissibleOutsideTouch() {

        // With false, a touch outside the window leaves the dialog open. Subclasses return true to
        // allow it.
        return false;
    }

    /**
     * Check if dialog is cancelable by the back key
     */
    protected boolean isDismissibleByBack() {

        // The result goes to setCancelable, so false also blocks cancelling in general, not only
        // by back key.
        return false;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Configure dialog behaviour
        configureDialog(getDialog());

        // Inflate the layout view for this fragment
        View view = inflater.inflate(getLayoutResId(), container, false);

        // Call method to initialize views
        onDialogViewCreated(view);

        // Return created view
        return view;
    }

    /**
     * Set initial dialog parameters like cancelable behaviour and key listener.
     */
    protected void configureDialog(Dialog dialog) {

        // A null dialog is ignored and none of the settings below are applied.
        if(dialog != null) {

            // Set cancelable if dismissible outside touch is required
            dialog.setCanceledOnTouchOutside(this.isDismissibleOutsideTouch());
            // Set cancelable behaviour on back key button
            dialog.setCancelable(this.isDismissibleByBack());
            // Set back key listner for optional override call
            dialog.setOnKeyListener(this);
        }
    }

    // Child class must implement this method to resolve initial dialog layout
    protected abstract int getLayoutResId();

    /**
     * Handle dialog layout after view is created like calling, view.findViewById
     * from within this method
     */
    protected void onDialogViewCreated(View view) {}

    // Create the dialog
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The listeners are kept in fields while the dialog holds them. Each forwards only while
        // this fragment is still reachable.
        if (getDialog() != null) {
            // Create listeners forwarding dismiss and cancel events to this fragment
            dismissListener = new BaseDialogFragment.DismissListener(this);
            cancelListener = new BaseDialogFragment.CancelListener(this);
            // Add dismiss listener to dialog
            getDialog().setOnDismissListener(dismissListener);
            // Add cancel listener to dialog
            getDialog().setOnCancelListener(cancelListener);
        }
        // Runs even when the listeners were not attached; applyWindowSettings checks its own
        // preconditions.
        applyWindowSettings();

    }



    private void applyWindowSettings() {
        // Apply style params once its creation on layout
        if (getDialog() != null && getActivity() != null && getDialog().getWindow() != null) {

              Window dialogWindow = getDialog().getWindow();

              // Add padding to root view
              dialogWindow.getDecorView().setPadding(30, 30, 30, 30);
              // Set transparent background
              dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

              DisplayMetrics metrics = new DisplayMetrics();
              getActivity()
                      .getWindowManager()
                      .getDefaultDisplay()
                      .getMetrics(metrics);

              // Get previous window parameters and update them according to screen size
              WindowManager.LayoutParams layoutParams = buildLayoutParams(dialogWindow.getAttributes(),
                      metrics);
              // Writing the attributes back is what makes the window apply the new width and
              // gravity.
              dialogWindow.setAttributes(layoutParams);

        }
    }

    /**
     * Update window's related parameters like its width and gravity
     */
    protected WindowManager.LayoutParams buildLayoutParams(WindowManager.LayoutParams layoutParameters, DisplayMetrics metrics) {

        // With no existing parameters a default set is returned, with no width or gravity applied.
        if(layoutParameters == null) {

            // Return new WindowManager parameters
            return new WindowManager.LayoutParams();
        }
        // Set width to three quarters of the screen width
        layoutParameters.width = metrics.widthPixels * 3 / 4;
        // Multiplying before dividing keeps integer precision. A 1080 px wide screen gives 1080 *
        // 3 / 4 = 810 px.
        layoutParameters.gravity = Gravity.CENTER;

        return layoutParameters;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing the fields drops this fragment's own references to the listener instances.
        if (dismissListener != null) {
            dismissListener = null;
        }
        if (cancelListener != null) {
            cancelListener = null;
        }
    }

    /**
     * Returning true for back marks the key as handled. Back is handled here only while
     * isDismissibleByBack returns false. Other keys fall through to default handling.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        // Consume the back key unless the dialog is dismissible by back
        return keyCode == KeyEvent.KEYCODE_BACK && !this.isDismissibleByBack();
    }

}
