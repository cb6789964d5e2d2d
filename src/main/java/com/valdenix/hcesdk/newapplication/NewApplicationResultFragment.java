/*
 * Shows a read-only summary of a filled-in Application for the user to confirm. onCreate reads the
 * Application from the arguments, and onCreateView binds the views and calls populateResult.
 * populateResult formats each field and looks up the image of the chosen gift in the cached
 * marketing offers. The confirm button hands the same Application on to the application flow.
 */
package com.valdenix.hcesdk.newapplication;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.creditcard.newapplication.models.Application;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.util.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewApplicationResultFragment extends BaseFragment<NewApplicationPresenter> {

    private TextView familyNameText;
    private TextView givenNameText;
    private TextView hkidText;
    private TextView dobText;
    private TextView officeTelText;
    private TextView mobileText;
    private TextView emailText;
    private TextView preferredLangText;

    private ImageView cardFaceImage;
    private ImageView giftImage;

    private Button confirmButton;

    private Application application;

    /**
     * Stores the Application under the key that onCreate reads back, so the fragment has to be
     * built through this method.
     */
    public static NewApplicationResultFragment newInstance(Application application) {
        Bundle args = new Bundle();
        args.putParcelable("application", application);
        NewApplicationResultFragment fragment = new NewApplicationResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void populateResult() {
        com.bumptech.glide.Glide.with(this)
                .load(sharedData.getPost().getProduct_img().getUrl())
                .into(cardFaceImage);

        familyNameText.setText(application.getFamilyName());
        givenNameText.setText(application.getGivenName());
        hkidText.setText(CommonUtils.parenthesizeLastChar(application.getIdNo()));
        dobText.setText(application.getDateOfBirth());
        // An empty or null office number, which the form allows, is shown as a single dash.
        // Otherwise it goes through groupDigitsByFour, as the mobile number does.
        officeTelText.setText(TextUtils.isEmpty(application.getOfficeTelNo()) ? "-" : CommonUtils.groupDigitsByFour(application.getOfficeTelNo()));
        mobileText.setText(CommonUtils.groupDigitsByFour(application.getMobileNo()));
        emailText.setText(application.getEmail());
        preferredLangText.setText(Application.PREFERRED_LANG_EN.equals(application.getPreferredLanguage()) ? getString(R.string.CCNewApplication_preferredLanguageChoiceEN) : getString(R.string.CCNewApplication_preferredLanguageChoiceTC));
        // Looks through the cached marketing offers for the one whose code matches the offer
        // stored in the Application, and shows that offer's selected image. The loop stops at the
        // first match. If nothing matches, the gift image is left without an image.
        List<Code> optionList = CmsRepository.getInstance(getContext()).getCodeCache().getCodes(Code.Ref.REF_CODE_MARKETING_OFFER.name());
        for (Code offer : optionList) {
            if (offer.getCode().equals(application.getMarketingOffer())) {
                com.bumptech.glide.Glide.with(this)
                        .load(offer.getSelected_offer_img().getUrl())
                        .into(giftImage);
                break;
            }
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the Application on unchanged, since nothing can be edited on this screen.
                sharedData.showApplicationFlow(application);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the Application that the earlier steps filled in. Every field shown by
        // populateResult comes from it.
        application = getArguments().getParcelable("application");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_application_form_result, container, false);
        cardFaceImage = view.findViewById(R.id.cardFaceImageView);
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
        populateResult();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs this confirmation screen as step 3, following the form's step 2, tagged with the
        // card type from the Application.
        Map<String, String> params = new HashMap<>();
        params.put("step_name", "form_confirm");
        params.put("step_count", "3");
        params.put("card_name", application.getCardType());
        AnalyticsTracker.logEventWithParams(getContext(), "card_application_step", "omc_card_application_step_view", params);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.trackScreen(ScreenView.VIEW_NEW_APPLICATION_FORM_CONFIRMATION);
    }
}
