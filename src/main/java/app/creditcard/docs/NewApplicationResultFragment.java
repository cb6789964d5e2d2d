/*
 * Shows a read-only summary of the filled-in Application so the user can check it before
 * submitting. onCreate reads the Application from the arguments, and onCreateView looks up the
 * views and calls populateViews. populateViews fills in the text and images and wires the confirm
 * button to pass the same Application to the host's showApplicationResult. The gift image comes
 * from the cached CMS code whose value matches the application's marketing offer.
 */
package app.creditcard.docs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.creditcard.newapplication.models.Application;

import java.util.HashMap;
import java.util.Map;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import app.cms.CmsCache;
import com.valdenix.hcesdk.events2.ScreenView;
import app.util.AppUtils;

public class NewApplicationResultFragment extends BaseFragment<NewApplicationView> {
    private Application application;

    private ImageView productImage;
    private TextView familyNameText;
    private TextView givenNameText;
    private TextView hkidText;
    private TextView dobText;
    private TextView officeTelText;
    private TextView mobileText;
    private TextView emailText;
    private TextView preferredLangText;
    private ImageView giftImage;
    private Button confirmButton;

    public static NewApplicationResultFragment newInstance(Application application)
    {
        Bundle args = new Bundle();
        args.putParcelable("application", application);
        NewApplicationResultFragment fragment = new NewApplicationResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        host.setScreenEvent(ScreenView.VIEW_NEW_APPLICATION_FORM_CONFIRMATION);
    }

    /**
     * Needs the views looked up and application read first, which the call at the end of
     * onCreateView ensures.
     */
    public void populateViews() {
        Glide.with(this).load(extraData.getPost().getProduct_img().getUrl()).into(productImage);

        familyNameText.setText(application.getFamilyName());
        givenNameText.setText(application.getGivenName());
        // The ID number is shown with its last digit masked by maskLastDigit.
        hkidText.setText(AppUtils.maskLastDigit(application.getIdNo()));
        dobText.setText(application.getDateOfBirth());
        // An empty or null office number shows "-", since that field is optional on the form.
        officeTelText.setText(TextUtils.isEmpty(application.getOfficeTelNo()) ? "-" : AppUtils.formatWithNbsp(application.getOfficeTelNo()));
        mobileText.setText(AppUtils.formatWithNbsp(application.getMobileNo()));
        emailText.setText(application.getEmail());
        // Any language value other than the English constant, including null, shows the Chinese
        // label.
        preferredLangText.setText(getString(Application.PREFERRED_LANG_EN.equals(application.getPreferredLanguage()) ? R.string.CCNewApplication_preferredLanguageChoiceEN : R.string.CCNewApplication_preferredLanguageChoiceTC));

        // Searches the cached marketing-offer codes for the first one equal to the chosen offer.
        // If none matches, the gift image keeps whatever the layout gives it.
        for (Code code : CmsCache.getInstance(getContext()).getCodeStore().getByRefs(Code.Ref.REF_CODE_MARKETING_OFFER.name())) {
            if (code.getCode().equals(application.getMarketingOffer())) {
                // Uses the selected-state image, the same picture that marks the chosen row in
                // gift selection.
                Glide.with(this).load(code.getSelected_offer_img().getUrl()).into(giftImage);
                break;
            }
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button hands the unchanged Application to the host.
                extraData.showApplicationResult(application);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = getArguments().getParcelable("application");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_application_form_result, container, false);

        productImage = view.findViewById(R.id.cardFaceImageView);

        familyNameText = view.findViewById(R.id.text_familyName);
        givenNameText = view.findViewById(R.id.text_givenName);
        hkidText = view.findViewById(R.id.text_hkidNo);
        dobText = view.findViewById(R.id.text_dateOfBirth);
        officeTelText = view.findViewById(R.id.text_officeTelNo);
        mobileText = view.findViewById(R.id.text_mobileTelNo);
        emailText = view.findViewById(R.id.text_emailAddr);
        preferredLangText = view.findViewById(R.id.text_preferredLang);

        giftImage = view.findViewById(R.id.selectedWelcomeGiftImageView);
        confirmButton = view.findViewById(R.id.confirmButton);

        populateViews();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Map<String, String> params = new HashMap<>();
        params.put("step_name", "form_confirm");
        params.put("step_count", "3");
        // The card type is the one taken from the product code on the form step.
        params.put("card_name", application.getCardType());
        AnalyticsTracker.logEventWithParams(getContext(), "card_application_step", "omc_card_application_step_view", params);
    }
}
