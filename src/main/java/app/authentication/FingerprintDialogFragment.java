/*
 * Dialog that listens for a fingerprint and reports success to an AuthenticationCallback. The
 * owner sets the launch mode, FingerprintManager and CryptoObject through setters. The view build
 * then picks the title from the launch mode and wires a FingerprintAuthCallback to the icon and
 * status text. Listening starts in onResume with the stored CryptoObject and is cancelled in
 * onPause. When the listener calls onProceed, the callback receives true with that CryptoObject
 * and the dialog closes; onDismiss and the cancel button close it without calling the callback.
 */
package app.authentication;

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

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import com.valdenix.hcesdk.fingerprint.FingerprintAuthCallback;

/**
 * launchMode, fingerprintManager and cryptoObject must be set through the setters before
 * onCreateView runs, because onCreateView and onResume read them.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintDialogFragment extends DialogFragment implements FingerprintAuthCallback.FingerprintListener {

    /**
     * Authentication method offered by the dialog.
     */
    public static enum AuthMode {
        FINGERPRINT

    }


    /**
     * Context in which the dialog is launched; selects the dialog title.
     */
    public static enum LaunchMode {
        ENABLE_FINGERPRINT,
        LOGIN_WITH_FINGERPRINT,
        PAYMENT_FINGERPRINT
    }

    private Button cancelButton;
    private AuthMode mode = AuthMode.FINGERPRINT;
    private LaunchMode launchMode = LaunchMode.LOGIN_WITH_FINGERPRINT;

    private View fingerprintContainer;


    private AuthenticationCallback callback;
    private FingerprintAuthCallback fp_authenticator;
    private FingerprintManager.CryptoObject cryptoObject;
    private FingerprintManager fingerprintManager;
    private Tracker analyticsTracker;

    /**
     * Callback contract for those who want to act on authentication result
     */
    public interface AuthenticationCallback {
        void onAuthenticated(boolean success, FingerprintManager.CryptoObject cryptoObject);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeping the instance across configuration changes preserves the values given through the
        // setters, which are not saved in any Bundle.
        setRetainInstance(true);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
        // Casts the application to MainApplication; the tracker it returns is used on every
        // resume.
        MainApplication application = (MainApplication) getActivity().getApplication();
        analyticsTracker = application.getTracker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the login title first; each of the three LaunchMode cases below then overwrites it.
        getDialog().setTitle(getString(R.string.login_loginTitle));
        switch (launchMode) {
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


        View view = inflater.inflate(R.layout.layout_fingerprint_dialog_container, container, false);
        cancelButton = ((Button) view.findViewById(R.id.cancel_button));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        fingerprintContainer = view.findViewById(R.id.fingerprint_container);

        FingerprintManager fingerprintManager = this.fingerprintManager;
        View fingerprintIcon = view.findViewById(R.id.fingerprint_icon);
        TextView fingerprintStatus = ((TextView) view.findViewById(R.id.fingerprint_status));
        // The dialog itself is the listener, so the authenticator reports back through onProceed
        // and onDismiss.
        this.fp_authenticator = new FingerprintAuthCallback(fingerprintManager, (ImageView) fingerprintIcon, fingerprintStatus, this);

        // Runs after cancelButton and fingerprintContainer are assigned, since applyMode writes to
        // both.
        applyMode();
        // When fingerprint authentication is unavailable, the dialog calls dismiss right after
        // building its view.
        if (fp_authenticator.isAvailable() == false){
            dismiss();
        }

        return view;
    }

    /**
     * FINGERPRINT is the only mode, so this always sets the cancel text and shows the fingerprint
     * area.
     */
    private void applyMode() {
        switch (mode) {
            case FINGERPRINT:
                cancelButton.setText(R.string.common_cancel);
                fingerprintContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onProceed() {
        // This class only ever passes true to the callback. With no callback set, a success just
        // closes the dialog.
        if (callback != null) {
            callback.onAuthenticated(true, cryptoObject);
        }
        dismiss();
    }

    @Override
    public void onDismiss() {
        dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // fp_authenticator only exists once onCreateView has run. Listening stops here and restarts
        // in onResume.
        fp_authenticator.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mode == AuthMode.FINGERPRINT) {
            // Authentication restarts with the same CryptoObject on each resume, pairing with the
            // cancel in onPause.
            fp_authenticator.authenticate(this.cryptoObject);
        }

        // A screen view is sent on every resume, so returning from the background counts again.
        analyticsTracker.setScreenName("Finger Print Login");
        analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void setCallback(AuthenticationCallback callback) {
        this.callback = callback;
    }


    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        this.cryptoObject = cryptoObject;
    }

    public void setFingerprintManager(FingerprintManager fingerprintManager) {
        this.fingerprintManager = fingerprintManager;
    }

    public void setMode(AuthMode mode) {
        this.mode = mode;
    }

    /**
     * Only read in onCreateView, so a change after the view is built leaves the title as it was.
     */
    public void setLaunchMode(LaunchMode launchMode) {
        this.launchMode = launchMode;
    }

}
