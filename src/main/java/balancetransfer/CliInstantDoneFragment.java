/*
 * Shows the last screen of an instant credit-limit-increase request, choosing an icon and two
 * header lines from a result code and showing a reference number. newInstance puts refNo,
 * resultCode and fromCardBT into the argument bundle, and onViewCreated reads them back.
 * onCreateView must run first, since onViewCreated fills the views it looked up. The done button
 * passes the stored flag and result code to extraData.updateStatus, and onResume logs a thank-you
 * view event that carries the same result code.
 */
package balancetransfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;

import java.util.HashMap;
import java.util.Map;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;

public class CliInstantDoneFragment extends BaseFragment<AccountSummaryView> {

    /**
     * Stays false unless the argument bundle exists; it is then passed unchanged to updateStatus
     * when done is pressed.
     */
    private boolean fromCardBt = false;

    /**
     * Both strings are replaced by the bundle values in onViewCreated and later read by the click
     * listener and onResume.
     */
    private String resultCode = "";
    private String refNo = "";

    private ImageView resultIcon;
    private TextView header1Text, header2Text, referenceNoText;
    private Button doneButton;

    public static CliInstantDoneFragment newInstance(
            String referenceNo,
            String resultCode,
            boolean fromCardBt) {

        Bundle args = new Bundle();
        // These keys, including the capital "BT" in "fromCardBT", must match the keys read back in
        // onViewCreated.
        args.putString("refNo", referenceNo);
        args.putString("resultCode", resultCode);
        args.putBoolean("fromCardBT", fromCardBt);

        CliInstantDoneFragment fragment = new CliInstantDoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        host.navigateTo(this, getString(R.string.mobilebanking_actionbar_cli_perm));

        // Without arguments the views keep their layout defaults and no marketing data is sent,
        // but the done button is still wired below.
        if (getArguments() != null) {
            this.fromCardBt = getArguments().getBoolean("fromCardBT");
            this.resultCode = getArguments().getString("resultCode");
            this.refNo = getArguments().getString("refNo");

            Map<String, String> params = new HashMap<>();
            // The product code is added only when a current card exists, so params may be sent
            // empty.
            if (AccountSummary.getInstance(getContext()).getCurrentCard() != null) {
                params.put("product", AnalyticsTracker.getCardCode(AccountSummary.getInstance(getContext()).getCurrentCard()));
            }

            // A null reference number is sent as an empty string.
            AnalyticsTracker.submitMarketingData(getContext(), (refNo == null)?"":refNo, AnalyticsTracker.DeepLinkType.DL_CLI.name(), AnalyticsTracker.AnalyticsAction.SUBMIT.name(), params);

            // The match ignores case, so "e0001" also selects the pending texts. Only "E0000" and
            // "E0001" get the tick icon; every other code gets the cross and the failed headers.
            if (this.resultCode.equalsIgnoreCase("E0000")) {
                resultIcon.setImageDrawable(getContext().getDrawable(R.drawable.ic_tick));
                header1Text.setText(R.string.cli_finishHeaderLine1_instant);
                header2Text.setText(R.string.cli_finishHeaderLine2_instant);
            } else if (this.resultCode.equalsIgnoreCase("E0001")) {
                resultIcon.setImageDrawable(getContext().getDrawable(R.drawable.ic_tick));
                header1Text.setText(R.string.cli_pendingHeaderLine1);
                header2Text.setText(R.string.cli_pendingHeaderLine2);
            } else {
                resultIcon.setImageDrawable(getContext().getDrawable(R.drawable.ic_cross));
                header1Text.setText(R.string.cli_failedHeaderLine1);
                header2Text.setText(R.string.cli_failedHeaderLine2);
            }

            referenceNoText.setText(this.refNo);
        }

        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The fields are read when the button is clicked, so this reports whatever
                // onViewCreated stored.
                extraData.updateStatus(true, fromCardBt, resultCode);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns the view itself rather than adding it
        // to the container.
        View v = inflater.inflate(R.layout.fragment_credit_limit_increase_instant_done, container, false);

        resultIcon = (ImageView) v.findViewById(R.id.imageView_cli_instant_result_icon);
        header1Text = (TextView) v.findViewById(R.id.textView_cli_instant_done_header_1);
        header2Text = (TextView) v.findViewById(R.id.textView_cli_instant_done_header_2);
        referenceNoText = (TextView) v.findViewById(R.id.textView_cli_perm_done_referenceNo);
        doneButton = (Button) v.findViewById(R.id.button_cli_perm_done_done);

        return v;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        host.setScreenEvent(ScreenView.VIEW_PERMANENT_CLI_STEP_3);
        Map<String, String> params = new HashMap<>();
        if (AccountSummary.getInstance(getContext()).getCurrentCard() != null) {
            params.put("product", AnalyticsTracker.getCardCode(AccountSummary.getInstance(getContext()).getCurrentCard()));
        }
        // The result code comes from the field set in onViewCreated, which runs before onResume.
        params.put("result_code", resultCode);
        AnalyticsTracker.logCdpEventWithParams(getContext(), "credit_limit_thankyou", "cdp_omc_cli", "omc_cli_instant_form_thankyou_view", params);
    }
}
