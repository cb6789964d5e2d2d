/*
 * Shows the outcome of a lucky-draw registration. onCreate copies resultCode and refNo from the
 * arguments set by Factory.newInstance. onViewCreated shows a tick and the success message for
 * "R0000", otherwise a cross and a sorry message, along with the formatted reference number. Close
 * finishes the activity; confirm logs analytics and calls extraData.onThankYouDone.
 */
package com.caltania.projectPCL.luckydraw.luckydraw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.base.BaseFragment;

import com.caltania.projectPCL.R;

import app.ui.binding.LuckyDrawRegistrationResultBinding;

import java.util.Objects;

import luckydraw.LuckyDrawCallbacks;

import app.analytics.AnalyticsTracker;

public final class RegistrationResultFragment extends BaseFragment<LuckyDrawCallbacks> {

	public static final Factory factory = new Factory();

	/**
	 * Defaults to empty strings, so without arguments the screen shows the failure state and an
	 * empty reference number.
	 */
	private String resultCode = "";
	private String refNo = "";
	private LuckyDrawRegistrationResultBinding binding;

	@Override
	public View onCreateView(
		LayoutInflater inflater,
		ViewGroup container,
		Bundle savedInstanceState
	) {
		binding = LuckyDrawRegistrationResultBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		binding.titleTv.setText(getString(R.string.lucky_draw_registration_result_title));

		binding.closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentActivity acti = getActivity();
				if (acti != null) {
					acti.finish();
				}
			}
		});

		FragmentActivity fragmentactivity = getActivity();
		// The status icon and text are set only while attached to an activity, because getDrawable
		// needs a context.
		if (fragmentactivity != null) {
			if (Objects.equals(resultCode, "R0000")) {
				binding.statusTv.setText(getString(R.string.lucky_draw_registration_result_msg));
				binding.statusIv.setImageDrawable(ContextCompat.getDrawable(fragmentactivity, R.drawable.ic_tick));
			} else {
				binding.statusTv.setText(getString(R.string.common_sorry));
				binding.statusIv.setImageDrawable(ContextCompat.getDrawable(fragmentactivity, R.drawable.ic_cross));
			}
		}

		String format = getString(R.string.registration_cs_referenceNoLabel);
		// refNo fills the label's format placeholder; an empty refNo leaves just the label text.
		String formatValues = String.format(format, new Object[] { this.refNo });
		binding.refNoTv.setText(formatValues);

		binding.confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsTracker.logContextEvent(getActivity(), "omc_luckydraw_2024_registration_thankyou", "cdp_omc_luckydraw_2024", "omc_luckydraw_2024_registration_thankyou_click");
				extraData.onThankYouDone();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// getString with a default returns "" when the key is missing or holds null, so
			// passing null to newInstance ends up as "".
			String r_c = bundle.getString("resultCode", "");
			resultCode = r_c;
			r_c = bundle.getString("refNo", "");
			refNo = r_c;
		}
	}

	@Override
	public void onResume() {
		AnalyticsTracker.logContextEvent(getActivity(), "omc_luckydraw_2024_registration_thankyou", "cdp_omc_luckydraw_2024", "omc_luckydraw_2024_registration_thankyou_view");
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		binding = null;
	}

	public static final class Factory {

		private Factory() {
		}

		/**
		 * Arguments go in a Bundle so the values survive fragment re-creation and are read back in
		 * onCreate.
		 */
		public final RegistrationResultFragment newInstance(String resultCode, String refNo) {
			RegistrationResultFragment fragment = new RegistrationResultFragment();
			Bundle bundle = new Bundle();
			bundle.putString("resultCode", resultCode);
			bundle.putString("refNo", refNo);
			fragment.setArguments(bundle);
			return fragment;
		}
	}
}
