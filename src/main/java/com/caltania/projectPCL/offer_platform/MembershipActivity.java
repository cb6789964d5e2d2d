/*
 * Shows the offer-detail screen for one customer promotion, chosen by a code passed in the
 * launching intent. onCreate inflates the layout and sends the user back to the splash screen when
 * the global OMS API value is missing. Otherwise it styles the status bar and toolbar, looks up
 * the promotion and shows OfferDetailFragment. The fragment reaches the promotion through
 * getSharedData and getPromotion. Most PromotionView and OTP callbacks here have empty bodies.
 */
package com.caltania.projectPCL.offer_platform;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.CustomerPromotion;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.RegPromotionResponse;
import com.caltania.projectPCL.main.SplashActivity;
import com.caltania.projectPCL.sms.models.OtpVerification;
import androidx.core.view.WindowInsetsControllerCompat;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.binding.ActivityOfferPlatformBinding;
import com.valdenix.hcesdk.offerplatform.PromotionView;
import com.valdenix.hcesdk.util.CommonUtils;

public final class MembershipActivity extends PclBaseActivity implements PromotionView {

    /**
     * Assigned in onCreate before setContentView.
     */
    private ActivityOfferPlatformBinding binding;

    /**
     * Assigned once in onCreate from promotionCode and handed to fragments by getPromotion.
     */
    private CustomerPromotion customerPromotion;
    /**
     * Kept non-null: a missing intent extra is replaced by the empty string before the lookup.
     */
    private String promotionCode = "";

    @Override
    public CustomerPromotion getPromotion() {
        return customerPromotion;
    }

    @Override
    public void showPromotionDetail(final CustomerPromotion promotion) {

    }

    @Override
    public void showPromotionUpdate(final CustomerPromotion promotion) {

    }

    @Override
    public void showPromotionRegistered() {

    }

    @Override
    public void showPromotionMessage(final CustomerPromotion c, final String qty) {

    }

    @Override
    public void showRegPromotionResponse(final RegPromotionResponse response, final String cdpProduct) {

    }


    /**
     * Returns the activity itself, so a fragment calling getSharedData().getPromotion() gets the
     * promotion looked up in onCreate.
     */
    @Override
    public PromotionView getSharedData() {
        return this;
    }

    @Override
    public void onFragmentViewCreated(BaseFragment fragment) {
        super.onFragmentViewCreated(fragment);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar() may return null; the back setting is then skipped.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(fragment.isBackAllowedByDefault());
        }

        // The close button is configured only when the fragment supplies a non-null reloadData
        // value, which is passed on to the presenter.
        if (fragment.reloadData() != null) {
            presenter.showBlackCloseButton(fragment.reloadData(), fragment);
        }
    }

    public void onOtpVerified(OtpVerification responseObject) {

    }

    @Override
    public void onOtpVerified(Object response) {
        // The cast throws ClassCastException if the response is not an OtpVerification.
        onOtpVerified((OtpVerification) response);
    }

    @Override
    public void onOtpFailed(String message) {

    }
    @Override
    public void onCancelRequested() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityOfferPlatformBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String omsApi = GlobalResources.getInstance().getOmsApi();
        // A null or empty value clears the caches and restarts at SplashActivity. The return stops
        // the styling, lookup and fragment display from running in an activity that is already
        // finishing.
        if (omsApi == null || omsApi.length() == 0) {
            CommonUtils.resetAllCaches(this);
            Intent intent = new Intent(this, SplashActivity.class);
            // CLEAR_TOP removes any activities above an existing SplashActivity in the task,
            // instead of stacking a new one on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }

        Window window = getWindow();
        View decorView = window.getDecorView();
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, decorView);
        // Light status bars give dark icons, which stay readable on the grey status bar color set
        // next.
        insetsController.setAppearanceLightStatusBars(true);
        getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.offer_platform_grey));
        presenter.setToolbarColor(androidx.core.content.ContextCompat.getColor(this, R.color.offer_platform_grey));
        presenter.setTitleColor(androidx.core.content.ContextCompat.getColor(this, R.color.common_firstColor_black));

        promotionCode = getIntent().getStringExtra("selectedPromotionCode");
        if (promotionCode == null) promotionCode = "";
        customerPromotion = MyRewards.getInstance(this).getCustomerPromotionByCode(promotionCode);

        // Runs after customerPromotion is assigned, so the fragment can read it through
        // getSharedData.
        showFragment(OfferDetailFragment.Companion.newInstance());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is not used; this constructor only delegates to the private one.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
