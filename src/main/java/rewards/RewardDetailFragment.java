/*
 * Builds the reward detail screen for the reward that the RewardActions host supplies through
 * extraData. onCreateView first tries to resolve an offer-platform promotion from the reward's OMS
 * id. When that yields tier information, the image, title, merchant terms and prize id come from
 * the tier and promotion data; otherwise they come from the legacy reward object. The prize type
 * then picks which views are shown and what the redeem button calls on the host. An instant reward
 * starts a countdown to expiry, which onDestroyView cancels, and onResume logs an analytics view
 * event.
 */
package rewards;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity;
import com.caltania.projectPCL.creditcard.myrewards.fragments.MyRewardsTncActivity;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward;
import com.caltania.projectPCL.offer_platform.models.OmsPromotion;
import com.caltania.projectPCL.offer_platform.models.PromotionInformation;
import com.caltania.projectPCL.offer_platform.models.PromotionPhase;
import com.caltania.projectPCL.offer_platform.models.PromotionTier;
import com.caltania.projectPCL.offer_platform.models.PromotionTierInformationInstance;
import com.caltania.projectPCL.offer_platform.models.TierPromotionImage;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import app.analytics.AnalyticsTracker;
import app.analytics.LocaleUtils;
import app.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import app.util.DateUtils;
import app.util.ViewUtils;

public class RewardDetailFragment extends BaseFragment<RewardActions> {

	private TextView timerView;
	private CountDownTimer countDownTimer;
	/**
	 * Set only when a promotion matches the OMS id; whether it is null decides between the tier
	 * and legacy data paths throughout onCreateView and in the terms click handler.
	 */
	private PromotionTierInformationInstance tierInfo;
	/**
	 * Stays null if the promotion has no information entries, which leaves the title as the layout
	 * set it.
	 */
	private PromotionInformation promotionInfo;

	public static RewardDetailFragment newInstance () {
		Bundle args = new Bundle();

		RewardDetailFragment fragment = new RewardDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		View v = inflater.inflate( R.layout.fragment_my_rewards_detail, container, false );


		TextView redemptionCenterView = (TextView) v.findViewById( R.id.tv_redemption_center );
		TextView tncView = (TextView) v.findViewById( R.id.tv_tnc );
		ImageButton tncButton = (ImageButton) v.findViewById( R.id.ib_tnc );

		Button checkRedeemCodeButton = (Button) v.findViewById( R.id.btn_check_redeem_code );


		LinearLayout timerLayout = (LinearLayout) v.findViewById( R.id.tv_timer_layout );
		timerView = (TextView) v.findViewById( R.id.tv_timer );

		TextView detailsView = (TextView) v.findViewById( R.id.tv_details );
		TextView titleView = (TextView) v.findViewById( R.id.tv_title );

		TextView subTitleView = (TextView) v.findViewById( R.id.tv_sub_title );
		ImageView rewardImage = (ImageView) v.findViewById( R.id.iv_reward );
		ImageView goldPrizeDoubleImage = (ImageView) v.findViewById( R.id.iv_goldPrizeDouble );

		MyReward reward = extraData.getReward();
		// An empty OMS id skips the promotion lookup, so tierInfo stays null and the legacy path
		// is used.
		if (!extraData.getReward().getOmsId().isEmpty()) {

			OmsPromotion promotion = MyRewards.getInstance( getContext() ).getOmsPromotionByPromotionInstanceId(extraData.getReward().getOmsId());

			if (promotion != null) {

				// Only the first tier of the first phase is used.
				tierInfo = MyRewards.getInstance( getContext() ).getPromotionTierInformationInstanceLocalized( promotion.getPromotionPhaseList().get( 0 ).getPromotion_tier().get( 0 ).getPromotion_tier_information_instance() );
				if (promotion.getPromotionInformationList().size() > 0) {
					promotionInfo = MyRewards.getInstance( getContext() ).getPromotionInformationLocalized( promotion.getPromotionInformationList() );
				}
			}
		}
		// On the legacy path, the image comes from the reward object when one is present, and the
		// double badge shows only for a case-insensitive Y.
		if (tierInfo == null) {
			if ( reward.getReward() != null )
				Glide.with( this ).load( reward.getReward().getReward_img().getUrl() ).into( rewardImage );

			if(reward.getDoubleInd() != null && reward.getDoubleInd().equalsIgnoreCase("Y")){
				goldPrizeDoubleImage.setVisibility(View.VISIBLE);
			} else {
				goldPrizeDoubleImage.setVisibility(View.GONE);
			}

		} else if  (tierInfo != null) {
			// The tier image is looked up under a fixed key; if none exists, a placeholder
			// drawable is shown.
			TierPromotionImage promotionImage = MyRewards.getInstance(getContext()).getPromotionImageLocalizedTier(tierInfo.getPromotion_tier_information_image_instance(),"omycard_reward_image");
			if (promotionImage != null) {
				Glide.with( this ).load( promotionImage.getImage_detail().getContent() ).apply( new RequestOptions().diskCacheStrategy( com.bumptech.glide.load.engine.DiskCacheStrategy.DATA ) ).into( rewardImage );
			} else {
				rewardImage.setImageResource(R.drawable.rewards_placeholder_thumbnail);
			}
		}



		detailsView.setText( reward.getTxnDetail().getLocalized( getContext() ) );

		String redemptionCenterString = getString(R.string.reward_redemption_centre_address);

		SpannableString ss = new SpannableString(redemptionCenterString);

		// The whole redemption centre string is made clickable. The legacy handler ignores taps
		// when the reward object is missing, while the tier handler opens the tier's merchant
		// terms.
		if (tierInfo == null) {
			ViewUtils.setClickSpan( ss, redemptionCenterString, new ClickableSpan() {
				@Override
				public void onClick ( View widget ) {
					if ( extraData.getReward().getReward() == null )
						return;
					Intent intent = new Intent( getContext(), TermsAndConditionsWebViewActivity.class );
					intent.putExtra( "string", extraData.getReward().getReward().getMerchant_tnc() );
					startActivity(intent);
				}
			} );
		} else {
			ViewUtils.setClickSpan( ss, redemptionCenterString, new ClickableSpan() {
				@Override
				public void onClick ( View widget ) {
					Intent intent = new Intent( getContext(), TermsAndConditionsWebViewActivity.class );
					intent.putExtra( "string", tierInfo.getMerchant_terms());
					startActivity(intent);
				}
			} );
		}

		// LinkMovementMethod is needed for the ClickableSpan to receive taps.
		redemptionCenterView.setMovementMethod(new LinkMovementMethod());
		redemptionCenterView.setText(ss);

		if (tierInfo == null) {
			if ( reward.getReward() != null )
				titleView.setText( reward.getReward().getReward_name() );
		} else {
			if (promotionInfo != null) {
				titleView.setText( promotionInfo.getDisplay_title() );
			}
		}
		// Languages starting with en get the English status text; any other language gets the
		// Chinese text.
		subTitleView.setText( LocaleUtils.getLanguage2( getContext() ).startsWith( "en" ) ? reward.getStatusText2().getText() : reward.getStatusText2().getChtText() );


		if ( reward.getExpiryDate() != null && !reward.getExpiryDate().isEmpty() ) {
			// Stays 0 if parsing fails, so no timer is built; an expiry already in the past gives
			// a negative difference, which still builds one.
			long diff = 0;
			try {
				Calendar expiryCalendar = Calendar.getInstance();
				expiryCalendar.setTime( DateUtils.parseDateTime( reward.getExpiryDate() ) );
				Calendar nowCalendar = Calendar.getInstance();
				diff = expiryCalendar.getTimeInMillis() - nowCalendar.getTimeInMillis();
			} catch ( Exception ignore ) {
			}

			if ( diff != 0 ) {
				// The timer is only created here; it is started only in the INSTANT branch below.
				countDownTimer = new CountDownTimer( diff, 1000L ) {
					@Override
					public void onTick ( long millisUntilFinished ) {
						// Guards against ticks that arrive after the view has gone.
						if ( timerView != null && timerView.getContext() != null ) {
							// Shows whole seconds remaining, for example 90500 ms left becomes 90
							// seconds.
							timerView.setText( DateUtils.formatCountdown( timerView.getContext(), (int) ( millisUntilFinished / 1000L ) ) );
						}
					}

					@Override
					public void onFinish () {
					}
				};
			}
		}

		if (reward.getRewardProgram() != null) {
			// Programs 88888 and 99999 use the normal terms text and every other program the
			// redemption terms; a null program keeps the layout's text.
			if (reward.getRewardProgram().equals( "88888" ) ) {
				tncView.setText( R.string.myRewards_normalTnc );
			} else if (reward.getRewardProgram().equals( "99999" ) ) {
				tncView.setText( R.string.myRewards_normalTnc );
			} else {
				tncView.setText( R.string.myRewards_redemptionTnc );
			}
		}


		MyReward.PrizeType prizeType = MyReward.PrizeType.fromString(extraData.getReward().getPrizeType());

		// A null prize type leaves every view as the layout set it and the redeem button without a
		// listener.
		if ( prizeType != null ) {
			switch ( prizeType ) {

				case COUPON:
				case CIRCLEK:
					redemptionCenterView.setVisibility(View.GONE);
					timerLayout.setVisibility(View.GONE);
					titleView.setVisibility(View.VISIBLE);

					checkRedeemCodeButton.setVisibility(View.VISIBLE);
					checkRedeemCodeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick ( View v ) {
							// List number 1 opens the coupon list and 2 checks the redeem code;
							// any other value makes the button do nothing.
							switch ( extraData.getReward().getListNumber() ) {
								case "1":
									extraData.showCouponList();
									break;
								case "2":
									extraData.checkRedeemCode();
									break;
							}
						}
					});
					break;
				case REBATE:
					redemptionCenterView.setVisibility(View.GONE);
					timerLayout.setVisibility(View.GONE);
					// Title and subtitle are hidden and then shown again, so both end up visible.
					titleView.setVisibility(View.GONE);
					subTitleView.setVisibility(View.GONE);

					titleView.setVisibility(View.VISIBLE);
					subTitleView.setVisibility(View.VISIBLE);
					checkRedeemCodeButton.setVisibility(View.GONE);
					checkRedeemCodeButton.setOnClickListener(null);
					break;
				case PHYGIFT:
					redemptionCenterView.setVisibility(View.VISIBLE);
					timerLayout.setVisibility(View.GONE);
					titleView.setVisibility(View.GONE);

					checkRedeemCodeButton.setVisibility(View.VISIBLE);
					checkRedeemCodeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick ( View v ) {
							// Statuses Q and R check the redeem code, A redeems now, and any other
							// status ignores the tap.
							switch ( extraData.getReward().getStatus() ) {
								case "Q":
									extraData.checkRedeemCode();
									break;
								case "A":
									extraData.redeemNow();
									break;
								case "R":
									extraData.checkRedeemCode();
									break;
							}

						}
					});
					break;
				case GODIVA:
				case HAAGENDAZ:
				case HABITU:
				case HLS:
				case CHEZ:
				case TENREN:
				case COUPON_PW:
					// These brand prize types all hide the title, timer and redemption centre, and
					// use the button only to check the redeem code.
					redemptionCenterView.setVisibility(View.GONE);
					timerLayout.setVisibility(View.GONE);
					titleView.setVisibility(View.GONE);

					checkRedeemCodeButton.setVisibility(View.VISIBLE);
					checkRedeemCodeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick ( View v ) {
							extraData.checkRedeemCode();
						}
					});
					break;
				case INSTANT:
					redemptionCenterView.setVisibility(View.GONE);
					// Starts countDownTimer only if it exists, which is when the expiry parsed to a
					// non-zero difference from now.
					if ( countDownTimer != null )
						countDownTimer.start();
					timerLayout.setVisibility(View.VISIBLE);
					titleView.setVisibility(View.VISIBLE);

					// Program "23" shows the target-spending hint. A null program gets the
					// default description.
					if ( "23".equals( reward.getRewardProgram() ) ) {
						detailsView.setText( String.format( getString( R.string.wawawa_game_instant_reward_hint ), String.valueOf(reward.getTargetSpendingAmount()) ) );
					} else {
						detailsView.setText( getString( R.string.instant_reward_desc ) );
					}

					checkRedeemCodeButton.setVisibility(View.GONE);
					checkRedeemCodeButton.setOnClickListener(null);
					break;
				default:
					// Any other prize type hides every optional view and the button.
					redemptionCenterView.setVisibility(View.GONE);
					timerLayout.setVisibility(View.GONE);
					titleView.setVisibility(View.GONE);
					subTitleView.setVisibility(View.GONE);

					checkRedeemCodeButton.setVisibility(View.GONE);
					checkRedeemCodeButton.setOnClickListener(null);
					break;
			}
		}


		View.OnClickListener tncListener = new View.OnClickListener() {
			@Override
			public void onClick ( View v ) {
				Intent intent = new Intent( getContext(), MyRewardsTncActivity.class );
				intent.putExtra( "toolbar", getResources().getText( R.string.CCNewApplication_termsAndCondition ) );
				intent.putExtra( "ga_screen_name", ScreenView.VIEW_REDEMPTION_TERMS_AND_CONDITIONS );

				// The prize id comes from the tier when one was resolved; on the legacy path it is
				// omitted if the reward object is missing.
				if (tierInfo == null) {
					if (extraData.getReward().getReward() != null)
						intent.putExtra( "prizeId", extraData.getReward().getReward().getPrize_id() );
				} else
					intent.putExtra( "prizeId", tierInfo.getId() );

				startActivity( intent );
			}
		};
		// The terms text and its icon button share one listener.
		tncView.setOnClickListener( tncListener );
		tncButton.setOnClickListener( tncListener );

		return v;
	}

	@Override
	public void onDestroyView () {
		// Cancelled before super so that no tick updates timerView after the view is torn down;
		// nulling drops the reference to the old timer.
		if ( countDownTimer != null ) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onResume () {
		Map<String, String> params = new HashMap<>();
		params.put( "service", "my_reward" );
		params.put( "reward_type", AnalyticsTracker.getRewardType() );
		// browsed_prize_id is added only when the reward and its prize id both exist.
		if (extraData.getReward() != null && extraData.getReward().getPrizeId() != null) {
			params.put( "browsed_prize_id", extraData.getReward().getPrizeId() );
		}

		AnalyticsTracker.logCdpEventWithParams( getContext(), "my_rewards", "cdp_omc_myreward", "omc_myreward_thankyou_view", params );
		super.onResume();
	}
}
