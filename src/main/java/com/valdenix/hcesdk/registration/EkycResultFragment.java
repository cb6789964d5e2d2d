/*
 * Shows the last screen of eKYC registration: the reference number, a stepper image chosen by
 * language, and a description naming the physical card of the registered product, with its
 * card-face image loaded from the CMS post cache. newInstance stores both arguments, onCreate
 * reads them back, and onCreateView binds every view before calling updateContent. updateContent
 * therefore depends on both fields and all view references being set. The confirm button passes
 * control to sharedData.showDialog, and back navigation is refused.
 */
package com.valdenix.hcesdk.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Post;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.analytics.LocaleUtils;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.util.ViewUtilsKt;

public class EkycResultFragment extends BaseFragment<RegistrationFormView> {
    private View rootView;
    private TextView refNoText;
    private Button confirmButton;
    private TextView descText;
    private ImageView stepperImage;
    private ImageView cardFaceImage;

    private String refNo;
    private String productCode;

    /**
     * Puts the reference number and product code in the arguments bundle so they survive
     * re-creation of the fragment; onCreate reads them back under the same keys.
     */
    public static EkycResultFragment newInstance(String refNo, String productCode) {
        Bundle bundle = new Bundle();
        bundle.putString("refNo", refNo);
        bundle.putString("productCode", productCode);
        EkycResultFragment frag = new EkycResultFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public Boolean reloadData() {
        return false;
    }

    @Override
    public boolean isBackAllowed() {
        return false;
    }

    /**
     * prodName stays empty when the product code is empty or no cached post matches. In that case
     * the description is formatted with an empty name and the card image keeps its layout default.
     */
    public void updateContent() {
        String prodName = "";
        if (!productCode.isEmpty()) {
            // Physical card of the registered product
            for (Post post : CmsRepository.getInstance(getContext()).getPostCache().<Post>getPosts()) {
                // Only the first post whose product code matches (ignoring case) and whose
                // physical/virtual indicator is "P" is used; the break skips any later matches.
                if (productCode.equalsIgnoreCase(post.getProduct_code()) &&
                        post.getPhysical_virtual_ind().equalsIgnoreCase("P")) {
                    prodName = post.getTitle();
                    Glide.with(this).load(post.getProduct_img().getUrl()).into(cardFaceImage);
                    break;
                }
            }
        }
        // The reference number is appended directly after the label with no separator, so any
        // spacing has to come from the string resource.
        String ekycRefNoString = getString(R.string.ekyc_registration_ref_no) + refNo;
        refNoText.setText(ekycRefNoString);

        // Any language other than "zh" (compared ignoring case) gets the English stepper image.
        if (LocaleUtils.getLanguage(getContext()).equalsIgnoreCase("zh")) {
            stepperImage.setImageResource(R.drawable.ekyc_complete_stepper_zh);
        } else {
            stepperImage.setImageResource(R.drawable.ekyc_complete_stepper_en);
        }
        // The description resource is a format string, and its placeholder receives the product
        // name, which may be empty.
        descText.setText(String.format(getString(R.string.ekyc_registration_finish_desc), prodName));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refNo = getArguments().getString("refNo");
        productCode = getArguments().getString("productCode");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ekyc_result, container, false);

        refNoText = rootView.findViewById(R.id.tv_ref_no);
        cardFaceImage = rootView.findViewById(R.id.iv_card_face);
        confirmButton = rootView.findViewById(R.id.button_result_confirm);
        descText = rootView.findViewById(R.id.tv_result_desc);
        stepperImage = rootView.findViewById(R.id.iv_result_process);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedData.showDialog();
            }
        });

        // Runs only after all the findViewById calls, because it writes to every one of these
        // views.
        updateContent();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.setToolbarTitle(this, getString(R.string.ekyc_registration_finish));
        host.setCurrentScreen(ScreenView.VIEW_REGISTRATION);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.logEvent(getContext(), "registration_ekyc_thankyou", "omc_registration_ekyc_thankyou_view");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides any soft keyboard still open against this view while the view is torn down.
        ViewUtilsKt.hideKeyboard(getContext(), rootView);
    }
}
