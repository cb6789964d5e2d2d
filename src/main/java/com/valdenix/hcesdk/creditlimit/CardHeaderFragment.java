/*
 * Builds a card header that shows the card face image, the card name and a masked card number.
 * newInstance stores the three values as arguments, onCreate copies them into fields, and
 * onCreateView loads the face URL through Glide and fills both texts. A long press on the root
 * view moves the ViewSwitcher to its second child, and a posted Runnable moves it back five
 * seconds later.
 */
package com.valdenix.hcesdk.creditlimit;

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
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.util.CardMaskUtils;
import com.valdenix.hcesdk.image.ImageRequestOptions;
import com.valdenix.hcesdk.constants.AppConstants;

public class CardHeaderFragment extends BaseFragment<MobileBankingView> implements View.OnLongClickListener {

    ImageView cardFaceView;
    TextView cardNameView, cardNoView;
    ViewSwitcher cardViewSwitcher;

    /**
     * These empty defaults last only until onCreate, which overwrites all three with the values
     * newInstance put into the arguments.
     */
    private String partialCardNo = "";
    private String cardName = "";
    private String cardFaceUrl = "";

    public static CardHeaderFragment newInstance(String partialCardNo,
                                                 String cardName,
                                                 String cardFaceUrl){
        CardHeaderFragment cardHeaderFragment = new CardHeaderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PARTIAL_CARD_NO", partialCardNo);
        bundle.putString("CARD_NAME", cardName);
        bundle.putString("CARD_FACE_URL", cardFaceUrl);
        cardHeaderFragment.setArguments(bundle);
        return cardHeaderFragment;
    }

    @Override
    public boolean isStatusBarHidden() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        partialCardNo = getArguments().getString("PARTIAL_CARD_NO");
        cardName = getArguments().getString("CARD_NAME");
        cardFaceUrl = getArguments().getString("CARD_FACE_URL");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_header_content, container, false);

        cardFaceView = view.findViewById(R.id.card_face_network_image_view);
        cardNameView = view.findViewById(R.id.card_name_text_view);
        cardNoView = view.findViewById(R.id.card_no_text_view);
        cardViewSwitcher = view.findViewById(R.id.viewSwitcher_card_header);

        // Glide loads from cardFaceUrl into cardFaceView with the app-wide cache strategy from
        // AppConstants.
        Glide.with(getActivity())
                .load(cardFaceUrl)
                .apply(new ImageRequestOptions().cacheStrategy(AppConstants.IMAGE_CACHE_STRATEGY))
                .into(cardFaceView);

        cardNameView.setText(cardName);
        // The masked form comes from CardMaskUtils; the name is shown as given.
        cardNoView.setText(CardMaskUtils.formatMaskedCard(partialCardNo));

        view.setOnLongClickListener(this);

        return view;
    }

    @Override
    public boolean onLongClick(View view) {
        // The switch happens only while the first child is showing, so a long press during the
        // five-second window does nothing and just one revert is ever pending.
        if (cardViewSwitcher.getDisplayedChild() == 0) {
            cardViewSwitcher.showNext();
            // The Handler is created on the thread that runs onLongClick, which is the UI thread,
            // so the delayed showPrevious runs there after 5000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    cardViewSwitcher.showPrevious();
                }
            }, 5000);
        }
        // Returning false reports the long press as not consumed, so the view's default long-click
        // handling can still run.
        return false;
    }
}
