/*
 * Shows the current card's 7-Eleven payment barcode beside the latest statement's balance, due
 * date, minimum payment and autopay amount. The user can save the barcode and those details to the
 * gallery as one image. The card is read in onCreate. onViewCreated binds the views, fills the
 * statement fields and starts barcode generation on a background AsyncTask, which hides the image,
 * shows progress and disables saving until the bitmap is set. onPause cancels an unfinished task
 * and onResume restarts it. Saving stacks a barcode bitmap from sharedData above a snapshot of the
 * info frame, after a confirmation and, below Android 13, storage permissions.
 */
package com.valdenix.hcesdk.repayment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCardStatement;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.util.MoneyFormatsKt;
import com.valdenix.hcesdk.util.CommonUtils;
import com.valdenix.hcesdk.util.DateFormatUtils;
import com.valdenix.hcesdk.util.QrBitmapHelper;

import java.util.HashMap;
import java.util.Map;

public class RepaymentFragment711 extends BaseFragment<BarcodeBitmapSource> {

    /**
     * Read once in onCreate and may be null. When it is null, every statement field shows
     * not-available and no barcode is generated.
     */
    private CreditCard creditCard;
    /**
     * Current generation task. It is replaced rather than reused, since an AsyncTask can be
     * executed only once.
     */
    private BarcodeLoadTask barcodeTask;

    private ImageView barcodeImageView;
    private TextView barcodeCodeText;
    private TextView balanceText;
    private TextView dueDateText;
    private TextView minPaymentText;
    private TextView autopayText;
    private ProgressBar progressBar;

    private Button saveButton;
    private LinearLayout barcodeFrame;

    /**
     * Stacks top over btm on a white background; the width comes from btm and the height is the
     * sum of both. Example: a 600x200 barcode over a 600x350 frame gives a 600x550 bitmap, with
     * the frame drawn from y=200.
     */
    private Bitmap combineBitmapsVertically(Bitmap top, Bitmap btm) {
        int topHeight = top.getHeight();
        int btmHeight = btm.getHeight();
        Bitmap result = Bitmap.createBitmap(btm.getWidth(), topHeight + btmHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Opaque white fill, so any area not covered by the two bitmaps is not transparent in the
        // saved image.
        canvas.drawARGB(255, 255, 255, 255);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(btm, 0, topHeight, null);
        return result;
    }

    /**
     * The progress type is Bitmap but no progress is published. The single string parameter is the
     * barcode value.
     */
    private class BarcodeLoadTask extends AsyncTask<String, Bitmap, Bitmap> {

        /**
         * Runs on the UI thread before generation: it hides the old image and blocks saving while
         * the bitmap is built.
         */
        @Override
        protected void onPreExecute() {
            barcodeImageView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            saveButton.setEnabled(false);
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            // Runs on a worker thread. A cancelled task does not reach onPostExecute, so the views
            // stay in the loading state until a replacement task completes.
            return loadBitmap(strings);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            showBitmap(result);
        }

        protected Bitmap loadBitmap(String... strings) {
            // Only the first argument is used.
            return QrBitmapHelper.generateBarcode(getActivity(), strings[0]);
        }

        protected void showBitmap(Bitmap bitm) {
            barcodeImageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            barcodeImageView.setImageBitmap(bitm);
            saveButton.setEnabled(true);
        }
    }

    /**
     * The arguments bundle is empty; the fragment takes its card from AccountSummary instead.
     */
    public static RepaymentFragment711 newInstance() {
        Bundle args = new Bundle();
        RepaymentFragment711 fragment = new RepaymentFragment711();
        fragment.setArguments(args);
        return fragment;
    }

    private void saveBarcodeImage() {
        // The barcode comes from sharedData rather than from barcodeImageView. The statement
        // details are captured from barcodeFrame as it is drawn on screen.
        Bitmap barcode = sharedData.getBarcodeBitmap();
        Bitmap info = CommonUtils.getBitmapFromView(barcodeFrame);
        QrBitmapHelper.saveToGallery(combineBitmapsVertically(barcode, info), getActivity());
    }

    private void loadBarcodeImage() {
        // Requires a non-empty 7-Eleven barcode value; otherwise the code text and image are left
        // as laid out.
        if (creditCard != null && creditCard.getBarcode711() != null && !creditCard.getBarcode711().isEmpty()) {
            barcodeCodeText.setText(creditCard.getBarcode711());
            // Any task not yet finished, whether pending or running, is cancelled and then
            // replaced by a fresh one. Trace: the task created in onViewCreated is still PENDING
            // when updateStatementViews gets here, so it is cancelled and a new task starts. In
            // the following onResume that task is RUNNING, so it is restarted, or FINISHED, so it
            // is kept.
            if (barcodeTask.getStatus() != AsyncTask.Status.FINISHED) {
                barcodeTask.cancel(true);
            }
            // A task that already finished is left alone; only a cancelled one is restarted
            if (barcodeTask.isCancelled()) {
                barcodeTask = new BarcodeLoadTask();
                barcodeTask.execute(creditCard.getBarcode711());
            }
        }
    }

    private void updateStatementViews() {
        if (creditCard != null) {
            // Only the first statement is shown, and the guard also covers a null first entry.
            if (creditCard.getStatements() != null && !creditCard.getStatements().isEmpty() && creditCard.getStatements().get(0) != null) {
                CreditCardStatement currentStatement = creditCard.getStatements().get(0);

                balanceText.setText(MoneyFormatsKt.formatAmount(currentStatement.getNewBalance()));
                // The immediate-payment flag overrides the due date, both with and without a
                // statement.
                if (Boolean.TRUE.equals(creditCard.getImmediatePayment())) {
                    dueDateText.setText(R.string.accountSummary_immediatePayment);
                } else {
                    // A null or empty due date shows not-available instead of a formatted date.
                    if (currentStatement.getPaymentDueDate() != null && !currentStatement.getPaymentDueDate().isEmpty())
                        dueDateText.setText(DateFormatUtils.formatDate(getActivity(), currentStatement.getPaymentDueDate(), true, true, true));
                    else
                        dueDateText.setText(R.string.common_not_available);
                }
                minPaymentText.setText(MoneyFormatsKt.formatAmount(currentStatement.getStatementMinimumPaymentDue()));

                autopayText.setText(MoneyFormatsKt.formatAmount(currentStatement.getAutopayAmount()));
            } else {
                balanceText.setText(R.string.common_not_available);

                if (Boolean.TRUE.equals(creditCard.getImmediatePayment())) {
                    dueDateText.setText(R.string.accountSummary_immediatePayment);
                } else {
                    dueDateText.setText(R.string.common_not_available);
                }
                minPaymentText.setText(R.string.common_not_available);
                autopayText.setText(R.string.common_not_available);
            }
        } else {
            balanceText.setText(R.string.common_not_available);
            dueDateText.setText(R.string.common_not_available);
            minPaymentText.setText(R.string.common_not_available);
            autopayText.setText(R.string.common_not_available);
        }

        // Runs for every card state, because loadBarcodeImage does its own null and empty checks.
        loadBarcodeImage();
    }

    /**
     * Saving happens only through the Yes button, and the dialog cannot be dismissed by tapping
     * outside. No has a null listener and just dismisses.
     */
    private void showSaveConfirmation() {
        new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                .setMessage(getString(R.string.repayment_711_confirmation))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveBarcodeImage();
                    }
                })
                .setNegativeButton(getString(R.string.common_no), null)
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the view exists, so updateStatementViews and the onResume analytics both see
        // the same card.
        creditCard = AccountSummary.getInstance(getActivity()).getCurrentCard();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_repayment_711, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling here leaves the task cancelled, which is what lets the onResume call start a
        // new one.
        if (barcodeTask.getStatus() != AsyncTask.Status.FINISHED) {
            barcodeTask.cancel(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 300 comes from the save button's request for both storage permissions, but only
            // the first result is checked. A denial or an empty result shows an explanation dialog
            // whose OK does nothing more.
            case 300:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showSaveConfirmation();
                } else {
                    new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                            .setMessage(getString(R.string.common_gallery_explanation_711))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        host.logScreenView(ScreenView.VIEW_7_11_REPAYMENT);
        Map<String, Object> dataMap = new HashMap<>();
        if (creditCard != null) {
            dataMap.put("product", AnalyticsTracker.getProductName(creditCard));
        }
        AnalyticsTracker.logEvent(getActivity(), "repayment", "omc_repayment", "omc_repayment_pay_via_7eleven_detail_view", dataMap);
        super.onResume();
        // Restarts a barcode task that onPause cancelled. A task that already finished is not
        // rerun.
        loadBarcodeImage();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.setToolbarTitle(this, getString(R.string.repayment_711));

        barcodeImageView = (ImageView) view.findViewById(R.id.imageView_repayment_711_barcode);
        barcodeCodeText = (TextView) view.findViewById(R.id.textView_repayment_711_barcode_code);
        balanceText = (TextView) view.findViewById(R.id.textView_repayment_711_statement_balance);
        dueDateText = (TextView) view.findViewById(R.id.textView_repayment_711_statement_due_date);
        minPaymentText = (TextView) view.findViewById(R.id.textView_repayment_711_statement_min_pay);
        autopayText = (TextView) view.findViewById(R.id.textView_repayment_711_statement_autopay_amount);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar_repayment_711);

        saveButton = (Button) view.findViewById(R.id.button_repayment_saveToImage);
        barcodeFrame = (LinearLayout) view.findViewById(R.id.frame_repayment_711_barcode);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From Android 13 on, saving goes straight to the confirmation. Below it, read and
                // write storage access must both be held already; otherwise both are requested and
                // the flow continues in onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    showSaveConfirmation();
                } else {
                    if ((ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                            && (ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                        showSaveConfirmation();
                    } else {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 300);
                    }
                }
            }
        });

        // The progress bar starts hidden, and the task is created but not executed, so
        // loadBarcodeImage below can cancel and replace it.
        progressBar.setVisibility(View.GONE);
        barcodeTask = new BarcodeLoadTask();

        // Must run after every view above is bound, since it writes to the text views and may
        // start the barcode task.
        updateStatementViews();

    }
}
