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

import base.BaseFragment;

import app.util.CardNumberUtils;

import imageoptions.ImageLoadOptions;

import imagecache.CacheStrategy;

public class CardHeaderFragment extends BaseFragment<CreditLimitPresenter> implements View.OnLongClickListener {

    private String partialCardNo = "";
    private String cardName = "";
    private String cardFaceUrl = "";

    ViewSwitcher cardSwitcher;
    TextView cardNameText;
    TextView cardNoText;
    ImageView cardFaceImage;

    /**
     * The keys must match those read in e1. The card number is stored as given and formatted only
     * when the view is built.
     */
    public static CardHeaderFragment newInstance(String cardNo, String cardName, String cardFaceUrl) {
        final CardHeaderFragment cardHeaderFragment = new CardHeaderFragment();

        final Bundle args = new Bundle();
        args.putString("PARTIAL_CARD_NO", cardNo);
        args.putString("CARD_NAME", cardName);
        args.putString("CARD_FACE_URL", cardFaceUrl);

        cardHeaderFragment.s2(args);
        return cardHeaderFragment;
    }

    @Override
    public void e1(Bundle savedInstanceState) {
        super.e1(savedInstanceState);
        // Reads the arguments unconditionally, so the fragment must be created through
        // newInstance.
        partialCardNo = V().getString("PARTIAL_CARD_NO");
        cardName = V().getString("CARD_NAME");
        cardFaceUrl = V().getString("CARD_FACE_URL");
    }

    @Override
    public View i1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_card_header_content, container, false);

        cardFaceImage = rootView.findViewById(R.id.card_face_network_image_view);
        cardNameText = rootView.findViewById(R.id.card_name_text_view);
        cardNoText = rootView.findViewById(R.id.card_no_text_view);
        cardSwitcher = rootView.findViewById(R.id.viewSwitcher_card_header);

        Glide.with(X()).load(cardFaceUrl).apply(new ImageLoadOptions().setCacheStrategy(CacheStrategy.PREFERRED)).into(cardFaceImage);
        cardNameText.setText(cardName);
        cardNoText.setText(CardNumberUtils.formatCardNumber(partialCardNo));

        return rootView;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean onLongClick(View view) {
        // Acts only while the first child is showing, so repeated long presses during the 5000 ms
        // window do not queue extra flip-backs.
        if (cardSwitcher.getDisplayedChild() == 0) {
            cardSwitcher.showNext();

            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    cardSwitcher.showPrevious();
                }
            }, 5000);
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
