/*
 * Shows the outcome of a permanent credit limit increase from the reference number, result code
 * and entry flag placed in its arguments by newInstance. onCreateView picks an icon and two header
 * lines from the result code, displays the reference, and sends a marketing event. The Done button
 * returns the result code through sharedData.showStatus, and back navigation is refused. onResume
 * logs the screen view along with the result code.
 */
package com.valdenix.hcesdk.creditlimit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;

import java.util.HashMap;

public class PermCliDoneFragment extends BaseFragment<MobileBankingView> {
	private boolean fromCardBt = false;
	private String resultCode  = "";
	private String refNo       = "";

	public static PermCliDoneFragment newInstance(String refNo, String resultCode, boolean fromCardBT) {
		Bundle bundle = new Bundle();
		bundle.putString("refNo", refNo);
		bundle.putString("resultCode", resultCode);
		bundle.putBoolean("fromCardBT", fromCardBT);
		PermCliDoneFragment fragment = new PermCliDoneFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public boolean isBackAllowed() {
		// Returning false blocks back navigation, so the screen is left through the Done button.
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_credit_limit_increase_perm_done, container, false);
		ImageView iv = (ImageView) view.findViewById(R.id.iv_cli_result);
		TextView tvHeaderOne = (TextView) view.findViewById(R.id.tv_cli_perm_header_1);
		TextView tvHeaderTwo = (TextView) view.findViewById(R.id.tv_cli_perm_header_2);
		TextView tvRefNo = (TextView) view.findViewById(R.id.tv_cli_perm_ref_no);
		Button btnDone = (Button) view.findViewById(R.id.btn_cli_perm_done);

		// Without arguments, the empty-string defaults stay, the layout's own icon and texts
		// remain, and Done still reports "".
		if(getArguments() != null){
			resultCode  = getArguments().getString("resultCode");
			fromCardBt = getArguments().getBoolean("fromCardBT");
			refNo      = getArguments().getString("refNo");

			HashMap<String, String> param = new HashMap<>();
			if(AccountSummary.getInstance(getContext()).getCurrentCard() != null)
				param.put("product", AnalyticsTracker.getCreditCardProductCode(AccountSummary.getInstance(getContext()).getCurrentCard()));
			// A null reference number is sent to marketing as "".
			AnalyticsTracker.sendMarketingData(getContext(), (refNo==null?"": refNo), AnalyticsTracker.DeepLinkType.DL_CLI.name(), AnalyticsTracker.ScreenStep.SUBMIT.name(), param);

			if(resultCode != null) {
				// E0000 shows the tick with the finished headers, and E0009 the tick with the
				// pending headers. Any other code shows the cross with the failed headers. A null
				// code skips the switch, because switching on a null String would throw.
				switch (resultCode) {
					case "E0000":
						iv.setImageDrawable(getContext().getDrawable(R.drawable.ic_tick));
						tvHeaderOne.setText(getString(R.string.cli_finishHeaderLine1));
						tvHeaderTwo.setText(getString(R.string.cli_finishHeaderLine2));
						break;
					case "E0009":
						iv.setImageDrawable(getContext().getDrawable(R.drawable.ic_tick));
						tvHeaderOne.setText(getString(R.string.cli_pendingHeaderLine1));
						tvHeaderTwo.setText(getString(R.string.cli_pendingHeaderLine2));
						break;
					default:
						iv.setImageDrawable(getContext().getDrawable(R.drawable.ic_cross));
						tvHeaderOne.setText(getString(R.string.cli_failedHeaderLine1));
						tvHeaderTwo.setText(getString(R.string.cli_failedHeaderLine2));
						break;
				}
			}
			// The reference number is displayed exactly as received, including when it is null.
			tvRefNo.setText(refNo);
		}

		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports a completed flow with the result code taken from the arguments.
				sharedData.showStatus(true, fromCardBt, resultCode);
			}
		});

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		host.logScreenView(ScreenView.VIEW_PERMANENT_CLI_STEP_3);
		HashMap<String, String> param = new HashMap<>();
		if(AccountSummary.getInstance(getContext()).getCurrentCard() != null)
			param.put("product", AnalyticsTracker.getCreditCardProductCode(AccountSummary.getInstance(getContext()).getCurrentCard()));
		// The result code read in onCreateView is logged with the view; when there were no
		// arguments it is still the default "".
		param.put("result_code", resultCode);
		AnalyticsTracker.sendCdpEventWithParams(getContext(), "credit_limit_thankyou", "cdp_omc_cli", "omc_cli_normal_form_thankyou_view", param);
	}
}// PermCliDoneFragment
