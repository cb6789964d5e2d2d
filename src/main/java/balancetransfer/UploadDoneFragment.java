/*
 * Shows the completion screen after a credit limit increase request, with a tick icon and fixed
 * headings. newInstance stores the request type, reference number and a card flag in the
 * arguments; onCreateView reads them into fields, sends marketing data tagged with the reference
 * number, and wires the Done button to extraData.showStatus. onResume, which runs after
 * onCreateView, uses the stored type to pick which thank-you event to log.
 */
package balancetransfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;

import java.util.HashMap;
import java.util.Map;

import app.base.BaseFragment;

import app.analytics.AnalyticsTracker;

public class UploadDoneFragment extends BaseFragment<AccountSummaryView> {

    private boolean fromCardBt = false;
    /**
     * These defaults apply only when the fragment has no arguments.
     */
    private String refNo = "";
    private String cliType = "";

    public static UploadDoneFragment newInstance(String cliType, String refNo, boolean fromCardBt) {
        Bundle args = new Bundle();

        args.putString("cliType", cliType);
        args.putString("refNo", refNo);
        // The key "fromCardBT" must match the one read back in onCreateView.
        args.putBoolean("fromCardBT", fromCardBt);

        UploadDoneFragment fragment = new UploadDoneFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_credit_limit_increase_upload_doc_done, container, false);

        final ImageView ivResult = v.findViewById(R.id.iv_cli_result);
        final TextView tvHeaderline_1 = v.findViewById(R.id.tv_cli_done_header_1);
        final TextView tvHeaderline_2 = v.findViewById(R.id.tv_cli_done_header_2);
        final TextView tvRefNo = v.findViewById(R.id.tv_cli_ref_no);
        final Button doneBtn = v.findViewById(R.id.btn_cli_done);

        ivResult.setImageDrawable(getContext().getDrawable(R.drawable.ic_tick));
        tvHeaderline_1.setText(getString(R.string.cli_doc_finishHeaderLine1));
        tvHeaderline_2.setText(getString(R.string.cli_doc_finishHeaderLine2));

        if (getArguments() != null) {
            refNo = getArguments().getString("refNo");
            fromCardBt = getArguments().getBoolean("fromCardBT");
            cliType = getArguments().getString("cliType");
            Map<String, String> agingProps = new HashMap<>();
            if(AccountSummary.getInstance(getContext()).getCurrentCard() != null) {
                agingProps.put("product", AnalyticsTracker.getCardCode(AccountSummary.getInstance(getContext()).getCurrentCard()));
            }

            // A null reference number is sent as an empty string, and the product code is added
            // only when a current card exists.
            AnalyticsTracker.submitMarketingData(getContext(),
                    refNo != null?refNo:"",
                    AnalyticsTracker.DeepLinkType.DL_CLI.name(),
                    AnalyticsTracker.AnalyticsAction.SUBMIT.name(),
                    agingProps
            );
        }

        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands control to the status screen with the card flag read from the arguments.
                extraData.showStatus(true, fromCardBt, "");
            }
        });

        return v;
    }
    @Override
    public void onResume() {
        super.onResume();

        Map<String, String> agingProps = new HashMap<>();
        if(AccountSummary.getInstance(getContext()).getCurrentCard() != null) {
            agingProps.put("product", AnalyticsTracker.getCardCode(AccountSummary.getInstance(getContext()).getCurrentCard()));
        }

        // Matching ignores case, and any type other than PERM or TEMP logs no event.
        if (cliType.equalsIgnoreCase("PERM")) {
            AnalyticsTracker.logCdpEventWithParams(getContext(),
                    "credit_limit_thankyou",
                    "cdp_omc_cli",
                    "omc_cli_normal_form_upload_thankyou_view",
                    agingProps
            );
        } else if (cliType.equalsIgnoreCase("TEMP")) {
            AnalyticsTracker.logCdpEventWithParams(getContext(),
                    "credit_limit_thankyou",
                    "cdp_omc_cli",
                    "omc_cli_temp_form_upload_thankyou_view",
                    agingProps
            );
        }
    }

}
