/*
 * Screen that offers to turn on fingerprint login. Once its view is built, it opens the
 * fingerprint dialog through BiometricAuthManager, passing itself as the AuthenticationCallback. A
 * successful result arrives in onAuthenticated, which runs verifyCipher on the returned cipher.
 * PREF_0010 is stored as true and the screen closed only when that cipher completes a trial
 * operation. The "later" button stores PREF_0010 as false and closes without any dialog.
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

import com.caltania.projectPCL.R;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

import app.base.BaseFragment;
import app.password.PasswordPresenter;

import common.BiometricAuthManager;

import app.analytics.PrefsUtils;

public class EnableFingerprintFragment extends BaseFragment<PasswordPresenter> implements FingerprintDialogFragment.AuthenticationCallback{

    private View rootView;

    public static EnableFingerprintFragment newInstance(){
        Bundle args = new Bundle();

        EnableFingerprintFragment fragment = new EnableFingerprintFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The output of doFinal is discarded. The call only proves that the cipher from the
     * authenticated CryptoObject can complete an operation, so the preference is written and the
     * screen closed only after it returns.
     */
    private void verifyCipher(Cipher cipher) {
        try {
            cipher.doFinal("WEWA_FINGER_PRINT".getBytes());

            PrefsUtils.putBoolean(getContext(), "PREF_0010", true);

            extraData.onCloseRequested();

        } catch (BadPaddingException | IllegalBlockSizeException e) {
            // PREF_0010 stays unchanged and the screen stays open.
        }

    }

    // Fingerprint dialog authentication callback
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAuthenticated(boolean success, FingerprintManager.CryptoObject cryptoObject) {
        // A false result changes nothing here. A success without a CryptoObject throws instead of
        // writing the preference.
        if (success) {
            if (cryptoObject == null) {
                throw new RuntimeException("cryptoObject invalid");
            }
            verifyCipher(cryptoObject.getCipher());
        }
    }

    public void setupEnableButton() {
        // Resets the manager before wiring the button, then clicks it in code so the dialog opens
        // as soon as the view is built, without waiting for the user.
        BiometricAuthManager.instance.reset();
        final Button authButton = (Button) rootView.findViewById(R.id.button_fingerPrint_registration_enable);
        authButton.setEnabled(true);
        authButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BiometricAuthManager.instance.show(v.getContext(),
                        getParentFragmentManager(), FingerprintDialogFragment.LaunchMode.ENABLE_FINGERPRINT, EnableFingerprintFragment.this,
                        "FingerPrintAuthenticationDialogFragment");
            }
        });

        authButton.performClick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_finger_print_registration, container, false);
        rootView.findViewById(R.id.button_fingerPrint_registration_enable_later)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PrefsUtils.putBoolean(v.getContext(), "PREF_0010", false);
                        extraData.onCloseRequested();
                    }
                });
        setupEnableButton();
        return rootView;
    }

    @Override
    public void onCloseClicked() {
        extraData.onBackRequested();
    }

    @Override
    public Boolean getShowFooter() {
        return true;
    }
}
