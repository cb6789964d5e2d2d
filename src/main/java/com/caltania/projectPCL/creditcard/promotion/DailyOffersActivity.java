/*
 * Shows the daily offers as a vertical list and loads them through MyRewards, with this activity
 * as the callback. The adapter stays empty, showing only its footer, until onRetrieved hides the
 * progress bar and hands over the offers. The footer's two actions come back to the listener built
 * here: one opens the terms screen with cached Terms, the other opens the daily offer address from
 * the CMS code cache in an outside viewer.
 */
package com.caltania.projectPCL.creditcard.promotion;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.util.ViewUtilsKt;

public class DailyOffersActivity extends PclBaseActivity implements MyRewards.DailyRewardCallback {

    private ProgressBar progressBar;
    private DailyOffersAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_offers);
        // Passes the daily offer title string to showErrorMessage.
        showErrorMessage(getString(R.string.myRewards_daily_offer_title));

        ViewUtilsKt.setDialogButtonsEnabled(this, true);

        RecyclerView rv = findViewById(R.id.rv);
        progressBar = findViewById(R.id.progressBar);

        adapter = new DailyOffersAdapter(new DailyOffersAdapter.OfferActionListener() {
            @Override
            public void onTermsClicked() {
                Intent intent = new Intent(DailyOffersActivity.this, TermsAndConditionsWebViewActivity.class);
                // Puts the cached shake-to-reward Terms into the "terms" extra for the terms
                // screen.
                intent.putExtra("terms",
                        (Terms) CmsRepository.getInstance(DailyOffersActivity.this).getTermsCache().findByRef(Terms.Ref.REF_TERMS_SHAKE_TO_REWARD.name()));
                startActivity(intent);
            }

            @Override
            public void onOfferLinkClicked() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The cached Code's string is parsed as the address that ACTION_VIEW opens.
                Code code = (Code) CmsRepository.getInstance(DailyOffersActivity.this).getCodeCache().findByRef(Code.Ref.REF_CODE_DAILY_OFFER.name());
                intent.setData(Uri.parse(code.getCode()));
                startActivity(intent);
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);

        // Called after the adapter is attached, so onRetrieved can fill it right away.
        MyRewards.getInstance(this).retrieveDailyOffer(this);
    }

    @Override
    public void onRetrieved() {
        // INVISIBLE hides the bar but keeps its layout space.
        progressBar.setVisibility(View.INVISIBLE);
        adapter.setOffers(MyRewards.getInstance(this).getDailyOffers());
    }
}
