/*
 * Shows a card's monthly statements as PDFs. The current card's statement list fills a month
 * spinner. Picking a month downloads that statement's bytes, writes them to one cache file and
 * renders them in the PDF view, after which the file can be shared through a chooser. A
 * storage-access flag, set by the runtime permission check or by its result, gates every download
 * and decides whether the PDF view or a no-permission text is shown. onCreateView starts it all:
 * it reads the current card, checks access, then builds the spinner. A download that finishes
 * after another month was picked is discarded.
 */
package com.valdenix.hcesdk.repayment;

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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.barteksc.pdfviewer.PDFView;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCardStatement;
import com.caltania.projectPCL.creditcard.repayment.views.PCSpinner;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.analytics.JsonPostRequest;
import com.valdenix.hcesdk.base.BaseFragment;
import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.util.DateFormatUtils;
import com.valdenix.hcesdk.util.DebugLog;
import com.valdenix.hcesdk.util.SnackbarHelper;
import com.valdenix.hcesdk.creditlimit.MobileBankingView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EStatementFragment extends BaseFragment<MobileBankingView> {
    private PDFView pdfView;
    /**
     * Single cache file, statement/statement.pdf under the app cache directory. Each download
     * rewrites it and the share button reads it. It is assigned when a download starts, not when
     * it finishes.
     */
    private File pdfFile;
    private PCSpinner monthSpinner;
    private TextView noPermissionText;
    private Button shareButton;
    private CreditCard creditCard;
    /**
     * Raw list taken from the card. Entries are cast to CreditCardStatement and spinner positions
     * index it directly, so its order is the order of the month list.
     */
    private List statements;
    /**
     * Statement whose download was started last. It is used both to skip repeat requests and to
     * drop responses that arrive after a different month was picked.
     */
    private CreditCardStatement selectedStatement;
    private ProgressBar loadingProgress;
    /**
     * Gate for loadStatement and showPdfOrMessage. It stays false until the permission check or
     * the permission result grants access.
     */
    private boolean storagePermissionGranted;

    /**
     * From Android 13 (TIRAMISU) on, access is taken as granted without asking. Below it,
     * READ_EXTERNAL_STORAGE is checked and, if missing, requested with code 100; the answer
     * arrives in onRequestPermissionsResult, which then calls showPdfOrMessage.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storagePermissionGranted = true;
            showPdfOrMessage();
        } else {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        100);
            } else {
                storagePermissionGranted = true;
                showPdfOrMessage();
            }
        }
    }

    private void showPdfOrMessage() {
        if (storagePermissionGranted) {
            pdfView.setVisibility(View.VISIBLE);
            noPermissionText.setVisibility(View.GONE);
            // Auto-loads the entry at index 0. The equality guard in loadStatement turns later
            // calls for the same statement into no-ops, such as the one from setupMonthSpinner and
            // the spinner's selection of position 0.
            if (!statements.isEmpty()) loadStatement((CreditCardStatement) statements.get(0));

        } else {
            pdfView.setVisibility(View.GONE);
            noPermissionText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one formatted date per statement, in list order, so spinner position n maps to
     * statements.get(n). Example: statements [March, February] give two labels in that order, and
     * choosing position 1 loads February.
     */
    public void setupMonthSpinner() {
        List<String> dates = new ArrayList<>();
        for (Object statementObj : statements) {
            CreditCardStatement statement = (CreditCardStatement) statementObj;
            dates.add(DateFormatUtils.formatDate(getActivity(), statement.getStatementDate(), true, true, false));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item,
                dates);
        monthSpinner.setAdapter(adapter);
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Selection goes through loadStatement, so choosing the month already loaded sends
                // no new request.
                loadStatement((CreditCardStatement) statements.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Share stays disabled until a download has been written and handed to the PDF view.
        shareButton.setEnabled(false);
        // Runs after the adapter is set. In onCreateView this is the second call, after
        // requestStoragePermission, so with access granted it asks for statement 0 again, which
        // loadStatement ignores as already selected.
        showPdfOrMessage();

    }


    /**
     * Does nothing without access, for null, or for the statement already selected.
     * selectedStatement is set before the request and cleared if the download fails, so it can be
     * retried.
     */
    public void loadStatement(CreditCardStatement creditCardStatement) {
        if (storagePermissionGranted && creditCardStatement != null && !creditCardStatement.equals(selectedStatement)) {
            selectedStatement = creditCardStatement;
            // Sharing is disabled while the new file is fetched, because pdfFile still holds the
            // previous month's bytes.
            shareButton.setEnabled(false);
            // The subdirectory is created if absent. The file name is fixed, so each download
            // replaces the last one.
            File cacheDir = new File(getActivity().getCacheDir(), "statement");
            if (!cacheDir.exists())
                cacheDir.mkdir();
            pdfFile = new File(cacheDir, "statement.pdf");

            Map<String, String> params = new HashMap<>();
            // The card number and the statement date string are the only parameters that tell the
            // server which PDF to return.
            params.put("cardNo", creditCard.getCardNo().toString());
            params.put("statementDate", selectedStatement.getStatementDate());

            loadingProgress.setVisibility(View.VISIBLE);
            JsonPostRequest request = new JsonPostRequest(1, NetworkManager.getUrl("mobilebanking/getStatement"), params,
                    new Response.Listener<byte[]>() {
                        @Override
                        public void onResponse(byte[] response) {
                            // Identity check against the latest selection. If the user picked
                            // another month while this request was in flight, its bytes are
                            // dropped so they cannot overwrite the newer statement's file.
                            if (creditCardStatement != selectedStatement)
                                return;
                            FileOutputStream fos = null;
                            try {
                                // A null body writes nothing and leaves the PDF view and share
                                // button unchanged.
                                if (response != null) {
                                    pdfFile.createNewFile();
                                    // FileOutputStream truncates the existing file, so the old
                                    // statement's bytes are replaced rather than appended to.
                                    fos = new FileOutputStream(pdfFile);
                                    fos.write(response);
                                    fos.close();

                                    // Renders from the first page with vertical scrolling, and no
                                    // page-change or error callbacks are attached.
                                    pdfView.fromFile(pdfFile)
                                            .enableSwipe(true)
                                            .enableDoubletap(false)
                                            .enableAntialiasing(true)
                                            .defaultPage(0)
                                            .swipeHorizontal(false)
                                            .onPageChange(null)
                                            .onError(null)
                                            .load();

                                    shareButton.setEnabled(true);
                                    loadingProgress.setVisibility(View.INVISIBLE);
                                }
                            } catch (Exception e) {
                                // A failure in writing or rendering hides the progress bar but
                                // keeps sharing disabled and selectedStatement set. The same month
                                // is then not requested again until a different one is picked
                                // first.
                                DebugLog.logException(e);
                                loadingProgress.setVisibility(View.INVISIBLE);
                            } finally {
                                // On success fos was already closed above; this close matters when
                                // create or write throws before that.
                                if (fos != null)
                                    try {
                                        fos.close();
                                    } catch (IOException e) {
                                        DebugLog.logException(e);
                                    }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DebugLog.logException(error);
                            // The selection is cleared only if it still belongs to this request,
                            // so a failed older request cannot reset a newer month's state.
                            if (creditCardStatement == selectedStatement)
                                selectedStatement = null;
                            loadingProgress.setVisibility(View.INVISIBLE);
                        }
                    }
            );

            // The request joins the shared NetworkManager queue, and both callbacks run later,
            // after this method has returned.
            NetworkManager.getInstance(getActivity()).addToRequestQueue(request);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_repayment_e_statement, container, false);

        monthSpinner = (PCSpinner) v.findViewById(R.id.spinner_e_statement_months);
        pdfView = (PDFView) v.findViewById(R.id.pdfView_repayment_statement);
        noPermissionText = (TextView) v.findViewById(R.id.tv_repayment_statement_no_permission);
        shareButton = (Button) v.findViewById(R.id.button_repayment_statement_share);

        loadingProgress = (ProgressBar) v.findViewById(R.id.progressBar);

        // Logs an analytics click, then shares pdfFile only if it exists on disk. Before any
        // download has been written, the tap logs the event and does nothing else.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> dataMap = new HashMap<>();
                if (creditCard != null)
                    dataMap.put("product", AnalyticsTracker.getProductName(creditCard));

                AnalyticsTracker.logEvent(getActivity(), "repayment", "omc_estatement", "omc_repayment_estatement_view_click", dataMap);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                if (pdfFile != null && pdfFile.exists()) {
                    try {
                        shareIntent.setType("application/pdf");
                        // The URI comes from a FileProvider using the authority string resource.
                        // The read grant lets the receiving app open this private cache file.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.putExtra(Intent.EXTRA_STREAM,
                                FileProvider.getUriForFile(getActivity(), getString(R.string.authority), pdfFile));
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.common_app_name) + " " + getString(R.string.mobilebanking_actionbar_e_statement));
                        // The message text pairs the selected statement's date string with the
                        // e-statement label.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, selectedStatement.getStatementDate() + " " + getString(R.string.mobilebanking_actionbar_e_statement));

                        startActivity(Intent.createChooser(shareIntent, getString(R.string.common_app_name) + " " + getString(R.string.mobilebanking_actionbar_e_statement)));
                    } catch (Exception ex) {
                        DebugLog.logException(ex);
                    }
                }

            }
        });

        // Hidden until loadStatement starts a request.
        loadingProgress.setVisibility(View.INVISIBLE);

        // The card is fetched each time the view is created. With no current card, statements
        // stays unset, neither the permission check nor the spinner setup runs, and only a
        // snackbar is shown.
        CreditCard creditCard = AccountSummary.getInstance(getActivity()).getCurrentCard();
        this.creditCard = creditCard;
        if (creditCard != null) {
            statements = this.creditCard.getStatements();
            // Order matters: the permission check runs before the spinner has an adapter.
            // setupMonthSpinner then calls showPdfOrMessage again, so the views match the flag
            // either way.
            requestStoragePermission();
            setupMonthSpinner();
        } else {
            SnackbarHelper.showMessage(getActivity(), getString(R.string.common_sorry));
        }

        return v;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 100, sent by requestStoragePermission, is handled. An empty grantResults, as
        // when the request is interrupted, counts as denied, which shows the no-permission text.
        switch (requestCode) {
            case 100: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    storagePermissionGranted = true;
                    showPdfOrMessage();
                } else {
                    storagePermissionGranted = false;
                    showPdfOrMessage();
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {

        // The screen view and analytics event are logged on every resume. The product name is
        // added only when a card is known.
        host.logScreenView(ScreenView.VIEW_STATEMENT);
        Map<String, Object> dataMap = new HashMap<>();
        if (creditCard != null)
            dataMap.put("product", AnalyticsTracker.getProductName(creditCard));

        AnalyticsTracker.logEvent(getActivity(), "repayment", "omc_estatement", "omc_repayment_estatement_view", dataMap);
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar title is set here rather than in onCreateView, after the base class has
        // handled the view.
        host.setToolbarTitle(this, getString(R.string.mobilebanking_actionbar_e_statement));
    }
}
