/*
 * Shows the outcome of a temporary credit limit request from a result code and reference number
 * given as arguments. While building the view, it reports the submission to marketing analytics,
 * picks an icon and two header lines from the code, and shows the reference number. onResume then
 * logs the view together with that code, and the done button asks extraData to show the header
 * again.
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

import app.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import app.analytics.AnalyticsTracker;

public class CreditLimitTempDoneFragment extends BaseFragment<AccountSummaryView> {

    /**
     * Both start empty and are replaced from the arguments in onCreateView, which runs before
     * onResume reads resultCode.
     */
    private String resultCode = "";
    private String refNo = "";

    public static CreditLimitTempDoneFragment newInstance(String refNo, String resultCode) {
        Bundle args = new Bundle();
        args.putString("refNo", refNo);
        args.putString("resultCode", resultCode);
        CreditLimitTempDoneFragment fragment = new CreditLimitTempDoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_credit_limit_increase_temp_done, container, false);

        ImageView iv_cli_result = (ImageView) rootView.findViewById(R.id.iv_cli_result);
        TextView tv_cli_temp_header_1 = (TextView) rootView.findViewById(R.id.tv_cli_temp_header_1);
        TextView tv_cli_temp_header_2 = (TextView) rootView.findViewById(R.id.tv_cli_temp_header_2);
        TextView tv_cli_temp_ref_no = (TextView) rootView.findViewById(R.id.tv_cli_temp_ref_no);
        Button btn_cli_temp_done = (Button) rootView.findViewById(R.id.btn_cli_temp_done);

        if (getArguments() != null) {
            resultCode = getArguments().getString("resultCode");
            refNo = getArguments().getString("refNo");
            Map<String, String> params = new HashMap<>();
            if (AccountSummary.getInstance(getContext()).getCurrentCard() != null) {
                params.put("product", AnalyticsTracker.getCardCode(AccountSummary.getInstance(getContext()).getCurrentCard()));
            }
            // A null reference number is sent as an empty string. The product parameter is added
            // only when there is a current card.
            AnalyticsTracker.submitMarketingData(getContext(), refNo == null? "" : refNo, AnalyticsTracker.DeepLinkType.DL_CLI.name(), AnalyticsTracker.AnalyticsAction.SUBMIT.name(), params);

            // Switching on a null String throws NullPointerException, so a null code skips the
            // switch and leaves the layout's own image and text. E0000 gives a tick with the
            // finished headers, E0009 a tick with the pending headers, and any other code a cross
            // with the failed headers.
            if (resultCode != null) {
                switch (resultCode) {
                    case "E0000":
                        iv_cli_result.setImageDrawable(getContext().getDrawable(R.drawable.ic_tick));
                        tv_cli_temp_header_1.setText(getString(R.string.cli_finishHeaderLine1));
                        tv_cli_temp_header_2.setText(getString(R.string.cli_finishHeaderLine2));
                        break;
                    case "E0009":
                        iv_cli_result.setImageDrawable(getContext().getDrawable(R.drawable.ic_tick));
                        tv_cli_temp_header_1.setText(getString(R.string.cli_pendingHeaderLine1));
                        tv_cli_temp_header_2.setText(getString(R.string.cli_pendingHeaderLine2));
                        break;
                    default:
                        iv_cli_result.setImageDrawable(getContext().getDrawable(R.drawable.ic_cross));
                        tv_cli_temp_header_1.setText(getString(R.string.cli_failedHeaderLine1));
                        tv_cli_temp_header_2.setText(getString(R.string.cli_failedHeaderLine2));
                        break;
                }
            }

            tv_cli_temp_ref_no.setText(refNo);
        }

        btn_cli_temp_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done only makes the header visible again through extraData; nothing else is
                // started here.
                extraData.setHeaderVisible(true);
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        host.setScreenEvent(ScreenView.VIEW_TEMPORARY_CLI_STEP_3);
        Map<String, String> params = new HashMap<>();
        if (AccountSummary.getInstance(getContext()).getCurrentCard() != null) {
            params.put("product", AnalyticsTracker.getCardCode(AccountSummary.getInstance(getContext()).getCurrentCard()));
        }
        // Carries the value read from the arguments. Bundle.getString returns null when the key is
        // absent, so this may be null.
        params.put("result_code", resultCode);
        AnalyticsTracker.logCdpEventWithParams(getContext(), "credit_limit_thankyou", "cdp_omc_cli", "omc_cli_temp_form_thankyou_view", params);
    }
}
