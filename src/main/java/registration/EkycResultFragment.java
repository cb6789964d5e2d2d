/*
 * Shows the final eKYC screen: the reference number, the physical card image and title matched by
 * product code in the CMS post cache, a language-specific stepper image, and a confirm button that
 * calls extraData.dismissProgress. newInstance stores refNo and productCode in the arguments, and
 * onCreate copies them into fields. onCreateView binds the views before calling loadResult, which
 * needs both the fields and the views. Each onResume logs the thank-you analytics event.
 */
package registration;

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

import app.analytics.AnalyticsTracker;
import app.analytics.LocaleUtils;
import app.base.BaseFragment;
import app.cms.CmsCache;
import com.valdenix.hcesdk.events2.ScreenView;
import app.util.ViewUtils;

public class EkycResultFragment extends BaseFragment<RegistrationFormView> {
    private String refNo;
    private View rootView;
    private TextView refNoView;
    private ImageView cardFaceView;
    private Button confirmButton;
    private String productCode;
    private TextView descView;
    private ImageView processView;

    /**
     * Both values travel in the arguments bundle, so they stay with the fragment when it is
     * recreated; onCreate reads them back under the same keys.
     */
    public static EkycResultFragment newInstance(String ekyc_ref_no, String productCode) {
        Bundle args = new Bundle();
        args.putString("refNo", ekyc_ref_no);
        args.putString("productCode", productCode);
        EkycResultFragment fragment = new EkycResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.navigateTo(this, getString(R.string.ekyc_registration_finish));
        host.setScreenEvent(ScreenView.VIEW_REGISTRATION);
    }

    public void loadResult() {
        // Both stay empty when productCode is empty or no post matches. In that case no image is
        // loaded and the description is formatted with an empty title.
        String cardTitle = "";
        String cardImage = "";
        if (!productCode.isEmpty()) {
            // Find the physical card matching the product code
            for (Post post : CmsCache.getInstance(getContext()).getPostStore().getForCurrentLanguage()) {
                // Both comparisons ignore case. Only a post whose product code matches and whose
                // getPhysical_virtual_ind() is "P" qualifies, and the break makes the first such
                // post in the current-language list win.
                if (productCode.equalsIgnoreCase(post.getProduct_code()) &&
                        post.getPhysical_virtual_ind().equalsIgnoreCase("P")) {
                    cardTitle = post.getTitle();
                    cardImage = post.getProduct_img().getUrl();
                    // Glide.with(this) ties the image request to this fragment's lifecycle.
                    Glide.with(this).load(cardImage).into(cardFaceView);
                    break;
                }
            }
        }

        // The label string is joined directly to the reference number, so any separator has to be
        // part of the label resource.
        refNoView.setText(getString(R.string.ekyc_registration_ref_no) + refNo);
        // Any language other than "zh" falls back to the English stepper image.
        if (LocaleUtils.getLanguage2(getContext()).equalsIgnoreCase("zh")) {
            processView.setImageResource(R.drawable.ekyc_complete_stepper_zh);
        } else {
            processView.setImageResource(R.drawable.ekyc_complete_stepper_en);
        }
        // cardTitle fills the placeholder in the description format string.
        descView.setText(String.format(getString(R.string.ekyc_registration_finish_desc), cardTitle));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        refNo = args.getString("refNo");
        productCode = args.getString("productCode");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ekyc_result, container, false);
        refNoView = rootView.findViewById(R.id.tv_ref_no);
        cardFaceView = rootView.findViewById(R.id.iv_card_face);
        confirmButton = rootView.findViewById(R.id.button_result_confirm);
        descView = rootView.findViewById(R.id.tv_result_desc);
        processView = rootView.findViewById(R.id.iv_result_process);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extraData.dismissProgress();
            }
        });

        loadResult();
        return rootView;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public Boolean getShowFooter() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        ViewUtils.hideKeyboard(getContext(), rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.logEvent(getContext(), "registration_ekyc_thankyou", "omc_registration_ekyc_thankyou_view");
    }
}
