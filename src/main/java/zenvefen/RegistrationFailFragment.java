/*
 * Shows the failure screen for an application to one of the three PageType services, and logs
 * analytics for it. newInstance packs the page type's ordinal, reference number, contact info,
 * loan amount and tenor into the arguments, and onCreate unpacks them into fields. onCreateView
 * shows the reference and hotline number, maps the page type to a service name and code, and
 * submits marketing data; onResume logs a fail view and a CDP event marked unsuccessful. Tapping
 * the hotline goes through callHotline, which dials at once or after the CALL_PHONE request
 * returns.
 */
package zenvefen;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import balancetransfer.AccountSummaryView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.ContactInfo;

import app.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;

import java.util.HashMap;
import java.util.Map;

import app.analytics.AnalyticsTracker;

public class RegistrationFailFragment extends BaseFragment<AccountSummaryView> {

    /**
     * Left as CashAdvance when there are no arguments, which is the same value ordinal 0 yields in
     * onCreate.
     */
    private ZenveFenHomeFragment.PageType pageType = ZenveFenHomeFragment.PageType.CashAdvance;
    private String referenceNo = "";
    private ContactInfo contactInfo;
    /**
     * serviceName and serviceCode are filled only in onCreateView from pageType, so they stay
     * empty until the view is built.
     */
    private String serviceName = "";
    private String serviceCode="";
    private String loanAmount ="";
    private String tenor="";

    /**
     * Turns off refreshing and disables both the submit and button flags on extraData when the
     * screen is closed.
     */
    @Override
    public void onCloseClicked() {
        extraData.setRefreshing(false);
        extraData.setSubmitEnabled(false);
        extraData.setButtonEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            contactInfo = getArguments().getParcelable("contactInfo");
            // Reverses the ordinal stored by newInstance: for example DAC, stored as 2, comes back
            // as values()[2] == DAC. An int outside 0..2 would throw
            // ArrayIndexOutOfBoundsException.
            pageType = ZenveFenHomeFragment.PageType.values()[getArguments().getInt("pageType", 0)];
            // getString returns null when the key is absent, so referenceNo, loanAmount and tenor
            // can be null after this block; the later uses check for that.
            referenceNo = getArguments().getString("referenceNo");
            loanAmount = getArguments().getString("loanAmount");
            // Reads the key "tensor", the same key newInstance writes, so both sides must change
            // together.
            tenor = getArguments().getString("tensor");
        }

        // Keeps contactInfo non-null for onCreateView and dialHotline even when no arguments were
        // given.
        if (contactInfo == null)
            contactInfo = new ContactInfo();
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration_fail,container,false);
        TextView refTextView = view.findViewById(R.id.tv_ref);
        refTextView.setText(referenceNo);

        TextView hotlineTextView = view.findViewById(R.id.tv_hotline);
        // contactInfo cannot be null here because onCreate replaced a missing one with an empty
        // ContactInfo.
        hotlineTextView.setText(contactInfo.getContactNo());
        hotlineTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callHotline();
            }
        });


        // These service names match the values ZenveFenHomeFragment logs when the same option is
        // tapped.
        switch (pageType){
            case CashAdvance:

                serviceName = "cash_advance";
                serviceCode = AnalyticsTracker.DeepLinkType.DL_CA.name();
                break;
            case LineBurn:
                serviceName = "lineburn";
                serviceCode = AnalyticsTracker.DeepLinkType.DL_LB.name();
                break;
           case DAC:
               serviceName = "dial_a_check";
               serviceCode = AnalyticsTracker.DeepLinkType.DL_DAC.name();
                break;
            default:
                break;
        }

        // "product" is added only when a current card exists, and loan_amount and tenor only when
        // non-empty; for example, loanAmount "" leaves that key out.
        Map<String, String> parameter = new HashMap<>();
        if (AccountSummary.getInstance(getContext()).getCurrentCard() != null)
        {
            parameter.put("product", AnalyticsTracker.getCardCode(AccountSummary.getInstance(getContext()).getCurrentCard()));
        }

        parameter.put("service",serviceName);

        if(loanAmount!=null && !loanAmount.isEmpty()){
            parameter.put("loan_amount",loanAmount);
        }
        if(tenor!=null && !tenor.isEmpty()){
            parameter.put("tenor",tenor);
        }

        // A null reference is sent as "". Because this runs in onCreateView, each rebuild of the
        // view submits the data again.
        AnalyticsTracker.submitMarketingData(getContext(),
                referenceNo==null?"":referenceNo,
                serviceCode,
                AnalyticsTracker.AnalyticsAction.SUBMIT.name(),
                parameter);


        return view;
    }

    @Override
    public Boolean getShowFooter() {
        return true;
    }

    /**
     * Called only from the hotline click listener.
     */
    private void callHotline(){

        // Without CALL_PHONE, permission is requested with
        // code 1001, and dialing continues in onRequestPermissionsResult whatever the answer.
        if (ContextCompat.checkSelfPermission(getContext(), "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED){
            requestPermissions(new String[]{"android.permission.CALL_PHONE"}, 1001);
        } else {
            dialHotline();
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call, so no
     * permission result is required for it.
     */
    private void dialHotline() {
        if (contactInfo != null){
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + contactInfo.getContactNo()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Opening the dialer needs no permission, so it opens whether the request was granted,
        // denied or cancelled.
        if (requestCode == 1001) {
            dialHotline();
        }
    }

    @Override
    public void onResume() {
        // For DAC the "type" value is "dac" while the "service" value is "dial_a_check"; for the
        // other two types both values are the same string.
        String h5 = "";
        String entryPointDeepLinkType ="";
        switch (pageType){
            case CashAdvance:
                h5 = "cash_advance";
                entryPointDeepLinkType = h5;
                // Each branch also reports its own step-3 screen view to the host.
                host.setScreenEvent(ScreenView.VIEW_CASH_ADVANCE_STEP_3);
                break;
            case LineBurn:
                h5 = "lineburn";
                entryPointDeepLinkType = h5;
                host.setScreenEvent(ScreenView.VIEW_LINE_BURN_STEP_3);
                break;
            case DAC:
                h5 = "dac";
                entryPointDeepLinkType = "dial_a_check";
                host.setScreenEvent(ScreenView.VIEW_DIAL_A_CHECK_STEP_3);
                break;
        }

        Map<String, String> parameter1 = new HashMap<>();
        parameter1.put("type", h5);
        AnalyticsTracker.logEventWithParams(getContext(), "zenvefen_fail", "omc_zenvefen_application_fail_view", parameter1);

        Map<String, String> parameter2 = new HashMap<>();
        if (AccountSummary.getInstance(getContext()).getCurrentCard() != null)
            parameter2.put("product", AnalyticsTracker.getCardCode(AccountSummary.getInstance(getContext()).getCurrentCard()));
        parameter2.put("service",entryPointDeepLinkType);
        // "N" marks this CDP event as the failed outcome; both events are logged before
        // super.onResume().
        parameter2.put("success","N");

        if(loanAmount!=null && !loanAmount.isEmpty()){
            parameter2.put("loan_amount",loanAmount);
        }
        if(tenor!=null && !tenor.isEmpty()){
            parameter2.put("tenor",tenor);
        }

        AnalyticsTracker.logCdpEventWithParams(getContext(), "zenvefen_fail", "cdp_us_ccadd", "omc_zenvefen_application_thankyou_view", parameter2);

         super.onResume();
    }

    /**
     * pageType must be non-null, since its ordinal is stored. These keys must match the ones read
     * in onCreate.
     */
    public static  RegistrationFailFragment newInstance(ZenveFenHomeFragment.PageType pageType, String referenceno, ContactInfo contactInfo, String loanAmount, String tenor){
        Bundle args = new Bundle();
        args.putInt("pageType", pageType.ordinal());
        args.putString("referenceNo",referenceno);
        args.putParcelable("contactInfo",contactInfo);
        args.putString("loanAmount",loanAmount);
        args.putString("tensor",tenor);
        RegistrationFailFragment fragment = new RegistrationFailFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
