/*
 * Shows a card header with a card face image, a card name and a masked card number, all taken from
 * fragment arguments that newInstance sets and onCreate reads back before onCreateView builds the
 * views. A long press on the root view flips a ViewSwitcher to its second child and flips it back
 * five seconds later.
 */
package balancetransfer;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bumptech.glide.Glide;

import com.caltania.projectPCL.R;

import app.base.BaseFragment;

import app.util.CardNumberUtils;

import com.valdenix.hcesdk.image.ImageRequestOptions;

import com.valdenix.hcesdk.constants.AppConstants;

public class CardHeaderFragment extends BaseFragment<AccountSummaryView> implements View.OnLongClickListener {

    /**
     * These defaults last only until onCreate. A key missing from the arguments makes
     * Bundle.getString return null, not the empty string.
     */
    private String partialCardNo = "";
    private String cardName = "";
    private String cardFaceUrl = "";

    ViewSwitcher cardSwitcher;
    TextView cardNameText;
    TextView cardNoText;
    ImageView cardFaceImage;

    /**
     * The keys must match those read in onCreate. The card number is stored as given and formatted
     * only when the view is built.
     */
    public static CardHeaderFragment newInstance(String cardNo, String cardName, String cardFaceUrl) {
        final CardHeaderFragment cardHeaderFragment = new CardHeaderFragment();

        final Bundle args = new Bundle();
        args.putString("PARTIAL_CARD_NO", cardNo);
        args.putString("CARD_NAME", cardName);
        args.putString("CARD_FACE_URL", cardFaceUrl);

        cardHeaderFragment.setArguments(args);
        return cardHeaderFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance or given arguments some other way.
        // Without them getArguments returns null and these reads throw.
        partialCardNo = getArguments().getString("PARTIAL_CARD_NO");
        cardName = getArguments().getString("CARD_NAME");
        cardFaceUrl = getArguments().getString("CARD_FACE_URL");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_card_header_content, container, false);

        cardFaceImage = rootView.findViewById(R.id.card_face_network_image_view);
        cardNameText = rootView.findViewById(R.id.card_name_text_view);
        cardNoText = rootView.findViewById(R.id.card_no_text_view);
        cardSwitcher = rootView.findViewById(R.id.viewSwitcher_card_header);

        // Glide loads the image asynchronously into the view, using the cache strategy from
        // AppConstants.
        Glide.with(getContext()).load(cardFaceUrl).apply(new ImageRequestOptions().cacheStrategy(AppConstants.IMAGE_CACHE_STRATEGY)).into(cardFaceImage);
        cardNameText.setText(cardName);
        cardNoText.setText(CardNumberUtils.formatMaskedCard(partialCardNo));

        // The listener sits on the whole root view, so a long press anywhere in the header
        // triggers the flip.
        rootView.setOnLongClickListener(this);

        return rootView;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean onLongClick(View view) {
        // The flip happens only while the first child shows. A second long press inside the
        // five-second window therefore does not queue another flip-back.
        if (cardSwitcher.getDisplayedChild() == 0) {
            cardSwitcher.showNext();

            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    cardSwitcher.showPrevious();
                }
            }, 5000);
        }
        // Returning false reports the long click as not consumed.
        return false;
    }
}
