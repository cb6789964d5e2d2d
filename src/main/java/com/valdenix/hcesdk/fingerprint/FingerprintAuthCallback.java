/*
 * Runs one fingerprint authentication, mirrors its progress in an icon and status text, then tells
 * a listener to proceed or dismiss. authenticate starts a session only when hardware and an
 * enrolled fingerprint are present; the framework then calls the callbacks here. Failures and help
 * messages show a red error that reverts after 1600 ms. A hard error also dismisses the prompt,
 * and success proceeds after 1300 ms. cancel marks the session as cancelled, so an error that
 * arrives afterwards is ignored.
 */
package com.valdenix.hcesdk.fingerprint;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltania.projectPCL.R;

public class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {

    private final FingerprintManager fingerprintManager;
    private final ImageView icon;
    private final TextView statusText;
    private final FingerprintListener listener;
    private CancellationSignal cancellationSignal;
    /**
     * Set by cancel and cleared by authenticate; while it is true, onAuthenticationError neither
     * shows an error nor dismisses.
     */
    private boolean cancelled;

    public interface FingerprintListener {
        void onDismiss();
        void onProceed();
    }

    public FingerprintAuthCallback(FingerprintManager fingerprintManager, ImageView icon, TextView statusText, FingerprintListener listener) {
        this.fingerprintManager = fingerprintManager;
        this.icon = icon;
        this.statusText = statusText;
        this.listener = listener;
    }

    /**
     * Restores the idle look after an error: secondary-colour prompt text and the same icon
     * resource that authenticate sets.
     */
    private Runnable resetIconRunnable = new Runnable() {
        @Override
        public void run() {
            statusText.setTextColor(statusText.getResources().getColor(R.color.common_secondaryColor_light, null));
            statusText.setText(statusText.getResources().getString(R.string.fingerPrint_title2));
            icon.setImageResource(2131165558);
        }
    };

    private void showError(CharSequence text) {
        icon.setImageResource(R.drawable.ic_fingerprint_error);
        statusText.setText(text);
        statusText.setTextColor(statusText.getResources().getColor(R.color.common_thirdColor_red, null));
        // Removing first restarts the timer, so after repeated errors the reset runs 1600 ms after
        // the last error rather than the first.
        statusText.removeCallbacks(resetIconRunnable);
        statusText.postDelayed(resetIconRunnable, 1600);
    }

    public boolean isAvailable() {
        return fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
    }

    public void authenticate(FingerprintManager.CryptoObject cryptoObject) {
        // Without hardware or an enrolled fingerprint nothing starts, and no callback or listener
        // call follows.
        if (!isAvailable()) return;

        // Each call makes a fresh signal; an earlier session is not cancelled here, so cancel must
        // be called to stop it.
        cancellationSignal = new CancellationSignal();
        cancelled = false;
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0 /* flags */, this, null);
        icon.setImageResource(2131165558);
    }

    public void cancel() {
        // A second call, or one before authenticate, does nothing because the signal is null.
        if (null != cancellationSignal) {
            cancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId,
                                      CharSequence errString) {
        if (!cancelled) {
            showError(errString);
            // Uses the same 1600 ms as the error reset, so the message stays up for the whole
            // period before onDismiss.
            icon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onDismiss();
                }
            }, 1600);
        }
    }

    @Override
    public void onAuthenticationFailed() {
        // A non-matching finger only shows the error; the session keeps listening and the listener
        // is not called.
        showError(icon.getResources().getString(R.string.fingerPrint_not_recognized));
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        showError(helpString);
    }

    @Override
    public void onAuthenticationSucceeded(
            FingerprintManager.AuthenticationResult result) {
        // Dropping a pending reset stops an earlier error's timer from overwriting the success
        // text.
        statusText.removeCallbacks(resetIconRunnable);
        icon.setImageResource(R.drawable.ic_fingerprint_success);
        statusText.setTextColor(statusText.getResources().getColor(R.color.common_secondaryColor_light, null));
        statusText.setText(statusText.getResources().getString(R.string.fingerPrint_success));
        // Posted on the icon view and not removed by cancel, so onProceed still runs 1300 ms
        // later.
        icon.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onProceed();
            }
        }, 1300);
    }
}
