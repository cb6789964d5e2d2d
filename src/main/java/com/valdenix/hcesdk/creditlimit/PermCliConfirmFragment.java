/*
 * Shows the confirmation step for a permanent credit limit increase: the card's current limit next
 * to the requested permanent limit, a terms checkbox that gates the confirm button, and the
 * submission itself. onCreate reads the form, reference number and entry flag from the arguments
 * and takes the card from AccountSummary. onCreateView binds the views, and onViewCreated then
 * wires the listeners and fills in the limits, so both need the views already bound. On confirm,
 * submitCreditLimitIncrease builds a multipart body and queues it through NetworkManager. The
 * reply's result code goes through handleResult to sharedData, which shows either a confirmation
 * or a dialog.
 */
package com.valdenix.hcesdk.creditlimit;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditLimitIncreaseForm;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.network.StringRequest;
import com.valdenix.hcesdk.util.MoneyFormatsKt;
import com.valdenix.hcesdk.util.TermsLinkHelper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PermCliConfirmFragment extends BaseFragment<MobileBankingView> {
	/**
	 * Computed once when the class loads, so every request in the process uses the same boundary;
	 * contentType, writePart and the closing delimiter must all use this one value.
	 */
	private static final String boundary = "apiclient-" + System.currentTimeMillis();
	private static final String contentType = "multipart/form-data;boundary=" + boundary;

	private CreditLimitIncreaseForm cliForm;
	private CreditCard creditCard;
	// UI components
	private TextView currentLimitText;
	private TextView permLimitText;
	private PclTncCheckBox tncCheckBox;
	private Button confirmButton;

	private String refNo;
	private ArrayList incomeProofImages = new ArrayList();
	private boolean fromCardBt = false;

	/**
	 * Writes one form-data part: the boundary line, a header naming the part by key, a blank line,
	 * the value and a CRLF. DataOutputStream.writeBytes writes each char as its low byte only, so
	 * the value goes out as single-byte text.
	 */
	private void writePart(DataOutputStream dos, String object, String key) throws IOException {
		dos.writeBytes("--" + boundary + "\r\n");
		dos.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
		dos.writeBytes("\r\n");
		dos.writeBytes(object);
		dos.writeBytes("\r\n");
	}// writePart

	/**
	 * A result code of E0010, matched case-insensitively, opens the "PERM" confirmation. Every
	 * other code goes to the dialog instead, including the E9999 that onResponse passes when the
	 * response is rejected.
	 */
	private void handleResult(String refNo, String resultCode) {
		if (resultCode
				.equalsIgnoreCase("E0010")) {
			sharedData.showConfirmation("PERM", refNo, fromCardBt);

		} else {
			sharedData.showDialog(refNo, resultCode, fromCardBt);

		}
	}

	/**
	 * The argument keys written here must match the ones onCreate reads back.
	 */
	public static PermCliConfirmFragment newInstance(CreditLimitIncreaseForm form, boolean fromCardBT, String refNo) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("cliForm", form);
		bundle.putBoolean("fromCardBT", fromCardBT);
		bundle.putString("refNo", refNo);
		PermCliConfirmFragment fragment = new PermCliConfirmFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Shows loading before building the body; each callback path below hides it again.
	 */
	private void submitCreditLimitIncrease() {
		host.showLoading();
		// build the multipart request body
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		byte[] content;

		try {
			Map ci = new HashMap();
			// The reference number is sent only when it is present and non-empty; a null or ""
			// refNo leaves the key out of the JSON.
			if (refNo != null && !refNo.isEmpty()) {
				ci.put("refNo", refNo);
			}
			ci.put("cardNo", creditCard.getCardNo().toString());
			// The constant "P" is sent on every request from this screen.
			ci.put("cliType", "P");
			ci.put("creditLimit", cliForm.getPermLimitAmount().toString());
			ci.put("originalCreditLimit", creditCard.getCreditLimit().toString());
			// The whole map is serialized by Gson into one JSON string and sent as a single part
			// named creditLineIncrease.
			writePart(dos, new Gson().toJson(ci), "creditLineIncrease");

			// The closing delimiter has a trailing "--", which marks the end of the multipart
			// body.
			dos.writeBytes("--" + boundary + "--\r\n");

			content = baos.toByteArray();

		} catch (IOException ioe) {
			// The IOException is rethrown as an unchecked exception, so no request is queued and
			// the loading indicator stays visible.
			throw new RuntimeException("perm cli buildPart failed: " + ioe);
		}
		final String url = NetworkManager.buildUrl("mobilebanking/submitCreditLineIncrease");
		// The prebuilt byte array is passed as the body, together with the multipart content type
		// that carries the boundary.
		StringRequest strReq = new StringRequest(url, null, contentType, content, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject responseJson = new JSONObject(response);
					// refNo is read before the response is checked. If the key is absent, an empty
					// string is used so the result still reaches handleResult.
					String refNo = responseJson.optString("refNo");
					host.hideLoading();
					// When handleJsonResponse accepts the response, the server's resultCode is
					// used. A missing resultCode makes get throw a JSONException, which takes the
					// network-failure path below.
					if (NetworkManager.getInstance(getContext()).handleJsonResponse(responseJson, true)) {
						handleResult(refNo, (String) responseJson.get("resultCode"));
					} else {
						handleResult(refNo, "E9999");
					}
				} catch (JSONException e) {
					// On a parse failure, handleResult is not called; the user only sees the
					// network-failure message.
					NetworkManager.getInstance(getContext()).showNetworkFailure();
					host.hideLoading();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Transport errors end the same way as parse errors: a failure message, the loader
				// hidden, and no result handling.
				NetworkManager.getInstance(getContext()).showNetworkFailure();
				host.hideLoading();
			}
		});
		NetworkManager.getInstance(getContext()).addToRequestQueue(strReq);
	}// submitCreditLimitIncrease


	@Override
	public void onCloseClick() {
		// A detached fragment has no activity to host the dialog, so the close tap is ignored.
		if (getActivity() != null) {
			new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
					.setMessage(getString(R.string.card_bt_quitApply))
					.setCancelable(false)
					.setPositiveButton(getString(R.string.card_bt_confirm), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Confirming the quit reports an unsuccessful status with an empty
							// result code.
							PermCliConfirmFragment.this.sharedData.showStatus(false, fromCardBt, "");
						}
					})
					.setNegativeButton(getString(R.string.common_cancel), null)
					.show();
		}
	}

	@Override
	public Boolean reloadData() {
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Puts the proof images back onto the form only when the list holds at least one entry, so
		// an empty or null list leaves the form's images as they were.
		if (incomeProofImages != null && incomeProofImages.size() > 0) {
			cliForm.setPermIncomeProofImages(incomeProofImages);
		}
	}

	/**
	 * First builds the checkbox text, then turns the wording into a link bound to the
	 * permanent-CLI terms reference.
	 */
	public SpannableString buildTermsText(Context context, String cliTnc, String termsWording, TermsLinkHelper.TermsClickListener clickListener){
		SpannableString text = TermsLinkHelper.buildTermsText(context, cliTnc, clickListener);
		return TermsLinkHelper.applyTermsLink(context, cliTnc, termsWording, text, Terms.Ref.REF_TERMS_CLI_PERM.name(), clickListener);
	}
	public void setupViews() {
		tncCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				updateConfirmState();
			}
		});

		// set up checkbox text with click listener to open terms dialog
		SpannableString termsText = buildTermsText(getContext(), getString(R.string.cli_perm_tnc), getString(R.string.cli_tnc_wording), new TermsLinkHelper.TermsClickListener() {
			@Override
			public void onTermsClick(Terms terms) {
				sharedData.showTerms(terms);
			}
		});
		tncCheckBox.setText(termsText);
		tncCheckBox.setInfoClickListener(false, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The info icon looks up the terms by the same reference that buildTermsText uses,
				// so the link and the icon show the same document.
				Terms terms = (Terms) CmsRepository.getInstance(getContext()).getTermsCache().getTermsByRef(Terms.Ref.REF_TERMS_CLI_PERM.name());
				sharedData.showTerms(terms);
			}
		});

		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				HashMap<String, String> param = new HashMap<>();
				if (creditCard != null)
					param.put("product", AnalyticsTracker.getCreditCardProductCode(creditCard));
				// The click is logged before submitting; the product code is added only when a
				// current card exists.
				AnalyticsTracker.logScreenEventWithParams(getActivity(), "credit_limit", "cdp_omc_cli", "omc_cli_normal_form_confirm_click", param);

				submitCreditLimitIncrease();
			}
		});
		// Syncs the button once at setup, so it starts disabled unless the checkbox is already
		// ticked.
		updateConfirmState();
	}

	public void showLimits() {
		currentLimitText.setText(MoneyFormatsKt.formatCurrency(creditCard.getCreditLimit()));
		permLimitText.setText(MoneyFormatsKt.formatCurrency(cliForm.getPermLimitAmount()));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The card comes from the account summary's current card, not from the arguments.
		creditCard = AccountSummary.getInstance(getContext()).getCurrentCard();
		cliForm = getArguments().getParcelable("cliForm");
		fromCardBt = getArguments().getBoolean("fromCardBT");
		refNo = getArguments().getString("refNo");
		// Replaces the empty list created at field init with the form's own image list.
		incomeProofImages = cliForm.getPermIncomeProofImages();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_credit_limit_increase_perm_confirmation, container, false);
		permLimitText = (TextView) view.findViewById(R.id.textView_cli_perm_confirmation_limit);
		currentLimitText = (TextView) view.findViewById(R.id.textView_cli_perm_confirmation_current_limit);
		tncCheckBox = (PclTncCheckBox) view.findViewById(R.id.tncCheckBox);
		confirmButton = (Button) view.findViewById(R.id.button_cli_perm_confirmation_confirm);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		host.logScreenView(ScreenView.VIEW_PERMANENT_CLI_STEP_2);

		HashMap<String, String> param = new HashMap<>();
		if (creditCard != null)
			param.put("product", AnalyticsTracker.getCreditCardProductCode(creditCard));
		AnalyticsTracker.logScreenEventWithParams(getActivity(), "credit_limit", "cdp_omc_cli", "omc_cli_normal_form_confirm_view", param);
	}

	public void updateConfirmState() {
		confirmButton.setEnabled(tncCheckBox.isChecked());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// setupViews runs before showLimits; both use views bound in onCreateView.
		host.setupActionBar(this, getString(R.string.mobilebanking_actionbar_cli_perm));

		// setup UI components
		setupViews();
		showLimits();
	}
}// PermCliConfirmFragment
