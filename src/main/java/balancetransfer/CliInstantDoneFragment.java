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
import common.AnalyticsEvent;

/**
 * Result screen after a credit limit increase request. The icon and headings come from the result
 * code, and Done hands the outcome back.
 */
public class CliInstantDoneFragment extends BaseFragment<CreditLimitPresenter> {

    private boolean fromCardBt = false;

    private String resultCode = "";
    private String refNo = "";

    private ImageView resultIcon;
    private TextView header1Text, header2Text, referenceNoText;
    private Button doneButton;

    /**
     * These argument keys must match those read in E1, including "fromCardBT" with a capital BT.
     */
    public static CliInstantDoneFragment newInstance(
            String referenceNo,
            String resultCode,
            boolean fromCardBt) {

        Bundle args = new Bundle();
        args.putString("refNo", referenceNo);
        args.putString("resultCode", resultCode);
        args.putBoolean("fromCardBT", fromCardBt);

        CliInstantDoneFragment fragment = new CliInstantDoneFragment();
        fragment.s2(args);
        return fragment;
    }

    @Override
    public void E1(View view, Bundle savedInstanceState) {
        super.E1(view, savedInstanceState);

        host.setActionBarTitle(this, z0(R.string.mobilebanking_actionbar_cli_perm));

        // Without arguments the icon, headings and reference keep their layout state, and
        // resultCode stays empty.
        if (V() != null) {
            this.fromCardBt = V().getBoolean("fromCardBT");
            this.resultCode = V().getString("resultCode");
            this.refNo = V().getString("refNo");

            Map<String, String> params = new HashMap<>();
            if (AccountSummary.getInstance(X()).getCurrentCard() != null) {
                params.put("product", AnalyticsTracker.getCardCode(AccountSummary.getInstance(X()).getCurrentCard()));
            }

            // A null reference is sent as an empty string.
            AnalyticsTracker.submitMarketingData(X(), (refNo == null)?"":refNo, AnalyticsTracker.DeepLinkType.DL_CLI.name(), AnalyticsTracker.AnalyticsAction.SUBMIT.name(), params);

            // "E0000" shows success and "E0001" shows pending, with case ignored. Every other code
            // shows the failure icon and headings.
            if (this.resultCode.equalsIgnoreCase("E0000")) {
                resultIcon.setImageDrawable(X().getDrawable(R.drawable.ic_tick));
                header1Text.setText(R.string.cli_finishHeaderLine1_instant);
                header2Text.setText(R.string.cli_finishHeaderLine2_instant);
            } else if (this.resultCode.equalsIgnoreCase("E0001")) {
                resultIcon.setImageDrawable(X().getDrawable(R.drawable.ic_tick));
                header1Text.setText(R.string.cli_pendingHeaderLine1);
                header2Text.setText(R.string.cli_pendingHeaderLine2);
            } else {
                resultIcon.setImageDrawable(X().getDrawable(R.drawable.ic_cross));
                header1Text.setText(R.string.cli_failedHeaderLine1);
                header2Text.setText(R.string.cli_failedHeaderLine2);
            }

            referenceNoText.setText(this.refNo);
        }

        // Done passes true, fromCardBt and the result code on.
        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p1) {
                extraData.showResult(true, fromCardBt, resultCode);
            }
        });
    }

    @Override
    public View i1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_credit_limit_increase_instant_done, container, false);

        resultIcon = (ImageView) v.findViewById(R.id.imageView_cli_instant_result_icon);
        header1Text = (TextView) v.findViewById(R.id.textView_cli_instant_done_header_1);
        header2Text = (TextView) v.findViewById(R.id.textView_cli_instant_done_header_2);
        referenceNoText = (TextView) v.findViewById(R.id.textView_cli_perm_done_referenceNo);
        doneButton = (Button) v.findViewById(R.id.button_cli_perm_done_done);

        return v;
    }

    @Override
    public boolean isBackEnabled() {
        return false;
    }

    @Override
    public void z1() {
        super.z1();
        host.logScreenView(AnalyticsEvent.VIEW_PERMANENT_CLI_STEP_3);
        Map<String, String> params = new HashMap<>();
        if (AccountSummary.getInstance(X()).getCurrentCard() != null) {
            params.put("product", AnalyticsTracker.getCardCode(AccountSummary.getInstance(X()).getCurrentCard()));
        }
        // resultCode stays "" until it is read from the arguments.
        params.put("result_code", resultCode);
        AnalyticsTracker.logCdpEventWithParams(X(), "credit_limit_thankyou", "cdp_omc_cli", "omc_cli_instant_form_thankyou_view", params);
    }
}
