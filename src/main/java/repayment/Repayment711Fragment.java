/*
 * Shows the current card's latest statement figures and a barcode for its 711 code, and lets the
 * user save that barcode to the gallery. The card is read once in onCreate. onViewCreated binds
 * the views, creates an idle BarcodeBitmapTask and fills the screen through updateStatementViews,
 * which ends in loadBarcode. loadBarcode renders the barcode on a background task; onResume calls
 * it again and onDestroyView cancels any unfinished task. Saving goes through a permission check,
 * a request with code 300 when needed, and a yes/no dialog before the stacked image is written.
 */
package repayment;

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
import androidx.core.content.ContextCompat;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCardStatement;

import java.util.HashMap;

import app.base.BaseFragment;
import app.analytics.AnalyticsTracker;
import app.util.AppUtils;
import app.util.BitmapUtils;
import app.util.DateUtils;
import app.util.MoneyFormat;
import com.valdenix.hcesdk.events2.ScreenView;

public class Repayment711Fragment extends BaseFragment<BarcodeBitmapSource> {

    private ImageView   barcodeImage;
    private TextView    barcodeText;
    private TextView    balanceText;
    private TextView    dueDateText;
    private TextView    minPayText;
    private TextView autopayText;
    private ProgressBar progressBar;
    private Button      saveButton;
    private LinearLayout barcodeFrame;

    /**
     * Replaced rather than reused, because an AsyncTask can be executed only once. It is created
     * in onViewCreated, and both loadBarcode and onDestroyView rely on it being set by then.
     */
    private BarcodeBitmapTask barcodeTask;

    /**
     * Assigned only in onCreate. When AccountSummary has no current card it is null, so every
     * figure reads not available and no barcode is requested.
     */
    private CreditCard card;

    /**
     * Draws bmp1 at the top and bmp2 directly below it on a white ARGB_8888 canvas. Height is the
     * sum of both, width is bmp2's alone: a 600x200 bmp1 over an 800x300 bmp2 gives 800x500, with
     * white to the right of bmp1.
     */
    private Bitmap stackBitmaps(Bitmap bmp1, Bitmap bmp2) {
        int topHeight = bmp1.getHeight();
        int bottomHeight = bmp2.getHeight();
        int maxWidth = bmp2.getWidth();
        int height = topHeight + bottomHeight;

        Bitmap stackedBitmap = Bitmap.createBitmap(maxWidth, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(stackedBitmap);

        // Fills opaque white first so any area neither bitmap covers is not transparent in the
        // saved image.
        canvas.drawARGB(255, 255, 255, 255);
        canvas.drawBitmap(bmp1, 0, 0, null);
        // Offset by bmp1's height so the two bitmaps do not overlap.
        canvas.drawBitmap(bmp2, 0, bmp1.getHeight(), null);

        return stackedBitmap;
    }

    public static Repayment711Fragment newInstance(){
        Bundle args = new Bundle();
        Repayment711Fragment fragment = new Repayment711Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs only from the confirmation dialog's yes button. The bitmap from extraData goes on top
     * and the captured barcodeFrame view below, so the gallery gets both in one image.
     */
    private void saveBarcodeImage() {
        Bitmap barcodeFull;
        barcodeFull = stackBitmaps(extraData.getBarcodeBitmap(), AppUtils.captureView(barcodeFrame));
        BitmapUtils.saveImageToGallery(barcodeFull, getContext());
    }

    private void loadBarcode() {
        // Needs a card with a non-empty 711 code; otherwise the text and image are left as they
        // are.
        if (card != null && card.getBarcode711() != null && !card.getBarcode711().isEmpty()) {
            barcodeText.setText(card.getBarcode711());

            // Any task not yet FINISHED is cancelled, including the never-run PENDING one from
            // onViewCreated. A cancelled task skips onPostExecute, so it cannot overwrite the
            // image later.
            if (barcodeTask.getStatus() != AsyncTask.Status.FINISHED) {
                barcodeTask.cancel(true);
            }

            // A new task starts only after such a cancel. Trace: the first call cancels the
            // PENDING task and starts a fresh one. A call from onResume while that one is RUNNING
            // restarts it. Once it has FINISHED, later calls only reset the text and keep the
            // drawn image.
            if (barcodeTask.isCancelled()) {
                barcodeTask = new BarcodeBitmapTask();
                barcodeTask.execute(card.getBarcode711());
            }
        }
    }

    private void updateStatementViews(){

        // Only the first statement is shown. With no card, an empty list or a null first entry,
        // every figure reads not available.
        if (this.card != null && !this.card.getStatements().isEmpty()
                && this.card.getStatements().get(0) != null){

            CreditCardStatement statement = this.card.getStatements().get(0);
            balanceText.setText(MoneyFormat.formatAmountWithDollar(statement.getNewBalance()));
            // A null or empty due date shows not available instead of being passed to DateUtils.
            if ((statement.getPaymentDueDate() == null) || ("").equals(statement.getPaymentDueDate()))
                dueDateText.setText(R.string.common_not_available);
            else
                dueDateText.setText(DateUtils.formatLocalizedDateString(getContext(),
                        statement.getPaymentDueDate(), true, true, true));
            minPayText.setText(MoneyFormat.formatAmountWithDollar(statement.getStatementMinimumPaymentDue()));
            autopayText.setText(MoneyFormat.formatAmountWithDollar(statement.getAutopayAmount()));
        } else {
            balanceText.setText(R.string.common_not_available);
            dueDateText.setText(R.string.common_not_available);
            minPayText.setText(R.string.common_not_available);
            autopayText.setText(R.string.common_not_available);
        }

        // Called in both branches, so the barcode is requested even when there is no statement.
        loadBarcode();
    }

    private void showSaveConfirmation() {
        // Not cancelable: the user must choose yes, which saves, or no, which only closes the
        // dialog.
        AlertDialog.Builder dl = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                .setMessage(getString(R.string.repayment_711_confirmation))
                .setCancelable(false).setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveBarcodeImage();
                    }
                }).setNegativeButton(getString(R.string.common_no), null);
        dl.show();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        host.navigateTo(this, getString(R.string.repayment_711));

        barcodeImage    = v.findViewById(R.id.imageView_repayment_711_barcode);
        barcodeText     = v.findViewById(R.id.textView_repayment_711_barcode_code);
        balanceText     = v.findViewById(R.id.textView_repayment_711_statement_balance);
        dueDateText     = v.findViewById(R.id.textView_repayment_711_statement_due_date);
        minPayText      = v.findViewById(R.id.textView_repayment_711_statement_min_pay);
        autopayText     = v.findViewById(R.id.textView_repayment_711_statement_autopay_amount);
        progressBar     = v.findViewById(R.id.progressBar_repayment_711);
        saveButton      = v.findViewById(R.id.button_repayment_saveToImage);
        barcodeFrame    = v.findViewById(R.id.frame_repayment_711_barcode);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From TIRAMISU on, READ_MEDIA_IMAGES alone is checked. Older versions need both
                // external storage permissions, and lacking either one requests both together.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        // Code 300 is the value onRequestPermissionsResult matches; the save
                        // dialog is shown there once access is granted.
                        requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                         300);
                    } else {
                        showSaveConfirmation();
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(v.getContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                         300);
                    } else {
                        showSaveConfirmation();
                    }
                }
            }
        });

        // Stays hidden until a BarcodeBitmapTask's onPreExecute shows it.
        progressBar.setVisibility(View.GONE);

        // Must exist before updateStatementViews runs, since loadBarcode reads its status.
        barcodeTask = new BarcodeBitmapTask();
        updateStatementViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.card = AccountSummary.getInstance(getContext()).getCurrentCard();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling keeps onPostExecute from touching views of the destroyed view hierarchy.
        if (barcodeTask.getStatus() != AsyncTask.Status.FINISHED) {
            barcodeTask.cancel(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 300) {
            // Only the first result is checked, so on older versions, where read and write are
            // requested together, the read permission's outcome decides. An empty array counts as
            // denied.
            if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showSaveConfirmation();
            } else {
                // Explains why gallery access is needed. Its OK button does nothing else, so the
                // user must tap save again.
                AlertDialog.Builder dl = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                    .setMessage(getString(R.string.common_gallery_explanation_711))
                    .setCancelable(false).setPositiveButton(getString(R.string.common_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {}
                            });
                dl.show();
            }
        }
    }

    @Override
    public void onResume() {
        host.setScreenEvent(ScreenView.VIEW_7_11_REPAYMENT);
        HashMap<String, String> params = new HashMap<>();
        // The product parameter is added only when a card exists; the event is logged either way.
        if (card != null) {
            params.put("product", AnalyticsTracker.getCardCode(card));
        }
        AnalyticsTracker.logCdpEventWithParams(getActivity(),
                "repayment",
                "omc_repayment",
                "omc_repayment_pay_via_7eleven_detail_view", params);
        super.onResume();
        // After super.onResume, a barcode still rendering is restarted, while a finished one is
        // kept.
        loadBarcode();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_repayment_711, container, false);
    }

    /**
     * Renders the barcode off the main thread. onPreExecute and onPostExecute run on the main
     * thread and swap the spinner and image, so the save button stays disabled until a bitmap is
     * shown.
     */
    private class BarcodeBitmapTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            barcodeImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            barcodeImage.setImageBitmap(bitmap);
            saveButton.setEnabled(true);
        }

        @Override
        protected void onPreExecute() {
            barcodeImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            saveButton.setEnabled(false);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // params[0] is the 711 code that loadBarcode passes to execute.
            return BitmapUtils.createBarcode(getActivity(), params[0]);
        }
    }
}
