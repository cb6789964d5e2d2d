/*
 * Detail screen for one reward before it is redeemed. onCreate reads the prize id, reward program,
 * omsId and transaction description from the arguments, and the view is built from them. The terms
 * link opens either a web view with the promotion tier terms or a rewards terms screen keyed by
 * prize id. Redeem and back clicks go to the host through extraData, and both the screen view and
 * the redeem click are logged as analytics events with the same fields.
 */
package app.myrewards.entitled;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity;
import com.caltania.projectPCL.creditcard.myrewards.fragments.MyRewardsTncActivity;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.offer_platform.models.OmsPromotion;
import com.caltania.projectPCL.offer_platform.models.PromotionTierInformationInstance;

import java.util.HashMap;
import java.util.Map;

import com.valdenix.hcesdk.events2.ScreenView;

import app.base.BaseFragment;
import app.analytics.AnalyticsTracker;

public class RedeemRewardFragment extends BaseFragment<RedeemRewardView> {
	private TextView txnTextView;
	
	private TextView tncTextView;

	private ImageButton tncButton;

	private Button backButton;

	private Button redeemNowButton;

	private String prizeId;

	private String rewardProgram;

	private String omsId;

	private String txnDesc;
	private PromotionTierInformationInstance promotionTierInformation;

	/**
	 * onCreate reads these values back under the same keys. omsId must be non-null, because
	 * onCreateView calls isEmpty on it.
	 */
	public static RedeemRewardFragment newInstance(String prizeId, String rewardProgram, String omsId, String txnDesc) {
		RedeemRewardFragment fragment = new RedeemRewardFragment();
		Bundle arguments = new Bundle();

		arguments.putString("prizeId", prizeId);
		arguments.putString("rewardProgram", rewardProgram);
		arguments.putString("omsId", omsId);
		arguments.putString("txnDesc", txnDesc);

		fragment.setArguments(arguments);
		return fragment;
	}

	// <editor-fold desc="Basic Structure">

	public RedeemRewardFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prizeId = getArguments().getString("prizeId");
		rewardProgram = getArguments().getString("rewardProgram");
		omsId = getArguments().getString("omsId");
		txnDesc = getArguments().getString("txnDesc");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_redeem_reward, container, false);
		tncTextView = (TextView)rootView.findViewById(R.id.tv_tnc);
		txnTextView = (TextView)rootView.findViewById(R.id.tv_txn);
		tncButton = (ImageButton)rootView.findViewById(R.id.ib_tnc);
		redeemNowButton = (Button)rootView.findViewById(R.id.btn_redeem_now);
		backButton = (Button)rootView.findViewById(R.id.btn_back);
		// Tier information comes from the first tier of the first phase of the matching promotion,
		// so both lists must be non-empty. An id that matches no promotion leaves the tier
		// information null.
		if (!omsId.isEmpty()) {
			OmsPromotion promotion = MyRewards.getInstance(getContext()).getOmsPromotionByPromotionInstanceId(omsId);
			if (promotion != null) {
				promotionTierInformation = MyRewards.getInstance(getContext()).getPromotionTierInformationInstanceLocalized(promotion.getPromotionPhaseList().get(0).getPromotion_tier().get(0).getPromotion_tier_information_instance());
			}
		}

		View.OnClickListener tncClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A non-empty omsId picks the web view even when no tier information was found; in
				// that case the terms extra is simply not set. Only an empty omsId opens the
				// rewards terms screen with prizeId.
				if ( promotionTierInformation != null || !omsId.isEmpty()) {
					Intent tnc = new Intent(getContext(), TermsAndConditionsWebViewActivity.class);
					if (promotionTierInformation != null) {
						tnc.putExtra("string", promotionTierInformation.getReward_terms());
					}
					startActivity(tnc);
				}else{
					Intent intent = new Intent(getContext(), MyRewardsTncActivity.class);
					intent.putExtra("toolbar", getString(R.string.CCNewApplication_termsAndCondition));
					intent.putExtra("ga_screen_name", ScreenView.VIEW_REDEMPTION_TERMS_AND_CONDITIONS);
					intent.putExtra("prizeId", prizeId);
					startActivity(intent);
				}
			}
		};
		
		tncTextView.setOnClickListener(tncClickListener);
		tncButton.setOnClickListener(tncClickListener);

		// A null or empty description hides the row instead of showing blank text.
		if (txnDesc != null && !txnDesc.isEmpty()) {
			txnTextView.setText(txnDesc);
		} else {
			txnTextView.setVisibility(View.GONE);
		}

		// Program codes 88888 and 99999 both get the normal terms text, and any other non-null
		// code gets the redemption text. A null program keeps the layout's own text.
		if (rewardProgram != null) {
			if ("88888".equals(rewardProgram)) {
				tncTextView.setText(R.string.myRewards_normalTnc);
			} else if("99999".equals(rewardProgram)) {
				tncTextView.setText(R.string.myRewards_normalTnc);
			} else {
				tncTextView.setText(R.string.myRewards_redemptionTnc);
			}
		}

		redeemNowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the same field set as the view event in onResume; the browsed prize id is
				// added only when it is present.
				Map<String, String> trackingFields = new HashMap<>();
				trackingFields.put("service", "my_reward");
				trackingFields.put("reward_type", AnalyticsTracker.getRewardType());
				if (prizeId != null) {
					trackingFields.put("browsed_prize_id", prizeId);
				}
				AnalyticsTracker.logCdpEventWithParams(getContext(), "my_rewards", "cdp_omc_myreward", "omc_myreward_details_clicks", trackingFields);
				// The fragment does no redemption itself; the host's handler runs it through
				// extraData.
				extraData.onRedeemNowClicked();
			}
		});
		
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				extraData.onBackClicked();
			}
		});
		
		return rootView;
	}

	@Override
	public void onResume() {
		// Logged on every resume, so coming back from the terms screen logs another view event.
		Map<String, String> trackingFields = new HashMap<>();
		trackingFields.put("service", "my_reward");
		trackingFields.put("reward_type", AnalyticsTracker.getRewardType());
		if (prizeId != null) {
			trackingFields.put("browsed_prize_id", prizeId);
		}
		AnalyticsTracker.logCdpEventWithParams(getContext(), "my_rewards", "cdp_omc_myreward", "omc_myreward_details_view", trackingFields);

		super.onResume();
	}

	@Override
	public boolean isToolbarVisible() {
		return true;
	}

	@Override
	public Boolean getShowFooter() {
		return Boolean.FALSE;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	
	// </editor-fold>
}
