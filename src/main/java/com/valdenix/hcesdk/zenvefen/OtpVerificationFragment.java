/*
 * Verifies a six-digit SMS code for one of three application flows (cash advance, dial-a-check or
 * line burn), chosen by the pageType passed in the arguments. pageType selects the action code,
 * the confirm endpoint, the analytics service name and the exit path. Text changes drive the six
 * tagged password dots and the button states. Each server response is stored in otpVerification,
 * and its retry and regenerate flags then decide whether verify or resend may be used again. Both
 * buttons are disabled before each request and re-enabled from the response or error listener. A
 * successful verify moves the flow to the application result; running out of retries and
 * regenerations moves it to the contact-info page.
 */
package com.valdenix.hcesdk.zenvefen;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.sms.models.OtpVerification;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.creditlimit.MobileBankingView;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.util.HashMap;
import java.util.Map;

public class OtpVerificationFragment extends BaseFragment<MobileBankingView> {
	private OtpVerification otpVerification;
	private String refNo;
	private ZenveFenFragment.ZenveFenOption pageType;
	private String loanAmount = "";
	private String tenor = "";

	private View rootView;
	private EditText otpInput;
	private Button okButton;
	private Button resendButton;
	private TextView headerText;
	private TextView wrongCodeText;
	private ImageView passwordDot1;
	private ImageView passwordDot2;
	private ImageView passwordDot3;
	private ImageView passwordDot4;
	private ImageView passwordDot5;
	private ImageView passwordDot6;

	/**
	 * Both buttons are toggled together so that verify and resend cannot overlap while a request
	 * is in flight.
	 */
	private void setButtonsEnabled(boolean enabled) {
		okButton.setEnabled(enabled);
		resendButton.setEnabled(enabled);
	}

	private String getActionCode() {
		// The switch has no default; the returns after it give the cash-advance values for any
		// option not listed.
		switch (pageType) {
			case CashAdvance:
				return "CAV";
			case DAC:
				return "DAC";
			case LineBurn:
				return "LBN";
		}
		return "CAV";
	}

	private String getConfirmUrl() {
		switch (pageType) {
			case CashAdvance:
				return NetworkManager.buildUrl("mobilebanking/confirmCashAdvance");
			case DAC:
				return NetworkManager.buildUrl("mobilebanking/confirmDialACheck");
			case LineBurn:
				return NetworkManager.buildUrl("mobilebanking/confirmLineBurn");
		}
		return NetworkManager.buildUrl("mobilebanking/confirmCashAdvance");
	}

	/**
	 * Track analytics events
	 * @param event analytics event label
	 */
	private void trackEvent(String event){
		String category = "zenvefen_application";

		String service = "";
		switch (pageType) {
			case CashAdvance:
				service = "cash_advance";
				break;
			case DAC:
				service = "dial_a_check";
				break;
			case LineBurn:
				service = "lineburn";
				break;
			default:
				break;
		}

		Map<String, String> parameters = new HashMap<>();
		if (AccountSummary.getInstance(getContext()).getCurrentCard() != null) {
			parameters.put("product", AnalyticsTracker.getProductName(AccountSummary.getInstance(getContext()).getCurrentCard()));
		}
		parameters.put("service",service);
		// Loan amount and tenor are included only when non-empty, since some flows pass empty
		// strings for them.
		if (loanAmount != null && !loanAmount.isEmpty())
			parameters.put("loan_amount", loanAmount);
		if (tenor != null && !tenor.isEmpty())
			parameters.put("tenor", tenor);
		AnalyticsTracker.trackEvent(getContext(), category, "cdp_us_ccadd", event, parameters);
	}

	public static OtpVerificationFragment newInstance(ZenveFenFragment.ZenveFenOption pageName, String refNo, String loanAmount, String tenor) {
		Bundle args = new Bundle();
		args.putString("refNo", refNo);
		// The option is stored as its ordinal and rebuilt in onCreate with values()[...], so both
		// sides depend on the same enum order.
		args.putInt("pageType", pageName.ordinal());
		args.putString("loanAmount", loanAmount);
		args.putString("tensor", tenor);
		OtpVerificationFragment fragment = new OtpVerificationFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Display OTP input dots
	 * @param len Length of OTP code
	 */
	private void updatePasswordDots(int len) {
		// Dots are found by the tags set in setupListeners; for a length of 4, dots 1-4 show the
		// entered image and dots 5-6 the empty one.
		for(int i = 1; i <= len; i++){
			ImageView imageView = rootView.findViewWithTag(Integer.toString(i));
			imageView.setImageResource(R.drawable.password_entered);
		}

		for(int i = len + 1; i <= 6; i++){
			ImageView imageView = rootView.findViewWithTag(Integer.toString(i));
			imageView.setImageResource(R.drawable.password);
		}
	}

	/**
	 * Call service to resend OTP
	 */
	private void resendOtp() {
		Map<String, String> params = new HashMap<>();
		params.put("actionCode", getActionCode());
		params.put("refNo", refNo);
		// A resend sends the same action code and reference number with an empty verify code.
		params.put("verifyCode", "");

		host.showLoading();
		NetworkManager.getInstance(getContext()).addToRequestQueue(new EncryptedJsonRequest<>(Request.Method.POST,
				params,
				NetworkManager.buildUrl("app/resendOtp"),
				OtpVerification.class,
				new Response.Listener<OtpVerification>() {
					@Override
					public void onResponse(OtpVerification response) {
						// The response is stored before any check so that updateButtonStates reads
						// the newest retry and regenerate flags.
						otpVerification = response;
						host.hideLoading();
						if (NetworkManager.getInstance(getContext()).checkResponse(response, false)) {
							headerText.setText(getString(R.string.sms_resendVerificationCodeMessage));
							// When neither retry nor regenerate is allowed the flow ends at the
							// contact-info page; otherwise the buttons follow the new flags.
							if (!response.getRetryAllowed() && !response.getRegenAllowed()) {
								host.trackScreen(ScreenView.VIEW_OTP_FAILED);
								sharedData.showContactInfo(pageType, response.getRefNo(), response.getContactInfo(), loanAmount, tenor);
							} else {
								updateButtonStates();
							}
						} else {
							updateButtonStates();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						host.hideLoading();
						NetworkManager.getInstance(getContext()).handleNetworkError();
						// After a network error both buttons are re-enabled directly, since no new
						// flags were received.
						setButtonsEnabled(true);
					}
				}));
	}

	private void updateButtonStates() {
		// Before any response both actions are allowed; verify also needs exactly six characters
		// in the field.
		okButton.setEnabled((otpVerification == null || otpVerification.getRetryAllowed()) && otpInput.getText().length() == 6);
		resendButton.setEnabled(otpVerification == null || otpVerification.getRegenAllowed());
	}

	@Override
	public void onCloseClick() {
		if (getActivity() == null) {
			return;
		}
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
		alertDialogBuilder.setMessage(getString(R.string.common_quitApply)).setCancelable(false)
				.setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The exit path matches the flow the screen was opened for.
						switch (pageType) {
							case CashAdvance:
								sharedData.exitCashAdvance(false);
								break;
							case DAC:
								sharedData.exitDialACheck(false);
								break;
							case LineBurn:
								sharedData.exitLineBurn(false);
								break;
						}
					}
				})
				.setNegativeButton(getString(R.string.common_no), null).show();
	}

	@Override
	public Boolean reloadData() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setHasOptionsMenu(true);
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			this.refNo = bundle.getString("refNo");
			// pageType stays null when no arguments are present, and the switches above depend on
			// it.
			this.pageType = ZenveFenFragment.ZenveFenOption.values()[bundle.getInt("pageType")];
			this.loanAmount = bundle.getString("loanAmount");
			this.tenor = bundle.getString("tensor");
		}
	}

	/**
	 * To create fragment
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.fragment_sms_verification, container, false);
		otpInput = rootView.findViewById(R.id.editText_sms_password);
		okButton = rootView.findViewById(R.id.button_sms_ok);
		resendButton = rootView.findViewById(R.id.button_sms_resend);
		headerText = rootView.findViewById(R.id.tv_header);
		wrongCodeText = rootView.findViewById(R.id.textView_sms_enter_password);
		passwordDot1 = rootView.findViewById(R.id.imageVIew_sms_password1);
		passwordDot2 = rootView.findViewById(R.id.imageVIew_sms_password2);
		passwordDot3 = rootView.findViewById(R.id.imageVIew_sms_password3);
		passwordDot4 = rootView.findViewById(R.id.imageVIew_sms_password4);
		passwordDot5 = rootView.findViewById(R.id.imageVIew_sms_password5);
		passwordDot6 = rootView.findViewById(R.id.imageVIew_sms_password6);
		rootView.findViewById(R.id.layout_sms_password).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewUtilsKt.showKeyboard(v.getContext(), otpInput);
			}
		});

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				trackEvent("omc_zenvefen_application_otp_click");
				ViewUtilsKt.hideKeyboard(v.getContext(), otpInput);
				setButtonsEnabled(false);
				verifyOtp();
			}
		});

		resendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				trackEvent("omc_zenvefen_application_otp_resend_click");
				setButtonsEnabled(false);
				resendOtp();
			}
		});

		setupListeners();

		return this.rootView;
	}

	/**
	 * To setup listener
	 */
	public void setupListeners() {
		// These tags let updatePasswordDots find the dots with findViewWithTag, so they must be
		// set before the text watcher first fires.
		passwordDot1.setTag("1");
		passwordDot2.setTag("2");
		passwordDot3.setTag("3");
		passwordDot4.setTag("4");
		passwordDot5.setTag("5");
		passwordDot6.setTag("6");
		headerText.setText(R.string.zenvefen_otp_instruction);

		otpInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updatePasswordDots(s.length());
				// Each keystroke refreshes the dots and the buttons, so verify becomes available
				// as soon as the sixth character is entered.
				updateButtonStates();
			}

			@Override
			public void afterTextChanged(Editable s) {}
		});

		otpInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) {
					// Checking okButton as well keeps the keyboard's done action within the same
					// retry limits as the button.
					if(otpInput.getText().length() == 6 && okButton.isEnabled()) {
						setButtonsEnabled(false);
						verifyOtp();
                    }
				}
				// Returning false leaves the editor's default handling of the action in place.
				return false;
			}
		});

		updateButtonStates();
	}

	/**
	 * Call service to verify OTP
	 */
	public void verifyOtp() {
		Map<String, String> params = new HashMap<>();
		params.put("actionCode", getActionCode());
		params.put("refNo", refNo);
		params.put("verifyCode", otpInput.getText().toString());
		// Only verification adds the utm URL; resend sends just the code fields.
		params.put("utmUrl", AnalyticsTracker.getUtmUrl());

		host.showLoading();
		NetworkManager.getInstance(getContext()).addToRequestQueue(new EncryptedJsonRequest<>(Request.Method.POST,
				params,
				getConfirmUrl(),
				OtpVerification.class,
				new Response.Listener<OtpVerification>() {
					@Override
					public void onResponse(OtpVerification response) {
						otpVerification = response;
						host.hideLoading();
						// An accepted response goes straight to the application result with the
						// flow's loan amount and tenor.
						if (NetworkManager.getInstance(getContext()).checkResponse(response, false)) {
							sharedData.showApplicationResult(pageType, response.getRefNo(), loanAmount, tenor);
						} else {
							// A rejected code with retries or regenerations left shows the
							// wrong-code message in red and re-applies the button states from the
							// new flags.
							if (!response.getRetryAllowed() && !response.getRegenAllowed()) {
								host.trackScreen(ScreenView.VIEW_OTP_FAILED);
								sharedData.showContactInfo(pageType, response.getRefNo(), response.getContactInfo(), loanAmount, tenor);
							} else {
								trackEvent("omc_zenvefen_application_otp_failed");
								wrongCodeText.setText(getResources().getString(R.string.sms_wrongCodeLabel));
								wrongCodeText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_red));
								updateButtonStates();
							}
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						host.hideLoading();
						NetworkManager.getInstance(getContext()).handleNetworkError();
						setButtonsEnabled(true);
					}
				}));
	}

	@Override
	public void onPause() {
		super.onPause();
		ViewUtilsKt.hideKeyboard(getContext(), rootView);
	}

	@Override
	public void onResume() {
		super.onResume();
		host.trackScreen(ScreenView.VIEW_OTP_INPUT);
		// Two view events are logged: the shared registration OTP view and the flow-specific one
		// with the service name.
		String category = "registration_otp";
		String event = "omc_registration_otp_view";
		AnalyticsTracker.trackView(getContext(), category, event);
		trackEvent("omc_zenvefen_application_otp_view");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Posting defers showing the keyboard until the view has been attached, when the input can
		// take focus.
		otpInput.post(new Runnable() {
			@Override
			public void run() {
				ViewUtilsKt.showKeyboard(getContext(), otpInput);
			}
		});
	}
}
