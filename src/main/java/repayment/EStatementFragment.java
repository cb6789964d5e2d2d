/*
 * Shows the current card's credit card statements as PDFs. A spinner lists the statement dates;
 * choosing one posts the card number and date to the server, writes the returned bytes to a cache
 * file and renders it in the PDF view. Once a download is shown, a share button offers that file
 * through a chooser. onCreateView binds the views, reads the current card, asks for a storage or
 * media permission and then fills the spinner, so statements must be set before either step.
 * selectedStatement is shared by loadStatement and its response callbacks, so replies for an
 * earlier choice are dropped.
 */
package repayment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.base.BaseFragment;
import app.network.NetworkManager;
import balancetransfer.AccountSummaryView;
import com.valdenix.hcesdk.events2.ScreenView;
import app.util.DateUtils;
import app.util.DebugLog;
import app.analytics.AnalyticsTracker;
import app.analytics.JsonByteRequest;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.barteksc.pdfviewer.PDFView;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCardStatement;
import com.caltania.projectPCL.creditcard.repayment.views.PCSpinner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EStatementFragment extends BaseFragment<AccountSummaryView> {

	/**
	 * Set only by requestStoragePermission and onRequestPermissionsResult; while it is false,
	 * loadStatement does nothing.
	 */
	private boolean hasStoragePermission;
	private Button shareButton;
	private PCSpinner statementSpinner;
	private PDFView pdfView;
	private ProgressBar progressBar;
	private TextView noPermissionText;

	private CreditCard card;
	/**
	 * Every download goes to the same cache path, so each new statement overwrites the previous
	 * file, and sharing always sends the last one written.
	 */
	private File pdfFile;
	private List<CreditCardStatement> statements;
	/**
	 * Holds the statement being downloaded or shown; the callbacks compare against it by identity,
	 * and the error path resets it to null so the same statement can be requested again.
	 */
	private CreditCardStatement selectedStatement;

	/**
	 * On API 33 (Tiramisu) and above this asks for READ_MEDIA_IMAGES, otherwise
	 * READ_EXTERNAL_STORAGE; if it is already granted, the view updates at once instead of waiting
	 * for the callback.
	 */
	private void requestStoragePermission() {
		String permission;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			permission = Manifest.permission.READ_MEDIA_IMAGES;
		} else {
			permission = Manifest.permission.READ_EXTERNAL_STORAGE;
		}
		if (ContextCompat.checkSelfPermission(this.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
			// The result arrives in onRequestPermissionsResult with request code 100
			requestPermissions(new String[]{permission}, 100);
		} else {
			hasStoragePermission = true;
			updatePermissionState();
		}
	}

	/**
	 * When permission is granted this also loads the first statement, so statements must already
	 * be assigned; with an empty list the PDF view is shown but nothing is loaded.
	 */
	private void updatePermissionState() {
		if (hasStoragePermission) {
			pdfView.setVisibility(View.VISIBLE);
			noPermissionText.setVisibility(View.GONE);
			if (!statements.isEmpty()) {
				loadStatement(statements.get(0));
			}
		} else {
			pdfView.setVisibility(View.GONE);
			noPermissionText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		host.navigateTo(this, getString(R.string.mobilebanking_actionbar_e_statement));
	}

	/**
	 * Labels are added in the same order as statements, so a spinner position can index statements
	 * directly.
	 */
	public void setupSpinner() {
		ArrayList<String> arrayList = new ArrayList<>();
		for (CreditCardStatement statement : statements) {
			arrayList.add(DateUtils.formatLocalizedDateString(getContext(), statement.getStatementDate(), true, true, false));
		}
		ArrayAdapter<CharSequence> dataAdapter;
		dataAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, arrayList);

		statementSpinner.setAdapter(dataAdapter);

		statementSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				// Choosing the statement already selected is ignored by loadStatement, so the
				// first selection the spinner reports after its adapter is set sends no second
				// request for item 0.
				loadStatement(statements.get(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
		//call disable button in the start
		shareButton.setEnabled(false);
		// If permission was granted earlier, item 0 has already been requested, so this call
		// reaches loadStatement again but sends nothing because that statement is already
		// selected.
		updatePermissionState();
	}

	public void loadStatement(CreditCardStatement statement) {
		if (!hasStoragePermission) {
			return;
		}
		// A null statement is ignored, and equals decides whether this is the same statement as
		// the current one.
		if (statement != null && !statement.equals(selectedStatement)) {
			// This is set before the request is sent, so selecting this statement again sends no
			// new request unless the download fails.
			selectedStatement = statement;
			shareButton.setEnabled(false);
			// A missing folder is created before the file path is built.
			File cacheDir = new File(this.getContext().getCacheDir(), "statement");
			if (!cacheDir.exists()) {
				cacheDir.mkdir();
			}
			this.pdfFile = new File(cacheDir, "statement.pdf");

			Map<String, String> params = new HashMap<>();
			params.put("cardNo", card.getCardNo().toString());
			params.put("statementDate", selectedStatement.getStatementDate());

			progressBar.setVisibility(View.VISIBLE);
			JsonByteRequest request = new JsonByteRequest(
					Request.Method.POST, NetworkManager.buildUrl("mobilebanking/getStatement"), params,
					new Response.Listener<byte[]>() {
						@Override
						public void onResponse(byte[] bytes) {
							OutputStream outputStream = null;
							// If the user picked another statement while this request was in
							// flight, selectedStatement no longer points here and the bytes are
							// discarded.
							if (bytes != null && statement == selectedStatement) {
								try {
									// FileOutputStream truncates any previous statement, so the
									// file holds only this response.
									pdfFile.createNewFile();
									outputStream = new FileOutputStream(pdfFile);
									outputStream.write(bytes);
									outputStream.close();
									pdfView.fromFile(pdfFile)
											.enableSwipe(true)
											.enableDoubletap(false)
											.enableAntialiasing(true)
											.defaultPage(0)
											.swipeHorizontal(false)
											.onPageChange(null)
											.onError(null)
											.load();
									//re-enable button
									shareButton.setEnabled(true);
									progressBar.setVisibility(View.INVISIBLE);

								} catch (Exception e) {
									DebugLog.logException(e);
									progressBar.setVisibility(View.INVISIBLE);
								} finally {
									// On success the stream was already closed; closing a
									// FileOutputStream a second time has no effect.
									if (outputStream != null) {
										try {
											outputStream.close();
										} catch (IOException e) {
											DebugLog.logException(e);
										}
									}
								}
							}
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							DebugLog.logException(error);
							// Only the current request clears the selection, so a late failure
							// from an earlier choice cannot undo a newer one.
							if (statement == selectedStatement) {
								selectedStatement = null;
								progressBar.setVisibility(View.INVISIBLE);
							}
						}
					});
			// Volley delivers both listeners on the main thread, so they can update the views
			// directly.
			NetworkManager.getInstance(getContext()).addToQueue(request);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_repayment_e_statement, container, false);
		{ //View Initialization
			statementSpinner = view.findViewById(R.id.spinner_e_statement_months);
			pdfView = view.findViewById(R.id.pdfView_repayment_statement);
			noPermissionText = view.findViewById(R.id.tv_repayment_statement_no_permission);
			shareButton = view.findViewById(R.id.button_repayment_statement_share);
			progressBar = view.findViewById(R.id.progressBar);
		}
		{
			shareButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					//Call Analytics
					HashMap<String, String> params = new HashMap<>();
					// Without a card the analytics event is still logged, just without a product
					// parameter.
					if (card != null) {
						params.put("product", AnalyticsTracker.getCardCode(card));
					}
					AnalyticsTracker.logCdpEventWithParams(getActivity(), "repayment", "omc_estatement", "omc_repayment_estatement_view_click", params);
					Intent intent = new Intent(Intent.ACTION_SEND);
					// Nothing is shared until a statement file has been written.
					if (pdfFile != null && pdfFile.exists()) {
						try {
							intent.setType("application/pdf");
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							// The content URI comes from FileProvider with the authority in a
							// string resource; the read-grant flag lets the receiving app open it.
							intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(), getString(R.string.authority), pdfFile));
							intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.common_app_name) + " " + getString(R.string.mobilebanking_actionbar_e_statement));
							intent.putExtra(Intent.EXTRA_TEXT, selectedStatement.getStatementDate() + " " + getString(R.string.mobilebanking_actionbar_e_statement));
							startActivity(Intent.createChooser(intent, getString(R.string.common_app_name) + " " + getString(R.string.mobilebanking_actionbar_e_statement)));
						} catch (Exception exception) {
							DebugLog.logException(exception);
						}
					}
				}
			});
		}

		//Hide progressbar before load statement file date
		progressBar.setVisibility(View.INVISIBLE);

		// statements is assigned before the permission request because a granted permission
		// immediately calls updatePermissionState, which reads the list.
		card = AccountSummary.getInstance(getContext()).getCurrentCard();
		if (card != null) {
			statements = card.getStatements();
			requestStoragePermission();
			setupSpinner();
		} else {
			// With no card the spinner is never set up and the permission is never requested.
			Toast.makeText(getActivity(), getString(R.string.common_sorry), Toast.LENGTH_SHORT).show();
		}

		return view;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// 100 matches the code passed to requestPermissions; results for other codes are ignored.
		if (requestCode == 100) {
			// An empty result array, which occurs when the request is interrupted, counts as a
			// denial.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				hasStoragePermission = true;
				updatePermissionState();
			} else {
				hasStoragePermission = false;
				updatePermissionState();
			}
		}
	}

	@Override
	public void onResume() {
		// The screen event and view analytics are sent on every resume, before the superclass
		// call.
		host.setScreenEvent(ScreenView.VIEW_STATEMENT);//Call Analytics

		HashMap<String, String> params = new HashMap<>();
		if (card != null) {
			params.put("product", AnalyticsTracker.getCardCode(card));
		}
		AnalyticsTracker.logCdpEventWithParams(getActivity(), "repayment", "omc_estatement", "omc_repayment_estatement_view", params);
		super.onResume();
	}
}
