package com.valdenix.hcesdk.login;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.FingerprintAuthManager;
import com.valdenix.hcesdk.password.PasswordConfirmView;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

/**
 * Screen that offers to turn on fingerprint login. PREF_0010 holds the choice: true after a
 * successful cipher check, false when the user picks "enable later".
 */
public class FingerprintRegistrationFragment extends BaseFragment<PasswordConfirmView> implements FingerprintDialogFragment.FingerprintCallback {

    private View registrationView;

    public FingerprintRegistrationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment FingerprintRegistrationFragment.
     */
    public static FingerprintRegistrationFragment newInstance() {
        Bundle f2Args = new Bundle();

        FingerprintRegistrationFragment fragment = new FingerprintRegistrationFragment();
        fragment.setArguments(f2Args);
        return fragment;
    }

    /**
     * The doFinal output is thrown away; only whether it completes matters. If it throws,
     * PREF_0010 is left unchanged and the screen stays open.
     */
    private void tryEncrypt(Cipher cipher) {
        try {
            cipher.doFinal("WEWA_FINGER_PRINT".getBytes());

            SharedPrefsHelper.putBoolean(getActivity(), "PREF_0010", true);
            sharedData.hideProgress();
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            // PREF_0010 stays unchanged and the screen stays open.
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        registrationView = inflater.inflate(R.layout.fragment_finger_print_registration, container, false);
        registrationView.findViewById(R.id.button_fingerPrint_registration_enable_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores an explicit false so the login screen keeps its fingerprint button
                // disabled.
                SharedPrefsHelper.putBoolean(view.getContext(), "PREF_0010", false);
                sharedData.hideProgress();
            }
        });
        setupEnableButton();
        return registrationView;
    }

    @Override
    public void onCloseClick() {
        sharedData.onBackPressed2();
    }

    @Override
    public void onAuthenticated(boolean withFingerprint, FingerprintManager.CryptoObject cryptoObject) {
        // A call with withFingerprint false does nothing here.
        if (withFingerprint) {
            if (cryptoObject == null) {
                throw new RuntimeException("cryptoObject invalid");
            }
            // The user has authenticated with fingerprint; confirm it by using the cipher
            tryEncrypt(cryptoObject.getCipher());
        }
    }

    @Override
    public Boolean reloadData() {
        return true;
    }

    public void setupEnableButton() {
        FingerprintAuthManager.prepare();
        Button enableBtn = registrationView.findViewById(R.id.button_fingerPrint_registration_enable);
        enableBtn.setEnabled(true);
        enableBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FingerprintAuthManager.show(view.getContext(),
                        getParentFragmentManager(), FingerprintDialogFragment.FingerprintPurpose.ENABLE_FINGERPRINT,
                        FingerprintRegistrationFragment.this, "FingerPrintAuthenticationDialogFragment");
            }
        });
        // Opens the fingerprint dialog as soon as the view is built, without waiting for a tap.
        enableBtn.performClick();
    }
}
