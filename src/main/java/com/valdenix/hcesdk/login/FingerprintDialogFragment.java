/*
 * Shows a dialog that runs a fingerprint scan and, on success, hands the crypto object it was
 * given to a registered callback. Callers set the manager, crypto object and callback, and
 * optionally the mode and purpose, before the view is built. onCreateView then creates a
 * FingerprintAuthCallback helper from the manager and the dialog's icon and status views, with
 * this fragment as its listener. Scanning starts in onResume and is cancelled in onPause, and the
 * helper reports back through onProceed or onDismiss. The purpose only picks the dialog title, and
 * each resume sends a screen view to the application's analytics tracker.
 */
package com.valdenix.hcesdk.login;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.main.MainApplication;
import com.valdenix.hcesdk.fingerprint.FingerprintAuthCallback;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Restricted to API level M, the level that introduced FingerprintManager.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintDialogFragment extends DialogFragment implements FingerprintAuthCallback.FingerprintListener {

    private Button cancelButton;
    private View fingerprintContainer;
    /**
     * May stay null, in which case onProceed only closes the dialog.
     */
    private FingerprintCallback callback;
    /**
     * Handed back unchanged to the callback on success, so the receiver works with the same object
     * whose cipher the scan unlocked.
     */
    private FingerprintManager.CryptoObject cryptoObject;
    private FingerprintManager fingerprintManager;
    /**
     * Assigned in onCreateView; onPause and onResume use it without a null check, so they rely on
     * the view having been built first.
     */
    private FingerprintAuthCallback fingerprintAuthenticator;
    private FingerprintMode mode;
    private FingerprintPurpose purpose;
    private Tracker tracker;

    /**
     * With no setters called, the dialog is a fingerprint prompt titled for login.
     */
    public FingerprintDialogFragment() {
        mode = FingerprintMode.FINGERPRINT;
        purpose = FingerprintPurpose.LOGIN_WITH_FINGERPRINT;
    }

    public void setCallback(FingerprintCallback callback) {
        this.callback = callback;
    }

    /**
     * setCryptoObject and setFingerprintManager must be called before onCreateView runs. The
     * authenticator is built from fingerprintManager there, and cryptoObject goes to
     * startListening in onResume.
     */
    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        this.cryptoObject = cryptoObject;
    }

    public void setFingerprintManager(FingerprintManager fingerprintManager) {
        this.fingerprintManager = fingerprintManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the injected manager, crypto object and callback across configuration changes,
        // since none of them are saved in arguments.
        setRetainInstance(true);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
        // Requires the hosting activity's Application to be a MainApplication, or this cast
        // throws.
        tracker = ((MainApplication) getActivity().getApplication()).getTracker();
    }

    public void setMode(FingerprintMode mode) {
        this.mode = mode;
    }

    public void setPurpose(FingerprintPurpose purpose) {
        this.purpose = purpose;
    }

    /**
     * Listener hook from the authenticator helper; it just closes the dialog.
     */
    @Override
    public void onDismiss() {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Sets a default title first; the purpose switch then replaces it, with one case for each
        // of the three purposes.
        getDialog().setTitle(getString(R.string.login_loginTitle));
        switch (purpose) {
            case ENABLE_FINGERPRINT:
                getDialog().setTitle(getString(R.string.fingerPrint_enroll_title));
                break;
            case LOGIN_WITH_FINGERPRINT:
                getDialog().setTitle(getString(R.string.login_loginTitle));
                break;
            case PAYMENT_FINGERPRINT:
                getDialog().setTitle(getString(R.string.payment_confirm_finger_print_dialog_title));
                break;
        }

        View v = inflater.inflate(R.layout.layout_fingerprint_dialog_container, container, false);
        cancelButton = v.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        fingerprintContainer = v.findViewById(R.id.fingerprint_container);
        // The helper draws scan progress into the icon and status views and reports results
        // through this fragment's listener methods.
        fingerprintAuthenticator = new FingerprintAuthCallback(fingerprintManager,
                (ImageView) v.findViewById(R.id.fingerprint_icon),
                (TextView) v.findViewById(R.id.fingerprint_status), this);

        // Must run after cancelButton and fingerprintContainer are assigned, because showModeUi
        // uses both.
        showModeUi();

        // The view is still returned when fingerprint authentication is unavailable, after
        // dismiss() has run.
        if (!fingerprintAuthenticator.isAvailable()) {
            dismiss();
        }

        return v;
    }

    /**
     * FINGERPRINT is the only mode, so this always sets the cancel label and shows the fingerprint
     * container.
     */
    private void showModeUi() {
        switch (mode) {
            case FINGERPRINT:
                cancelButton.setText(R.string.common_cancel);
                fingerprintContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onProceed() {
        // Without a callback the success is dropped, but dismiss() still runs.
        if (callback != null) {
            // Notifies the callback that the authentication was successful,
            // then closes the dialog fragment.
            callback.onAuthenticated(true, cryptoObject);
        }
        dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with authenticate in onResume, so scanning stops whenever the dialog is paused and
        // restarts on the next resume.
        fingerprintAuthenticator.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening starts here and is stopped in onPause. Only FINGERPRINT mode listens.
        if (mode == FingerprintMode.FINGERPRINT) {
            fingerprintAuthenticator.authenticate(cryptoObject);
        }
        // Sent on every resume, so a dialog that pauses and resumes records more than one view.
        tracker.setScreenName("Finger Print Login");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public enum FingerprintMode {
        FINGERPRINT
    }

    public enum FingerprintPurpose {
        ENABLE_FINGERPRINT,         // Enable fingerprint login
        LOGIN_WITH_FINGERPRINT,     // Login with existing fingerprint info
        PAYMENT_FINGERPRINT         // Authenticate fingerprint for payment
    }

    /**
     * In this document, onProceed is the only caller, and it always passes true.
     */
    public interface FingerprintCallback {

        void onAuthenticated(boolean withFingerprint, FingerprintManager.CryptoObject cryptoObject);
    }
}
