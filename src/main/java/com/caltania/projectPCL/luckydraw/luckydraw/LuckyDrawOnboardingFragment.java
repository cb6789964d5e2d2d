/*
 * Shows the lucky-draw registration screen and drives the register request. onViewCreated picks
 * the locale's banner, button and bold description prefix, and shows or hides the register
 * controls depending on registration state. It also loads sorted prize codes from the CMS cache
 * into a horizontal list, loads the period-table image, and wires the close, terms and register
 * buttons. register sends the request through the activity-scoped view model and routes the result
 * either to extraData.onRegistered or to a toast that ends the activity. The binding is usable
 * only between onCreateView and onDestroyView.
 */
package com.caltania.projectPCL.luckydraw.luckydraw;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;

import app.cms.CmsCache;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.luckydraw.luckydraw.models.LuckyDrawRegResponse;

import app.ui.binding.LuckyDrawRegistrationBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import luckydraw.LuckyDrawCallbacks;
import luckydraw.LuckyDrawViewModel;

import app.analytics.AnalyticsTracker;
import app.analytics.LocaleUtils;

public final class LuckyDrawOnboardingFragment extends BaseFragment<LuckyDrawCallbacks> {

	public static final Factory factory = new Factory();

	private LuckyDrawRegistrationBinding binding;
	/**
	 * The view model is resolved on first use and scoped to the host activity, so fragments of
	 * that activity share one LuckyDrawViewModel; requireActivity throws if this runs while the
	 * fragment is detached.
	 */
	private final kotlin.Lazy viewModelLazy = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<LuckyDrawViewModel>() {
		@Override
		public final LuckyDrawViewModel invoke() {
			return ViewModelProviders.of(requireActivity()).get(LuckyDrawViewModel.class);
		}
	});
	private ArrayList<Code> prizeList = new ArrayList<>();
	private LuckyDrawPrizeAdapter prizeAdapter;
	private LuckyDrawPrizeAdapter.OnPrizeClickListener prizeListener;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		FragmentActivity activity = getActivity();
		if (activity != null) {
			String currentLocale = LocaleUtils.getLanguage2(activity);
			if (kotlin.text.StringsKt.startsWith(currentLocale, "en", false)) {
				binding.luckyDrawRegBannerIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.lucky_draw_reg_banner_en));
				binding.luckyDrawRegBtn.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.lucky_draw_reg_button_en));
				String text = getString(R.string.lucky_draw_registration_desc);
				SpannableString spannableString = new SpannableString(text);
				ForegroundColorSpan foregroundColorSpanRed = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.common_firstColor_black));
				// setSpan throws IndexOutOfBoundsException unless the English description has at
				// least 140 characters.
				spannableString.setSpan(foregroundColorSpanRed, 0, 140, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 140, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				binding.luckyDrawDescTv.setText(spannableString);
			} else {
				binding.luckyDrawRegBannerIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.lucky_draw_reg_banner_zh));
				binding.luckyDrawRegBtn.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.lucky_draw_reg_button_zh));
				String text = getString(R.string.lucky_draw_registration_desc);
				SpannableString spannableString = new SpannableString(text);
				ForegroundColorSpan foregroundColorSpanRed = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.common_firstColor_black));
				// Here the bold black prefix covers the first 31 characters, so the non-English
				// description must be at least that long.
				spannableString.setSpan(foregroundColorSpanRed, 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				binding.luckyDrawDescTv.setText(spannableString);
			}

			// The button container shows in both cases; an already registered user simply loses
			// the register button and the terms view.
			if (getViewModel().getRegistered()) {
				binding.luckyDrawRegBtnView.setVisibility(View.VISIBLE);
				binding.luckyDrawRegBtn.setVisibility(View.GONE);
				binding.luckyDrawRegTncView.setVisibility(View.GONE);
			} else {
				binding.luckyDrawRegBtnView.setVisibility(View.VISIBLE);
				binding.luckyDrawRegBtn.setVisibility(View.VISIBLE);
				binding.luckyDrawRegTncView.setVisibility(View.VISIBLE);
			}
		}

		// On any exception, including a failed cast when the filtered list is not an ArrayList,
		// prizeList stays the empty list assigned here.
		prizeList = new ArrayList<>();
		try {
			List<Code> luckyDrawList = CmsCache.getInstance(getActivity()).getCodeStore().filterBy(Code.Ref.REF_CODE_LUCKY_DRAW_PRIZE.name(), (code, ref) -> Objects.equals(code != null ? code.getRef() : null, ref));
			// Sorting is skipped for empty or single-item lists, where order cannot change.
			if (luckyDrawList.size() > 1) {
				kotlin.collections.CollectionsKt.sortWith(luckyDrawList, new CodeComparator<>());
			}
			prizeList = (ArrayList) luckyDrawList;
		} catch (Exception e) {
		}

		prizeListener = new PrizeClickListener();
		activity = getActivity();
		// The prize adapter and layout manager are set up only while attached to an activity.
		if (activity != null) {
			prizeAdapter = new LuckyDrawPrizeAdapter(activity, prizeList, prizeListener);
			binding.prizeRv.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
			binding.prizeRv.setAdapter(prizeAdapter);
			if (prizeAdapter != null) {
				prizeAdapter.notifyDataSetChanged();
			}
		}

		Code timeslotCode = CmsCache.getInstance(getContext()).getCodeStore().getByRef(Code.Ref.REF_CODE_LUCKY_DRAW_PERIOD_TABLE.name());
		if (timeslotCode != null) {
			// The image loads only for a non-empty URL; DiskCacheStrategy.DATA keeps the
			// downloaded source data in Glide's disk cache.
			if (timeslotCode.getOffer_img() != null && timeslotCode.getOffer_img().getUrl() != null && !timeslotCode.getOffer_img().getUrl().isEmpty()) {
				com.bumptech.glide.Glide.with(this).load(timeslotCode.getOffer_img().getUrl()).apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)).into(binding.timeslotIv);
			}
		}

		binding.closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentActivity fragmentActivity = getActivity();
				if (fragmentActivity != null) {
					fragmentActivity.finish();
				}
			}
		});

		binding.tncBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The analytics click event is logged before the terms are shown.
				AnalyticsTracker.logContextEvent(getActivity(), "omc_luckydraw_2024_onboarding", "cdp_omc_luckydraw_2024", "omc_luckydraw_2024_onboarding_tnc_info_click");
				extraData.showTnc();
			}
		});

		binding.luckyDrawRegBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsTracker.logContextEvent(getActivity(), "omc_luckydraw_2024_onboarding", "cdp_omc_luckydraw_2024", "omc_luckydraw_2024_onboarding_register_click");
				register();
			}
		});
	}

	/**
	 * Calls host.showLoading before the request, and the observer calls hideProgress on the first
	 * response. Observing with getViewLifecycleOwner stops callbacks once the view is destroyed.
	 * Only result code "R0000" counts as success; any other code shows the network-failure toast
	 * and finishes the activity.
	 */
	private void register() {
		host.showLoading();
		getViewModel().requestRegisterLuckyDraw(getViewModel().getProgramId()).observe(
				getViewLifecycleOwner(), new FunctionObserver(new kotlin.jvm.functions.Function1() {
					@Override
					public Object invoke(Object o) {
						LuckyDrawRegResponse response = (LuckyDrawRegResponse) o;
						host.hideProgress();
						if (response != null) {
							if (Objects.equals(response.getResultCode(), "R0000")) {
								extraData.onRegistered(response.getResultCode(), response.getRefNo());
								return kotlin.Unit.INSTANCE;
							} else {
								Toast.makeText(getActivity(), getString(R.string.common_networkFail), Toast.LENGTH_LONG).show();
								Activity activity = getActivity();
								if (activity != null) {
									activity.finish();
									return kotlin.Unit.INSTANCE;
								}
							}
						}
						// Reached without a response, or after a failed registration once the activity is gone
						Toast.makeText(getActivity(), getString(R.string.common_networkFail), Toast.LENGTH_LONG).show();
						Activity activity = getActivity();
						if (activity != null) {
							activity.finish();
						}
						return kotlin.Unit.INSTANCE;
					}
				}));
	}

	@Override
	public View onCreateView(
		LayoutInflater inflater,
		ViewGroup container,
		Bundle savedInstanceState
	) {
		// Kept in a field so onViewCreated and the click handlers can reach the views; cleared
		// again in onDestroyView.
		binding = LuckyDrawRegistrationBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		binding = null;
	}

	@Override
	public void onResume() {
		// Logs the view event on every resume, not only the first display.
		AnalyticsTracker.logContextEvent(getActivity(), "omc_luckydraw_2024_onboarding", "cdp_omc_luckydraw_2024", "omc_luckydraw_2024_onboarding_view");
		super.onResume();
	}

	private final LuckyDrawViewModel getViewModel() {
		return (LuckyDrawViewModel) viewModelLazy.getValue();
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	/**
	 * Private constructor, so the static factory field is the only instance; create attaches an
	 * empty arguments Bundle.
	 */
	public static final class Factory {

		private Factory() {
		}

		public final LuckyDrawOnboardingFragment create() {
			LuckyDrawOnboardingFragment fragment = new LuckyDrawOnboardingFragment();
			fragment.setArguments(new android.os.Bundle());
			return fragment;
		}
	}
}
