/*
 * Shows the last screen of a card application: a thank-you message naming the post's title, the
 * reference number passed in, and a finish button that ends the flow through the host. onCreate
 * reads the reference number and Application from the arguments and logs a completed-registration
 * app event. onCreateView binds the views and fills them, and onResume logs an analytics view with
 * the card type. The fragment reports its toolbar as not visible.
 */
package app.creditcard.docs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.newapplication.models.Application;

import java.util.HashMap;
import java.util.Map;

import com.facebook.appevents.AppEventsLogger;

public class ThankYouFragment extends BaseFragment<NewApplicationView> {

    /**
     * Read from the arguments in onCreate and shown after the reference label; a null value
     * appears as the text null through string concatenation.
     */
    private String referenceNo;
    private TextView thankYouMessage;
    private TextView referenceNoText;
    private Button finishButton;
    private Application application;

    private void setupViews() {
        // The post title is the format argument of the thank-you string, so a null post fails
        // here.
        thankYouMessage.setText(String.format(getString(R.string.CCNewApplication_thankYouForApplyingWeWa), extraData.getPost().getTitle()));
        // Joins label and number with a colon and no space: a label Reference number and number
        // 123 give Reference number:123.
        referenceNoText.setText(getString(R.string.CCNewApplication_referenceNumber) + ":" + referenceNo);

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                extraData.finishApplication();
            }
        });
    }

    /**
     * Both values go into the arguments so they are restored if the system re-creates the
     * fragment.
     */
    public static ThankYouFragment newInstance(String referenceNo, Application application) {
        Bundle args = new Bundle();

        args.putParcelable("application", application);
        // The keys "referenceNo" and "application" must match the keys read back in onCreate.
        args.putString("referenceNo", referenceNo);
        ThankYouFragment fragment = new ThankYouFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.setScreenEvent(ScreenView.VIEW_NEW_APPLICATION_RESULT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        referenceNo = getArguments().getString("referenceNo");
        // Needed by onResume for the card type, so it must be present in the arguments.
        application = getArguments().getParcelable("application");

        // The completed-registration event goes out each time onCreate runs. Its parameter keys are
        // fixed event names, and changing them changes how the event is reported.
        AppEventsLogger logger = AppEventsLogger.newLogger(getContext());
        Bundle parameters = new Bundle();
        parameters.putString("fb_registration_method", "completeCreditCardRegistration");
        logger.logEvent("fb_mobile_complete_registration", parameters);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_application_result, container, false);
        thankYouMessage = view.findViewById(R.id.tv_thank_you_msg);
        referenceNoText = view.findViewById(R.id.text_referenceNo);
        finishButton = view.findViewById(R.id.finishButton);


        setupViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        Map<String,String> values = new HashMap<>();
        // Logs the thank-you view on each resume, tagged with the application's card type.
        values.put("card_name", application.getCardType());
        AnalyticsTracker.logEventWithParams(getContext(), "card_application_thankyou", "omc_card_application_thankyou_view", values);
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }
}
