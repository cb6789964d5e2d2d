/*
 * Shows an FPS repayment QR code for an amount and payment option passed in through newInstance,
 * and lets the user save it together with the amount to the gallery. onCreate reads the arguments,
 * the current card, and a QR side length of two-thirds of the screen width. onViewCreated binds
 * the views and calls refreshAmount, which displays the amount and then calls requestQrCode. That
 * request posts the card, option, amount and first statement date; on success the payload is drawn
 * as a QR bitmap and the save button is enabled. Saving checks storage permission below Android
 * 13, asks for confirmation, then stacks the barcode bitmap from sharedData over a snapshot of the
 * amount frame.
 */
package com.valdenix.hcesdk.repayment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.repayment.models.RepaymentQrCodeResponse;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.util.CommonUtils;
import com.valdenix.hcesdk.util.MoneyFormatsKt;
import com.valdenix.hcesdk.util.QrBitmapHelper;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class RepaymentFpsFragment extends BaseFragment<BarcodeBitmapSource> {
    private CreditCard creditCard;
    /**
     * Requested amount, read from the "amount" argument; it is shown in amountView and sent as
     * requestAmount.
     */
    private BigDecimal amount;
    /**
     * Side length in pixels of the square QR bitmap, set once in onCreate.
     */
    private int barcodeWidth;

    private ImageView qrImageView;
    private TextView amountView;
    private ProgressBar progressBar;
    private Button saveButton;
    private LinearLayout barcodeFrame;
    /**
     * Read from the "option" argument and passed unchanged as paymentOption in the QR request.
     */
    private String paymentOption;

    // Stacks the QR code above the amount view on a white background
    private Bitmap combineBitmaps(Bitmap qrCodeBitmap, Bitmap amountBitmap) {

        int totalHeight = qrCodeBitmap.getHeight() + amountBitmap.getHeight();
        // The output takes the amount snapshot's width, so any part of a wider QR bitmap is
        // clipped on the right; e.g. a 720x720 QR over a 1080x200 snapshot gives a 1080x920 image.
        int width = amountBitmap.getWidth();
        Bitmap qrCodeWithAmount = Bitmap.createBitmap(width, totalHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(qrCodeWithAmount);

        // Fills the canvas with opaque white first, so transparent pixels in either source come
        // out white in the saved image.
        canvas.drawARGB(255, 255, 255, 255);
        canvas.drawBitmap(qrCodeBitmap, 0f, 0f, null);
        // Draws the snapshot starting at the QR's bottom edge, so the two images touch without
        // overlapping.
        canvas.drawBitmap(amountBitmap, 0F, qrCodeBitmap.getHeight(), null);

        return qrCodeWithAmount;
    }

    private void loadQrImage(String barcodeString, final ImageView qrImageView) {

        // The QR is built and loaded only while the fragment is attached to an activity; when it
        // is detached, the loading state is cleared and a network failure is shown instead.
        if (getActivity() != null) {
            // Renders the payload string as a square bitmap whose side is barcodeWidth.
            Bitmap bitmap = QrBitmapHelper.createSquareQrBitmap(barcodeWidth, barcodeString, 0);
            Glide.with(RepaymentFpsFragment.this)
                    .load(bitmap)
                    .into(qrImageView);
        } else {
            host.hideLoading();
            NetworkManager.getInstance(getContext()).showNetworkFailure();
        }
    }

    // Requests the FPS QR payload for the selected amount and payment option
    private void requestQrCode() {
        // Save stays disabled until a QR arrives. Only the success path re-enables the button.
        saveButton.setEnabled(false);
        // Without a current card no request is sent, so the progress bar is hidden and the save
        // button stays disabled.
        if (creditCard == null) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        // The card number object is converted to its string form for the form parameters.
        params.put("cardNo", creditCard.getCardNo().toString());
        params.put("paymentOption", paymentOption);
        params.put("requestAmount", amount.toString());
        // Uses the first statement's date; if the card has no statements or that date is null, an
        // empty string is sent.
        params.put("statementDate", creditCard.getStatements().size() > 0 ? (creditCard.getStatements().get(0).getStatementDate() != null ? creditCard.getStatements().get(0).getStatementDate() : "") : "");
        // POSTs the params to mobilebanking/requestFpsQrc and parses the reply into
        // RepaymentQrCodeResponse; both listeners run later, after the request completes.
        EncryptedJsonRequest request = new EncryptedJsonRequest(Request.Method.POST,
                params,
                NetworkManager.buildUrl("mobilebanking/requestFpsQrc"),
                RepaymentQrCodeResponse.class,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        // Safe cast because the request was built with
                        // RepaymentQrCodeResponse.class as the response type.
                        RepaymentQrCodeResponse repaymentQrCodeResponse = (RepaymentQrCodeResponse) response;
                        host.hideLoading();

                        loadQrImage(repaymentQrCodeResponse.getQrPayload(), qrImageView);

                        progressBar.setVisibility(View.GONE);
                        saveButton.setEnabled(true);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the save button stays disabled from the start of this method,
                        // so no image can be saved without a QR.
                        host.hideLoading();
                        progressBar.setVisibility(View.GONE);
                        NetworkManager.getInstance(getContext()).showNetworkFailure();
                    }
                }
        );
        // Only enqueues the request, so requestQrCode returns before either callback runs.
        NetworkManager.getInstance(getContext()).addToRequestQueue(request);
    }

    public static RepaymentFpsFragment newInstance(BigDecimal amount,String option) {
        Bundle args = new Bundle();
        // Both values go in as Serializable under "amount" and "option"; onCreate reads them back
        // with the same keys and casts.
        args.putSerializable("amount", amount);
        args.putSerializable("option",option);

        RepaymentFpsFragment fragment = new RepaymentFpsFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the fragment was created through newInstance, so the arguments bundle is
        // present.
        amount = (BigDecimal) getArguments().getSerializable("amount");
        paymentOption = (String) getArguments().getSerializable("option");
        // May be null; refreshAmount, requestQrCode and onResume each check it before use.
        creditCard = AccountSummary.getInstance(getContext()).getCurrentCard();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Integer math truncates; e.g. a 1080-pixel-wide screen gives 1080 * 2 / 3 = 720.
        barcodeWidth = displayMetrics.widthPixels * 2 / 3;
    }

    private void saveBarcodeImage() {

        // The QR bitmap comes from sharedData, not from qrImageView; the amount part is a snapshot
        // of barcodeFrame as it currently appears.
        Bitmap qrCodeBitmap = sharedData.getBarcodeBitmap();
        Bitmap amountBitmap = CommonUtils.captureViewBitmap(barcodeFrame);

        Bitmap finalBarcodeWithPromotionBitmap = combineBitmaps(qrCodeBitmap, amountBitmap);
        QrBitmapHelper.saveImageToGallery(finalBarcodeWithPromotionBitmap, getContext());
    }

    private void refreshAmount() {
        // BigDecimal.equals also compares scale, so only a zero with scale 0 takes the
        // not-available branch; e.g. an amount of 0.00 is still formatted and shown.
        if (creditCard != null && !amount.equals(new BigDecimal(0))) {
            amountView.setText(MoneyFormatsKt.formatCurrency(amount));
        } else {
            amountView.setText(R.string.common_not_available);
        }

        // The QR request is sent whichever text was shown.
        requestQrCode();
    }

    private void showSaveConfirmation() {
        // Cannot be dismissed by tapping outside; only Yes saves the image, and No just closes the
        // dialog.
        new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                .setMessage(getString(R.string.repayment_fps_save_confirmation))
                .setPositiveButton(
                        getString(R.string.common_yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveBarcodeImage();
                            }
                        }
                )
                .setCancelable(false)
                .setNegativeButton(getString(R.string.common_no), null)
                .show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_repayment_fps, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        host.setToolbarTitle(this, getString(R.string.repayment_fps));

        qrImageView = (ImageView) view.findViewById(R.id.imageView_repayment_fps_barcode);
        amountView = (TextView) view.findViewById(R.id.repayment_fps_tv_amount);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar_repayment_fps);
        saveButton = (Button) view.findViewById(R.id.button_repayment_saveToImage);
        barcodeFrame = view.findViewById(R.id.frame_repayment_fps_barcode);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage permissions are only needed below Android 13
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From API 33 on, no storage permission is checked before saving.
                    showSaveConfirmation();
                } else if (ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    showSaveConfirmation();
                } else
                    requestPermissions(
                            new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, 300);
            }
        });
        // Runs only after every view is bound, because it writes amountView and requestQrCode uses
        // the progress bar and save button.
        refreshAmount();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 300 is handled; results for any other code are ignored.
        switch (requestCode) {
            case 300:
                // Only the first result is checked, which is the read permission because of the
                // order in the request array.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showSaveConfirmation();
                } else {
                    // When the permission is denied, shows a non-cancelable explanation; its OK
                    // button does nothing except close the dialog.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                            .setMessage(getString(R.string.common_gallery_explanation_711))
                            .setPositiveButton(
                                    getString(R.string.common_ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }
                            )
                            .setCancelable(false);
                    dialog.show();
                }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Each resume records a screen view and then logs a repayment screen event.
        host.trackScreenView(ScreenView.VIEW_7_11_REPAYMENT);
        Map<String, String> params = new HashMap<>();
        // The product code parameter is added only when a current card exists; otherwise the event
        // is logged with an empty map.
        if (creditCard != null) {
            params.put("product", AnalyticsTracker.getCreditCardProductCode(creditCard));
        }
        AnalyticsTracker.logScreenEventWithParams(getActivity(),
                "repayment",
                "omc_repayment",
                "omc_repayment_pay_via_fps_detail_view",
                params);

        super.onResume();
    }

}
