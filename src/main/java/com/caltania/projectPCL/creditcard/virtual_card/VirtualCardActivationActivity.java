/*
 * Hosts the virtual card activation flow for one card, chosen by the number in the creditCard
 * intent extra. onCreate matches that number against the personal credit cards and loads the
 * card's CMS post; if either is not found, the activity finishes. Otherwise it logs a search
 * event, binds the card header and shows VirtualCardActivationFragment. The fragment side reaches
 * the chosen card through getCreditCard and reports back through the VirtualCardActivationView
 * callbacks. There, showActivationResult shows the outcome and sets a result that tells the caller
 * to refresh.
 */
package com.caltania.projectPCL.creditcard.virtual_card;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.virtual_card.models.DirectCardActivationResponse;
import com.valdenix.hcesdk.cardactivation.CardActivationFragment;
import com.valdenix.hcesdk.cardactivation.VirtualCardActivationFragment;
import com.valdenix.hcesdk.cardactivation.VirtualCardActivationView;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.image.ImageRequestOptions;
import com.facebook.appevents.AppEventsLogger;
import com.valdenix.hcesdk.constants.AppConstants;
import com.valdenix.hcesdk.util.CardMaskUtils;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.filter.PostFilter;

import java.util.Iterator;
import java.util.List;

public class VirtualCardActivationActivity extends PclBaseActivity implements VirtualCardActivationView {
    /**
     * Chosen card; it stays null when no card matches the extra, which makes onCreate finish.
     */
    private CreditCard creditCard;
    private Post post;

    @Override
    public String getFragmentTag() {
        return "CARD_ACTIVATION";
    }

    /**
     * Needs post and creditCard set, which onCreate guarantees before calling it; the shown number
     * is the partial number formatted by CardMaskUtils.formatCardNo.
     */
    private void bindCardViews() {
        ImageView iv_card_face = (ImageView) findViewById(R.id.iv_card_face);
        TextView tv_card_name = (TextView) findViewById(R.id.tv_card_name);
        TextView tv_card_no = (TextView) findViewById(R.id.tv_card_no);

        Glide.with(this).load(post.getProduct_img().getUrl())
                .apply(new ImageRequestOptions().setCacheMode(AppConstants.IMAGE_CACHE_MODE)).into(iv_card_face);
        tv_card_name.setText(post.getTitle());
        tv_card_no.setText(CardMaskUtils.formatCardNo(creditCard.getPartialCardNo()));
    }

    @Override
    public void showLoading() {
        finish();
    }

    @Override
    public void showActivationResult(DirectCardActivationResponse resp, boolean isSuccess) {
        // The caller gets RESULT_OK with refresh set to true whether or not isSuccess is true, and
        // the application event is logged in both cases.
        showFragment(CardActivationFragment.newInstance(resp, isSuccess));
        Intent intent = new Intent();
        intent.putExtra("refresh", true);
        setResult(RESULT_OK, intent);

        Bundle params = new Bundle();
        params.putString("fb_content", "Card Activation");
        AppEventsLogger.newLogger(this).logEvent("Submitted an Application", params);
    }

    @Override
    public CreditCard getCreditCard() {
        return creditCard;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().hasExtra("creditCard")) {
            String cardNo = getIntent().getStringExtra("creditCard");
            List<CreditCard> creditCards = AccountSummary.getInstance(this)
                    .getPersonalCreditCards().getCreditCards();
            if (cardNo != null && creditCards != null) {
                // Takes the first card whose number string equals the extra, ignoring case, and
                // stops searching there.
                for (CreditCard card : creditCards) {
                    if (card.getCardNo().toString().equalsIgnoreCase(cardNo)) {
                        creditCard = card;
                        break;
                    }
                }
            }
            if (creditCard != null) {
                post = CmsRepository.getInstance(this).getPostCache()
                        .getPostData(creditCard, new PostFilter()).forCurrentLocale(this);
            }
        }

        // The header cannot be drawn without both a card and its post, so the activity closes
        // before setting any layout.
        if (creditCard == null || post == null) {
            finish();
        } else {
            Bundle params = new Bundle();
            params.putString("fb_content", "Card Activation");
            AppEventsLogger.newLogger(this).logEvent("fb_mobile_search", params);

            setContentView(R.layout.activity_virtual_card_activation);
            showErrorMessage(getString(R.string.virtual_card_activation_title));
            bindCardViews();
            showFragment(VirtualCardActivationFragment.newInstance());
        }
    }
}
