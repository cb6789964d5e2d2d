/*
 * Displays a card's number, expiry date and security code, decrypted from a
 * ConfirmViewCardInfoResponse passed in the fragment arguments. onCreate reads the response, and
 * onCreateView Base64-decodes each field and decrypts it. The key material is the bytes of
 * NetworkManager's requestNonce, and the GCM path also takes requestSecret. GlobalResources' GCM
 * flag picks between the ECB and GCM paths. The plain card number stays in cardNumber for the copy
 * button until onDestroy. Any exception while decoding or decrypting is logged and shown as a
 * toast, leaving all three text views unset.
 */
package com.valdenix.hcesdk.cardactivation;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.sms.models.ConfirmViewCardInfoResponse;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.network.AesCipher;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.network.RsaEncryptor;
import com.valdenix.hcesdk.util.DebugLog;

public class VirtualCardInfoFragment extends BaseFragment<Object> {

    /**
     * Read in onCreate from the "response" argument; while it is null, onCreateView shows nothing
     * and wires only the close button.
     */
    private ConfirmViewCardInfoResponse cardInfo;
    /**
     * Plain card number kept so the copy button can put it on the clipboard; onDestroy clears it.
     */
    private String cardNumber;

    public VirtualCardInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param cardInfo Card Information
     * @return A new instance of fragment VirtualCardInfoFragment.
     */
    public static VirtualCardInfoFragment newInstance(ConfirmViewCardInfoResponse cardInfo) {
        VirtualCardInfoFragment fragment = new VirtualCardInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable("response", cardInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isBackAllowed() {
        return false;
    }

    @Override
    public boolean isBackAllowedByDefault() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cardInfo = getArguments().getParcelable("response");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_virtual_card_info, container, false);

        TextView cardNumberTextView = view.findViewById(R.id.tv_credit_card_number);
        TextView validThruTextView = view.findViewById(R.id.tv_valid_thru);
        TextView cvvTextView = view.findViewById(R.id.tv_cvv);

        Button copyNumberBtn = view.findViewById(R.id.btn_copy);
        Button closeBtn = view.findViewById(R.id.btn_close);

        // cardInfo comes from the fragment arguments
        if (cardInfo != null) {

            AesCipher aesCipher = new AesCipher();
            RsaEncryptor rsaEncryptor = new RsaEncryptor();
            // String.getBytes() without arguments uses the platform default charset.
            byte[] nonceKeyByte = NetworkManager.getInstance(getActivity()).requestNonce.getBytes();
            final String useAesTlsKey = NetworkManager.getInstance(getActivity()).requestSecret;

            try {
                String expiryDateContent, secureCodeContent;
                // ECB is used only when the flag is non-empty and not Y in any case; for example
                // "N" gives ECB, while "" or "y" give GCM.
                if(!GlobalResources.getInstance().getGcmEnabled().isEmpty() && !GlobalResources.getInstance().getGcmEnabled().equalsIgnoreCase("Y")) {
                    cardNumber = aesCipher.decryptEcb(rsaEncryptor.decodeBase64(cardInfo.getCardNo()), nonceKeyByte);
                    expiryDateContent = aesCipher.decryptEcb(rsaEncryptor.decodeBase64(cardInfo.getExpiryDate()), nonceKeyByte);
                    secureCodeContent = aesCipher.decryptEcb(rsaEncryptor.decodeBase64(cardInfo.getSecureCode()), nonceKeyByte);
                } else {
                    cardNumber = aesCipher.decryptGcm(rsaEncryptor.decodeBase64(cardInfo.getCardNo()), nonceKeyByte, useAesTlsKey);
                    expiryDateContent = aesCipher.decryptGcm(rsaEncryptor.decodeBase64(cardInfo.getExpiryDate()), nonceKeyByte, useAesTlsKey);
                    secureCodeContent = aesCipher.decryptGcm(rsaEncryptor.decodeBase64(cardInfo.getSecureCode()), nonceKeyByte, useAesTlsKey);
                }

                // set texts
                cardNumberTextView.setText(cardNumber);
                validThruTextView.setText(expiryDateContent);
                cvvTextView.setText(secureCodeContent);

                // The copy listener is attached only after decryption succeeds, so after a failure
                // the copy button does nothing.
                copyNumberBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            ClipboardManager cm = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            if (cm != null) {
                                cm.setPrimaryClip(ClipData.newPlainText("card number", cardNumber));
                                Toast.makeText(getActivity(), R.string.common_copied, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                DebugLog.logException(e);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.common_sorry, Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Attached whether or not the card data could be shown, so the screen can always be
        // closed.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        return view;
    }

    @Override
    public Boolean reloadData() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference to the plain card number once the fragment is destroyed.
        cardNumber = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        host.showSheet(ScreenView.VIEW_VIEW_CARD_INFO_RESULT_PAGE);
    }

    @Override
    public void onCloseClick() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
