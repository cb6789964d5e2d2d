/*
 * Shows a virtual card's number, expiry and security code, each decrypted from the
 * ConfirmViewCardInfoResponse passed in newInstance. onCreate restores the response from the
 * arguments. onCreateView base64-decodes each field with RsaEncryptor and decrypts it with
 * AesCipher, using the bytes of NetworkManager's nonce as the key. The copy button puts the
 * decrypted number on the clipboard, and onDestroy drops that number.
 */
package app.virtualcard;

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

import com.valdenix.hcesdk.events2.ScreenView;
import app.base.BaseFragment;
import app.network.AesCipher;
import app.network.NetworkManager;
import app.network.RsaEncryptor;
import app.util.DebugLog;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.sms.models.ConfirmViewCardInfoResponse;

public class VirtualCardInfoFragment extends BaseFragment<Object> {

    /**
     * Read back from the arguments in onCreate; it may be null, and then onCreateView shows no
     * card data.
     */
    private ConfirmViewCardInfoResponse cardInfo;
    /**
     * The only decrypted value kept in a field, because the copy listener needs it later; the
     * expiry and code live only in their TextViews.
     */
    private String cardNumber;

    /**
     * The bundle key "response" must match the key read back in onCreate.
     */
    public static VirtualCardInfoFragment newInstance(ConfirmViewCardInfoResponse cardInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("response", cardInfo);
        VirtualCardInfoFragment fragment = new VirtualCardInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Boolean getShowFooter() {
        return true;
    }

    @Override
    public void onCloseClicked() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on newInstance having set arguments; getArguments() returns null otherwise, and
        // this line throws NullPointerException.
        cardInfo = getArguments().getParcelable("response");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_virtual_card_info, container, false);

        TextView tvCreditCardNumber = rootView.findViewById(R.id.tv_credit_card_number);
        TextView tvValidThru = rootView.findViewById(R.id.tv_valid_thru);
        TextView tvCvv = rootView.findViewById(R.id.tv_cvv);
        Button btnCopy = rootView.findViewById(R.id.btn_copy);
        Button btnClose = rootView.findViewById(R.id.btn_close);

        if (cardInfo != null) {
            AesCipher cipher = new AesCipher();
            RsaEncryptor decryptor = new RsaEncryptor();

            // The same key decrypts all three fields, so a changed nonce makes every decrypt fail
            // together.
            byte[] key = NetworkManager.getInstance(getContext()).nonce.getBytes();
            // The texts and the listener are set only after all three decrypts succeed; a failure
            // is told to the user.
            try {

                cardNumber = cipher.decryptToString(decryptor.decodeBase64(cardInfo.getCardNo()), key);
                String validThru = cipher.decryptToString(decryptor.decodeBase64(cardInfo.getExpiryDate()), key);
                String cvv = cipher.decryptToString(decryptor.decodeBase64(cardInfo.getSecureCode()), key);

                tvCreditCardNumber.setText(cardNumber);
                tvValidThru.setText(validThru);
                tvCvv.setText(cvv);

                btnCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copying is skipped when getContext() or the clipboard service is null.
                        if (getContext() != null) {
                            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            if (clipboard != null) {
                                // Copies the cardNumber field, not the TextView text, as plain
                                // text labelled "card number".
                                ClipData clip = ClipData.newPlainText("card number", cardNumber);
                                clipboard.setPrimaryClip(clip);
                                Toast.makeText(getContext(), R.string.common_copied, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // On failure the TextViews keep their layout text and the copy button gets no
                // listener.
                DebugLog.logException(e);
                if (getContext() != null) {
                    Toast.makeText(getContext(), R.string.common_sorry, Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Set whether or not decryption succeeded, so the screen can always be closed.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the decrypted number once the fragment is destroyed.
        cardNumber = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        host.setScreenEvent(ScreenView.VIEW_VIEW_CARD_INFO_RESULT_PAGE);
    }

    @Override
    public boolean isToolbarVisible() {
        // Hidden here, unlike the activation fragment, which shows the toolbar.
        return false;
    }

    @Override
    public boolean isVisibleOnScreen() {
        return false;
    }
}
