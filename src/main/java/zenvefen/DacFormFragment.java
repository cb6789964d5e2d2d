/*
 * Collects and submits an instalment cash advance application for the current credit card, tracked
 * under the "dial_a_check" service. onCreate takes the card and its tenor list from
 * AccountSummary, and onCreateView binds the form views. setupListeners then links the amount
 * input and the slider through the shared isSyncingAmount flag. As the user edits, the listeners
 * copy values into dacForm. The next button runs validateForm and, when the payout account is not
 * the card's autopay account, asks for confirmation. submitDacApplication then posts the form and
 * either passes the calculated instalment on through extraData.submitDac or opens contact info
 * when name screening is hit.
 */
package zenvefen;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import balancetransfer.AccountSummaryView;

import app.base.BaseFragment;
import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.florent37.androidslidr.Slidr;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.Instalment;
import com.caltania.projectPCL.creditcard.zenvefen.models.DACForm;

import com.valdenix.hcesdk.events2.ScreenView;
import common.Constants;

import app.util.AppUtils;
import app.util.MoneyFormat;
import app.util.ViewUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.AnalyticsTracker;

import com.facebook.appevents.AppEventsLogger;

/**
 * Form screen hosted by an AccountSummaryView. creditCard must be set in onCreate before
 * onCreateView, because the view setup reads its limits and autopay details.
 */
public class DacFormFragment extends BaseFragment<AccountSummaryView> {
	/**
	 * Card being applied for. It supplies the amount limits, interval, tenors and autopay account,
	 * and it is read on every submit.
	 */
	private CreditCard creditCard;
	/**
	 * Mutable application state. The text, amount and tenor listeners fill it; validateForm and
	 * submitDacApplication read it.
	 */
	private DACForm dacForm;
	/**
	 * Tenors offered by the card, indexed by selectedTenorIndex and by the radio button tags. It
	 * stays null when there is no current card.
	 */
	private List<BigDecimal> tenorOptions;
	private EditText accountHolderInput, accountNoInput;
	private PclInput amountInput;
	private TextView tenorText, accountHolderLabel, accountNoLabel, amountLabel, tenorLabel, minAmountLabel,
			maxAmountLabel, amountTitle, amountLimitRemark;
	private Button nextButton;
	private Slidr amountSlider;

	/**
	 * Index into tenorOptions of the chosen tenor, or -1 before any choice. It outlives the dialog
	 * so a reopened selector shows the previous choice.
	 */
	private int selectedTenorIndex = -1;
	private LinearLayout limitRemarkLayout;

	/**
	 * Logs a CDP event with the current card's product code (added only when a current card
	 * exists) and a fixed service name.
	 */
	private void trackEvent(String event) {
		Map<String, String> parameters = new HashMap<String, String>();
		if (AccountSummary.getInstance(getContext()).getCurrentCard() != null) {
			parameters.put("product",
					AnalyticsTracker.getCardCode(AccountSummary.getInstance(getContext()).getCurrentCard()));
		}

		parameters.put("service", "dial_a_check");

		AnalyticsTracker.logCdpEventWithParams(getContext(), "zenvefen_application", "cdp_us_ccadd", event, parameters);
	}

	/**
	 * Puts every label back to its normal colour and text so that error states from an earlier
	 * validation do not linger. validateForm calls it first and then re-marks only the fields that
	 * still fail.
	 */
	private void refreshLabelColors() {
		accountHolderLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
		accountNoLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
		amountLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
		tenorLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));

		accountHolderLabel.setText(getString(R.string.zenvefen_accountHolder));
		accountNoLabel.setText(getString(R.string.zenvefen_accountNo));
		amountLabel.setText(getString(R.string.zenvefen_amount));
		tenorLabel.setText(getString(R.string.zenvefen_selectTenor));
	}

	/**
	 * Builds the POST body from the card number and the form fields, then queues an encrypted
	 * request to the calculation endpoint.
	 */
	private void submitDacApplication() {
		Map<String, String> postParams = new HashMap<>();
		postParams.put("cardNo", creditCard.getCardNo().toString());
		postParams.put("loanAmount", dacForm.getAmount().toString());
		postParams.put("tenor", dacForm.getTenor().toString());
		postParams.put("disbursementAccountName", dacForm.getAccountHolderName());
		postParams.put("disbursementAccountNo", dacForm.getAccountNo());

		// The cli flag is true only when the requested amount exceeds the card's DAC amount. For
		// example, 30000 against a DAC amount of 20000 sends "Y", and 20000 sends "N". The
		// comparison is done in float.
		dacForm.setCli(dacForm.getAmount().floatValue() > creditCard.getDacAmount().floatValue());
		postParams.put("cli", dacForm.isCli() ? "Y" : "N");

		// Loading is shown before queueing and hidden in both the success and error listeners.
		host.showLoading();
		NetworkManager.getInstance(getContext()).addToQueue(
				new EncryptedJsonRequest<>(Request.Method.POST, postParams,
						NetworkManager.buildUrl("mobilebanking/calculateDialACheck"), Instalment.class,
						new Response.Listener<Instalment>() {
							@Override
							public void onResponse(Instalment response) {
								host.hideLoading();
								// Continues only when handleResponseObject accepts the response.
								if (NetworkManager.getInstance(getContext()).handleResponseObject(response, true)) {
									// With no name-screening hit, the instalment is stored on the
									// form and the flow moves on. Otherwise contact info is shown
									// with the reference number, amount and tenor.
									if (response.getHitNamescreening() == false) {
										dacForm.setInstalment(response); // set calculated
																// result to form
										proceedToNextStep();
									} else {
										// showing contactInfo
										extraData.openContactInfo(ZenveFenHomeFragment.PageType.DAC, response.getRefNo(), response.getContactInfo(),
												dacForm.getAmount().toString(), dacForm.getTenor().toString());
									}
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// On a transport error, shows the network error and clears the
								// loading indicator.
								NetworkManager.getInstance(getContext()).showNetworkError();
								host.hideLoading();
							}
						}));
	}

	/**
	 * Checks all four fields without stopping at the first failure, so every invalid field turns
	 * red in one pass. It returns false if any check fails.
	 */
	private boolean validateForm() {
		boolean valid = true;
		refreshLabelColors();

		if (dacForm.getAccountHolderName().equals("")) {
			accountHolderLabel
					.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_red));
			accountHolderLabel.setText(getString(R.string.zenvefen_accountHolder_wrong));
			valid = false;
		}

		// The account number must be non-empty and pass AppUtils.isValidDdaAccount on its stripped
		// form.
		if (dacForm.getAccountNo().equals("") || AppUtils.isValidDdaAccount(dacForm.getAccountNo()) == false) {
			accountNoLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_red));
			accountNoLabel.setText(getString(R.string.zenvefen_accountNo_wrong));
			valid = false;
		}

		// The amount range is inclusive. With min 1000 and max 50000, both 1000 and 50000 pass,
		// while 999 and 50001 fail.
		if (dacForm.getAmount().compareTo(creditCard.getDacMinAmount()) < 0
				|| dacForm.getAmount().compareTo(creditCard.getDacMaxAmount()) > 0) {
			amountLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_red));
			amountLabel.setText(getString(R.string.zenvefen_amount_wrong));
			valid = false;
		}

		// A tenor equal to Constants.ZERO counts as not chosen.
		if (dacForm.getTenor().compareTo(Constants.ZERO) == 0) {
			tenorLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_red));
			tenorLabel.setText(getString(R.string.zenvefen_selectTenor_wrong));
			valid = false;
		}

		return valid;
	}

	/**
	 * Reads the current card once. tenorOptions is loaded only when a card exists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		creditCard = AccountSummary.getInstance(getContext()).getCurrentCard();
		dacForm = new DACForm();
		if (creditCard != null) {
			tenorOptions = creditCard.getDacTenors();
		}
	}

	@Override
	public String getSubtitle() {
		return getString(R.string.common_quitApply);
	}

	@Override
	public Boolean getShowFooter() {
		return true;
	}

	@Override
	public Boolean getShowHeader() {
		return true;
	}

	@Override
	public boolean isVisibleOnScreen() {
		return false;
	}

	/**
	 * Confirms quitting in a dialog that cannot be cancelled by tapping outside. Only "yes" acts,
	 * by calling extraData.setButtonEnabled(false); "no" just closes the dialog.
	 */
	@Override
	public void onCloseClicked() {
		if (getActivity() != null) {
			new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme).setMessage(getString(R.string.common_quitApply))
					.setCancelable(false)
					.setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							extraData.setButtonEnabled(false);
						}
					}).setNegativeButton(getString(R.string.common_no), null).show();
		}
	}

	/**
	 * Logs the form view as step 1 and then asks the host to show this fragment with the DAC
	 * title.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Map<String, String> amplitude = new HashMap<>();
		amplitude.put("type", "dac");
		amplitude.put("step_name", "form");
		amplitude.put("step_count", "1");
		AnalyticsTracker.logEventWithParams(getContext(), "zenvefen_application",
				"omc_zenvefen_application_view", amplitude);
		host.navigateTo(this, getString(R.string.mobilebanking_actionbar_zenveFen_dac));
	}

	/**
	 * Inflates the form, binds every view, wires the buttons, and then runs setupListeners before
	 * fillAutopayDetails.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_quick_cash_dac_form, container, false);

		accountHolderInput = root.findViewById(R.id.editText_zenvefen_dac_accountHolder);
		accountHolderInput.setFilters(
				new InputFilter[] { new InputFilter.LengthFilter(GlobalResources.getInstance().getDdaAccountNameLength()) });
		accountNoInput = root.findViewById(R.id.editText_zenvefen_dac_accountNo);
		// The cap allows two characters beyond the configured account length, the same allowance
		// the account-number watcher uses before it reformats.
		accountNoInput.setFilters(
				new InputFilter[] { new InputFilter.LengthFilter(GlobalResources.getInstance().getDdaAccountNoLength() + 2) });
		amountInput = root.findViewById(R.id.input_amount);
		tenorText = root.findViewById(R.id.textView_zenvefen_dac_tenor);
		accountHolderLabel = root.findViewById(R.id.textView_zenvefen_dac_accountHolderLabel);
		accountNoLabel = root.findViewById(R.id.textView_zenvefen_dac_accountNoLabel);
		amountLabel = root.findViewById(R.id.textView_zenvefen_dac_amountLabel);
		minAmountLabel = root.findViewById(R.id.textView_zenvefen_dac_min_amount_Label);
		maxAmountLabel = root.findViewById(R.id.textView_zenvefen_dac_max_amount_Label);
		tenorLabel = root.findViewById(R.id.textView_zenvefen_dac_selectTenorLabel);
		nextButton = root.findViewById(R.id.button_zenvefen_dac_next);
		amountTitle = root.findViewById(R.id.textView_zenvefen_dac_amount_title);
		amountSlider = root.findViewById(R.id.input_slidr);
		limitRemarkLayout = root.findViewById(R.id.layout_zenvefen_main_dac_limit_remark_layout);
		amountLimitRemark = root.findViewById(R.id.textView_zenvefen_dac_amount_limit_remark);

		//add learn more listener
		root.findViewById(R.id.button_zenvefen_dac_tnc_info)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						host.setScreenEvent(ScreenView.VIEW_DIAL_A_CHECK_TERMS_AND_CONDITIONS);
						//Onclick: pop up DAC T&C
						extraData.showError("DAC");
					}
				});

		// Hides the keyboard, tracks the click and validates. Submission happens only after
		// validation passes.
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				ViewUtils.hideKeyboard(v.getContext(),v);
				DacFormFragment.this.trackEvent("omc_zenvefen_application_form_click");
				if (validateForm()) {
					// Expected account: bank code followed directly by account number. It is
					// compared with the entered text after AppUtils.digitsOnly, so a match submits
					// at once and any other account needs the third-party confirmation.
					String inputAccountNo = String.format("%s%s", creditCard.getAutopayBankCode(),
							creditCard.getAutopayAccountNo());
					// The dialog shows the account number exactly as typed, formatting included.
					String dialogContent = String.format(
							getString(R.string.zenvefen_cashAdvance_third_party_popup_content),
							accountNoInput.getText().toString());
					if (inputAccountNo.equals(AppUtils.digitsOnly(accountNoInput.getText().toString()))) {
						submitDacApplication();
					} else {
						DacFormFragment.this.trackEvent("omc_zenvefen_application_form_confirm_prompt_view");
						AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext(),
								R.style.AlertDialogTheme);
						builder.setTitle(R.string.zenvefen_cashAdvance_third_party_popup_title)
								.setMessage(dialogContent)
								.setCancelable(false)
								.setPositiveButton(getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										DacFormFragment.this
												.trackEvent("omc_zenvefen_application_form_confirm_prompt_click");
										submitDacApplication();
									}
								}).setNegativeButton(getString(R.string.common_back), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										DacFormFragment.this.trackEvent(
												"omc_zenvefen_application_form_confirm_prompt_cancel_click");
									}
								}).show();
					}
				}
			}
		});

		// Listeners are attached before the autopay details are filled, so the text watchers fire
		// on those setText calls and copy the autopay name and number into dacForm.
		setupListeners();
		fillAutopayDetails();

		return root;
	}

	/**
	 * Shared guard for the amount input and the slider. Each side updates the other, and the flag
	 * stops that update from echoing back and looping.
	 */
	private boolean isSyncingAmount = false;
	public void setupListeners() {
		accountHolderInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The name is stored only when the text is non-empty. The button check reads the
				// field itself, so an emptied field still disables next.
				if (!s.equals("") && s.length() > 0) {
					dacForm.setAccountHolderName(s.toString());
				}
				updateNextButtonState();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// beforeTextChanged records the cursor and the old text, onTextChanged stores the
		// punctuation-stripped number, and afterTextChanged reformats the display.
		accountNoInput.addTextChangedListener(new TextWatcher() {
			private int cursorPos;
			private String lastValue = "";
			private boolean mFormatting = false;

			@Override
			public void afterTextChanged(Editable s) {
				// mFormatting blocks re-entry, because the setText below fires this watcher again.
				// Empty or over-long text is left as it is.
				if (mFormatting == false && s.length() <= GlobalResources.getInstance().getDdaAccountNoLength() + 2 && s.length() != 0) {
					mFormatting = true;
					String formatted = AppUtils.formatCardNumber(accountNoInput.getText().toString());
					accountNoInput.setText(formatted);

					int sellLength = formatted.length();
					// The cursor moves by the change in length. For example, old text of 4
					// characters with the cursor at 4 and a formatted result of 6 characters puts
					// the cursor at 6. The value is clamped at 0 and applied only within the
					// length cap.
					int sellCursor = this.cursorPos + (sellLength - lastValue.length());
					if (sellCursor < 0) {
						sellCursor = 0;
					}
					if (sellCursor <= GlobalResources.getInstance().getDdaAccountNoLength() + 2) {
						accountNoInput.setSelection(sellCursor, sellCursor);
					}

					mFormatting = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (!mFormatting) {
					cursorPos = accountNoInput.getSelectionStart();
					lastValue = s.toString();
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!s.equals("") && s.length() > 0) {
					String stripped = AppUtils.stripPunctuation(s.toString());
					dacForm.setAccountNo(stripped);
				}
				updateNextButtonState();
			}
		});

		// Currency input limited to 7 characters.
		amountInput.setInputType(PclInput.InputType.currency);
		amountInput.setMaxLength(7);

		// Pressing the keyboard action opens the tenor dialog. Returning false leaves the default
		// editor handling in place.
		amountInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				showTenorSelector();
				return false;
			}
		});

		//add listener to monitor the value
		amountInput.setInteractListener(new PclInput.InputValidator() {
			@Override
			public Boolean validate(int codeFromView, String data, PclInput pclInput) {
				if (!AppUtils.digitsOnly(data).isEmpty()) {
					dacForm.setAmount(new BigDecimal(AppUtils.digitsOnly(data)));
				}
				updateNextButtonState();
				return null;
			}
		});

		// The input starts at the maximum amount, truncated to an int, matching the slider start
		// set below.
		amountInput.setValue(String.valueOf((int) creditCard.getDacMaxAmount().floatValue()));
		amountInput.addTextWatcher(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) { }

				@Override
				public void afterTextChanged(Editable editable) {
					if(creditCard == null){
						return;
					}
						// -1 marks text that did not parse; the snap and sync below are skipped
						// for it.
						float newInput = -1;
						try {
							newInput = Float.parseFloat(AppUtils.digitsOnly(editable.toString()));
						} catch(Exception e){}

						if (newInput != -1){
							// snap the typed amount to the card's amount interval
							float newValue = creditCard.getDacAmountInterval().floatValue() * Math.round(newInput / creditCard.getDacAmountInterval().floatValue());
							if (amountSlider != null && !isSyncingAmount) {
								isSyncingAmount = true;
								// If the snapped value is above the maximum, only the slider
								// moves, to the maximum. If the raw input is below the minimum,
								// only the slider moves, to the minimum. In both cases the typed
								// text stays as entered for validateForm to reject. Otherwise the
								// input is rewritten to the snapped value and the slider follows.
								if (newValue > creditCard.getDacMaxAmount().floatValue() || newInput < creditCard.getDacMinAmount().floatValue()){
									if (newValue > creditCard.getDacMaxAmount().floatValue()){
										amountSlider.setCurrentValue(creditCard.getDacMaxAmount().floatValue());
									}
									else if (newInput < creditCard.getDacMinAmount().floatValue()){
										amountSlider.setCurrentValue(creditCard.getDacMinAmount().floatValue());
									}
								}
								else {
									amountInput.setValue(String.valueOf((int)newValue));
									amountSlider.setCurrentValue(newValue);
								}
								isSyncingAmount = false;
							}
						}
					}
			});

		tenorText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTenorSelector();
			}
		});

		// Restores the tenor text when the listeners are set up again while the fragment keeps its
		// selection.
		if (selectedTenorIndex != -1) {
			tenorText.setText(tenorOptions.get(selectedTenorIndex) + " " + getString(R.string.common_months));
		}

		// The remark is formatted with the minimum amount and the interval.
		amountLimitRemark.setText(String.format(getString(R.string.zenvefen_dac_amount_condition),creditCard.getDacMinAmount(),creditCard.getDacAmountInterval()));
		minAmountLabel.setText(MoneyFormat.formatAmountWithDollarFlag(creditCard.getDacMinAmount(), false));
		maxAmountLabel.setText(MoneyFormat.formatAmountWithDollarFlag(creditCard.getDacMaxAmount(), false));

		// The slider range and step come from the card's limits and interval.
		amountSlider.setMin(creditCard.getDacMinAmount().floatValue());
		amountSlider.setMax(creditCard.getDacMaxAmount().floatValue());
		amountSlider.setInterval(creditCard.getDacAmountInterval().floatValue());
		// When the DAC amount is below the maximum, a step is marked at its offset from the
		// minimum, and the limit remark is shown. For example, min 1000 and DAC amount 20000 put
		// the step at 19000. Amounts past it are sent with cli "Y".
		if (creditCard.getDacAmount().floatValue() != creditCard.getDacMaxAmount().floatValue()){
			amountSlider.addStep(new Slidr.Step("", creditCard.getDacAmount().floatValue() - creditCard.getDacMinAmount().floatValue(), ContextCompat.getColor(amountSlider.getContext(), R.color.common_secondaryColor_dark), ContextCompat.getColor(amountSlider.getContext(), R.color.unread_notice_color)));
			limitRemarkLayout.setVisibility(View.VISIBLE);
		}
		else{
			limitRemarkLayout.setVisibility(View.GONE);
		}
		// Writes slider moves into the input as whole numbers. The flag keeps the input watcher
		// from pushing the value back.
		amountSlider.setListener(new Slidr.Listener() {
			@Override
			public void valueChanged(Slidr slidr, float value) {
				if (!isSyncingAmount){
					isSyncingAmount = true;
					amountInput.setValue(String.valueOf((int)(value)));
					isSyncingAmount = false;
				}
			}
		});

		// Starts the slider at the maximum, in line with the initial input value.
		amountSlider.setCurrentValue(creditCard.getDacMaxAmount().floatValue());

		updateNextButtonState();
	}


	/**
	 * Prefills the payout account from the card's autopay details: the name upper-cased and the
	 * bank code plus account number passed through AppUtils.formatCardNumber.
	 */
	public void fillAutopayDetails() {
		// fill in autopay account details
		accountHolderLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
		accountNoLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
		tenorLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
		amountTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
		accountHolderInput.setText(creditCard.getAutopayAccountName().toUpperCase());
		accountNoInput.setText(
				AppUtils.formatCardNumber(creditCard.getAutopayBankCode() + creditCard.getAutopayAccountNo()));
	}

	/**
	 * Builds a fresh radio group on each call. Each button's id and tag is its index in
	 * tenorOptions, and the button at selectedTenorIndex starts checked.
	 */
	public void showTenorSelector() {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View selector = inflater.inflate(R.layout.layout_quick_cash_dac_tenor_selector, null);
		RadioGroup tenorSelectorGroup = selector.findViewById(R.id.radioGroup_zenvefen_dac_tenor);

		for (int i = 0; i < tenorOptions.size(); i++) {
			RadioButton rb = new RadioButton(getContext());
			rb.setId(i);
			rb.setTag(i);
			rb.setText(tenorOptions.get(i) + " " + getString(R.string.common_months));
			rb.setChecked(i == selectedTenorIndex);
			rb.setButtonTintList(ContextCompat.getColorStateList(getContext(), R.color.common_secondaryColor_light));

			rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Checking a button commits the tenor to dacForm and tenorText right away,
					// before OK is pressed.
					if (isChecked == true) {
						int index = (Integer) buttonView.getTag();
						dacForm.setTenor(tenorOptions.get(index));
						tenorText.setText(tenorOptions.get(index) + " " + getString(R.string.common_months));
						selectedTenorIndex = index;
					}
				}
			});

			tenorSelectorGroup.addView(rb);
		}

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
		alertDialog.setTitle(getString(R.string.zenvefen_selectTenor));
		alertDialog.setView(selector);
		alertDialog.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// OK re-applies the current selection and refreshes the next button, which depends
				// on tenorText being non-empty.
				if (selectedTenorIndex != -1) {
					dacForm.setTenor(tenorOptions.get(selectedTenorIndex));
					tenorText.setText(tenorOptions.get(selectedTenorIndex) + " " + getString(R.string.common_months));
				}

				updateNextButtonState();
			}
		});

		alertDialog.show();
	}


	/**
	 * Enables next only when the name, the account number, the amount and the tenor text are all
	 * non-empty. Range and format checks are left to validateForm on click.
	 */
	public void updateNextButtonState() {
		boolean enabled = true;
		if (AppUtils.isEditTextEmpty(accountHolderInput)) {
			enabled = false;
		}

		if (AppUtils.isEditTextEmpty(accountNoInput)) {
			enabled = false;
		}

		if (amountInput.getValue().isEmpty()) {
			enabled = false;
		}

		if (AppUtils.isTextViewEmpty(tenorText)) {
			enabled = false;
		}

		nextButton.setEnabled(enabled);
	}

	/**
	 * Each resume logs the form view, sets the screen event and sends a Facebook "StartTrial"
	 * event for the form.
	 */
	@Override
	public void onResume() {
		trackEvent("omc_zenvefen_application_form_view");
		super.onResume();
		host.setScreenEvent(ScreenView.VIEW_DIAL_A_CHECK_STEP_1);

		Bundle params = new Bundle();
		params.putString("fb_content_id", "DAC Form"); // 類型ID
		AppEventsLogger.newLogger(getContext()).logEvent("StartTrial", 1.0, params);
	}

	/**
	 * Hands the completed form, now carrying the calculated instalment, to extraData for the next
	 * step.
	 */
	private void proceedToNextStep() {
		extraData.submitDac(dacForm);
	}
}
