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
import common.AnalyticsEvent;
import app.analytics.AnalyticsTracker;

/**
 * Final result screen of the temporary increase. The icon and headings depend on resultCode, and
 * refNo is shown below them.
 */
public class CreditLimitTempDoneFragment extends BaseFragment<AccountSummaryView> {

    /**
     * These empty defaults survive only when there are no arguments. With arguments, a missing key
     * sets the field to null.
     */
    private String resultCode = "";
    private String refNo = "";

    public static CreditLimitTempDoneFragment newInstance(String refNo, String resultCode) {
        Bundle args = new Bundle();
        args.putString("refNo", refNo);
        args.putString("resultCode", resultCode);
        CreditLimitTempDoneFragment fragment = new CreditLimitTempDoneFragment();
        fragment.s2(args);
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

        if (V() != null) {
            resultCode = V().getString("resultCode");
            refNo = V().getString("refNo");
            Map<String, String> params = new HashMap<>();
            if (AccountSummary.getInstance(X()).getCurrentCard() != null) {
                params.put("product", AnalyticsTracker.getCardCode(AccountSummary.getInstance(X()).getCurrentCard()));
            }
            // A null refNo is sent to analytics as an empty string.
            AnalyticsTracker.logEventWithBundle(X(), refNo == null? "" : refNo, AnalyticsTracker.DeepLinkType.DL_CLI.name(), AnalyticsTracker.AnalyticsAction.SUBMIT.name(), params);

            if (resultCode != null) {
                // "E0000" (finished) and "E0009" (pending) both show a tick, and any other code
                // shows a cross. A null code leaves the layout's own icon and text.
                switch (resultCode) {
                    case "E0000":
                        iv_cli_result.setImageDrawable(X().getDrawable(R.drawable.ic_tick));
                        tv_cli_temp_header_1.setText(z0(R.string.cli_finishHeaderLine1));
                        tv_cli_temp_header_2.setText(z0(R.string.cli_finishHeaderLine2));
                        break;
                    case "E0009":
                        iv_cli_result.setImageDrawable(X().getDrawable(R.drawable.ic_tick));
                        tv_cli_temp_header_1.setText(z0(R.string.cli_pendingHeaderLine1));
                        tv_cli_temp_header_2.setText(z0(R.string.cli_pendingHeaderLine2));
                        break;
                    default:
                        iv_cli_result.setImageDrawable(X().getDrawable(R.drawable.ic_cross));
                        tv_cli_temp_header_1.setText(z0(R.string.cli_failedHeaderLine1));
                        tv_cli_temp_header_2.setText(z0(R.string.cli_failedHeaderLine2));
                        break;
                }
            }

            tv_cli_temp_ref_no.setText(refNo);
        }

        btn_cli_temp_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes true here, whereas quitting from the confirmation step passes false.
                extraData.closeTemporaryCli(true);
            }
        });

        return rootView;
    }

    @Override
    public void z1() {
        super.z1();
        host.trackScreenView(AnalyticsEvent.VIEW_TEMPORARY_CLI_STEP_3);
        Map<String, String> params = new HashMap<>();
        if (AccountSummary.getInstance(X()).getCurrentCard() != null) {
            params.put("product", AnalyticsTracker.getCardCode(AccountSummary.getInstance(X()).getCurrentCard()));
        }
        // resultCode can be null here when the argument was missing.
        params.put("result_code", resultCode);
        AnalyticsTracker.logCdpEventWithParams(X(), "credit_limit_thankyou", "cdp_omc_cli", "omc_cli_temp_form_thankyou_view", params);
    }
}
