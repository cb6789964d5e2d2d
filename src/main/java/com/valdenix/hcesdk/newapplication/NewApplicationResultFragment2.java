/*
 * Shows the final thank-you screen of a card application with its reference number, and ends the
 * flow through the presenter's onFinish. The reference number and application come from the
 * fragment arguments set by newInstance and are read in onCreate, which also logs a Facebook
 * completed-registration event. onResume logs a separate thank-you analytics event with the card
 * type, and the screen reports back navigation as not allowed.
 */
package com.valdenix.hcesdk.newapplication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.newapplication.models.Application;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.facebook.appevents.AppEventsLogger;

import java.util.HashMap;
import java.util.Map;

public class NewApplicationResultFragment2 extends com.valdenix.hcesdk.base.BaseFragment<NewApplicationPresenter> {

    private TextView thankYouText;
    private TextView referenceNoText;
    private Button finishButton;
    private String referenceNo;
    private Application application;

    /**
     * Needs the three view fields bound first, so onCreateView calls it only after findViewById.
     * The thank-you text fills the post title into the string's format placeholder. The reference
     * line is the label, a colon and the number, e.g. label:12345.
     */
    private void bindContent() {
        thankYouText.setText(String.format(getString(R.string.CCNewApplication_thankYouForApplyingWeWa), sharedData.getPost().getTitle()));
        referenceNoText.setText(getString(R.string.CCNewApplication_referenceNumber) + ":" + referenceNo);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedData.onFinish();
            }
        });
    }

    public static NewApplicationResultFragment2 newInstance(String referenceNo, Application application) {
        Bundle b=new Bundle();
        b.putParcelable("application",application);
        b.putString("referenceNo", referenceNo);
        NewApplicationResultFragment2 f=new NewApplicationResultFragment2();
        f.setArguments(b);
        return f;
    }

    @Override
    public boolean isBackAllowed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.referenceNo=getArguments().getString("referenceNo");
        application=getArguments().getParcelable("application");

        // Logged in onCreate, so it fires once each time the fragment is created, including when
        // it is recreated.
        AppEventsLogger logger=AppEventsLogger.newLogger(getContext());
        Bundle b=new Bundle();
        b.putString("fb_registration_method","completeCreditCardRegistration");
        logger.logEvent("fb_mobile_complete_registration",b);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_new_application_result, container, false);
        thankYouText=v.findViewById(R.id.tv_thank_you_msg);
        referenceNoText=v.findViewById(R.id.text_referenceNo);
        finishButton=v.findViewById(R.id.finishButton);
        bindContent();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen logs the thank-you view again.
        Map<String,String> params = new HashMap<>();
        params.put("card_name",application.getCardType());
        AnalyticsTracker.logEventWithParams(getContext(),"card_application_thankyou","omc_card_application_thankyou_view",params);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.trackScreen(ScreenView.VIEW_NEW_APPLICATION_RESULT);
    }
}
