/*
 * Success screen shown after a promotion is registered. newInstance packs the reference, expiry
 * date, flash-offer flag, promotion code and analytics product into arguments, and onCreateView
 * reads them back. For non-flash offers it swaps the header and hides the message and expiry
 * fields. Both closing and the done button report onDoneClicked to the shared PromotionView.
 * onResume sends a thank-you analytics event, and onViewCreated reports a result title to the
 * host, shows the registration-done sheet and logs a Facebook event named after the shared
 * promotion.
 */
package com.valdenix.hcesdk.rewards4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.facebook.appevents.AppEventsLogger;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.util.DateFormatUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterSuccessFragment extends BaseFragment<PromotionView> {

    /**
     * Filled from the arguments in onCreateView, which the fragment lifecycle runs before onResume
     * reads these values for analytics.
     */
    private String promotionCode = "";
    private String cdpProduct = "";

    public RegisterSuccessFragment() {
    }

    public static RegisterSuccessFragment newInstance(String ref, String expiryDate, boolean flashOffer, String promotionCode, String cdpProduct) {
        Bundle bundle = new Bundle();
        bundle.putString("ref", ref);
        bundle.putString("expiryDate", expiryDate);
        bundle.putBoolean("flashOffer", flashOffer);
        //CDP
        bundle.putString("promotionCode", promotionCode);
        bundle.putString("cdpProduct", cdpProduct);

        RegisterSuccessFragment fragment = new RegisterSuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCloseClick() {
        sharedData.onDoneClicked();
    }

    @Override
    public Boolean reloadData() {
        return true;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_my_rewards_my_promotions_register_finish, container, false);
        TextView refTextView = view.findViewById(R.id.tv_ref_no);
        TextView expiryDateTextView = view.findViewById(R.id.tv_expiry_date);
        TextView headerTextView = view.findViewById(R.id.tv_header);
        TextView messageTextView = view.findViewById(R.id.tv_message);
        TextView expiryDateLabelTextView = view.findViewById(R.id.tv_expiry_date_label);

        //CDP
        promotionCode = getArguments().getString("promotionCode");
        cdpProduct = getArguments().getString("cdpProduct");

        // Flash offers keep the layout's own header, message and expiry date. Other offers get the
        // completion header, and their message and expiry rows are hidden.
        if(!getArguments().getBoolean("flashOffer")) {
            headerTextView.setText(R.string.myRewards_myPromotions_register_complete);
            messageTextView.setVisibility(View.GONE);
            expiryDateLabelTextView.setVisibility(View.GONE);
            expiryDateTextView.setVisibility(View.GONE);
        }

        refTextView.setText(getArguments().getString("ref"));
        // The expiry string is parsed and reformatted through DateFormatUtils. This happens even
        // when the row is hidden for non-flash offers.
        expiryDateTextView.setText(DateFormatUtils.formatYmd(DateFormatUtils.parseDate(getArguments().getString("expiryDate"))));
        view.findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                sharedData.onDoneClicked();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        Map myRewardsThankyouParams = new HashMap();
        // The product and promotion code are added only when non-empty, while service and
        // reward_type are always sent. For example, an empty cdpProduct leaves the "product" key
        // out of the event.
        if (!cdpProduct.isEmpty()) {
            myRewardsThankyouParams.put("product", cdpProduct);
        }
        myRewardsThankyouParams.put("service", "my_reward");
        myRewardsThankyouParams.put("reward_type", AnalyticsTracker.getAppSource());
        if (!promotionCode.isEmpty()) {
            myRewardsThankyouParams.put("browsed_promo_code", promotionCode);
        }
        AnalyticsTracker.sendCdpEventWithParams(getContext(), "my_rewards", "cdp_omc_myreward", "omc_myreward_thankyou_view", myRewardsThankyouParams);

        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reports this screen as the result to the host, using the rewards action-bar title
        // string.
        host.onFragmentResult(this, getString(R.string.mobilebanking_actionbar_reward));
        host.showSheet(ScreenView.VIEW_MY_PROMOTION_REGISTRATION_DONE);

        Bundle params = new Bundle();
        // The Facebook wishlist event carries the name of the promotion held by the shared
        // PromotionView.
        params.putString("fb_content", sharedData.getPromotion().getPromotionName());
        AppEventsLogger.newLogger(getContext()).logEvent("fb_mobile_add_to_wishlist", params);
    }
}
